/*
 * Drives the decoration scene from its picker buttons to its finished view. The early tests open
 * item holders, tap icons to change a frame or place items, and drag those items. finished taps
 * next to reach the eat, save, share and more buttons used by the later tests; here morebtn opens
 * the share chooser and sharebtn the store page. Save and share both go through one picture file
 * under external storage, and eat draws on the activity's eat view.
 */
package com.norrerel.dough.cookies.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.norrerel.dough.cookies.maker.scene.DecorationScene;
import com.norrerel.dough.cookies.maker.scene.MixingScene;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import phone.Device;

/**
 * Native graphics gives real bitmaps, so the saved file and the eat view's pixels can be decoded
 * and read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorationTest extends GameCase {
	/**
	 * Each pair is a button field and the item holder that button opens.
	 */
	private static final String[][] PICKERS = { { "btn_bg", "itemholder1" }, { "btn_sticks", "itemholder2" },
			{ "btn_plate", "itemholder3" } };

	private DecorationScene decoration() {
		advance(3.1f);
		return open(activity.getDecorationScene());
	}

	private DecorationScene finished() {
		DecorationScene decoration = decoration();
		tap(field(decoration, "next"));
		return decoration;
	}

	/**
	 * Each button-then-icon pair adds one item, and the returned list is the scene's own, so later
	 * changes show in it.
	 */
	private ArrayList<GameAnimatedSprite> placeTwoItems(DecorationScene decoration) {
		for (int i = 0; i < 2; i++) {
			tap(field(decoration, "btn_sticks"));
			tap(field(decoration, "extraicon1"));
		}
		return field(decoration, "arraylist");
	}

	private static File picture() {
		return new File(Environment.getExternalStorageDirectory(), "Dough Cookies Maker/Cookies.png");
	}

	private static int tile(DecorationScene decoration, String name) {
		return DecorationTest.<AnimatedSprite>field(decoration, name).getCurrentTileIndex();
	}

	@Test
	public void eachButtonOpensItsPickerAloneAndAnIconChangesItsFrame() {
		DecorationScene decoration = decoration();
		for (String[] picker : PICKERS) {
			tap(field(decoration, picker[0]));
			for (String[] other : PICKERS)
				assertEquals(other[1], other == picker, shows(field(decoration, other[1])));
		}
		tap(field(decoration, "plateicon3"));
		// An icon sets its frame's tile and closes the holder it came from.
		assertEquals(15, tile(decoration, "plate"));
		assertFalse(shows(field(decoration, "itemholder3")));
		tap(field(decoration, "btn_bg"));
		tap(field(decoration, "bgicon3"));
		assertEquals(2, tile(decoration, "background"));
		assertFalse(shows(field(decoration, "itemholder1")));
	}

	@Test
	public void anExtraIconPlacesANewItemEachTimeAndTheBasketDiscardsOnlyWhatTouchesIt() {
		DecorationScene decoration = decoration();
		ArrayList<GameAnimatedSprite> items = placeTwoItems(decoration);
		assertEquals(2, items.size());
		assertTrue(shows(items.get(0)) && shows(items.get(1)));
		// Only the item dropped on the basket is hidden; the other one moves to x 360 within 1 px
		// and stays.
		drag(items.get(0), field(decoration, "basket"));
		dragTo(items.get(1), new float[] { 360, 560 });
		assertFalse(items.get(0).isVisible());
		assertTrue(items.get(1).isVisible());
		assertEquals(360, centre(items.get(1))[0], 1);
	}

	@Test
	public void nextHidesTheDecoratingControlsAndShowsEatSaveShareAndMore() {
		DecorationScene decoration = decoration();
		GameAnimatedSprite item = placeTwoItems(decoration).get(0);
		// The holder is left open on purpose: next must hide it too.
		tap(field(decoration, "btn_bg"));
		tap(field(decoration, "next"));
		for (String name : new String[] { "btn_bg", "btn_sticks", "btn_plate", "itemholder1", "next" })
			assertFalse(name, shows(field(decoration, name)));
		for (String name : new String[] { "eatbtn", "savebtn", "sharebtn", "morebtn" })
			assertTrue(name, shows(field(decoration, name)));
		float x = item.getX();
		// After next the items no longer follow a drag.
		dragTo(item, new float[] { 360, 560 });
		assertEquals(x, item.getX(), 0);
	}

	@Test
	public void saveWritesTheScreenToThePictureFileAndSaysWhere() {
		DecorationScene decoration = finished();
		Sprite save = field(decoration, "savebtn");
		float[] at = centre(save);
		// A bare tap with no time advanced shows that save hides itself at once; 0.1 s later all
		// four buttons are back.
		Device.tap(activity, at[0], at[1]);
		assertFalse(save.isVisible());
		advance(0.1f);
		for (String name : new String[] { "eatbtn", "savebtn", "sharebtn", "morebtn" })
			assertTrue(name, shows(field(decoration, name)));
		Bitmap picture = BitmapFactory.decodeFile(picture().getPath());
		// The picture is camera-sized, 480 x 800, and opaque at its centre (240, 400).
		assertEquals(480, picture.getWidth());
		assertEquals(800, picture.getHeight());
		assertEquals(255, Color.alpha(picture.getPixel(240, 400)));
		assertEquals("Picture is saved in directry Dough Cookies Maker", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareCapturesThenOffersThePictureToShare() {
		DecorationScene decoration = finished();
		tap(field(decoration, "morebtn"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The chooser wraps a PNG send whose stream is the same picture file as save.
		assertEquals(Uri.fromFile(picture()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(picture().isFile());
		// A share leaves the folder as it was: a save after it writes the picture again.
		tap(field(decoration, "savebtn"));
		assertEquals("Picture is saved in directry Dough Cookies Maker", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesOpensTheStorePageOrElseTheWebPage() {
		DecorationScene decoration = finished();
		tap(field(decoration, "sharebtn"));
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

		// With activity checking on, startActivity fails when nothing resolves. Only the browser
		// intent is registered, so the second tap falls back to https.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en")), browser);
		tap(field(decoration, "sharebtn"));
		assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void eatShowsTheCapturedPictureAndEachTouchBitesARoundHole() {
		DecorationScene decoration = finished();
		tap(field(decoration, "eatbtn"));
		assertEquals("Now Start Eats", ShadowToast.getTextOfLatestToast());
		assertFalse(shows(field(decoration, "bread")));
		// Eating hides the bread and removes the banner, and the eat view is shown.
		assertEquals(View.GONE, DecorationTest.<View>field(activity, "adView").getVisibility());
		assertEquals(View.VISIBLE, activity.getViewForEat().getVisibility());

		// Two bites, one a full tap and one a down alone; each leaves its own hole.
		Device.touch(activity, MotionEvent.ACTION_DOWN, 100, 100);
		Device.touch(activity, MotionEvent.ACTION_UP, 100, 100);
		Device.touch(activity, MotionEvent.ACTION_DOWN, 300, 500);
		Bitmap bitten = ((BitmapDrawable) activity.getViewForEat().getDrawable()).getBitmap();
		assertEquals(480, bitten.getWidth());
		// Each hole reaches at least 15 px from the touch but not 25, since (115, 100) is cleared
		// and (100, 125) is still opaque.
		assertEquals(0, Color.alpha(bitten.getPixel(100, 100)));
		assertEquals(0, Color.alpha(bitten.getPixel(115, 100)));
		assertEquals(255, Color.alpha(bitten.getPixel(100, 125)));
		assertEquals(0, Color.alpha(bitten.getPixel(300, 500)));
		assertTrue(scene() instanceof DecorationScene);
	}

	@Test
	public void eatAfterASaveShowsThatPictureWithoutCapturingAgain() {
		DecorationScene decoration = finished();
		tap(field(decoration, "savebtn"));
		tap(field(decoration, "eatbtn"));
		assertEquals(View.VISIBLE, activity.getViewForEat().getVisibility());
		assertTrue(shows(field(decoration, "eatbtn")));
		// The latest toast is still the save's, so eat made no new toast after a save.
		assertEquals("Picture is saved in directry Dough Cookies Maker", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialogYesReturnsToARebuiltMenuWithTheHudEmptied() {
		advance(3.1f);
		// The menu's child count is taken first, to show that the menu returns as a full rebuild
		// and not as a doubled one.
		int menuChildren = scene().getChildCount();
		DecorationScene decoration = open(activity.getDecorationScene());
		Device.back(activity);
		// The dialog needs 0.5 s after back before yes can be tapped.
		advance(0.5f);
		tap(field(decoration, "yesButton"));
		assertSame(activity.getMenuScene(), scene());
		assertEquals(menuChildren, scene().getChildCount());
		// Returning also empties the HUD and the decoration scene, and play still works
		// afterwards.
		assertEquals(0, activity.getHud().getChildCount());
		assertEquals(0, decoration.getChildCount());
		tap(field(scene(), "playbutton"));
		assertTrue(scene() instanceof MixingScene);
	}
}
