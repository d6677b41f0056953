// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.modifier;

import com.kk.entity.IEntity;

/** Runs its modifiers one after the other; its own listener hears the sequence's start and end. */
public class SequenceEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceEntityModifier(IEntityModifierListener pListener, IEntityModifier... pModifiers) {
		super(0, 0, 0, pListener, null);
		mModifiers = pModifiers;
	}

	@Override
	protected float step(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (mIndex < mModifiers.length) {
			used += mModifiers[mIndex].onUpdate(pSecondsElapsed - used, pItem);
			if (!mModifiers[mIndex].isFinished()) {
				break;
			}
			mIndex++;
		}
		mFinished = mIndex == mModifiers.length;
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mIndex = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
