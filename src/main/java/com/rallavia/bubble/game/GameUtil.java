/*
 * Holds references to the running game's scene, layers, groups, data and rule object. Each part
 * registers itself through a setter, and other parts find it through getInstance and the getters.
 * For example, GameControl's constructor reads the data and the top group, so both must be set
 * before it is built, and BallonGroup and BottomGroup look up GameControl, the tip layer and the
 * dialog layer on each tap. A getter returns null until its setter has been called.
 */
package com.rallavia.bubble.game;

import com.rallavia.bubble.game.control.GameControl;
import com.rallavia.bubble.game.entity.BallonGroup;
import com.rallavia.bubble.game.entity.BottomGroup;
import com.rallavia.bubble.game.entity.HoldOnGroup;
import com.rallavia.bubble.game.entity.TopGroup;
import com.rallavia.bubble.game.layer.BallonLayer;
import com.rallavia.bubble.game.layer.DialogLayer;
import com.rallavia.bubble.game.layer.GameLayer;
import com.rallavia.bubble.game.layer.TipLayer;
import com.rallavia.bubble.vo.Vo_Data;

/**
 * Holds the parts of the running game, so each part reaches the others.
 */
public class GameUtil {

	private static GameUtil instance;

	private GameScene mGameScene;
	private GameLayer mGameLayer;
	private Vo_Data mVo_Data;
	private DialogLayer mDialogLayer;
	private TopGroup mTopGroup;
	private HoldOnGroup mHoldOnGroup;
	private BottomGroup mBottomGroup;
	private TipLayer mTipLayer;
	private GameControl mGameControl;
	private BallonLayer mBallonLayer;
	private BallonGroup mBallonGroup;

	/**
	 * The instance is created on the first call and the same one is returned afterwards, so a
	 * field set by one part is seen by every other.
	 */
	public static GameUtil getInstance() {
		if (instance == null) {
			instance = new GameUtil();
		}
		return instance;
	}

	public void setmGameScene(GameScene mGameScene) {
		this.mGameScene = mGameScene;
	}

	public GameLayer getmGameLayer() {
		return mGameLayer;
	}

	public void setmGameLayer(GameLayer mGameLayer) {
		this.mGameLayer = mGameLayer;
	}

	/**
	 * GameControl copies the steps and cut values from this object when it is built, and writes
	 * every change back into it.
	 */
	public Vo_Data getmVo_Data() {
		return mVo_Data;
	}

	public void setmVo_Data(Vo_Data mVo_Data) {
		this.mVo_Data = mVo_Data;
	}

	public DialogLayer getmDialogLayer() {
		return mDialogLayer;
	}

	public void setmDialogLayer(DialogLayer mDialogLayer) {
		this.mDialogLayer = mDialogLayer;
	}

	public TopGroup getmTopGroup() {
		return mTopGroup;
	}

	public void setmTopGroup(TopGroup mTopGroup) {
		this.mTopGroup = mTopGroup;
	}

	public HoldOnGroup getmHoldOnGroup() {
		return mHoldOnGroup;
	}

	public void setmHoldOnGroup(HoldOnGroup mHoldOnGroup) {
		this.mHoldOnGroup = mHoldOnGroup;
	}

	public BottomGroup getmBottomGroup() {
		return mBottomGroup;
	}

	public void setmBottomGroup(BottomGroup mBottomGroup) {
		this.mBottomGroup = mBottomGroup;
	}

	public TipLayer getmTipLayer() {
		return mTipLayer;
	}

	public void setmTipLayer(TipLayer mTipLayer) {
		this.mTipLayer = mTipLayer;
	}

	public GameControl getmGameControl() {
		return mGameControl;
	}

	public void setmGameControl(GameControl mGameControl) {
		this.mGameControl = mGameControl;
	}

	public void setmBallonLayer(BallonLayer mBallonLayer) {
		this.mBallonLayer = mBallonLayer;
	}

	public BallonGroup getmBallonGroup() {
		return mBallonGroup;
	}

	public void setmBallonGroup(BallonGroup mBallonGroup) {
		this.mBallonGroup = mBallonGroup;
	}
}
