/*
 * Stand-in for AndEngine (not served by any registry here): tiles of one texture atlas, numbered
 * from 0.
 */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final ITextureRegion... pTextureRegions) {
		this.mTextureRegions = pTextureRegions;
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public float getWidth(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex].getWidth();
	}

	@Override
	public float getHeight(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex].getHeight();
	}

	/**
	 * Always tile 0; AndEngine's region gives the size of its current tile.
	 */
	@Override
	public float getWidth() {
		return this.getWidth(0);
	}

	@Override
	public float getHeight() {
		return this.getHeight(0);
	}
}
