// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.modifier;

/** Only lets time pass. */
public class DelayModifier extends BaseEntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration, 0, 0, null, null);
	}
}
