/*
 * Shows a full-screen promotional image, then loads texture atlases, fonts and audio on a
 * background thread before switching to the menu scene. onSceneCreate builds and scales the image
 * and starts the loader thread. run performs the loads one after another, waits one second, then
 * starts MenuScene. Key presses are consumed while this scene is active, so input has no effect
 * during loading.
 */
package com.rallavia.bubble.loading;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.kk.content.SceneBundle;
import com.kk.entity.scene.MatchScene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.res.FontRes;
import com.kk.res.RegionRes;
import com.rallavia.bubble.menu.MenuScene;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.res.Fnt;
import com.rallavia.bubble.util.IConstant;

public class LogoScene extends MatchScene implements Runnable,IConstant {

	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);

		//显示宣传图
		AnimatedSprite bgSprite = new AnimatedSprite(0, 0, "mmbg",  getVertexBufferObjectManager());
		bgSprite.setCentrePosition(this.getCentreX(), this.getCentreY());
		// Scales only upward, so the image at least fills the camera height; a taller image keeps
		// its own size. Example: camera height 800 and image height 400 give scale 2.
		if(this.getCameraHeight() > bgSprite.getHeight()) {
			bgSprite.setScale(this.getCameraHeight() / bgSprite.getHeight());
		}
		this.attachChild(bgSprite);
		
		// Loading runs off the scene-creation thread, so onSceneCreate returns and the image can
		// be drawn while assets load.
		Thread thread = new Thread(this);
		thread.setName("logo");
		thread.start();
	}
	@Override
	public void run() {		
		try {
			
			//加载宣传图资源
			RegionRes.loadTexturesFromAssetsFile(512, 512, "logo", "gfx/logo.png");	
			
			//加载游戏资源
			RegionRes.loadTexturesFromAssets("gfx/bg.xml");//背景图
			RegionRes.loadTexturesFromAssets("gfx/main.xml");	//主菜单资源
			RegionRes.loadTexturesFromAssets("gfx/main1.xml");	//主菜单资源
			RegionRes.loadTexturesFromAssets("gfx/game.xml");//游戏资源
			RegionRes.loadTexturesFromAssets("gfx/holdon.xml");//heldon资源
			RegionRes.loadTexturesFromAssets("gfx/mian3.xml");
			RegionRes.loadTexturesFromAssets("gfx/mian4.xml");
			RegionRes.loadTexturesFromAssets("gfx/game_bottom.xml");//游戏底栏
			RegionRes.loadTexturesFromAssets("gfx/gift.xml");
			RegionRes.loadTexturesFromAssets("gfx/paydialog.xml");//支付对话框
			
			//帮助画面
			RegionRes.loadTexturesFromAssets("gfx/help.xml");//帮助窗口
			RegionRes.loadTexturesFromAssets("gfx/help_bg.xml");//帮助窗口
			RegionRes.loadTexturesFromAssets("gfx/toolsuse.xml");//帮助窗口使用道具

			FontRes.loadFont(256, 256, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 18, true, Color.WHITE, "Font_small");
			FontRes.loadFont(256, 256, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 21, true, Color.WHITE, "Font_middle");
			FontRes.loadFont(256, 256, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 30, true, Color.WHITE, "Font_big");
			//加载字体包
			Fnt.loadFonts();

			//加载游戏音频
			AudioRes.loadAudios(getActivity());
			
			// Holds the image on screen for one more second after the last asset has loaded.
			Thread.sleep(1 * 1000);
			
			startScene(MenuScene.class);
		} catch (InterruptedException e) {
			// If the sleep is interrupted, startScene is skipped and this scene stays showing the
			// image.
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Returning true consumes every key, including back, while loading is in progress.
		return true;
	}
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		return true;
	}

}
