package com.norrerel.dough.cookies.maker.interfaces;

import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import org.andengine.input.touch.TouchEvent;

/**
 * Receives the touches of GameSprite and GameAnimatedSprite, each with the sprite's currentObject
 * name: down as a click, up as the end of it, move as a drag of the sprite.
 */
public interface SpriteClickHandler {
	void identifyClickButton(TouchEvent event, String currentObject);

	void stopDesireFunction(String currentObject);

	void moveParticularSprite(TouchEvent event, GameSprite gameSprite, String currentObject);

	void moveParticularSprite(TouchEvent event, GameAnimatedSprite gameAnimatedSprite, String currentObject);
}
