package com.rallavia.bubble.game.control;

import android.content.Context;

import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.MoveYModifier;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseExponentialInOut;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.dao.IGameCycleDao;
import com.rallavia.bubble.game.entity.BallonGroup;
import com.rallavia.bubble.game.entity.HoldOnGroup;
import com.rallavia.bubble.game.layer.GameLayer;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.vo.Vo_Data;

/**
 * The rules: steps, score, the end of a chain and the change of boards. Its values are kept in
 * Vo_Data as they change.
 */
public class GameControl {

	/** What is cut from the step bar. */
	public float cutTotal;
	/** Steps left. */
	public int stepNum;

	/** The bar width one step takes: the bar's width / 15 unless the saved game has one. */
	private float mCutWidth;
	private GameLayer mGameLayer;
	private Vo_Data mVo_Data;
	/** Starts the next board. */
	private IGameCycleDao mGameCycleDao;
	private GameUtil mGameUtil = GameUtil.getInstance();

	public GameControl(GameLayer pGameLayer) {
		mGameLayer = pGameLayer;
		mVo_Data = mGameUtil.getmVo_Data();
		stepNum = mVo_Data.getTotalStep();
		cutTotal = mVo_Data.getCutTotal();
		mCutWidth = mVo_Data.getCutWidth();
		if (mCutWidth <= 0) {
			mCutWidth = mGameUtil.getmTopGroup().getBarWidth() / 15;
			mVo_Data.setCutWidth(mCutWidth);
		}
		refreshStep();
	}

	/** Slides the board up from the bottom; it takes taps once it has risen. */
	public void riseAction(final BallonGroup pBallonGroup) {
		pBallonGroup.setIgnoreTouch(true);
		pBallonGroup.registerEntityModifier(new MoveYModifier(2.0f, pBallonGroup.getScene()
				.getBottomY(), 0, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pBallonGroup.setIgnoreTouch(false);
				// A board that comes with no steps left is out of steps at once.
				if (stepNum <= 0 && !MMSDK.getInstance().isPayDialogShow()) {
					outOfSteps();
				}
			}
		}, EaseExponentialInOut.getInstance()));
	}

	/** Keeps the dao that starts the next board. */
	public void finish(IGameCycleDao pGameCycleDao) {
		mGameCycleDao = pGameCycleDao;
	}

	/** pCut: one step used. Otherwise only refreshes the display and clears cutOff. */
	public void changeStepNum(boolean pCut) {
		if (pCut) {
			stepNum--;
			cutTotal += mCutWidth;
		} else {
			mVo_Data.setCutOff(false);
		}
		refreshStep();
	}

	/** Adds steps at once (the step prop). */
	public void addStep(int pNum) {
		stepNum += pNum;
		cutTotal -= pNum * mCutWidth;
		changeStepNum(false);
	}

	private void refreshStep() {
		mVo_Data.setTotalStep(stepNum);
		mVo_Data.setCutTotal(cutTotal);
		mGameUtil.getmTopGroup().updateStep(stepNum, cutTotal);
	}

	/** Adds to the score; a score above the best is stored as the best at once. */
	public void addScore(int pScore) {
		int score = mVo_Data.getCurrentScore() + pScore;
		mVo_Data.setCurrentScore(score);
		mGameUtil.getmTopGroup().updateCurrentScore(score);
		if (score > mVo_Data.getBestScore()) {
			mVo_Data.setBestScore(score);
			DataUtil.setBestScore(mGameLayer.getActivity(), score);
		}
	}

	/** A chain has ended (no bullet left, no ball bursting) with pBallsLeft balls on the board. */
	public void chainEnd(int pBallsLeft) {
		if (pBallsLeft == 0) {
			clearBoard();
		} else if (stepNum <= 0) {
			outOfSteps();
		}
	}

	private void outOfSteps() {
		mVo_Data.setCutOff(true);
		MMSDK.getInstance().showPayDialog(mGameUtil.getmDialogLayer(), MMSDK.PAY_TYPE_FAIL);
	}

	/**
	 * +50; every third clear raises the level and shows two more balls (up to 19). The hold-on
	 * titles show for 2 s, then the next board starts.
	 */
	private void clearBoard() {
		addScore(50);
		int cycleNum = mVo_Data.getCycleNum() + 1;
		boolean levelUp = cycleNum == 3;
		if (levelUp) {
			cycleNum = 0;
			mVo_Data.setLevel(mVo_Data.getLevel() + 1);
			mVo_Data.setShowNum(Math.min(mVo_Data.getShowNum() + 2, 19));
			mGameUtil.getmTopGroup().updateCurrentLevel(mVo_Data.getLevel());
		}
		mVo_Data.setCycleNum(cycleNum);

		final HoldOnGroup holdOnGroup = mGameUtil.getmHoldOnGroup();
		holdOnGroup.show(levelUp);
		mGameLayer.registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mGameLayer.unregisterUpdateHandler(pTimerHandler);
				holdOnGroup.setVisible(false);
				mGameCycleDao.startGame();
			}
		}));
	}

	/** Stores the game so it can be continued. */
	public void saveCurrentStep(boolean pCutOff) {
		Context context = mGameLayer.getActivity();
		DataUtil.setCurrentScore(context, mVo_Data.getCurrentScore());
		DataUtil.setLevel(context, mVo_Data.getLevel());
		DataUtil.setStepNum(context, stepNum);
		DataUtil.setStepCutTotal(context, cutTotal);
		DataUtil.setStepCutWith(context, mCutWidth);
		DataUtil.setStepCutOff(context, pCutOff);
		DataUtil.setShowNum(context, mVo_Data.getShowNum());
		DataUtil.setCycleNum(context, mVo_Data.getCycleNum());
		DataUtil.setBestScore(context, mVo_Data.getBestScore());
		DataUtil.setFirstPlayGame(context, false);
	}
}
