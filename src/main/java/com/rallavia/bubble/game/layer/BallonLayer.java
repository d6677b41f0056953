/*
 * Holds the balloon group for one game. Unless the shared data marks a first-time player, the
 * constructor calls initView right away. initView builds the group, registers it with GameUtil and
 * starts a round. A round fills the balloons, asks the game control to make them rise, then
 * reports this layer as finished. For a first-time player, GameLayer calls initView later, once
 * the guide is done.
 */
package com.rallavia.bubble.game.layer;

import com.rallavia.bubble.entity.PackageLayer;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.dao.IGameCycleDao;
import com.rallavia.bubble.game.entity.BallonGroup;

public class BallonLayer extends PackageLayer implements IGameCycleDao {

	private BallonGroup mBallonGroup;

	private GameUtil mGameUtil = GameUtil.getInstance();

	public BallonLayer(GameLayer pGameLayer) {
		super(pGameLayer.getScene());

		if (!mGameUtil.getmVo_Data().isNewFish()) {

			initView();
		}

	}

	public void initView() {

		// 初始化气球组
		mBallonGroup = new BallonGroup(this);
		attachChild(mBallonGroup);
		mGameUtil.setmBallonGroup(mBallonGroup);

		startNewGame();

	}
	/**
	 * 开始新的一轮游戏
	 */
	private void startNewGame() {

		mBallonGroup.initBallon();
		mGameUtil.getmGameControl().riseAction(mBallonGroup);

		// Runs after riseAction, so the control hears this layer is finished only once the rise
		// has been requested.
		mGameUtil.getmGameControl().finish(this);
	}

	@Override
	public void startGame() {

		startNewGame();

	}

	@Override
	public void resetGame() {

	}

	@Override
	public void resumeGame() {

	}

	@Override
	public void pauseGame() {

	}

	@Override
	public void endGame() {

	}

	@Override
	public void exitGame() {

	}

}
