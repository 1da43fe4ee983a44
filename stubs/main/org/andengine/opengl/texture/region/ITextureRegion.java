/*
 * Stand-in for AndEngine (not served by any registry here): a part of a texture.
 */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
