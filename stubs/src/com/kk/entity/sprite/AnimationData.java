// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.sprite;

import java.util.Arrays;

public class AnimationData {
	/** pCount frame durations of pMillis each. */
	public static long[] fillFrameDurations(long pMillis, int pCount) {
		long[] durations = new long[pCount];
		Arrays.fill(durations, pMillis);
		return durations;
	}
}
