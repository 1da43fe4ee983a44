/*
 * Plays the menu's buttons and the back key in every scene that has a quit dialog. Scenes after
 * the menu are reached with open, and after each back the dialog is given 0.5 s to appear.
 */
package com.norrerel.dough.cookies.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norrerel.dough.cookies.maker.scene.MenuScene;
import com.norrerel.dough.cookies.maker.scene.MixingScene;
import com.norrerel.dough.cookies.maker.scene.SplashScene;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;

import org.andengine.entity.scene.Scene;
import org.junit.Test;

import phone.Device;

public class MenuTest extends GameCase {
	private MenuScene menu() {
		advance(3.1f);
		return (MenuScene) scene();
	}

	@Test
	public void playClearsTheMenuAndOpensTheFirstMixingScene() {
		MenuScene menu = menu();
		tap(field(menu, "playbutton"));
		MixingScene mixing = (MixingScene) scene();
		assertEquals(0, menu.getChildCount());
		GameAnimatedSprite flour = field(mixing, "flourpacket");
		advance(0.5f);
		// After 0.5 s the flour packet is at 45 percent of 480, which is 216 px.
		assertEquals(activity.getSize("w", 45), flour.getX(), 0);
	}

	@Test
	public void theSoundButtonsShareOneRectangleAndToggleTheTune() {
		MenuScene menu = menu();
		GameAnimatedSprite on = field(menu, "soundonbutton");
		GameAnimatedSprite off = field(menu, "soundofbutton");
		// One point, tapped twice, hits whichever sound button is showing.
		float[] button = centre(on);
		tapAt(button);
		assertFalse(activity.getMusic()[0].isPlaying());
		assertTrue(shows(off));
		assertFalse(shows(on));
		tapAt(button);
		assertTrue(activity.getMusic()[0].isPlaying());
		assertTrue(shows(on));
		assertFalse(shows(off));
	}

	@Test
	public void backOpensEachScenesQuitDialogAndNoHidesIt() {
		// Back on the splash changes nothing, and the menu still arrives on time.
		Device.back(activity);
		advance(3.1f);
		assertTrue(scene() instanceof MenuScene);

		Scene[] scenes = { activity.getMenuScene(), activity.getMixingScene(), activity.getMixingScene2(),
				activity.getAddFlavour(), activity.getmakingScene(), activity.getDecorationScene() };
		for (Scene each : scenes) {
			Scene scene = each == scenes[0] ? scene() : open(each);
			GameAnimatedSprite dialog = field(scene, "dialog");
			GameAnimatedSprite no = field(scene, "noButton");
			// The no button's later spot is tapped while no dialog shows, to prove that a hidden
			// no does nothing.
			float[] noPlace = { 324, 424 };
			tapAt(noPlace);
			assertSame(scene, scene());
			assertFalse(shows(dialog));

			Device.back(activity);
			advance(0.5f);
			assertTrue(scene.getClass().getSimpleName(), shows(dialog));
			assertTrue(shows(field(scene, "transImgnew")));
			assertEquals(noPlace[0], centre(no)[0], 1);
			// In the decoration scene, no ends the app with status 0, so the remaining checks are
			// skipped.
			if (scene == scenes[5]) {
				assertEndsTheApp(() -> tap(no));
				continue;
			}
			tap(no);
			assertFalse(shows(dialog));
			assertFalse(shows(field(scene, "transImgnew")));
			assertSame(scene, scene());
		}
	}

	@Test
	public void splashIgnoresTheBackKey() {
		Device.back(activity);
		advance(0.5f);
		assertTrue(scene() instanceof SplashScene);
	}

	@Test
	public void yesEndsTheApp() {
		MenuScene menu = menu();
		Device.back(activity);
		advance(0.5f);
		assertEndsTheApp(() -> tap(MenuTest.<GameAnimatedSprite>field(menu, "yesButton")));
	}
}
