// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.modifier;

import com.kk.entity.IEntity;

/** Replays its modifier for ever. */
public class LoopEntityModifier extends BaseEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(IEntityModifier pModifier) {
		super(0, 0, 0, null, null);
		mModifier = pModifier;
	}

	@Override
	protected float step(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (used < pSecondsElapsed) {
			float pass = mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += pass;
			if (!mModifier.isFinished()) {
				break;
			}
			mModifier.reset();
			if (pass <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		mModifier.reset();
	}
}
