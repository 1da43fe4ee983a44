/*
 * Stand-in for AndEngine (not served by any registry here): told when a TimerHandler's time has
 * passed.
 */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
