/*
 * Runs the cookie decoration screen. createResource must run first to fetch the activity and
 * texture regions. createScene then builds the background, plate, three bread sprites, tool
 * buttons, three pop-up item holders with icons, a sliding next button, a basket and a confirm
 * dialog on the HUD. Each tappable sprite is tagged with a name string and reports clicks to
 * identifyClickButton, which switches holders, changes background or plate frames, or spawns
 * draggable extras kept in arraylist. After next, save and share write a full-screen PNG to
 * external storage, and eat loads that PNG into the activity's image view, where each touch-down
 * cuts a round bite out of it.
 */
package com.norrerel.dough.cookies.maker.scene;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.norrerel.dough.cookies.maker.MainActivity;
import com.norrerel.dough.cookies.maker.interfaces.SpriteClickHandler;
import com.norrerel.dough.cookies.maker.manager.ResourcesManager;
import com.norrerel.dough.cookies.maker.manager.SceneManager;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DecorationScene extends Scene implements SpriteClickHandler,
		View.OnTouchListener {

	/**
	 * Shared sprites: scene-root sprites draw in attach order, so the background comes first and
	 * the basket last, while the item holders, next and the dialog overlay live on the activity's
	 * HUD.
	 */
	private GameAnimatedSprite background, bread, bread2, bread3, plate,
			extraicon1, extraicon2, extraicon3, extraicon4,
			bgicon1, bgicon2, bgicon3, bgicon4,
			plateicon1, plateicon2, plateicon3, plateicon4, itemholder1,
			itemholder2, itemholder3, btn_bg, btn_plate, btn_sticks,
			savebtn, sharebtn, morebtn, eatbtn, next, basket;

	// //////////////////for save and share button
	private int screenHeight, screenWidth;
	/**
	 * Folder that makeDirectory sets and captureImage writes into; it must be set before any
	 * capture, which createScene's call order ensures.
	 */
	public File Cookies;

	/**
	 * Set once a save or share capture has been started, so that eat can reuse the PNG already on
	 * disk instead of taking a new capture.
	 */
	private boolean saveButtonClick, shareButtonClick;
	/**
	 * Bitmap currently shown for eating; each bite replaces it with the new bitmap, so the bites
	 * add up.
	 */
	private Bitmap image;

	/**
	 * Extras spawned from icon taps, kept so they can be hidden by the basket, hidden before
	 * eating and made undraggable after next.
	 */
	ArrayList<GameAnimatedSprite> arraylist;
	// ////////////////////////
	MainActivity activity;

	// /////////////////
	private TiledTextureRegion Region, transImgRegionnew, dialogRegion;
	/**
	 * Dialog tree: transImgnew sits on the HUD, dialog is its child and the three buttons are
	 * children of dialog, so scaling transImgnew to 0 hides the whole dialog at once.
	 */
	private GameAnimatedSprite transImgnew, dialog, yesButton, noButton,
			closeButton;
	DecorationScene instance;

	/**
	 * Must be called before createScene, because every builder reads activity and Region from
	 * here.
	 */
	public void createResource() {
		instance = this;
		activity = MainActivity.getInstance();
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		Region = ResourcesManager.getInstance().getAnimatedRegion(
				"gfx/Decoration_Scene/", "Decoration_Scene.xml",
				new int[1], 23);

	}

	/**
	 * The order matters: initilazeVariable creates arraylist and reads the screen size before
	 * anything uses them, itemHolders runs before the icon builders that attach to the holders,
	 * and dialog runs last so its overlay is attached to the HUD after the holders and next.
	 */
	public void createScene() {
		initilazeVariable();
		actionsOnScene();
		makeDirectory();
		background();
		plate();
		bread();
		buttons();
		itemHolders();
		bgIcons();
		topingIcons();
		extraIcons();
		next();
		lastButton();
		basket();
		dialog();
		activity.admobInterstial();

	}

	/**
	 * Reads the display size in pixels, which getSize uses to size the full-screen capture.
	 */
	private void initilazeVariable() {
		saveButtonClick = false;
		shareButtonClick = false;
		arraylist = new ArrayList<GameAnimatedSprite>();

		// Example: on a display of 720 by 1280 pixels, screenWidth becomes 720 and screenHeight
		// 1280.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

	}

	private void actionsOnScene() {
		// reset clears the scene's entity state before the scene is built.
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		// Binding on action-down and action-move sends the rest of a gesture to the sprite it
		// started on, so a dragged extra keeps following the finger even when the finger moves
		// faster than the sprite.
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	/**
	 * Shows the dialog: the overlay goes to full scale and the dialog grows from 0 to 1 while
	 * spinning two full turns (720 degrees) in 0.4 seconds, and the eat image view is hidden so it
	 * does not cover the dialog.
	 */
	public void appearDialog() {
		registerTouchArea(transImgnew);
		registerTouchArea(yesButton);
		registerTouchArea(noButton);
		registerTouchArea(closeButton);

		transImgnew.setScale(1.0f);
		// Clearing modifiers first stops an unfinished open animation from fighting with the new
		// one.
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(0.4f, 0f, 1f), new RotationModifier(0.4f,
						0f, 360 * 2f)));
		activity.setVisibleInvisibleToImageView(View.INVISIBLE);
 		// Switching back to front-to-back traversal lets the dialog's touch areas, registered
 		// again just above, be checked before older areas.
 		setOnAreaTouchTraversalFrontToBack();
	}

	/**
	 * Builds the dialog hidden; it stays at scale 0 until appearDialog is called.
	 */
	private void dialog() {

		transImgnew = activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegionnew);
		activity.getHud().attachChild(transImgnew);
		// transImgnew is tagged and registered so that taps on the overlay go to its own empty
		// branch in identifyClickButton and do nothing there.
		performActionOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		// Each animate call here passes a one-millisecond duration and a single frame index, which
		// pins the sprite to that frame.
		transImgnew.animate(new long[] { 1 }, new int[] { 0 });
		transImgnew.setScale(0f);

		// The dialog is positioned as a child of transImgnew rather than the scene, so it moves
		// and scales with the overlay.
		dialog = activity.getAnimatedSprite(5, 30, 90, 40, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 1 });
		dialog.setScale(0f);

		yesButton = activity.getAnimatedSprite(15, 18, 25, 10, dialogRegion);
		dialog.attachChild(yesButton);
		performActionOnSprite(yesButton, "yesButton");
		registerTouchArea(yesButton);
		yesButton.animate(new long[] { 1 }, new int[] { 3 });

		noButton = activity.getAnimatedSprite(50, 18, 25, 10, dialogRegion);
		dialog.attachChild(noButton);
		performActionOnSprite(noButton, "noButton");
		registerTouchArea(noButton);
		noButton.animate(new long[] { 1 }, new int[] { 0});

		closeButton = activity.getAnimatedSprite(40, 8, 8, 8, dialogRegion);
		dialog.attachChild(closeButton);
		performActionOnSprite(closeButton, "closeButtons");
		registerTouchArea(closeButton);
		closeButton.animate(new long[] { 1 }, new int[] { 4 });
		closeButton.setScale(0f);

	}

	/**
	 * Starts on the background's default frame; bgicon1 to bgicon4 switch it to frames 0 to 3.
	 */
	private void background() {

		background = activity.getAnimatedSprite(0, 0, 100, 100, Region);
		attachChild(background);

	}

	/**
	 * Starts on frame 13, the same frame plateicon1 selects.
	 */
	private void plate() {
		plate = activity.getAnimatedSprite(12, 68, 68, 20, Region);
		plate.animate(new long[] { 1 }, new int[] { 13 });
		attachChild(plate);
	}

	private void bread() {
		bread = activity.getAnimatedSprite(21, 60, 33, 30, Region);
		bread.animate(new long[] { 1 }, new int[] { 4 });
		attachChild(bread);

		bread2 = activity.getAnimatedSprite(26, 65, 32, 30, Region);
		bread2.animate(new long[] { 1 }, new int[] { 4 });
		attachChild(bread2);

		bread3 = activity.getAnimatedSprite(44, 64, 28, 25, Region);
		bread3.animate(new long[] { 1 }, new int[] { 4 });
		attachChild(bread3);
	}

	/**
	 * The three tool buttons each open one item holder; they are attached to the scene root, and
	 * next later scales them to 0.
	 */
	private void buttons() {

		btn_bg = activity.getAnimatedSprite(8, 10, 25, 12, Region);
		btn_bg.animate(new long[] { 1 }, new int[] { 5 });
		attachChild(btn_bg);
		performActionOnSprite(btn_bg, "btn_bg");
		registerTouchArea(btn_bg);

		// sticks
		btn_sticks = activity.getAnimatedSprite(36, 10, 25, 12, Region);
		btn_sticks.animate(new long[] { 1 }, new int[] { 7 });
		attachChild(btn_sticks);
		performActionOnSprite(btn_sticks, "btn_sticks");
		registerTouchArea(btn_sticks);

		// plate
		btn_plate = activity.getAnimatedSprite(64, 10, 25, 12, Region);
		btn_plate.animate(new long[] { 1 }, new int[] { 6 });
		attachChild(btn_plate);
		performActionOnSprite(btn_plate, "btn_plate");
		registerTouchArea(btn_plate);
	}

	/**
	 * Holders start at scale 0, which hides them and their icons; identifyClickButton opens at
	 * most one at a time by scaling it to 1 and the other two to 0.
	 */
	private void itemHolders() {

		// itemholder1 for backgrounds icons
		itemholder1 = activity.getAnimatedSprite(10, 10, 22, Region);
		itemholder1.animate(new long[] { 1 }, new int[] { 10 });
		activity.getHud().attachChild(itemholder1);
		itemholder1.setScale(0);

		// item holder 2 for sticks icons
		itemholder2 = activity.getAnimatedSprite(10, 10, 22, Region);
		itemholder2.animate(new long[] { 1 }, new int[] { 10 });
		activity.getHud().attachChild(itemholder2);
		itemholder2.setScale(0);

		// item holder 3 for plate icons
		itemholder3 = activity.getAnimatedSprite(10, 10, 22, Region);
		itemholder3.animate(new long[] { 1 }, new int[] { 10 });
		activity.getHud().attachChild(itemholder3);
		itemholder3.setScale(0);

	}

	/**
	 * Each background icon shows the same frame (0 to 3) that it later applies to the background,
	 * so the icon previews its choice.
	 */
	private void bgIcons() {
		// background icon 1 attachment
		bgicon1 = activity.getAnimatedSprite(15, 8, 16, 12, Region);
		bgicon1.animate(new long[] { 1 }, new int[] { 0 });
		// The icon is attached to its holder before performActionOnSprite, so that method sees a
		// parent and does not also attach it to the scene root.
		itemholder1.attachChild(bgicon1);
		performActionOnSprite(bgicon1, "bgicon1");
		registerTouchArea(bgicon1);

		// background icon 2 attachment
		bgicon2 = activity.getAnimatedSprite(55, 8, 16, 12, Region);
		bgicon2.animate(new long[] { 1 }, new int[] { 1 });
		itemholder1.attachChild(bgicon2);
		performActionOnSprite(bgicon2, "bgicon2");
		registerTouchArea(bgicon2);

		// background icon 3 attachment
		bgicon3 = activity.getAnimatedSprite(15, 32, 16, 12, Region);
		bgicon3.animate(new long[] { 1 }, new int[] { 2 });
		itemholder1.attachChild(bgicon3);
		performActionOnSprite(bgicon3, "bgicon3");
		registerTouchArea(bgicon3);

		// background icon 4 attachment
		bgicon4 = activity.getAnimatedSprite(55, 32, 16, 12, Region);
		bgicon4.animate(new long[] { 1 }, new int[] { 3 });
		itemholder1.attachChild(bgicon4);
		performActionOnSprite(bgicon4, "bgicon4");
		registerTouchArea(bgicon4);
	}

	/**
	 * Extra icons use frames 18 to 21, and tapping one spawns a larger copy on the same frame on
	 * the scene root.
	 */
	private void extraIcons() {

		extraicon1 = activity.getAnimatedSprite(18, 8, 14, 10, Region);
		extraicon1.animate(new long[] { 1 }, new int[] { 18 });
		itemholder2.attachChild(extraicon1);
		performActionOnSprite(extraicon1, "extraicon1");
		registerTouchArea(extraicon1);

		extraicon2 = activity.getAnimatedSprite(58, 8, 14, 10, Region);
		extraicon2.animate(new long[] { 1 }, new int[] { 19 });
		itemholder2.attachChild(extraicon2);
		performActionOnSprite(extraicon2, "extraicon2");
		registerTouchArea(extraicon2);

		extraicon3 = activity.getAnimatedSprite(18, 32, 16, 10, Region);
		extraicon3.animate(new long[] { 1 }, new int[] { 20 });
		itemholder2.attachChild(extraicon3);
		performActionOnSprite(extraicon3, "extraicon3");
		registerTouchArea(extraicon3);

		extraicon4 = activity.getAnimatedSprite(58, 32, 16, 10, Region);
		extraicon4.animate(new long[] { 1 }, new int[] { 21 });
		itemholder2.attachChild(extraicon4);
		performActionOnSprite(extraicon4, "extraicon4");
		registerTouchArea(extraicon4);

	}

	/**
	 * Plate icons use frames 13 to 16, the same frames their taps apply to the plate.
	 */
	private void topingIcons() {

		plateicon1 = activity.getAnimatedSprite(18, 12, 13, 8, Region);
		plateicon1.animate(new long[] { 1 }, new int[] { 13 });
		itemholder3.attachChild(plateicon1);
		performActionOnSprite(plateicon1, "plateicon1");
		registerTouchArea(plateicon1);

		plateicon2 = activity.getAnimatedSprite(55, 12, 13, 8, Region);
		plateicon2.animate(new long[] { 1 }, new int[] { 14 });
		itemholder3.attachChild(plateicon2);
		performActionOnSprite(plateicon2, "plateicon2");
		registerTouchArea(plateicon2);

		plateicon3 = activity.getAnimatedSprite(18, 32, 13, 8, Region);
		plateicon3.animate(new long[] { 1 }, new int[] { 15 });
		itemholder3.attachChild(plateicon3);
		performActionOnSprite(plateicon3, "plateicon3");
		registerTouchArea(plateicon3);

		plateicon4 = activity.getAnimatedSprite(55, 32, 13, 8, Region);
		plateicon4.animate(new long[] { 1 }, new int[] { 16 });
		itemholder3.attachChild(plateicon4);
		performActionOnSprite(plateicon4, "plateicon4");
		registerTouchArea(plateicon4);
	}

	/**
	 * The four finishing buttons start at scale 0 and are shown only by the next branch of
	 * identifyClickButton.
	 */
	private void lastButton() {

		eatbtn = activity.getAnimatedSprite(3, 12, 20, 10, Region);
		eatbtn.animate(new long[] { 1 }, new int[] { 9 });
		attachChild(eatbtn);
		eatbtn.setScale(0);
		performActionOnSprite(eatbtn, "eatbtn");
		registerTouchArea(eatbtn);

		savebtn = activity.getAnimatedSprite(27, 12, 20, 10, Region);
		savebtn.animate(new long[] { 1 }, new int[] { 8 });
		attachChild(savebtn);
		savebtn.setScale(0);
		performActionOnSprite(savebtn, "savebtn");
		registerTouchArea(savebtn);

		sharebtn = activity.getAnimatedSprite(52, 12, 20, 10, Region);
		sharebtn.animate(new long[] { 1 }, new int[] { 11 });
		attachChild(sharebtn);
		sharebtn.setScale(0);
		performActionOnSprite(sharebtn, "sharebtn");
		registerTouchArea(sharebtn);

		morebtn = activity.getAnimatedSprite(75, 12, 20, 10, Region);
		morebtn.animate(new long[] { 1 }, new int[] { 17 });
		attachChild(morebtn);
		morebtn.setScale(0);
		performActionOnSprite(morebtn, "morebtn");
		registerTouchArea(morebtn);
	}

	/**
	 * The loop moves next between x 370 and 390 and back, 0.5 seconds each way, so one full cycle
	 * takes 1 second.
	 */
	private void next() {
		next = activity.getAnimatedSprite(12, 80, 85, Region);
		next.animate(new long[] { 1 }, new int[] { 12 });
		activity.getHud().attachChild(next);
		performActionOnSprite(next, "next");
		registerTouchArea(next);
		next.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(0.5f, 370, 390),
						new MoveXModifier(0.5f, 390, 370))));
	}

	private void basket() {
		basket = activity.getAnimatedSprite(22, 0, 85, Region);
		basket.animate(new long[] { 1 }, new int[] { 22 });
		attachChild(basket);
	}

	/**
	 * Tags a sprite with the name that identifyClickButton and moveParticularSprite switch on,
	 * routes its clicks to this scene, and attaches it to the scene root only when it has no
	 * parent yet.
	 */
	private void performActionOnSprite(GameAnimatedSprite sprite,
			String distinguish) {
		sprite.updateCurrentObject(distinguish);
		sprite.setClickHander(this);
		if (!sprite.hasParent())
			attachChild(sprite);
	}

	/**
	 * Turns a percentage of the screen into pixels, using the width for "w" and the height for any
	 * other string; for example, getSize("w", 50) on a 720-pixel-wide screen gives 50 / 100 * 720
	 * = 360.
	 */
	private float getSize(String dimension, float size) {
		if (dimension.equals("w"))

			return size / 100 * screenWidth;
		else
			return size / 100 * screenHeight;
	}

	/**
	 * Writes the whole screen to Cookies.png in the Cookies folder, replacing any earlier capture,
	 * and then acts on the action string passed in.
	 */
	private void captureImage(final String action) {

		String path = Cookies.getAbsolutePath() + "/Cookies.png";
		ScreenCapture firstSnapShot = new ScreenCapture();
		attachChild(firstSnapShot);
		// Passing 100 for both sizes gives the full display in pixels, starting from the corner at
		// 0, 0.
		firstSnapShot.capture(0, 0,
				(int) getSize("w", 100), (int) getSize("h", 100), path,
				new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptured(String pFilePath) {
						// For eatPic the placed extras, bread and bread2 are hidden only after the
						// capture has finished, so they appear in the PNG but not on screen while
						// eating.
						if (action.equals("eatPic")) {

							activity.toastOnUIThread("Now Start Eats");
							for (int i = 0; i < arraylist.size(); i++) {
								arraylist.get(i).setVisible(false);
							}
							bread.setVisible(false);
							bread2.setVisible(false);
							setImageToImageView();
						} else {
							// Save and share hid these buttons before capturing so they are left
							// out of the picture; they are shown again once the file is written.
							eatbtn.setVisible(true);
							morebtn.setVisible(true);
							sharebtn.setVisible(true);
							savebtn.setVisible(true);
							if (action.equals("share")) {
								sharePic();
							} else {
								activity.toastOnUIThread("Picture is saved in directry Dough Cookies Maker");
							}
						}

					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						// A failed capture only shows a toast, so the save and share flags stay
						// set even when no file was written.
						activity.toastOnUIThread("Capture fail");

					}
				});

	}

	/**
	 * Creates one folder level under external storage only when it is missing; the result of mkdir
	 * is not checked.
	 */
	private void makeDirectory() {

		Cookies = new File(Environment.getExternalStorageDirectory()
				+ "/Dough Cookies Maker");
		if (!Cookies.exists()) {
			Cookies.mkdir();
		}
	}

	/**
	 * Sends the captured PNG through the system chooser as an image/png stream, using a file Uri
	 * for that path.
	 */
	private void sharePic() {

		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

				// This is the same file path captureImage writes to. It is kept in a local so that
				// Cookies stays the folder for later captures.
				File picture = new File(Environment.getExternalStorageDirectory()
						+ "/Dough Cookies Maker/Cookies.png");
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(picture));
				sendIntent.setType("image/png");
				activity.startActivity(Intent.createChooser(sendIntent,
						"Picture Share"));
			}
		});
	}

	/**
	 * Runs on the UI thread and waits 10 ms before showing the eat view, loading the PNG into
	 * image and making this scene the view's touch listener, so later touches reach onTouch.
	 */
	private void setImageToImageView() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The Handler is created inside the UI-thread runnable, so it posts to the UI
				// thread's looper.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						setVisibleInvisibleToImageView(View.VISIBLE);
						// decodeFile returns null when the file is missing or cannot be decoded.
						// The result is kept in image because getBittenBitmap builds each
						// bite from it.
						image = BitmapFactory.decodeFile(Environment
								.getExternalStorageDirectory()
								+ "/Dough Cookies Maker/Cookies.png");
						activity.getViewForEat().setImageBitmap(image);
						activity.getViewForEat().setOnTouchListener(
								DecorationScene.this);
					}
				}, 10);
			}
		});

	}

	/**
	 * Changes the eat view's visibility on the UI thread, because Android views may only be
	 * changed there.
	 */
	private void setVisibleInvisibleToImageView(final int visibility) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				activity.getViewForEat().setVisibility(visibility);

			}
		});
	}

	/*************** ICons Click Hnadles ************/
	@Override
	public void identifyClickButton(TouchEvent event, String buttonName) {

		// Names are matched one by one; the first group is an else-if chain, and the later
		// independent ifs still run afterwards but cannot also match the same name.
		if (buttonName.equals("closeButtons")) {
			// Closing scales the overlay and dialog back to 0 and stops the open animation.
			transImgnew.setScale(0f);
			dialog.clearEntityModifiers();
			dialog.setScale(0f);
		} else if (buttonName.equals("transImgnew")) {

		} else if (buttonName.equals("yesButton")) {
			// Yes hides the dialog, empties the HUD on the update thread, clears the current
			// scene, rebuilds the menu scene and switches to it, and hides the eat view if it
			// exists.
			transImgnew.setScale(0f);
			dialog.clearEntityModifiers();
			dialog.setScale(0f);
			activity.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					activity.getHud().detachChildren();
				}
			});
			SceneManager.getInstance().clearCurrentScene(
					SceneManager.getInstance().getCurrentScene());
			activity.getMenuScene().createScene();
			SceneManager.getInstance().setScene(activity.getMenuScene());
			if (activity.viewForEat != null)
				activity.setVisibleInvisibleToImageView(View.INVISIBLE);
		} else if (buttonName.equals("noButton")) {
			// No ends the whole process at once.
			System.exit(0);
		} else if (buttonName.equals("btn_bg")) {
			// btn_bg opens the background holder and closes the other two.
			itemholder1.setScale(1);

			itemholder2.setScale(0);
			itemholder3.setScale(0);
		}

		// ////////// for extra icons//////////////
		if (buttonName.equals("btn_sticks")) {
			itemholder2.setScale(1);

			itemholder1.setScale(0);
			itemholder3.setScale(0);
		}

		// //////////// for plate icons ////////////
		if (buttonName.equals("btn_plate")) {

			itemholder3.setScale(1);

			itemholder1.setScale(0);
			itemholder2.setScale(0);
		}
		// //////////// for background icons/////////////

		if (buttonName.equals("bgicon1")) {
			// Choosing a background pins it to the icon's frame and closes the holder.
			background
					.animate(new long[] { 1 }, new int[] { 0 });

			itemholder1.setScale(0);
		}
		if (buttonName.equals("bgicon2")) {
			background
					.animate(new long[] { 1 }, new int[] { 1 });

			itemholder1.setScale(0);
		}
		if (buttonName.equals("bgicon3")) {
			background
					.animate(new long[] { 1 }, new int[] { 2 });

			itemholder1.setScale(0);
		}
		if (buttonName.equals("bgicon4")) {
			background
					.animate(new long[] { 1 }, new int[] { 3 });

			itemholder1.setScale(0);
		}
		// ////////for drink icon///////////

		if (buttonName.equals("drinkicon1")) {

			itemholder2.setScale(0);

			GameAnimatedSprite drink1 = activity.getAnimatedSprite(18, 68, 14,
					12, Region);
			drink1.animate(new long[] { 1 }, new int[] { 7 });
			performActionOnSprite(drink1, "drink1");
			registerTouchArea(drink1);
			setOnAreaTouchTraversalBackToFront();
			arraylist.add(drink1);
		}
		if (buttonName.equals("drinkicon2")) {

			itemholder2.setScale(0);

			GameAnimatedSprite drink2 = activity.getAnimatedSprite(20, 69, 14,
					12, Region);
			drink2.animate(new long[] { 1 }, new int[] { 6 });
			performActionOnSprite(drink2, "drink2");
			registerTouchArea(drink2);
			setOnAreaTouchTraversalBackToFront();
			arraylist.add(drink2);
		}
		if (buttonName.equals("drinkicon3")) {

			itemholder2.setScale(0);

			GameAnimatedSprite drink3 = activity.getAnimatedSprite(24, 70, 14,
					12, Region);
			drink3.animate(new long[] { 1 }, new int[] { 8 });
			performActionOnSprite(drink3, "drink3");
			registerTouchArea(drink3);
			setOnAreaTouchTraversalBackToFront();
			arraylist.add(drink3);
		}
		if (buttonName.equals("drinkicon4")) {

			itemholder2.setScale(0);

			GameAnimatedSprite drink4 = activity.getAnimatedSprite(21, 64, 14,
					12, Region);
			drink4.animate(new long[] { 1 }, new int[] { 9 });
			performActionOnSprite(drink4, "drink4");
			registerTouchArea(drink4);
			setOnAreaTouchTraversalBackToFront();
			arraylist.add(drink4);
		}

		if (buttonName.equals("extraicon1")) {

			itemholder2.setScale(0);

			// Each tap adds a new draggable sprite, so tapping the same icon again adds another
			// copy rather than moving the first one.
			GameAnimatedSprite extra1 = activity.getAnimatedSprite(12, 65, 30,
					20, Region);
			extra1.animate(new long[] { 1 }, new int[] { 18 });
			performActionOnSprite(extra1, "extra1");
			registerTouchArea(extra1);
			// Traversal switches to back-to-front, which checks touch areas in the order they were
			// registered.
			setOnAreaTouchTraversalBackToFront();
			arraylist.add(extra1);
		}

		if (buttonName.equals("extraicon2")) {

			itemholder2.setScale(0);

			GameAnimatedSprite extra2 = activity.getAnimatedSprite(24, 67, 30,
					20, Region);
			extra2.animate(new long[] { 1 }, new int[] { 19 });
			performActionOnSprite(extra2, "extra2");
			registerTouchArea(extra2);
			setOnAreaTouchTraversalBackToFront();
			arraylist.add(extra2);
		}

		if (buttonName.equals("extraicon3")) {

			itemholder2.setScale(0);

			GameAnimatedSprite extra3 = activity.getAnimatedSprite(65, 70, 35,
					24, Region);
			extra3.animate(new long[] { 1 }, new int[] { 20 });
			performActionOnSprite(extra3, "extra3");
			registerTouchArea(extra3);
			setOnAreaTouchTraversalBackToFront();
			arraylist.add(extra3);
		}

		if (buttonName.equals("extraicon4")) {

			itemholder2.setScale(0);

			GameAnimatedSprite extra4 = activity.getAnimatedSprite(68, 70, 35,
					24, Region);
			extra4.animate(new long[] { 1 }, new int[] { 21 });
			performActionOnSprite(extra4, "extra4");
			registerTouchArea(extra4);
			setOnAreaTouchTraversalBackToFront();
			arraylist.add(extra4);
		}

		// ////////////////PLATE icon////////////////

		if (buttonName.equals("plateicon1")) {
			itemholder3.setScale(0);
			// Plate choices replace the plate's frame in place; nothing is added to arraylist.
			plate.animate(new long[] { 1 }, new int[] { 13 });
		}
		if (buttonName.equals("plateicon2")) {
			itemholder3.setScale(0);
			plate.animate(new long[] { 1 }, new int[] { 14 });
		}
		if (buttonName.equals("plateicon3")) {
			itemholder3.setScale(0);
			plate.animate(new long[] { 1 }, new int[] { 15 });
		}
		if (buttonName.equals("plateicon4")) {
			itemholder3.setScale(0);
			plate.animate(new long[] { 1 }, new int[] { 16 });
		}

		// ////////////////////save share and more icons///////////////
		if (buttonName.equals("savebtn")) {
			saveButtonClick = true;
			captureImage("takepic");
			savebtn.setVisible(false);
			morebtn.setVisible(false);
			sharebtn.setVisible(false);
			eatbtn.setVisible(false);

		}
		// The sprite tagged sharebtn opens a developer listing through a market Uri and falls back
		// to a web address when no app can handle that Uri.
		if (buttonName.equals("sharebtn")) {

			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://developer?id=Example%20Studio&hl=en")));
			} catch (ActivityNotFoundException e) {
				activity.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en")));
			}
		}
		// The sprite tagged morebtn is the one that captures and then shares the picture.
		if (buttonName.equals("morebtn")) {

			shareButtonClick = true;
			captureImage("share");
		}
		// Ads are hidden first; if a save or share has already written the PNG, the items are
		// hidden and the file is loaded at once, otherwise a new eatPic capture runs and the
		// buttons shrink to 0.
		if (buttonName.equals("eatbtn")) {
			activity.invisibleAdmob();
			if (saveButtonClick == true || shareButtonClick == true) {
				for (int i = 0; i < arraylist.size(); i++) {
					arraylist.get(i).setVisible(false);
					bread.setVisible(false);
					bread2.setVisible(false);
				}
				setImageToImageView();
			} else {
				captureImage("eatPic");
				sharebtn.setScale(0);
				eatbtn.setScale(0);
				savebtn.setScale(0);
				morebtn.setScale(0);
			}
		}

		// ///////////////// next Button

		if (buttonName.equals("next")) {

			// next ends decorating: tool buttons and holders are hidden, placed extras stop taking
			// touches, and the next button gives way to the four finishing buttons.
			btn_bg.setScale(0);
			btn_sticks.setScale(0);
			btn_plate.setScale(0);
			itemholder1.setScale(0);
			itemholder2.setScale(0);
			itemholder3.setScale(0);

			// Only the touch areas are removed; the extras stay drawn where they were placed.
			for (int i = 0; i < arraylist.size(); i++) {
				unregisterTouchArea(arraylist.get(i));
			}
			next.setScale(0);
			eatbtn.setScale(1);
			savebtn.setScale(1);
			sharebtn.setScale(1);
			morebtn.setScale(1);
		}
	}

	@Override
	public void stopDesireFunction(String spriteName) {

	}

	@Override
	public void moveParticularSprite(TouchEvent event, GameSprite gameSprite,
			String currentObject) {

	}

	/**
	 * Drags any tagged extra so that its center follows the finger, then checks the basket; for
	 * example, a touch at x 300 on an 80-pixel-wide sprite puts its left edge at 300 - 40 = 260.
	 */
	@Override
	public void moveParticularSprite(TouchEvent event,
			GameAnimatedSprite gameAnimatedSprite, String currentObject) {

		if (currentObject.equals("drink1")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		} else if (currentObject.equals("drink2")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		} else if (currentObject.equals("drink3")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		} else if (currentObject.equals("drink4")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}

		else if (currentObject.equals("extra1")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}

		else if (currentObject.equals("extra2")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}

		else if (currentObject.equals("extra3")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}
		else if (currentObject.equals("extra4")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}
		else if (currentObject.equals("toping_1")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}
		else if (currentObject.equals("toping_2")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}
		else if (currentObject.equals("toping_3")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}
		else if (currentObject.equals("toping_4")) {

			gameAnimatedSprite.setPosition(
					event.getX() - gameAnimatedSprite.getWidth() / 2,
					event.getY() - gameAnimatedSprite.getHeight() / 2);

			EraseElement();
		}
	}

	// Cuts a round "bite" out of the bitmap at the touched point
	public Bitmap getBittenBitmap(Bitmap bitmap, float eventX,
			float eventY) {
		// The result has the size of image, so image must already be loaded by setImageToImageView
		// before the first bite.
		Bitmap result = Bitmap
				.createBitmap(image.getWidth(), image.getHeight(),
						Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(false);
		// The circle is drawn on the empty result bitmap first, and the touch coordinates are used
		// as bitmap pixel positions without scaling.
		canvas.drawCircle(eventX, eventY, activity.getSize("w", 4.16f), paint);

		// SRC_OUT keeps source pixels only where the destination is empty, so the bitmap is drawn
		// everywhere except inside the circle, leaving a transparent bite.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		image = result;
		return result;

	}

	/**
	 * Hides, but does not detach, every placed extra whose bounds overlap the basket sprite, so
	 * dropping an item on the basket removes it from view.
	 */
	public void EraseElement() {

		for (int i = 0; i < arraylist.size(); i++) {
			if (arraylist.get(i).collidesWith(basket))
				arraylist.get(i).setVisible(false);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only action-down takes a bite; returning true claims the whole gesture, so the view
		// sends its later events here instead of to other handlers.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.getViewForEat().setImageBitmap(
					getBittenBitmap(image, event.getX(), event.getY()));
		}
		return true;
	}
}
