/*
 * Gives each test a freshly started MainActivity under Robolectric and the helpers to play it.
 * Each touch goes to the centre of a sprite's scene bounds and is followed by 0.1 s of game time,
 * so the engine handles it before the asserts. field reads private sprites by reflection, open
 * switches scenes in the game's order, and shows judges visibility up the parent chain.
 */
package com.norrerel.dough.cookies.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norrerel.dough.cookies.maker.manager.SceneManager;

import java.lang.reflect.Field;
import java.security.Permission;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Device;

/**
 * Starts the game on the phone stand-in and plays it with touches at the sprites' centres.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected MainActivity activity;

	@Before
	public void launch() {
		activity = Device.start();
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	/** A sprite the scene keeps in that field. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object scene, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, so a misspelt or inherited
			// field fails the test.
			Field field = scene.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(scene);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Builds the scene and shows it, as each scene's next does. */
	protected <T extends Scene> T open(T next) {
		// The order is clear the old scene, build the new one, then set it.
		SceneManager.getInstance().clearCurrentScene(scene());
		try {
			// Reflection is used because Scene itself has no createScene, and getMethod finds it
			// only if it is public.
			next.getClass().getMethod("createScene").invoke(next);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		SceneManager.getInstance().setScene(next);
		return next;
	}

	protected static float[] centre(Sprite sprite) {
		float[] bounds = sprite.getSceneBounds();
		// The first four bound values are read as left, top, right and bottom: (100, 200, 300,
		// 400) gives the centre (200, 300).
		return new float[] { (bounds[0] + bounds[2]) / 2, (bounds[1] + bounds[3]) / 2 };
	}

	protected void tap(Sprite sprite) {
		tapAt(centre(sprite));
	}

	protected void tapAt(float[] point) {
		Device.tap(activity, point[0], point[1]);
		// Touches are handled by an engine update, so time must pass before asserting.
		advance(0.1f);
	}

	protected void dragTo(Sprite sprite, float[] to) {
		float[] from = centre(sprite);
		Device.drag(activity, from[0], from[1], to[0], to[1]);
		advance(0.1f);
	}

	protected void drag(Sprite sprite, Sprite onto) {
		dragTo(sprite, centre(onto));
	}

	protected static void advance(float seconds) {
		Device.advance(seconds);
	}

	protected static boolean shows(Entity entity) {
		// Only the entity's own alpha is checked, while visibility and x scale are checked on it
		// and every parent.
		if (entity.getAlpha() <= 0)
			return false;
		for (Entity e = entity; e != null; e = e.getParent()) {
			if (!e.isVisible() || e.getScaleX() <= 0)
				return false;
		}
		return true;
	}

	/** Fails unless the action ends the app with status 0. */
	@SuppressWarnings("removal")
	protected static void assertEndsTheApp(Runnable action) {
		class Exit extends SecurityException {
			final int status;

			Exit(int status) {
				this.status = status;
			}
		}
		SecurityManager previous = System.getSecurityManager();
		// Every other permission is allowed, so only exit is intercepted.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			action.run();
			// fail throws an AssertionError rather than Exit, so it passes through, and finally
			// still restores the manager.
			fail("the app did not end");
		} catch (Exit exit) {
			assertEquals(0, exit.status);
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
