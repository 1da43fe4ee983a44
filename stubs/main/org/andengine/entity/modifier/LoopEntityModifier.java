/*
 * Stand-in for AndEngine (not served by any registry here): runs its modifier again and again,
 * forever or the given number of times. Its listener hears when the first run starts and when the
 * last one ends.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mEntityModifier;
	private final int mLoopCount;
	private final IEntityModifierListener mEntityModifierListener;
	private int mLoop;
	private boolean mStarted;
	private boolean mFinished;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(pEntityModifier, LOOP_CONTINUOUS, null);
	}

	/**
	 * Only this whole-loop listener is taken; AndEngine's LoopEntityModifier can also take a loop
	 * listener that is told when each single run starts and ends, which this stub lacks.
	 */
	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount,
			final IEntityModifierListener pEntityModifierListener) {
		this.mEntityModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
		this.mEntityModifierListener = pEntityModifierListener;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierStarted(this, pEntity);
			}
		}
		float secondsLeft = pSecondsElapsed;
		while (secondsLeft > 0) {
			secondsLeft -= this.mEntityModifier.onUpdate(secondsLeft, pEntity);
			if (!this.mEntityModifier.isFinished()) {
				return pSecondsElapsed;
			}
			this.mLoop++;
			if (this.mLoop == this.mLoopCount) {
				this.mFinished = true;
				if (this.mEntityModifierListener != null) {
					this.mEntityModifierListener.onModifierFinished(this, pEntity);
				}
				break;
			}
			this.mEntityModifier.reset();
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mLoop = 0;
		this.mStarted = false;
		this.mFinished = false;
		this.mEntityModifier.reset();
	}
}
