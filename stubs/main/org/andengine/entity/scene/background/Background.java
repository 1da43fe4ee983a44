/*
 * Stand-in for AndEngine (not served by any registry here): a scene's plain colour background.
 * Nothing is drawn; the colour is kept for whoever shows the scene.
 */
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
	private final Color mColor;

	public Background(final Color pColor) {
		this.mColor = pColor;
	}

	public Color getColor() {
		return this.mColor;
	}
}
