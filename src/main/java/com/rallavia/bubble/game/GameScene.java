/*
 * Game scene that builds a Vo_Data state object from the launching bundle and from saved data,
 * attaches a GameLayer created with this scene, and switches the background music on resume and
 * pause. A new game starts at score 0, level 1 and 15 steps. A continued game restores the score,
 * level, steps and the cut, show and cycle counters from DataUtil. initData runs before initView,
 * so mVo_Data exists when the layer is created. The back key either restarts the game, finishes
 * the scene, or opens the SDK dialog with code 105.
 */
package com.rallavia.bubble.game;

import android.view.KeyEvent;

import com.kk.content.SceneBundle;
import com.rallavia.bubble.entity.PackageScene;
import com.rallavia.bubble.game.layer.GameLayer;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.util.OptionsAudioData;
import com.rallavia.bubble.vo.Vo_Data;

public class GameScene extends PackageScene {

	private GameLayer mGameLayer;
	private Vo_Data mVo_Data;
	private boolean isNewGame = true;
	private boolean isNewFish = true;

	@Override
	public void onSceneCreate(SceneBundle pBundle) {
		super.onSceneCreate(pBundle);

		// Without a bundle, both flags keep their true defaults and the scene starts a new game.
		if (pBundle != null) {
			isNewGame = pBundle.getBooleanExtra("isNewGame", true);
			isNewFish = pBundle.getBooleanExtra("isNewFish", true);
		}

		initData();
		initView();

		// Only a restored game can reach zero steps here, since a new game gets 15; it opens the
		// SDK dialog with code 108 at once.
		if (mVo_Data.getTotalStep() == 0) {
			MMSDK.getInstance().showPayDialog(mGameLayer, "108");
		}
	}

	@Override
	public void onSceneResume() {
		super.onSceneResume();
		playOnMusic();
	}

	private void playOnMusic() {
		if (OptionsAudioData.isMusicOn(this.getActivity())) {
			// Pausing the title track first keeps it from playing over the in-game track.
			AudioRes.pauseMusic("mfx/bgm_title.ogg");
			AudioRes.playMusic("mfx/game_bg.ogg");
		}
	}

	private void initView() {
		mGameLayer = new GameLayer(this);
		this.attachChild(mGameLayer);
	}

	private void initData() {
		mVo_Data = new Vo_Data();
		mVo_Data.setNewGame(isNewGame);
		mVo_Data.setNewFish(isNewFish);
		mVo_Data.setBestScore(DataUtil.getBestScore(this.getActivity()));

		if (isNewGame) {
			mVo_Data.setCurrentScore(0);
			mVo_Data.setLevel(1);
			mVo_Data.setTotalStep(15);
		} else {
			mVo_Data.setCurrentScore(DataUtil
					.getCurrentScore(this.getActivity()));
			mVo_Data.setLevel(DataUtil.getLevel(this.getActivity()));
			mVo_Data.setTotalStep(DataUtil.getStepNum(this.getActivity()));
			mVo_Data.setCutTotal(DataUtil.getStepCutTotal(this.getActivity()));
			mVo_Data.setCutWidth(DataUtil.getStepCutWith(this.getActivity()));
			mVo_Data.setCutOff(DataUtil.getStepCutOff(this.getActivity()));
			mVo_Data.setShowNum(DataUtil.getShowNum(this.getActivity()));
			mVo_Data.setCycleNum(DataUtil.getCycleNum(this.getActivity()));
		}
	}

	public Vo_Data getmVo_Data() {
		return mVo_Data;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In the new-fish flow, back restarts the game if the layer has set allFinish,
			// clearing the flag first; otherwise it finishes the scene.
			if (mVo_Data.isNewFish()) {
				if (mGameLayer != null && mGameLayer.allFinish) {
					mGameLayer.allFinish = false;
					mGameLayer.startTheGame();
				} else
					finish();

			} else {
				// The check keeps a second dialog from being opened while one is already showing.
				if (!MMSDK.getInstance().isPayDialogShow())
					MMSDK.getInstance().showPayDialog(
							GameUtil.getInstance().getmDialogLayer(), "105");
			}

			// Back is consumed on every path, so the superclass never handles it.
			isHandled = true;
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}

		return isHandled;
	}

	@Override
	public void onScenePause() {
		super.onScenePause();
		AudioRes.pauseMusic("mfx/game_bg.ogg");
	}
}
