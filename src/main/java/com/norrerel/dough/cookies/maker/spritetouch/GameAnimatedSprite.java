/*
 * Wraps an AndEngine animated sprite so that its touches go to a SpriteClickHandler along with a
 * string tag naming the sprite. Set the handler and the tag before the sprite can be touched. A
 * deleted flag is kept here for callers to set and read.
 */
package com.norrerel.dough.cookies.maker.spritetouch;

import com.norrerel.dough.cookies.maker.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameAnimatedSprite extends AnimatedSprite {

	public GameAnimatedSprite(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, vertexBufferObjectManager);
	}

	public GameAnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	private String currentObject;
	private SpriteClickHandler animatedSpriteclickHander;
	
	/**
	 * Starts as false and changes only through setDeleted; nothing in this class reads it.
	 */
	private boolean isDeleted;

	/**
	 * Each touch phase goes to the handler with the current tag, and a move also passes this
	 * sprite. The handler is called without a null check, so a touch before setClickHandler
	 * throws. Returning true marks the touch as handled.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent event, float x, float y) {
		if (event.isActionDown())
			getClickHander().identifyClickButton(event, getCurrentObject());
		if (event.isActionUp())
			getClickHander().stopDesireFunction(getCurrentObject());
		if (event.isActionMove()) {
			getClickHander().moveParticularSprite(event, this, getCurrentObject());
		}
		return true;
	}

	/**
	 * The setter is private, so this is the only public way to change the tag. A null tag is
	 * passed to the handler unchanged.
	 */
	public void updateCurrentObject(String object) {
		setCurrentObject(object);
	}

	public String getCurrentObject() {
		return currentObject;
	}

	private void setCurrentObject(String currentObject) {
		this.currentObject = currentObject;
	}

	/**
	 * Does the same as setClickHander, and either one replaces the handler set before.
	 */
	public void setClickHandler(SpriteClickHandler handler) {
		setClickHander(handler);
	}

	public SpriteClickHandler getClickHander() {
		return animatedSpriteclickHander;
	}

	public void setClickHander(SpriteClickHandler clickHander) {
		animatedSpriteclickHander = clickHander;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	
}
