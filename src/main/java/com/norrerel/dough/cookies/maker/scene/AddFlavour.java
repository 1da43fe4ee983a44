/*
 * Runs one cookie-making step as an AndEngine scene: the player taps one of three flavours, drags
 * a spoon from the plate onto three half-dough pieces, then drags a picker from the dough onto the
 * same pieces, after which a pulsing next button switches to the making scene. createResource must
 * run before createScene, because every builder reads the texture regions it loads. Input comes
 * back through SpriteClickHandler, with identifyClickButton for taps and moveParticularSprite for
 * drags, and each callback branches on the tag that performActionOnSprite gave the sprite. The
 * chosen flavour in counter and the six flags carry progress between drags, and sprites are shown
 * or hidden by setting their scale to 1 or 0.
 */
package com.norrerel.dough.cookies.maker.scene;

import com.norrerel.dough.cookies.maker.MainActivity;
import com.norrerel.dough.cookies.maker.interfaces.SpriteClickHandler;
import com.norrerel.dough.cookies.maker.manager.ResourcesManager;
import com.norrerel.dough.cookies.maker.manager.SceneManager;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class AddFlavour extends Scene implements SpriteClickHandler {
	AddFlavour instance;
	MainActivity activity;
	private GameAnimatedSprite bg, board, plate, dough, flavour1, flavour2,
			flavour3, spoon, halfdough1, halfdough2, halfdough3, picker, text2,
			next, transprent, transprent2, transprent3, noButton, yesButton,
			transImgnew, dialog, text1;
	private TiledTextureRegion transImgRegionnew, dialogRegion;
	// flag1-3: flavour spooned onto each half dough; flag4-6: dough placed with the picker
	public boolean flag1, flag2, flag3, flag4, flag5, flag6;
	/**
	 * Stays 0 until a flavour is tapped, then holds 1, 2 or 3 for flavour1, flavour2 or flavour3;
	 * it picks the spoon and half-dough frames during drags.
	 */
	private int counter;
	/**
	 * Tiled atlas from gfx/addflavour/addflavour.xml; every scene sprite except the dialog ones
	 * takes its frames from it.
	 */
	private TiledTextureRegion Region;

	public void createResource() {
		instance = this;
		activity = MainActivity.getInstance();
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		Region = ResourcesManager.getInstance().getAnimatedRegion(
				"gfx/addflavour/", "addflavour.xml", new int[1], 37);
	}

	/**
	 * The builder order matters: plate() before dough() because the dough is attached to the
	 * plate, and dough() before transpernt() because the markers are attached to the half doughs.
	 * dialog() comes last so its overlay is drawn above the earlier scene children.
	 */
	public void createScene() {
		initilazeVariable();
		actionsOnScene();
		bg();
		board();
		plate();
		dough();
		spoon();
		transpernt();
		picker();
		flavours();
		next();
		Text();
		dialog();
	}

	/**
	 * Resets all progress so a rebuilt scene starts from the flavour choice; each flag starts true
	 * and is cleared when its step is done.
	 */
	private void initilazeVariable() {
		counter = 0;
		flag1 = true;
		flag2 = true;
		flag3 = true;
		flag4 = true;
		flag5 = true;
		flag6 = true;
	}

	/**
	 * Front-to-back traversal lets the topmost sprite take a touch first, and binding on down and
	 * move keeps a drag routed to the sprite where it started, even when the finger leaves it.
	 */
	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, Region);
		bg.animate(new long[] { 1 }, new int[] { 0 });
		attachChild(bg);
	}

	/**
	 * Shows the exit confirmation: the overlay jumps to full scale while the dialog grows from 0
	 * to 1 and spins 720 degrees over 0.4 seconds.
	 */
	public void appearDialog() {
		registerTouchArea(transImgnew);
		registerTouchArea(yesButton);
		registerTouchArea(noButton);
		transImgnew.setScale(1F);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(0.4f, 0.0f, 1.0f), new RotationModifier(0.4f,
						0, 720)));
	}

	/**
	 * Builds the confirmation hidden at scale 0. The yes and no buttons are children of the
	 * dialog, so they scale and spin with it, and because they already have a parent,
	 * performActionOnSprite does not attach them to the scene again.
	 */
	private void dialog() {
		transImgnew = activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegionnew);
		performActionOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[] { 1 }, new int[] { 0 });
		transImgnew.setScale(0);
		dialog = activity.getAnimatedSprite(5, 30, 90, 40, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 2 });
		dialog.setScale(0);
		yesButton = activity.getAnimatedSprite(15, 18, 25, 10, dialogRegion);
		dialog.attachChild(yesButton);
		performActionOnSprite(yesButton, "yesButton");
		registerTouchArea(yesButton);
		yesButton.animate(new long[] { 1 }, new int[] { 3 });
		noButton = activity.getAnimatedSprite(50, 18, 25, 10, dialogRegion);
		dialog.attachChild(noButton);
		performActionOnSprite(noButton, "noButton");
		registerTouchArea(noButton);
		noButton.animate(new long[] { 1 }, new int[] { 0 });
	}

	private void board() {
		board = activity.getAnimatedSprite(20, 30, 70, 30, Region);
		board.animate(new long[] { 1 }, new int[] { 9 });
		attachChild(board);
	}

	/**
	 * text1 shows until a flavour is chosen, and text2 starts hidden and appears at that point.
	 */
	private void Text() {
		text1 = activity.getAnimatedSprite(35, 6, 35, 8, Region);
		text1.animate(new long[] { 1 }, new int[] { 35 });
		attachChild(text1);
		text2 = activity.getAnimatedSprite(30, 18, 35, 7, Region);
		text2.animate(new long[] { 1 }, new int[] { 36 });
		attachChild(text2);
		text2.setScale(0);
	}

	/**
	 * Each flavour pulses forever between scale 1.0 and 1.2, taking 0.8 seconds each way, until a
	 * tap clears its modifiers.
	 */
	private void flavours() {
		flavour1 = activity.getAnimatedSprite(8, 15, 30, 10, Region);
		flavour1.animate(new long[] { 1 }, new int[] { 12 });
		attachChild(flavour1);
		performActionOnSprite(flavour1, "flavour1");
		registerTouchArea(flavour1);
		flavour1.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new ScaleModifier(0.80f, 1.0f, 1.2f),
						new ScaleModifier(0.80f, 1.2f, 1.0f))));
		flavour2 = activity.getAnimatedSprite(45, 15, 14, 12, Region);
		flavour2.animate(new long[] { 1 }, new int[] { 13 });
		attachChild(flavour2);
		performActionOnSprite(flavour2, "flavour2");
		registerTouchArea(flavour2);
		flavour2.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new ScaleModifier(0.80f, 1.0f, 1.2f),
						new ScaleModifier(0.80f, 1.2f, 1.0f))));
		flavour3 = activity.getAnimatedSprite(70, 15, 18, 10, Region);
		flavour3.animate(new long[] { 1 }, new int[] { 14 });
		attachChild(flavour3);
		performActionOnSprite(flavour3, "flavour3");
		registerTouchArea(flavour3);
		flavour3.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new ScaleModifier(0.80f, 1.0f, 1.2f),
						new ScaleModifier(0.80f, 1.2f, 1.0f))));
	}

	/**
	 * No frame is picked here; identifyClickButton sets the plate frame for the chosen flavour.
	 */
	private void plate() {
		plate = activity.getAnimatedSprite(35, 73, 45, 10, Region);
		attachChild(plate);
	}

	/**
	 * Hidden until a flavour is tapped; after that it is dragged through moveParticularSprite.
	 */
	private void spoon() {
		spoon = activity.getAnimatedSprite(58, 58, 24, 10, Region);
		spoon.animate(new long[] { 1 }, new int[] { 29 });
		attachChild(spoon);
		performActionOnSprite(spoon, "spoon");
		registerTouchArea(spoon);
		spoon.setScale(0);
	}

	/**
	 * Three invisible markers, one a child of each half dough, serve as the drop targets that
	 * spoon and picker collisions are tested against. halfdough1 to halfdough3 must already exist,
	 * or these attach calls fail.
	 */
	private void transpernt() {
		transprent = activity.getAnimatedSprite(4, 1, 4, 4, Region);
		transprent.animate(new long[] { 1 }, new int[] { 34 });
		halfdough1.attachChild(transprent);
		transprent.setAlpha(0f);
		transprent2 = activity.getAnimatedSprite(4, 1, 4, 4, Region);
		transprent2.animate(new long[] { 1 }, new int[] { 34 });
		halfdough2.attachChild(transprent2);
		transprent2.setAlpha(0f);
		transprent3 = activity.getAnimatedSprite(4, 1, 4, 4, Region);
		transprent3.animate(new long[] { 1 }, new int[] { 34 });
		halfdough3.attachChild(transprent3);
		transprent3.setAlpha(0f);
	}

	/**
	 * The whole dough is a child of the plate and stays hidden until all three half doughs are
	 * flavoured; the picker must touch it to pick up a piece.
	 */
	private void dough() {
		dough = activity.getAnimatedSprite(3, 0, 36, 10, Region);
		dough.animate(new long[] { 1 }, new int[] { 10 });
		plate.attachChild(dough);
		dough.setScale(0);
		halfdough1 = activity.getAnimatedSprite(30, 34, 18, 10, Region);
		halfdough1.animate(new long[] { 1 }, new int[] { 16 });
		attachChild(halfdough1);
		halfdough2 = activity.getAnimatedSprite(48, 34, 18, 10, Region);
		halfdough2.animate(new long[] { 1 }, new int[] { 16 });
		attachChild(halfdough2);
		halfdough3 = activity.getAnimatedSprite(65, 34, 18, 10, Region);
		halfdough3.animate(new long[] { 1 }, new int[] { 16 });
		attachChild(halfdough3);
	}

	/**
	 * Lives on the activity HUD rather than this scene and stays hidden until all three pieces are
	 * placed, sliding between x 370 and 390, 0.5 seconds each way, in a loop.
	 */
	private void next() {
		next = activity.getAnimatedSprite(33, 80, 85, Region);
		next.animate(new long[] { 1 }, new int[] { 33 });
		activity.getHud().attachChild(next);
		performActionOnSprite(next, "next");
		registerTouchArea(next);
		next.setScale(0);
		next.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveXModifier(0.5f, 370, 390), new MoveXModifier(
								0.5f, 390, 370))));
	}

	/**
	 * Hidden until flag1 to flag3 are all cleared.
	 */
	private void picker() {
		picker = activity.getAnimatedSprite(55, 70, 28, 13, Region);
		picker.animate(new long[] { 1 }, new int[] { 24 });
		attachChild(picker);
		picker.setScale(0);
		performActionOnSprite(picker, "picker");
		registerTouchArea(picker);
	}

	/**
	 * The tag set here comes back as currentObject in every callback. Sprites that already have a
	 * parent are left where they are.
	 */
	private void performActionOnSprite(GameAnimatedSprite sprite,
			String distinguish) {
		sprite.updateCurrentObject(distinguish);
		sprite.setClickHander(this);
		if (!sprite.hasParent()) {
			attachChild(sprite);
		}
	}

	/**
	 * Taps on the overlay itself match no branch and do nothing. Yes ends the process with
	 * System.exit(0), and no hides the overlay and the dialog again.
	 */
	@Override
	public void identifyClickButton(TouchEvent pTouchEvent,
			String currentObject) {

		if (!currentObject.equals("transImgnew"))
			if (currentObject.equals("yesButton")) {
				System.exit(0);
			} else if (currentObject.equals("noButton")) {
				transImgnew.setScale(0);
				dialog.clearEntityModifiers();
				dialog.setScale(0);
			} else {
				// Any flavour tap hides all three flavours and text1, and shows the spoon and
				// text2. The tags differ, so only one of these checks matches: flavour1 gives
				// counter 1 and plate frame 26, flavour2 gives 2 and 28, and flavour3 gives 3 and
				// 27.
				if (currentObject.equals("flavour1")) {
					flavour1.clearEntityModifiers();
					flavour2.clearEntityModifiers();
					flavour3.clearEntityModifiers();
					flavour2.setScale(0);
					flavour3.setScale(0);
					flavour1.setScale(0);
					text1.setScale(0);
					spoon.setScale(1);
					text2.setScale(1);
					counter = 1;
					plate.animate(new long[] { 1 }, new int[] { 26 });

				}
				if (currentObject.equals("flavour2")) {
					flavour1.clearEntityModifiers();
					flavour2.clearEntityModifiers();
					flavour3.clearEntityModifiers();
					flavour1.setScale(0);
					flavour2.setScale(0);
					flavour3.setScale(0);
					spoon.setScale(1);
					text1.setScale(0);
					text2.setScale(1);
					counter = 2;
					plate.animate(new long[] { 1 }, new int[] { 28 });
				}
				if (currentObject.equals("flavour3")) {
					flavour1.clearEntityModifiers();
					flavour2.clearEntityModifiers();
					flavour3.clearEntityModifiers();
					flavour1.setScale(0);
					flavour2.setScale(0);
					flavour3.setScale(0);
					text1.setScale(0);
					spoon.setScale(1);
					text2.setScale(1);
					counter = 3;
					plate.animate(new long[] { 1 }, new int[] { 27 });
				}
				// Tears this scene down, builds the making scene and switches to it. next is
				// hidden afterwards because it hangs on the HUD, not on this scene.
				if (currentObject.equals("next")) {
					SceneManager.getInstance().clearCurrentScene(this);
					activity.getmakingScene().createScene();
					SceneManager.getInstance().setScene(
							activity.getmakingScene());
					next.setScale(0);
				}

			}
	}

	@Override
	public void stopDesireFunction(String obj) {
	}

	@Override
	public void moveParticularSprite(TouchEvent pTouchEvent,
			GameSprite gameSprite, String currentObject) {
	}

	/**
	 * Drags centre the sprite on the finger: with a width of 28 and a touch at x 100, the sprite
	 * moves to x 86.
	 */
	@Override
	public void moveParticularSprite(TouchEvent pTouchEvent,
			GameAnimatedSprite gameAnimatedSprite, String currentObject) {
		if (currentObject.equals("picker")) {
			picker.clearEntityModifiers();
			gameAnimatedSprite.setPosition(
					pTouchEvent.getX() - gameAnimatedSprite.getWidth() / 2,
					pTouchEvent.getY() - gameAnimatedSprite.getHeight() / 2);
			// Touching the dough puts the picker on tile 23, and a drop only counts while it is on
			// 23. Each drop sets it back to 24, so every piece needs a fresh trip to the dough.
			if (picker.collidesWith(dough)) {
				picker.animate(new long[] { 1 }, new int[] { 23 });

			}
			if (picker.collidesWith(transprent3)
					&& picker.getCurrentTileIndex() == 23) {
				// flag4 tracks halfdough3, flag5 halfdough2 and flag6 halfdough1. Each branch
				// checks all three, so whichever piece is placed last reveals next.
				flag4 = false;
				if (flag4 == false && flag5 == false && flag6 == false) {
					next.setScale(1);
				}
				halfdough3.setAlpha(1);
				picker.animate(new long[] { 1 }, new int[] { 24 });
				halfdough3.animate(new long[] { 1 }, new int[] { 11 });
			}
			if (picker.collidesWith(transprent2)
					&& picker.getCurrentTileIndex() == 23) {
				flag5 = false;
				if (flag4 == false && flag5 == false && flag6 == false) {
					next.setScale(1);
				}
				halfdough2.setAlpha(1);
				picker.animate(new long[] { 1 }, new int[] { 24 });
				halfdough2.animate(new long[] { 1 }, new int[] { 11 });
			}
			if (picker.collidesWith(transprent)
					&& picker.getCurrentTileIndex() == 23) {
				flag6 = false;
				if (flag4 == false && flag5 == false && flag6 == false) {
					next.setScale(1);
				}
				picker.animate(new long[] { 1 }, new int[] { 24 });
				halfdough1.setAlpha(1);
				halfdough1.animate(new long[] { 1 }, new int[] { 11 });
			}
		}
		// Touching the plate loads the spoon with the flavour frame: counter 1 gives 30, 2 gives
		// 32 and 3 gives 31. With counter at 0, no frame changes.
		if (currentObject.equals("spoon")) {
			text2.setScale(0);
			gameAnimatedSprite.setPosition(
					pTouchEvent.getX() - gameAnimatedSprite.getWidth() / 2,
					pTouchEvent.getY() - gameAnimatedSprite.getHeight() / 2);
			if (spoon.collidesWith(plate)) {
				if (counter == 1) {
					spoon.animate(new long[] { 1 }, new int[] { 30 });
				}
				if (counter == 2) {
					spoon.animate(new long[] { 1 }, new int[] { 32 });
				}
				if (counter == 3) {
					spoon.animate(new long[] { 1 }, new int[] { 31 });
				}
			}
			// A drop counts only with a loaded spoon on frame 30, 31 or 32, and it resets the
			// spoon to 29, so each piece needs a refill from the plate. The half dough takes frame
			// 17, 15 or 18 for counter 1, 2 or 3.
			if (spoon.collidesWith(transprent)
					&& (spoon.getCurrentTileIndex() == 30
							|| spoon.getCurrentTileIndex() == 31 || spoon
							.getCurrentTileIndex() == 32)) {
				spoon.animate(new long[] { 1 }, new int[] { 29 });
				flag1 = false;
				if (counter == 1) {
					halfdough1.animate(new long[] { 1 }, new int[] { 17 });
				}
				if (counter == 2) {
					halfdough1.animate(new long[] { 1 }, new int[] { 15 });
				}
				if (counter == 3) {
					halfdough1.animate(new long[] { 1 }, new int[] { 18 });
				}
			}
			if (spoon.collidesWith(transprent2)
					&& (spoon.getCurrentTileIndex() == 30
							|| spoon.getCurrentTileIndex() == 31 || spoon
							.getCurrentTileIndex() == 32)) {
				spoon.animate(new long[] { 1 }, new int[] { 29 });
				flag2 = false;
				if (counter == 1) {
					halfdough2.animate(new long[] { 1 }, new int[] { 17 });
				}
				if (counter == 2) {
					halfdough2.animate(new long[] { 1 }, new int[] { 15 });
				}
				if (counter == 3) {
					halfdough2.animate(new long[] { 1 }, new int[] { 18 });
				}
			}
			if (spoon.collidesWith(transprent3)
					&& (spoon.getCurrentTileIndex() == 30
							|| spoon.getCurrentTileIndex() == 31 || spoon
							.getCurrentTileIndex() == 32)) {
				spoon.animate(new long[] { 1 }, new int[] { 29 });
				flag3 = false;
				if (counter == 1) {
					halfdough3.animate(new long[] { 1 }, new int[] { 17 });
				}
				if (counter == 2) {
					halfdough3.animate(new long[] { 1 }, new int[] { 15 });
				}
				if (counter == 3) {
					halfdough3.animate(new long[] { 1 }, new int[] { 18 });
				}
			}
		}
		// Checked after every drag of any sprite: once all three pieces are flavoured, the spoon
		// is hidden and the picker and dough appear, and later drags keep them that way.
		if (flag1 == false && flag2 == false && flag3 == false) {
			spoon.setScale(0);
			picker.setScale(1);
			dough.setScale(1);
		}
	}
}
