// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.engine.options;

public enum PixelPerfectMode {
	/** Camera width is the desired size; its height follows the screen's aspect. */
	CHANGE_HEIGHT
}
