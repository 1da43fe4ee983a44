/*
 * Checks what the launch shows before and after the splash's three seconds, and that each ad
 * source is asked for and logs that it has none to show.
 */
package com.norrerel.dough.cookies.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norrerel.dough.cookies.maker.scene.MenuScene;
import com.norrerel.dough.cookies.maker.scene.SplashScene;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends GameCase {
	@Test
	public void splashShowsThenTheMenuAfterThreeSeconds() {
		SplashScene splash = (SplashScene) scene();
		// assertSame requires the very Color.RED object, not just an equal colour.
		assertSame(Color.RED, splash.getBackground().getColor());
		GameSprite image = field(splash, "splashbg");
		assertTrue(shows(image));
		assertEquals(480, image.getWidth(), 0);
		assertTrue(activity.getMusic()[0].isPlaying());
		assertTrue(activity.getMusic()[0].isLooping());

		// The switch lies between 2.9 s and 3.1 s.
		advance(2.9f);
		assertSame(splash, scene());
		advance(0.2f);
		MenuScene menu = (MenuScene) scene();
		for (String name : new String[] { "menubg", "icon", "playbutton", "soundonbutton" })
			assertTrue(name, shows(LaunchTest.<Sprite>field(menu, name)));
		// While the tune plays, only the sound-on button shows.
		assertFalse(shows(LaunchTest.<Sprite>field(menu, "soundofbutton")));
	}

	@Test
	public void adsAreAskedForAndHaveNoneToShow() {
		advance(3.1f);
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			messages.add(item.msg);
		assertTrue(messages.contains("StartApp: no ad to show"));
		assertTrue(messages.contains("banner: no ad to show"));
		assertTrue(messages.contains("interstitial: no ad to show"));
		View banner = field(activity, "adView");
		// The banner stays visible even with no ad to show.
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
