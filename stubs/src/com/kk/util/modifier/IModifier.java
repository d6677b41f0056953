// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.util.modifier;

/** A time-based change applied to an item on each update. */
public interface IModifier<T> {
	/** Advances by pSecondsElapsed and returns the seconds it used (less once it finishes). */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/** Makes it play again from the start. */
	void reset();
}
