// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.input.touch;

import android.view.MotionEvent;

/** A touch in scene units; the action is a MotionEvent action (down, up or move). */
public class TouchEvent {
	private final int mAction;
	private final float mX, mY;

	public TouchEvent(int pAction, float pX, float pY) {
		mAction = pAction;
		mX = pX;
		mY = pY;
	}

	public boolean isActionDown() {
		return mAction == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return mAction == MotionEvent.ACTION_UP;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
