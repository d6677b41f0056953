/*
 * Boots the game: it configures a fixed-portrait engine with a desired size of 610, initializes
 * the MMSDK singleton when the activity is created, loads two texture atlas descriptions from
 * assets and, once loading completes, starts LogoScene. On destroy it shuts the SDK down and then
 * ends its own process.
 */
package com.rallavia.bubble;

import android.os.Bundle;

import com.kk.engine.camera.ZoomCamera;
import com.kk.engine.options.PixelPerfectEngineOptions;
import com.kk.engine.options.PixelPerfectMode;
import com.kk.engine.options.ScreenOrientation;
import com.kk.res.RegionRes;
import com.kk.ui.activity.GameActivity;
import com.rallavia.bubble.loading.LogoScene;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.util.IConstant;

public class MainActivity extends GameActivity implements IConstant {
	@Override
	protected PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions() {
		PixelPerfectEngineOptions pEngineOptions = new PixelPerfectEngineOptions(this, ZoomCamera.class);
		pEngineOptions.setDesiredSize(610.0f);
		pEngineOptions.setPixelPerfectMode(PixelPerfectMode.CHANGE_HEIGHT);
		pEngineOptions.setScreenOrientation(ScreenOrientation.PORTRAIT_FIXED);
		return pEngineOptions;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		MMSDK.getInstance().initSDK(this);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onLoadResources() {
		RegionRes.loadTexturesFromAssets("gfx/load.xml");
		RegionRes.loadTexturesFromAssets("gfx/mmbg.xml");
	}

	@Override
	protected void onLoadComplete() {
		// Called after onLoadResources, so the regions loaded from load.xml and mmbg.xml exist
		// when LogoScene starts.
		startScene(LogoScene.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MMSDK.getInstance().onDestroy();
		// Killing the process after the SDK's onDestroy means no static state, such as loaded
		// textures or the MMSDK singleton, carries over into the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
