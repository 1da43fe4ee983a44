/*
 * Stand-in for AndEngine (not served by any registry here): a texture region made of numbered
 * tiles; its own size is that of tile 0.
 */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	float getWidth(int pTileIndex);

	float getHeight(int pTileIndex);
}
