/*
 * Plays the flavour step and the fridge step through touches and checks what each drag changes.
 * The AddFlavour tests pick a flavour, then load the spoon at the plate and the picker at the
 * dough. They carry each load to a dough half's marker and read the halves' tile indices. The
 * MakingScene test drags the plate into the fridge and times the clock, and each test opens its
 * scene once the splash's three seconds have passed.
 */
package com.norrerel.dough.cookies.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.norrerel.dough.cookies.maker.scene.AddFlavour;
import com.norrerel.dough.cookies.maker.scene.DecorationScene;
import com.norrerel.dough.cookies.maker.scene.MakingScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import phone.Device;

public class CookieTest extends GameCase {
	/**
	 * These are the scene's field names as they stand, and MARKERS[i] is the drop point for the
	 * half HALVES[i].
	 */
	private static final String[] MARKERS = { "transprent", "transprent2", "transprent3" };
	private static final String[] HALVES = { "halfdough1", "halfdough2", "halfdough3" };

	/**
	 * 3.1 s puts the menu in front before AddFlavour is opened, and tapping flavour2 starts the
	 * spoon step.
	 */
	private AddFlavour flavourPicked() {
		advance(3.1f);
		AddFlavour flavour = open(activity.getAddFlavour());
		tap(field(flavour, "flavour2"));
		return flavour;
	}

	/** Carries the sprite to a dough half's marker from below, passing no other marker. */
	private void carry(AnimatedSprite sprite, AddFlavour flavour, String marker) {
		float[] to = centre(field(flavour, marker));
		dragTo(sprite, new float[] { to[0], 450 });
		dragTo(sprite, to);
	}

	private static int tile(Object scene, String name) {
		// The type witness is needed because field is generic and the call is chained straight
		// onto its result.
		return CookieTest.<AnimatedSprite>field(scene, name).getCurrentTileIndex();
	}

	@Test
	public void aScoopOnEachHalfThenDoughOnEachShowsNextWhichOpensMaking() {
		AddFlavour flavour = flavourPicked();
		for (String name : new String[] { "flavour1", "flavour2", "flavour3", "text1" })
			assertFalse(name, shows(field(flavour, name)));
		assertTrue(shows(field(flavour, "text2")));
		assertEquals(28, tile(flavour, "plate"));
		AnimatedSprite spoon = field(flavour, "spoon");
		// For each half, loading at the plate sets the spoon to tile 32, and dropping on the
		// marker sets it back to 29 and the half to 15.
		for (int i = 0; i < 3; i++) {
			drag(spoon, field(flavour, "plate"));
			assertEquals(32, spoon.getCurrentTileIndex());
			carry(spoon, flavour, MARKERS[i]);
			assertEquals(29, spoon.getCurrentTileIndex());
			assertEquals(15, tile(flavour, HALVES[i]));
		}
		// After the third half the spoon is gone and the dough appears for the picker.
		assertFalse(shows(spoon));
		assertTrue(shows(field(flavour, "dough")));
		AnimatedSprite picker = field(flavour, "picker");
		Sprite next = field(flavour, "next");
		for (int i = 0; i < 3; i++) {
			// This is checked at the top of each pass, so next stays hidden even after two halves
			// have dough.
			assertFalse(shows(next));
			drag(picker, field(flavour, "dough"));
			assertEquals(23, picker.getCurrentTileIndex());
			carry(picker, flavour, MARKERS[i]);
			assertEquals(24, picker.getCurrentTileIndex());
			assertEquals(11, tile(flavour, HALVES[i]));
		}
		// next lives on the HUD, not the scene, so the test checks that leaving hides it.
		assertSame(activity.getHud(), next.getParent());
		assertTrue(shows(next));
		tap(next);
		assertTrue(scene() instanceof MakingScene);
		assertFalse(shows(next));
		// Leaving for MakingScene empties AddFlavour.
		assertEquals(0, flavour.getChildCount());
	}

	@Test
	public void eachHalfNeedsItsOwnScoopAndEachLoadFillsOneHalf() {
		AddFlavour flavour = flavourPicked();
		AnimatedSprite spoon = field(flavour, "spoon");
		drag(spoon, field(flavour, "plate"));
		carry(spoon, flavour, MARKERS[0]);
		// A scoop carried on to a second half leaves that half at 16 rather than 15.
		carry(spoon, flavour, MARKERS[1]);
		assertEquals(16, tile(flavour, HALVES[1]));
		for (int i = 1; i < 3; i++) {
			drag(spoon, field(flavour, "plate"));
			carry(spoon, flavour, MARKERS[i]);
		}
		AnimatedSprite picker = field(flavour, "picker");
		drag(picker, field(flavour, "dough"));
		carry(picker, flavour, MARKERS[0]);
		// One dough load fills only the first half, tile 11, and the second stays at 15.
		carry(picker, flavour, MARKERS[1]);
		assertEquals(11, tile(flavour, HALVES[0]));
		assertEquals(15, tile(flavour, HALVES[1]));
	}

	@Test
	public void thePlateCoolsInTheFridgeForThreeTurnsOfTheClockThenNextOpensDecoration() {
		advance(3.1f);
		MakingScene making = open(activity.getmakingScene());
		AnimatedSprite plate = field(making, "plate");
		Sprite next = field(making, "next");
		float[] from = centre(plate), fridge = centre(field(making, "fridge"));
		Device.touch(activity, MotionEvent.ACTION_DOWN, from[0], from[1]);
		// No up event: the plate enters the fridge while the finger is still moving.
		Device.touch(activity, MotionEvent.ACTION_MOVE, fridge[0], fridge[1]);
		advance(0.1f);
		assertEquals(4, tile(making, "fridge"));
		assertFalse(shows(plate));
		assertTrue(shows(field(making, "clock")));
		// Timed from the fridge, the needle is near 180 degrees at 1.5 s, next is still hidden at
		// 6.1 s and shown at 9.1 s.
		advance(1.4f);
		assertEquals(180, CookieTest.<Sprite>field(making, "clockneedle").getRotation(), 10);
		advance(4.6f);
		assertFalse(shows(next));
		advance(3.0f);
		assertTrue(shows(next));
		assertTrue(shows(plate));
		assertEquals(5, tile(making, "fridge"));
		// The plate comes back at 30 percent of the width, which is 144 px.
		assertEquals(activity.getSize("w", 30), plate.getX(), 0);
		// The drag that brought the plate in goes on over the fridge: it cools only once.
		Device.touch(activity, MotionEvent.ACTION_MOVE, fridge[0], fridge[1]);
		Device.touch(activity, MotionEvent.ACTION_UP, fridge[0], fridge[1]);
		assertEquals(5, tile(making, "fridge"));
		assertTrue(shows(plate));

		// A fresh drag onto the fridge after cooling leaves tile 5 unchanged.
		drag(plate, field(making, "fridge"));
		assertEquals(5, tile(making, "fridge"));
		tap(next);
		assertTrue(scene() instanceof DecorationScene);
	}
}
