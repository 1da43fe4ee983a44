/*
 * Runs a drag-and-drop mixing step. Milk, egg, chocolate pack and vanilla bottle slide in one at a
 * time, and dropping each on the plate shows its layer inside the plate and brings in the next
 * item. After the vanilla, dragging the mixer over the mix cross-fades a stack of mix frames, and
 * when the last frame is fully shown a looping next arrow appears that hands over to the flavour
 * scene. createResource must run before createScene, since it sets the activity and texture
 * regions that every builder method reads. Touches come back through the SpriteClickHandler
 * callbacks, which compare each sprite's name tag, while the boolean array and runonce make each
 * step fire once per createScene.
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

/**
 * The scene keeps its own sprites as fields and is the click handler for all the ones that respond
 * to touch.
 */
public class MixingScene2 extends Scene implements SpriteClickHandler {

	private TextureRegion bgregion;
	private GameSprite bg;
	private GameAnimatedSprite dialog, yesButton, noButton;
	private GameAnimatedSprite mixer, plate, milk, egg, vanila, vanilabotel,
			choclatepack, innermilk, inneregg, innerchoco,
			innermix, innermix2, innermix3, innermix4, innermix5, innermix6,
			transImgnew, next;
	private TiledTextureRegion Region, dialogRegion, transImgRegionnew;
	MainActivity activity;
	/**
	 * Set to this in createResource and null before that, so getMixingScene2Instance returns null
	 * if called earlier.
	 */
	MixingScene2 instance;
	/**
	 * Per-step done flags, reset in initilazeVariable; indices 0 to 3 mark milk, egg, chocolate
	 * and vanilla as dropped, so a sprite still over the plate on later move events does not
	 * repeat its step.
	 */
	public boolean[] array;
	/**
	 * Makes the next arrow appear on the first move event after innermix6 reaches full alpha and
	 * not again.
	 */
	private boolean runonce;

	/**
	 * return the MixingScene2 instance (object)
	 * 
	 * @return
	 */
	public MixingScene2 getMixingScene2Instance() {
		return instance;
	}

	/**
	 * Return the ResourcesManager class instance (object)
	 * 
	 * @return
	 */
	public ResourcesManager getResourcesManagerInstance() {
		return ResourcesManager.getInstance();
	}

	/**
	 * Create Resources
	 */
	public void createResource() {
		// Every builder method called by createScene reads the activity and the regions set here.
		instance = this;
		activity = MainActivity.getInstance();
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		Region = getResourcesManagerInstance().getAnimatedRegion(
				"gfx/Mixing_Scene2/", "Mixing_Scene2.xml",
				new int[1], 19);
		bgregion = getResourcesManagerInstance().getSimpleRegion(480, 800,
				"gfx/Mixing_Scene/bg.png");

	}

	/**
	 * Create Scene Items
	 */
	public void createScene() {
		initilazeVariable();
		actionsOnScene();
		bg();
		plate();
		ingridents();
		paste();
		next();
		dialog();
		activity.admobInterstial();
	}

	/**
	 * Initilize Variable
	 */

	private void initilazeVariable() {
		// A fresh array on each createScene restarts the sequence from the milk step.
		array = new boolean[10];
		for (int i = 0; i < 10; i++) {
			array[i] = false;
		}
		runonce = false;

	}

	/**
	 * Actions to perform On Scene
	 */
	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
		// With front-to-back traversal the topmost touch area gets the touch when sprites overlap,
		// and the dialog overlay is attached last.
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		// Binding on down and move keeps sending a drag's move events to the sprite first touched,
		// even if the finger gets ahead of it.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);

	}

	/**
	 * The overlay is scaled to 1 at once, while the dialog grows from 0 to 1 and spins 720 degrees
	 * over 0.4 seconds. Clearing modifiers first stops a half-run open animation from stacking
	 * with the new one.
	 */
	public void appearDialog() {
		registerTouchArea(transImgnew);
		registerTouchArea(yesButton);
		registerTouchArea(noButton);
		transImgnew.setScale(1.0f);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(0.4f, 0.00f, 1.0f), new RotationModifier(0.4f,
						0, 360 * 2f)));
	}

	/**
	 * Builds the exit dialog hidden. The dialog is a child of the overlay and the buttons are
	 * children of the dialog, and both the overlay and the dialog start at scale 0.
	 */
	private void dialog() {
		transImgnew = activity.getAnimatedSprite(0, 0, 100, 100,
				transImgRegionnew);
		performActionOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[] { 1 }, new int[] { 0 });
		transImgnew.setScale(0.0f);

		dialog = activity.getAnimatedSprite(5, 30, 90, 40, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 2 });
		dialog.setScale(0.0f);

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

	/**
	 * Add Background Sprite on Scene
	 */
	private void bg() {
		bg = activity.getSimpleSprite(0, 0, 100, 100, bgregion);
		attachChild(bg);
	}

	private void plate() {
		// The plate is the drop target for every ingredient and the parent of every layer built in
		// paste, so plate must run before paste.
		plate = activity.getAnimatedSprite(28, 65, 45, 15, Region);
		plate.animate(new long[] { 1 }, new int[] { 7 });
		attachChild(plate);
	}

	private void ingridents() {
		// Milk starts off the left edge and slides in straight away; each later item waits at x
		// -30 until the one before it lands on the plate.
		milk = activity.getAnimatedSprite(-20, 40, 20, 13, Region);
		milk.animate(new long[] { 1 }, new int[] { 10 });
		attachChild(milk);
		milk.registerEntityModifier(new MoveXModifier(0.5f, milk.getX(), activity
	.getSize("w", 45)));
		// The milk is already attached here, so performActionOnSprite only sets its name tag and
		// click handler.
		performActionOnSprite(milk, "milk");
		registerTouchArea(milk);

		egg = activity.getAnimatedSprite(-30, 45, 20, 8, Region);
		egg.animate(new long[] { 1 }, new int[] { 9 });
		attachChild(egg);
		performActionOnSprite(egg, "egg");
		registerTouchArea(egg);

		choclatepack = activity.getAnimatedSprite(-30, 45, 30, 12, Region);
		choclatepack.animate(new long[] { 1 }, new int[] { 12 });
		attachChild(choclatepack);
		performActionOnSprite(choclatepack, "choclatepack");
		registerTouchArea(choclatepack);

		vanilabotel = activity.getAnimatedSprite(-30, 45, 16, 14, Region);
		vanilabotel.animate(new long[] { 1 }, new int[] { 15 });
		attachChild(vanilabotel);
		performActionOnSprite(vanilabotel, "vanilabotel");
		registerTouchArea(vanilabotel);
		
		

		mixer = activity.getAnimatedSprite(-30, 45, 30, 15, Region);
		mixer.animate(new long[] { 1 }, new int[] { 17 });
		attachChild(mixer);
		performActionOnSprite(mixer, "mixer");
		registerTouchArea(mixer);

	}

	private void paste() {
		// Each ingredient layer is attached to the plate and starts at scale 0 until its item is
		// dropped.
		innermilk = activity.getAnimatedSprite(3, 1.8f, 38, 9, Region);
		innermilk.animate(new long[] { 1 }, new int[] { 14 });
		plate.attachChild(innermilk);
		innermilk.setScale(0.0f);

		inneregg = activity.getAnimatedSprite(2, -1.0f, 26, 8, Region);
		inneregg.animate(new long[] { 1 }, new int[] { 13 });
		plate.attachChild(inneregg);
		inneregg.setScale(0.0f);

		innerchoco = activity.getAnimatedSprite(4, 2.0f, 20, 10, Region);
		innerchoco.animate(new long[] { 1 }, new int[] { 11 });
		plate.attachChild(innerchoco);
		innerchoco.setScale(0.0f);
		
		vanila = activity.getAnimatedSprite(6, 2.0f, 20, 10, Region);
		vanila.animate(new long[] { 1 }, new int[] { 16 });
		plate.attachChild(vanila);
		vanila.setScale(0.0f);

		// The six mix frames share one position and start at alpha 0 for the mixer to fade;
		// innermix6 is attached last, so it is drawn above the others.
		innermix = activity.getAnimatedSprite(6, 0.00f, 35, 14, Region);
		innermix.animate(new long[] { 1 }, new int[] { 1 });
		plate.attachChild(innermix);
		innermix.setAlpha(0f);
		innermix2 = activity.getAnimatedSprite(6, 0.00f, 35, 14, Region);
		innermix2.animate(new long[] { 1 }, new int[] { 2 });
		plate.attachChild(innermix2);
		innermix2.setAlpha(0f);
		innermix3 = activity.getAnimatedSprite(6, 0.00f, 35, 14, Region);
		innermix3.animate(new long[] { 1 }, new int[] { 3 });
		plate.attachChild(innermix3);
		innermix3.setAlpha(0f);
		innermix4 = activity.getAnimatedSprite(6, 0.00f, 35, 14, Region);
		innermix4.animate(new long[] { 1 }, new int[] { 4 });
		plate.attachChild(innermix4);
		innermix4.setAlpha(0f);
		innermix5 = activity.getAnimatedSprite(6, 0.00f, 35, 14, Region);
		innermix5.animate(new long[] { 1 }, new int[] { 5 });
		plate.attachChild(innermix5);
		innermix5.setAlpha(0f);
		innermix6 = activity.getAnimatedSprite(6, 0.00f, 35, 14, Region);
		innermix6.animate(new long[] { 1 }, new int[] { 6 });
		plate.attachChild(innermix6);
		innermix6.setAlpha(0f);
	}

	private void next() {
		next = activity.getAnimatedSprite(18, 80, 85, Region);
		next.animate(new long[] { 1 }, new int[] { 18 });
		attachChild(next);
		performActionOnSprite(next, "next");
		registerTouchArea(next);
		// The arrow loops between x 370 and 390, 0.5 seconds each way, but stays at scale 0 until
		// mixing finishes.
		next.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(0.5f, 370.0f, 390.0f),
						new MoveXModifier(0.5f, 390.0f, 370.0f))));
		next.setScale(0.0f);
	}

	/**
	 * Calling the Method to Perform action on Sprite
	 * 
	 * @param sprite
	 * @param distinguish
	 */
	private void performActionOnSprite(GameAnimatedSprite sprite,
			String distinguish) {

		// identifyClickButton and moveParticularSprite compare this tag, so it must match their
		// string literals exactly.
		sprite.updateCurrentObject(distinguish);
		sprite.setClickHander(this);
		// Sprites that already have a parent, such as the buttons under the dialog, keep it; only
		// unattached sprites are added to the scene.
		if (!sprite.hasParent())
			attachChild(sprite);
	}

	@Override
	public void identifyClickButton(TouchEvent touchEvent,
			String currentObject) {
		// A touch on the overlay itself is ignored.
		if (!currentObject.equals("transImgnew")) {
			if (currentObject.equals("yesButton")) {
				// System.exit ends the whole process, not only this scene.
				System.exit(0);
			} else if (currentObject
					.equals("noButton")) {
				// Hides the dialog by scaling the overlay and the dialog to 0; their touch areas
				// stay registered.
				transImgnew.setScale(0.0f);
				dialog.clearEntityModifiers();
				dialog.setScale(0.0f);
			}

			else if (currentObject.equals("next")) {
				
				// The flavour scene's createScene runs before it is passed to setScene, so its
				// sprites exist when it is shown.
				SceneManager.getInstance().clearCurrentScene(this);
				activity.getAddFlavour().createScene();
				SceneManager.getInstance().setScene(
						activity.getAddFlavour());
			}
		}

	}

	@Override
	public void stopDesireFunction(String currentObject) {

	}

	@Override
	public void moveParticularSprite(TouchEvent touchEvent, GameSprite sprite,
			String currentObject) {
	}

	/**
	 * Drag handler for touch moves. The named sprite is centred under the finger, so a 40x20
	 * sprite touched at (200,300) goes to (180,290), and is then tested for overlap with its
	 * target.
	 */
	@Override
	public void moveParticularSprite(TouchEvent touchEvent,
			GameAnimatedSprite sprite, String currentObject) {
		if (currentObject.equals("milk")) {
			sprite.setPosition(
					touchEvent.getX() - sprite.getWidth() / 2,
					touchEvent.getY() - sprite.getHeight() / 2);
			// On the first overlap the milk layer appears, the milk sprite shrinks to 0 and the
			// egg slides in from x -30.
			if (milk.collidesWith(plate) && !array[0]) {
				array[0] = true;
				innermilk.setScale(1.0f);
				milk.setScale(0.0f);
				egg.registerEntityModifier(new MoveXModifier(0.5f, -30, activity
			.getSize("w", 45)));
				
			}
		}
		if (currentObject.equals("egg")) {
			sprite.setPosition(
					touchEvent.getX() - sprite.getWidth() / 2,
					touchEvent.getY() - sprite.getHeight() / 2);
			// The egg follows the same pattern, showing its layer and sliding the chocolate pack
			// in.
			if (egg.collidesWith(plate) && !array[1]) {
				array[1] = true;
				egg.setScale(0.0f);
				inneregg.setScale(1.0f);
				choclatepack.registerEntityModifier(new MoveXModifier(0.5f, -30,
						activity.getSize("w", 45)));

			}
		}
		if (currentObject.equals("choclatepack")) {
			sprite.setPosition(
					touchEvent.getX() - sprite.getWidth() / 2,
					touchEvent.getY() - sprite.getHeight() / 2);
			if (choclatepack.collidesWith(plate) && !array[2]) {
				array[2] = true;
				choclatepack.setScale(0.0f);
				innerchoco.setScale(1.0f);
				vanilabotel.registerEntityModifier(new MoveXModifier(0.5f, -30,
						activity.getSize("w", 45)));

			}
		}
		
		
		if (currentObject.equals("vanilabotel")) {
			sprite.setPosition(
					touchEvent.getX() - sprite.getWidth() / 2,
					touchEvent.getY() - sprite.getHeight() / 2);
			// The vanilla drop ends with all four ingredient layers at scale 0 and the first mix
			// frame at full alpha, and then slides the mixer in.
			if (vanilabotel.collidesWith(plate) && !array[3]) {
				array[3] = true;
				vanilabotel.setScale(0.0f);
				vanila.setScale(1.0f);
				innermix.setAlpha(1.0f);
				innermilk.setScale(0.0f);
				inneregg.setScale(0.0f);
				innerchoco.setScale(0.0f);
				vanila.setScale(0.0f);
				mixer.registerEntityModifier(new MoveXModifier(0.5f, -30,
						activity.getSize("w", 45)));

			}
		}
		

		if (currentObject.equals("mixer")) {
			sprite.setPosition(
					touchEvent.getX() - sprite.getWidth() / 2,
					touchEvent.getY() - sprite.getHeight() / 2);
			// The mixer step has no done flag, so each move event over the mix starts the fades
			// again.
			if (mixer.collidesWith(innermix)) {
				sprite.setPosition(
						touchEvent.getX() - sprite.getWidth() / 2,
						touchEvent.getY() - sprite.getHeight() / 2);
				if (mixer.collidesWith(innermix)) {
					// innermix fades to 0 over 3 seconds from its current alpha, so at alpha 0.6 a
					// new fade runs from 0.6 to 0. Once it reaches 0 it is moved to getSize("w",
					// -100).
					if (innermix.getAlpha() > 0.0f) {

						innermix.registerEntityModifier(new AlphaModifier(3.0f,
								innermix.getAlpha(), 0.0f));
					} else {

						innermix.setX(activity.getSize("w", -100));
					}
					// innermix2 to innermix5 fade up to 1 from their current alpha, and once they
					// are fully shown they are moved to the same x.
					if (innermix2.getAlpha() < 1.0f) {

						innermix2.registerEntityModifier(new AlphaModifier(
								3.0f, innermix2.getAlpha(), 1.0f));
					} else {
						innermix2.setX(activity.getSize("w", -100));
					}
					if (innermix3.getAlpha() < 1.0f) {
						innermix3.registerEntityModifier(new AlphaModifier(
								3.0f, innermix3.getAlpha(), 1.0f));
					} else {
						innermix3.setX(activity.getSize("w", -100));
					}

					if (innermix4.getAlpha() < 1.0f) {
						innermix4.registerEntityModifier(new AlphaModifier(
								3.0f, innermix4.getAlpha(), 1.0f));
					} else {
						innermix4.setX(activity.getSize("w", -100));
					}
					if (innermix5.getAlpha() < 1.0f) {
						innermix5.registerEntityModifier(new AlphaModifier(
								3.0f, innermix5.getAlpha(), 1.0f));
					} else {
						innermix5.setX(activity.getSize("w", -100));
					}
					// innermix6 is never moved off; the first move after it reaches full alpha
					// shows the next arrow.
					if (innermix6.getAlpha() < 1.0f) {
						innermix6.registerEntityModifier(new AlphaModifier(
								3.0f, innermix6.getAlpha(), 1.0f));
					} else if (!runonce) {
						runonce = true;
						next.setScale(1.0f);
					}

				}
			}
		}

	}
}
