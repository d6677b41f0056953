/*
 * Hosts the main menu layer and manages title music and input around pause and resume. 0.6 s after
 * creation it opens pay dialog "109" unless DataUtil.isPayNameGameGift returns true. On resume it
 * restarts the title track if music is enabled and re-enables touch and updates; on pause it
 * pauses the track and disables both. The back key closes the new-game alert when it is showing,
 * and otherwise opens pay dialog "106" if no pay dialog is already up.
 */
package com.rallavia.bubble.menu;

import android.view.KeyEvent;

import com.kk.content.SceneBundle;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.scene.MatchScene;
import com.rallavia.bubble.menu.layer.MenuLayer;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.util.OptionsAudioData;

public class MenuScene extends MatchScene {

	private MenuLayer mMenuLayer;

	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		
		mMenuLayer = new MenuLayer(this);
		this.attachChild(mMenuLayer);

		//0.6秒后弹出计费点
		this.registerUpdateHandler(new TimerHandler(0.6f, mTimerCallback));
	}

	private ITimerCallback mTimerCallback = new ITimerCallback() {
		public void onTimePassed(final TimerHandler pTimerHandler) {
			//切换了场景未必能即时更新TimerHandler
			if(!DataUtil.isPayNameGameGift(getActivity()))MMSDK.getInstance().showPayDialog(mMenuLayer ,"109");//主界面自动弹出计费点
		}
	};

	@Override
	public void onSceneResume() {
		super.onSceneResume();
		//播放声音
		playOnMusic();
		this.setIgnoreTouch(false);
		this.setIgnoreUpdate(false);
	}

	@Override
	public void onScenePause() {
		super.onScenePause();
		AudioRes.pauseMusic("mfx/bgm_title.ogg");
		this.setIgnoreUpdate(true);
		this.setIgnoreTouch(true);
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back is always consumed here, so it never reaches the default handling; other keys fall
		// through to super.
		if(pKeyCode == KeyEvent.KEYCODE_BACK) {
			if(mMenuLayer.getmNewGameAlertDialog().ismShowing()) {
				mMenuLayer.getmNewGameAlertDialog().cancel();
			} else {
				if(!MMSDK.getInstance().isPayDialogShow()) {
					MMSDK.getInstance().showPayDialog(mMenuLayer,"106");
				}
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	private void playOnMusic() {
		//判断是否开启音乐播放
		if(OptionsAudioData.isMusicOn(getActivity())) {
			// Pauses the in-game track first so only the title track plays when returning from a
			// game.
			AudioRes.pauseMusic("mfx/game_bg.ogg");
			AudioRes.playMusic("mfx/bgm_title.ogg");
		}
	}
}
