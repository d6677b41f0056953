// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.engine.handler.timer;

import com.kk.engine.handler.IUpdateHandler;

/** Calls its callback once after the given time, or every time it passes when repeating. */
public class TimerHandler implements IUpdateHandler {
	private final float mSeconds;
	private final boolean mRepeat;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mDone;

	public TimerHandler(float pSeconds, ITimerCallback pCallback) {
		this(pSeconds, false, pCallback);
	}

	public TimerHandler(float pSeconds, boolean pRepeat, ITimerCallback pCallback) {
		mSeconds = pSeconds;
		mRepeat = pRepeat;
		mCallback = pCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mDone) {
			return;
		}
		mElapsed += pSecondsElapsed;
		if (mElapsed >= mSeconds) {
			if (mRepeat) {
				mElapsed -= mSeconds;
			} else {
				mDone = true;
			}
			mCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		mElapsed = 0;
		mDone = false;
	}
}
