// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
