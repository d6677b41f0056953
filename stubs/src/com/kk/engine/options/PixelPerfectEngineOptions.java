// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.engine.options;

import android.content.Context;

/** Options GameActivity reads in onCreate. */
public class PixelPerfectEngineOptions {
	private float mDesiredSize;
	private PixelPerfectMode mPixelPerfectMode = PixelPerfectMode.CHANGE_HEIGHT;
	private ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;

	public PixelPerfectEngineOptions(Context pContext, Class<?> pCameraClass) {
	}

	public float getDesiredSize() {
		return mDesiredSize;
	}

	public void setDesiredSize(float pDesiredSize) {
		mDesiredSize = pDesiredSize;
	}

	public PixelPerfectMode getPixelPerfectMode() {
		return mPixelPerfectMode;
	}

	public void setPixelPerfectMode(PixelPerfectMode pMode) {
		mPixelPerfectMode = pMode;
	}

	public ScreenOrientation getScreenOrientation() {
		return mScreenOrientation;
	}

	public void setScreenOrientation(ScreenOrientation pOrientation) {
		mScreenOrientation = pOrientation;
	}
}
