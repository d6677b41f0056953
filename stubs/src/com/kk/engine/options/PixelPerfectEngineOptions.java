// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.engine.options;

import android.content.Context;

/** Options GameActivity reads in onCreate. */
public class PixelPerfectEngineOptions {
	private float mDesiredSize;

	public PixelPerfectEngineOptions(Context pContext, Class<?> pCameraClass) {
	}

	public float getDesiredSize() {
		return mDesiredSize;
	}

	public void setDesiredSize(float pDesiredSize) {
		mDesiredSize = pDesiredSize;
	}

	/** Not kept: GameActivity always changes the height (CHANGE_HEIGHT). */
	public void setPixelPerfectMode(PixelPerfectMode pMode) {
	}

	/** Not kept: the manifest fixes the orientation. */
	public void setScreenOrientation(ScreenOrientation pOrientation) {
	}
}
