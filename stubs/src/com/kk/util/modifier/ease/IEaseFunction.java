// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.util.modifier.ease;

public interface IEaseFunction {
	/** Progress 0..1 after pSecondsElapsed of pDuration. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
