package com.norrerel.dough.cookies.maker.manager;

import com.norrerel.dough.cookies.maker.MainActivity;

import org.andengine.entity.scene.Scene;

/**
 * Switches the engine's scene. The current scene is the engine's, so there is one record of it.
 */
public class SceneManager {
	private static final SceneManager instance = new SceneManager();

	public static SceneManager getInstance() {
		return instance;
	}

	public void setScene(Scene scene) {
		MainActivity.getInstance().getEngine().setScene(scene);
	}

	public Scene getCurrentScene() {
		return MainActivity.getInstance().getEngine().getScene();
	}

	/**
	 * Empties the scene, so that its next createScene builds it from nothing: no children, touch
	 * areas or update handlers are left.
	 */
	public void clearCurrentScene(Scene scene) {
		scene.detachChildren();
		scene.clearTouchAreas();
		scene.clearUpdateHandlers();
	}
}
