/*
 * Stand-in for AndEngine (not served by any registry here): code run on each engine update.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
