/*
 * Stand-in for AndEngine (not served by any registry here): an RGB colour with components from 0
 * to 1.
 */
package org.andengine.util.color;

public class Color {
	public static final Color RED = new Color(1, 0, 0);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public String toString() {
		return "rgb(" + this.mRed + ", " + this.mGreen + ", " + this.mBlue + ")";
	}
}
