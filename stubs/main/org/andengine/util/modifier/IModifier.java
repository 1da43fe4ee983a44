/*
 * Stand-in for AndEngine (not served by any registry here): a change applied to an item over
 * engine time.
 */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/**
	 * Advances by at most pSecondsElapsed and returns the seconds it used; a finished modifier
	 * uses none.
	 */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/** Starts the modifier over. */
	void reset();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
