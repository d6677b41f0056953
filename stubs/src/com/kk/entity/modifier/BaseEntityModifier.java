// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.modifier;

import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.IEaseFunction;

/**
 * Shared work of the modifiers: the listener hears the start on the first update and the finish
 * once the end value is set. By default a value goes from pFrom to pTo over the duration.
 */
abstract class BaseEntityModifier implements IEntityModifier {
	private final float mDuration, mFrom, mTo;
	private final IEaseFunction mEase;
	private final IEntityModifierListener mListener;
	private float mElapsed;
	private boolean mStarted;
	protected boolean mFinished;

	BaseEntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEase) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
		mListener = pListener;
		mEase = pEase;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		float used = step(pSecondsElapsed, pItem);
		if (mFinished && mListener != null) {
			mListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	/** Advances the value; sets mFinished at the end. */
	protected float step(float pSecondsElapsed, IEntity pItem) {
		float left = mDuration - mElapsed;
		float used = Math.min(pSecondsElapsed, left);
		mFinished = pSecondsElapsed >= left;
		mElapsed = mFinished ? mDuration : mElapsed + used;
		float percentage = mEase != null ? mEase.getPercentage(mElapsed, mDuration) : mElapsed / mDuration;
		apply((Entity) pItem, mFinished ? mTo : mFrom + (mTo - mFrom) * percentage);
		return used;
	}

	protected void apply(Entity pEntity, float pValue) {
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
