/*
 * Runs one drag-and-drop mixing step of the game as an AndEngine scene, built from sprites cut
 * from a single tiled atlas. createResource must run before createScene, because every builder
 * reads the activity, Region and bgregion that it sets. The user drags flour, butter and sugar
 * packets onto the plate in turn, and each first drop slides the next tool in from the left.
 * Dragging the mixer over the dough fades its mixing layers and, once the last one is opaque,
 * reveals the next button, which hands control to the second mixing scene. The array flags and
 * runonce make each step fire only once, and a hidden yes/no dialog can be popped up with
 * appearDialog.
 */
package com.norrerel.dough.cookies.maker.scene;

import com.norrerel.dough.cookies.maker.MainActivity;
import com.norrerel.dough.cookies.maker.interfaces.SpriteClickHandler;
import com.norrerel.dough.cookies.maker.manager.ResourcesManager;
import com.norrerel.dough.cookies.maker.manager.SceneManager;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class MixingScene extends Scene implements SpriteClickHandler {
	MixingScene instance;
	MainActivity activity;
	/**
	 * Tiled atlas that every ingredient, tool and button frame below is taken from.
	 */
	private TiledTextureRegion Region;
	private TextureRegion bgregion;
	private GameSprite bg;
	private GameAnimatedSprite plate, flourpacket, butterpacket, sugarpacket,
			mixer, flour, innermix, innermix2, innermix3, innermix4, innermix5,
			innermix6, butter, sugar, next;
	/**
	 * Indices 0, 1 and 2 record the flour, butter and sugar drops so each drop's effects happen
	 * once.
	 */
	public boolean array[];
	/**
	 * Set once the next button has been revealed, so repeated mixer moves don't reveal it again.
	 */
	private boolean runonce;
	private TiledTextureRegion transImgRegionnew;
	private GameAnimatedSprite transImgnew;
	private TiledTextureRegion dialogRegion;
	private GameAnimatedSprite dialog, yesButton, noButton;

	public MixingScene getMixingSceneInstance() {
		return instance;
	}

	public ResourcesManager getResourcesManagerInstance() {
		return ResourcesManager.getInstance();
	}

	/**
	 * The new int[1] and 24 arguments are passed to the resource manager unchanged.
	 */
	public void createResource() {
		instance = this;
		activity = MainActivity.getInstance();
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		Region = ResourcesManager.getInstance().getAnimatedRegion(
				"gfx/Mixing_Scene/", "Mixing_Scene.xml", new int[1], 24);
		bgregion = ResourcesManager.getInstance().getSimpleRegion(480, 800,
				"gfx/Mixing_Scene/bg.png");
	}

	/**
	 * Order matters: plate must exist before flour attaches to it, and flour before paste attaches
	 * butter and sugar to it; dialog comes last so its overlay is added above the other children.
	 */
	public void createScene() {
		initilazeVariable();
		actionsOnScene();
		bg();
		plate();
		packet();
		flour();
		paste();
		bowls();
		next();
		dialog();
		activity.admobInterstial();
	}

	/**
	 * Resets the step flags so that calling createScene again starts the sequence over.
	 */
	private void initilazeVariable() {
		array = new boolean[10];
		for (int i = 0; i < 10; i++) {
			array[i] = false;
		}
		runonce = false;
	}

	/**
	 * Binding on action down keeps a drag attached to the sprite it started on even if the finger
	 * outruns it.
	 */
	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);

	}

	/**
	 * Shows the overlay at full scale, then pops the dialog in from scale 0 with two full turns in
	 * 0.4 s; clearing first stops an earlier pop-in from fighting the new one.
	 */
	public void appearDialog() {
		registerTouchArea(transImgnew);
		registerTouchArea(yesButton);
		registerTouchArea(noButton);
		transImgnew.setScale(1);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(0.4f, 0, 1), new RotationModifier(0.4f, 0,
						720)));
	}

	/**
	 * The overlay and dialog start at scale 0, and the yes/no buttons are children of the dialog,
	 * so all of them stay invisible until appearDialog scales them up.
	 */
	private void dialog() {
		transImgnew = activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegionnew);
		performActionOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		// A one-frame animate call pins the sprite to a single atlas frame.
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

	private void bg() {
		bg = activity.getSimpleSprite(0, 0, 100, 100, bgregion);
		attachChild(bg);
	}

	private void plate() {
		plate = activity.getAnimatedSprite(28, 65, 45, 15, Region);
		plate.animate(new long[] { 1 }, new int[] { 0 });
		attachChild(plate);
	}

	private void packet() {
		// Only the flour packet slides in at start; the other tools wait off to the left until the
		// previous drop calls them in.
		flourpacket = activity.getAnimatedSprite(-20, 40, 32, 10, Region);
		flourpacket.animate(new long[] { 1 }, new int[] { 2 });
		attachChild(flourpacket);
		flourpacket.registerEntityModifier(new MoveXModifier(0.5f, flourpacket
				.getX(), activity.getSize("w", 45)));
		performActionOnSprite(flourpacket, "flourpacket");
		registerTouchArea(flourpacket);
	}

	/**
	 * Butter, sugar and mixer start stacked at the same spot at x -30.
	 */
	private void bowls() {
		butterpacket = activity.getAnimatedSprite(-30, 45, 32, 10, Region);
		butterpacket.animate(new long[] { 1 }, new int[] { 6 });
		attachChild(butterpacket);
		performActionOnSprite(butterpacket, "butterpacket");
		registerTouchArea(butterpacket);

		sugarpacket = activity.getAnimatedSprite(-30, 45, 30, 12, Region);
		sugarpacket.animate(new long[] { 1 }, new int[] { 16 });
		attachChild(sugarpacket);
		performActionOnSprite(sugarpacket, "sugarpacket");
		registerTouchArea(sugarpacket);

		mixer = activity.getAnimatedSprite(-30, 45, 30, 15, Region);
		mixer.animate(new long[] { 1 }, new int[] { 22 });
		attachChild(mixer);
		performActionOnSprite(mixer, "mixer");
		registerTouchArea(mixer);
	}

	private void flour() {
		// A child of the plate, kept at scale 0 until the flour packet is dropped.
		flour = activity.getAnimatedSprite(5, 1.8f, 35, 10, Region);
		flour.animate(new long[] { 1 }, new int[] { 8 });
		plate.attachChild(flour);
		flour.setScale(0);
	}

	/**
	 * Butter and sugar are children of flour, so scaling flour to 0 hides them as well.
	 */
	private void paste() {
		butter = activity.getAnimatedSprite(2, -1, 26, 8, Region);
		butter.animate(new long[] { 1 }, new int[] { 1 });
		flour.attachChild(butter);
		butter.setScale(0);

		sugar = activity.getAnimatedSprite(4, -1, 26, 9, Region);
		sugar.animate(new long[] { 1 }, new int[] { 17 });
		flour.attachChild(sugar);
		sugar.setScale(0);

		// The mixing layers sit on one spot inside the plate and are shown by alpha rather than
		// scale, so AlphaModifier can cross-fade them.
		innermix = activity.getAnimatedSprite(6, 0, 35, 14, Region);
		innermix.animate(new long[] { 1 }, new int[] { 9 });
		plate.attachChild(innermix);
		innermix.setAlpha(0);

		innermix2 = activity.getAnimatedSprite(6, 0, 35, 14, Region);
		innermix2.animate(new long[] { 1 }, new int[] { 11 });
		plate.attachChild(innermix2);
		innermix2.setAlpha(0);

		innermix3 = activity.getAnimatedSprite(6, 0, 35, 14, Region);
		innermix3.animate(new long[] { 1 }, new int[] { 12 });
		plate.attachChild(innermix3);
		innermix3.setAlpha(0);

		innermix4 = activity.getAnimatedSprite(6, 0, 35, 14, Region);
		innermix4.animate(new long[] { 1 }, new int[] { 13 });
		plate.attachChild(innermix4);
		innermix4.setAlpha(0);

		innermix5 = activity.getAnimatedSprite(6, 0, 35, 14, Region);
		innermix5.animate(new long[] { 1 }, new int[] { 14 });
		plate.attachChild(innermix5);
		innermix5.setAlpha(0);

		innermix6 = activity.getAnimatedSprite(6, 0, 35, 14, Region);
		innermix6.animate(new long[] { 1 }, new int[] { 15 });
		plate.attachChild(innermix6);
		innermix6.setAlpha(0);
	}

	private void next() {
		// The modifier loops a 1 s bob between x 370 and 390 even while the button is hidden at
		// scale 0.
		next = activity.getAnimatedSprite(23, 80, 85, Region);
		next.animate(new long[] { 1 }, new int[] { 23 });
		attachChild(next);
		performActionOnSprite(next, "next");
		registerTouchArea(next);
		next.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(0.5f, 370, 390),
						new MoveXModifier(0.5f, 390, 370))));
		next.setScale(0);
	}

	/**
	 * The name given here comes back as currentObject in the handler callbacks; a sprite that
	 * already has a parent, like the dialog buttons, keeps it.
	 */
	private void performActionOnSprite(GameAnimatedSprite sprite1,
			String sprite_name) {
		sprite1.updateCurrentObject(sprite_name);
		sprite1.setClickHander(this);
		if (!sprite1.hasParent())
			this.attachChild(sprite1);
	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameSprite gameSprite, String currentObject) {
	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameAnimatedSprite gameAnimatedSprite, String currentObject) {
		// The drag centres the sprite on the finger: a touch at (200, 300) on a 64x32 sprite
		// places it at (168, 284).
		if (currentObject.equals("flourpacket")) {
			gameAnimatedSprite.setPosition(
					pSceneTouchEvent.getX() - gameAnimatedSprite.getWidth()
							/ 2, pSceneTouchEvent.getY()
							- gameAnimatedSprite.getHeight() / 2);
			// Scaling the packet to 0 removes it from view, and the flag keeps later drags from
			// replaying the drop.
			if (flourpacket.collidesWith(plate) && !array[0]) {
				array[0] = true;
				flour.setScale(1);
				flourpacket.setScale(0);
				butterpacket.registerEntityModifier(new MoveXModifier(0.5f,
						-30, activity.getSize("w", 45)));
			}
		}
		if (currentObject.equals("butterpacket")) {
			gameAnimatedSprite.setPosition(
					pSceneTouchEvent.getX() - gameAnimatedSprite.getWidth()
							/ 2, pSceneTouchEvent.getY()
							- gameAnimatedSprite.getHeight() / 2);
			if (butterpacket.collidesWith(plate) && !array[1]) {
				array[1] = true;
				butterpacket.setScale(0);
				butter.setScale(1);
				sugarpacket.registerEntityModifier(new MoveXModifier(0.5f, -30,
						activity.getSize("w", 45)));
			}
		}
		if (currentObject.equals("sugarpacket")) {
			gameAnimatedSprite.setPosition(
					pSceneTouchEvent.getX() - gameAnimatedSprite.getWidth()
							/ 2, pSceneTouchEvent.getY()
							- gameAnimatedSprite.getHeight() / 2);
			// Dropping sugar hides the flour, and with it butter and sugar, and makes the first
			// mixing layer visible for the mixer to work on.
			if (sugarpacket.collidesWith(plate) && !array[2]) {
				array[2] = true;
				sugarpacket.setScale(0);
				sugar.setScale(0);
				flour.setScale(0);
				butter.setScale(0);
				innermix.setAlpha(1);
				mixer.registerEntityModifier(new MoveXModifier(0.5f, -30,
						activity.getSize("w", 45)));
			}
		}
		if (currentObject.equals("mixer")) {
			gameAnimatedSprite.setPosition(
					pSceneTouchEvent.getX() - gameAnimatedSprite.getWidth()
							/ 2, pSceneTouchEvent.getY()
							- gameAnimatedSprite.getHeight() / 2);
			// Each mixing stage fades in while the mixer is dragged over the dough
			if (mixer.collidesWith(innermix)) {
				// This runs on every move event during the overlap, each time adding a 3 s fade
				// that starts from the current alpha, so the fades advance only while the mixer
				// keeps moving over the dough.
				if (innermix.getAlpha() > 0.0f) {
					innermix.registerEntityModifier(new AlphaModifier(3, innermix.getAlpha(), 0));	
				}
				else
					innermix.setX(activity.getSize("w", -100));
				if (innermix2.getAlpha() < 1.0f) {
					innermix2.registerEntityModifier(new AlphaModifier(3, innermix2.getAlpha(), 1));
				}
				else
					innermix2.setX(activity.getSize("w", -100));
				if (innermix3.getAlpha() < 1.0f) {
					innermix3.registerEntityModifier(new AlphaModifier(3, innermix3.getAlpha(), 1));
				}
				else
					innermix3.setX(activity.getSize("w", -100));
				if (innermix4.getAlpha() < 1.0f) {
					innermix4.registerEntityModifier(new AlphaModifier(3, innermix4.getAlpha(), 1));
				}
				else
					innermix4.setX(activity.getSize("w", -100));
				if (innermix5.getAlpha() < 1.0f) {
					innermix5.registerEntityModifier(new AlphaModifier(3, innermix5.getAlpha(), 1));
				}
				else
				if (runonce == false) {
					runonce = true;
					next.setScale(1);
				}
			}
		}
	}

	@Override
	public void stopDesireFunction(String currentObject) {
	}

	@Override
	public void identifyClickButton(TouchEvent pSceneTouchEvent, String name) {
		// Touches on the overlay itself trigger nothing.
		if (name.equals("transImgnew")) {

		} else if (name.equals("yesButton")) {
			// Terminates the whole process.
			System.exit(0);
		} else if (name.equals("noButton")) {
			// Hides the overlay and dialog again; clearing modifiers stops an unfinished pop-in
			// from scaling the dialog back up.
			transImgnew.setScale(0);
			dialog.clearEntityModifiers();
			dialog.setScale(0);
		}
		else if (name.equals("next")) {
			// The second scene is built before it is set, so it is populated when it is shown.
			SceneManager.getInstance().clearCurrentScene(this);
			activity.getMixingScene2().createScene();
			SceneManager.getInstance().setScene(activity.getMixingScene2());
		}
	}
}
