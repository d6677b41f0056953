// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.engine.handler;

/** Runs on every update of the entity it is registered on. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
