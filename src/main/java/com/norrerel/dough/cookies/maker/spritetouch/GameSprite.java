/*
 * Does for a plain AndEngine sprite what GameAnimatedSprite does for an animated one: each touch
 * goes to a SpriteClickHandler together with this sprite's string tag. Set the handler and the tag
 * before the first touch.
 */
package com.norrerel.dough.cookies.maker.spritetouch;

import com.norrerel.dough.cookies.maker.MainActivity;
import com.norrerel.dough.cookies.maker.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameSprite extends Sprite {
	public GameSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);
	}

	public GameSprite(float pX, float pY, TextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
	}

	MainActivity activity = MainActivity.getInstance();

	private String currentObject;
	private SpriteClickHandler clickHander;

	/**
	 * A down event goes to identifyClickButton and an up event to stopDesireFunction. A move event
	 * also passes this sprite to the handler. The handler is used without a null check, so a touch
	 * before setClickHandler throws. The method always returns true, so every touch is reported as
	 * handled.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent event, float x, float y) {
		if(event.isActionDown())
		getClickHander().identifyClickButton(event, getCurrentObject());
		if(event.isActionUp())
		getClickHander().stopDesireFunction(getCurrentObject());
		if(event.isActionMove()){
			getClickHander().moveParticularSprite(event,this,getCurrentObject());
		}
		return true;
	}

	/**
	 * This is the only public way to change the tag, because setCurrentObject is private.
	 */
	public void updateCurrentObject(String object){
		setCurrentObject(object);
	}
	
	public String getCurrentObject() {
		return currentObject;
	}

	private void setCurrentObject(String currentObject) {
		this.currentObject = currentObject;
	}

	/**
	 * Does the same as setClickHander, and a later call replaces the earlier handler.
	 */
	public void setClickHandler(SpriteClickHandler handler){
		setClickHander(handler);
	}

	public SpriteClickHandler getClickHander() {
		return clickHander;
	}

	public void setClickHander(SpriteClickHandler clickHander) {
		this.clickHander = clickHander;
	}

	

}
