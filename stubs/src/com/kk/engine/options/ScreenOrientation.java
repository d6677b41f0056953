// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
