/*
 * Shows a splash image on a red background for three seconds, then builds the menu scene and
 * switches to it. createResource must be called before createScene, since it sets the activity
 * that the sprite and timer code use.
 */
package com.norrerel.dough.cookies.maker.scene;

import com.norrerel.dough.cookies.maker.MainActivity;
import com.norrerel.dough.cookies.maker.manager.SceneManager;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.util.color.Color;

public class SplashScene extends Scene {
	GameSprite splashbg;
	SplashScene instance;

	MainActivity activity;
	public SplashScene getSplashSceneInstance(){
		return this.instance;
	}

	/**
	 * Create Resources
	 */
	public void createResource() {

		instance = this;
		this.activity = MainActivity.getInstance();
	}

	/**
	 * Create Scene Items
	 */
	public void createScene() {
		setBackground(new Background(Color.RED));
		splashBg();
		moveToNext();
		this.activity.loadStartAp();

	}

	private void moveToNext() {
		// After 3 seconds the callback removes its own timer, then builds the menu scene before
		// handing it to SceneManager.
		registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				SplashScene.this.unregisterUpdateHandler(pTimerHandler);
				activity.getMenuScene().createScene();
				SceneManager.getInstance().setScene(
						activity.getMenuScene());

			}
		}));
	}

	private void splashBg() {
		// Only the first entry of the splash region array is used.
		splashbg = activity.getSimpleSprite(0, 0, 100, 100, activity.getSplashResourceRegion()[0]);
		attachChild(splashbg);
	}
	

}
