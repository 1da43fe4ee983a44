/*
 * Builds a scene where the player drags a plate onto a fridge; on contact the plate hides, a clock
 * appears and its needle turns for three loops, then the plate comes back and a next button
 * appears that switches to the decoration scene. createResource must run before createScene,
 * because it stores the activity and texture regions that every builder uses. Each touchable
 * sprite is tagged with a name by performActionOnSprite, and its taps and drags come back through
 * the SpriteClickHandler callbacks, which branch on that name. A hidden yes/no dialog over a
 * full-screen overlay is shown by appearDialog. Boolean flags in array make each collision step
 * fire once.
 */
package com.norrerel.dough.cookies.maker.scene;

import com.norrerel.dough.cookies.maker.MainActivity;
import com.norrerel.dough.cookies.maker.interfaces.SpriteClickHandler;
import com.norrerel.dough.cookies.maker.manager.ResourcesManager;
import com.norrerel.dough.cookies.maker.manager.SceneManager;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class MakingScene extends Scene implements SpriteClickHandler
{
	// declaring objects
	MakingScene instance;
	/**
	 * Set by createResource from MainActivity.getInstance(); every builder and callback reads it,
	 * so it is null until createResource has run.
	 */
	MainActivity activity;
	// declaring sprites
	private GameSprite bg;
	private GameAnimatedSprite plate;
	private GameAnimatedSprite flourpacket;
	private GameAnimatedSprite flour;
	private GameAnimatedSprite butterpacket;
	private GameAnimatedSprite butter;
	private GameAnimatedSprite sugarpacket;
	private GameAnimatedSprite sugar;
	private GameAnimatedSprite mixer;
	private GameAnimatedSprite innermix;
	private GameAnimatedSprite innermix2;
	private GameAnimatedSprite innermix3;
	private GameAnimatedSprite innermix4;
	private GameAnimatedSprite innermix5;
	private GameAnimatedSprite innermix6;
	private GameAnimatedSprite clockneedle;
	private GameAnimatedSprite clock;
	private GameAnimatedSprite fridge;
	private GameAnimatedSprite hand;
	private GameAnimatedSprite next;
	private GameAnimatedSprite transImgnew;
	private GameAnimatedSprite dialog;
	private GameAnimatedSprite yesButton;
	private GameAnimatedSprite noButton;
	/**
	 * One flag per one-time collision step: index 3 guards the plate reaching the fridge and 0 to
	 * 2 guard the ingredient drops, so a drag that keeps overlapping fires its step only once.
	 */
	public boolean[] array;
	// declaring texture regions
	private TextureRegion bgregion;
	private TiledTextureRegion makingRegion;
	private TiledTextureRegion transImgRegionnew; 
	private TiledTextureRegion dialogRegion;
	
	
	public MakingScene getMakingSceneInstance()
	{
		return instance;
	}
	public ResourcesManager getResourcesManagerInstance()
	{
		return ResourcesManager.getInstance(); 
	}
	public void createResource() 
	{
		instance=this;
		activity=MainActivity.getInstance();
		transImgRegionnew=activity.getTransparentResource();
		dialogRegion=activity.getDialogResource();
		// All tiled sprites in this scene take their pictures from this one region; the frame
		// index passed to animate below picks which picture each sprite shows.
		makingRegion=ResourcesManager.getInstance().getAnimatedRegion("gfx/Makingscene/","makingScene.xml",new int[1],9);
		bgregion=ResourcesManager.getInstance().getSimpleRegion(480,800,"gfx/Makingscene/bg.png");
	}

	public void createScene() 
	{
		// Attach order is draw order: bg is attached first so it sits behind everything, and
		// dialog() is attached last so its overlay covers the other sprites.
		initilazeVariable();
		actionsOnScene();
		bg();
		fridge();
		plate();
		clock();
		clockNeedle();
		next();
		hand();
		dialog();
		activity.admobInterstial();
	}
	/**
	 * This runs on every createScene, so a rebuilt scene starts with all step flags cleared. Only
	 * indices 0 to 3 are read.
	 */
	private void initilazeVariable()
	{
		 array= new boolean[10];
		 for(int i=0;i<10;i++)
		 {
			 array[i]=false;
		 }
	}
	private void actionsOnScene()
	{
		// reset() returns the scene entity itself to its default state before its children are
		// built.
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();  // added for touch to one sprite
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		// With binding, the sprite that took the down event keeps getting the move events even
		// after a fast finger leaves its bounds; the plate drag relies on this.
		setTouchAreaBindingOnActionDownEnabled(true);  //set touch enable  //added for touch down on one sprite
		setTouchAreaBindingOnActionMoveEnabled(true);   // added for movement of sprite through touch
	}
	public void appearDialog()
	{
		registerTouchArea(transImgnew);
		registerTouchArea(yesButton);
		registerTouchArea(noButton);
		transImgnew.setScale(1.0f);
		// Clearing first keeps a second call from stacking a new pop-in on one still running; the
		// pop-in scales from 0 to 1 while making two full turns (720 degrees) in 0.4 s.
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f,0.0f,1.0f),new RotationModifier(0.4f,0f,720f)));
	}
	private void dialog()
	{
		// The overlay starts at scale 0, so the dialog and its buttons, being its descendants,
		// stay invisible until appearDialog scales it to 1.
		transImgnew = activity.getAnimatedSprite(0, 0, 100 , 100, transImgRegionnew);
		performActionOnSprite(transImgnew,"transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[] {1}, new int[] {0});
		transImgnew.setScale(0.0f);
		
		dialog = activity.getAnimatedSprite(5, 30, 90, 40, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] {1}, new int[] {2});
		dialog.setScale(0.0f);
		yesButton=activity.getAnimatedSprite(15,18, 25, 10, dialogRegion);
		// yesButton is attached to dialog before performActionOnSprite, whose hasParent check then
		// skips the scene attach, so it moves and scales with the dialog; reversing the order
		// would attach it to the scene first.
		dialog.attachChild(yesButton);
		performActionOnSprite(yesButton,"yesButton");
		registerTouchArea(yesButton);
		yesButton.animate(new long[] {1}, new int[] {3});
		
		noButton=activity.getAnimatedSprite(50, 18, 25, 10, dialogRegion);
		dialog.attachChild(noButton);
		performActionOnSprite(noButton,"noButton");
		registerTouchArea(noButton);
		noButton.animate(new long[] {1}, new int[] {0});
	}
	private void bg()
	{
		bg= activity.getSimpleSprite(0, 0, 100, 100, bgregion);
		attachChild(bg);
	}
	private void plate()
	{
		plate = activity.getAnimatedSprite(4,68,45,15,makingRegion);
		// One frame of 1 ms with a single index just pins the sprite to that frame of the shared
		// region.
		plate.animate(new long[] {1}, new int[] {1});
		attachChild(plate);
		performActionOnSprite(plate,"plate");
		registerTouchArea(plate);
	}
	private void clock()
	{
		clock = activity.getAnimatedSprite(12,70,25,18,makingRegion);
		attachChild(clock);
		clock.animate(new long[] {1}, new int[] {6});
		// The clock stays hidden at scale 0 until the plate reaches the fridge; clockNeedle must
		// run after clock because it attaches the needle to clock, so the needle shows and hides
		// with it.
		clock.setScale(0.0f);
	}
	private void clockNeedle()
	{
		clockneedle = activity.getAnimatedSprite(10.8f,7,5,5.5f,makingRegion);
		clock.attachChild(clockneedle);
		clockneedle.animate(new long[] {1}, new int[] {3});
	}
	private void fridge()
	{
		fridge=activity.getAnimatedSprite(26,45,80,32,makingRegion);
		fridge.animate(new long[] {1}, new int[] {5});
		attachChild(fridge);
	}
	private void hand()
	{
		hand=activity.getAnimatedSprite(30,45,15,8,makingRegion);
		attachChild(hand);
		hand.animate(new long[] {1}, new int[] {8});
		hand.setScale(1.0f);
		// The hand slides 20 px right and back, 0.5 s each way, forever; its start X is read once
		// here, so the slide stays around where the sprite was created. Dragging the plate hides
		// it.
		hand.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f,hand.getX(),hand.getX()+20), new MoveXModifier(0.5f,hand.getX()+20,hand.getX()))));
	}
	private void next()
	{
		next=activity.getAnimatedSprite(7,80,87,makingRegion);
		next.animate(new long[] {1}, new int[] {7});
		attachChild(next);
		performActionOnSprite(next,"next");
		registerTouchArea(next);
		// next bobs between x 370 and 390 in absolute pixels but stays hidden at scale 0 until the
		// plate comes back from the fridge or the last mix layer starts fading in.
		next.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f,370,390), new MoveXModifier(0.5f,390,370))));
		next.setScale(0.0f);
	}
	private void performActionOnSprite(GameAnimatedSprite sprite,String distinguish)   // for animated sprite
	{
		// The distinguish string becomes the name passed back to identifyClickButton and
		// moveParticularSprite, which branch on it.
		sprite.updateCurrentObject(distinguish);
		sprite.setClickHander(this);
		// A sprite already attached elsewhere is left there, so the dialog's children keep their
		// parent.
		if(!sprite.hasParent())
			attachChild(sprite);	
	}

	public class GameAnimationListioner implements AnimatedSprite.IAnimationListener
	{
		private String spriteId;
		public GameAnimationListioner(String id)
		{
			spriteId=id;
		}

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) 
		{
			
		}
		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) 
		{
			
		}
		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) 
		{
		}
		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
		{
			if (spriteId.equals("animatedflour")) 
			{

			}
			if (spriteId.equals("animatedpowder")) 
			{

			}
			if (spriteId.equals("animatedsalt")) 
			{

			}
			if (spriteId.equals("animatedwater")) 
			{

			}
			if (spriteId.equals("mixtureanimation")) 
			{
				
			}
		}
	}
	@Override
	public void identifyClickButton(TouchEvent event,String buttonName)
	{
		if(buttonName.equals("transImgnew"))	
		{
			
		}
		if(buttonName.equals("yesButton"))	
		{	
			// System.exit(0) ends the whole process, not just this scene.
			System.exit(0);
		}
		if(buttonName.equals("noButton"))	
		{
			// Scaling the overlay back to 0 hides the whole dialog tree; clearing modifiers first
			// stops a pop-in that is still running from growing the dialog again.
			transImgnew.setScale(0.0f);
			dialog.clearEntityModifiers();
			dialog.setScale(0.0f);
		}
		if(buttonName.equals("next"))	
		{
			// This scene is cleared, then the decoration scene is built before it is set, so it is
			// already filled when first shown.
			SceneManager.getInstance().clearCurrentScene(this);
			activity.getDecorationScene().createScene();
			SceneManager.getInstance().setScene(activity.getDecorationScene());
			
		}
	}
	@Override
	public void stopDesireFunction(String buttonName) 
	{
		
	}
	@Override
	public void moveParticularSprite(TouchEvent event,GameSprite gameSprite,String currentObject)
	{
		
	}
	@Override
	public void moveParticularSprite(TouchEvent event, GameAnimatedSprite gameAnimatedSprite, String currentObject)
	{
		if(currentObject.equals("plate"))
		{
			// Centres the sprite on the touch point: for a sprite 100 wide and a touch at x 300,
			// the sprite moves to x 250.
			gameAnimatedSprite.setPosition(event.getX()-gameAnimatedSprite.getWidth()/2, event.getY()-gameAnimatedSprite.getHeight()/2);
			hand.setScale(0.0f);
			// The flag makes this run once: the drag that brought the plate in still moves it,
			// and unregistering stops only later drags. The plate stays unregistered afterwards.
			if(plate.collidesWith(fridge) && !array[3])
			{
				array[3]=true;
				fridge.animate(new long[] {1}, new int[] {4});
				plate.setScale(0.0f);
				unregisterTouchArea(plate);
				clock.setScale(1.0f);
				// The needle turns 0 to 360 degrees in 3 s; a loop count of 3 gives 9 s in all,
				// and onModifierFinished fires once, after the last loop.
				clockneedle.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(3f, 0, 360)),3,new IEntityModifier.IEntityModifierListener() 
				{
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{
					
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						// After the 9 s the fridge goes back to frame 5, which it was created
						// with, the plate reappears at a fixed spot and grows to 1.1 over 0.5 s,
						// and next is shown; the plate stays unregistered for touch.
						fridge.animate(new long[] {1}, new int[] {5});
						plate.setScale(1.0f);
						plate.setPosition(activity.getSize("w",30), activity.getSize("h",54));
						plate.registerEntityModifier(new ScaleModifier(0.5f,1.0f, 1.1f));
						next.setScale(1.0f);
					}
				}));
			}	
		}
		if(currentObject.equals("flourpacket"))
		{
			gameAnimatedSprite.setPosition(event.getX()-gameAnimatedSprite.getWidth()/2, event.getY()-gameAnimatedSprite.getHeight()/2);
			if(flourpacket.collidesWith(plate) && !array[0])
			{
				array[0]=true;
				flour.setScale(1.0f);
				flourpacket.setScale(0.0f);
				// Each ingredient step hides the dropped packet, shows its pile, and slides the
				// next packet from x -30 to getSize("w",45) in 0.5 s, so the packets are offered
				// in turn.
				butterpacket.registerEntityModifier(new MoveXModifier(0.5f, -30, activity.getSize("w",45)));
			}
		}
		if(currentObject.equals("butterpacket"))
		{
			gameAnimatedSprite.setPosition(event.getX()-gameAnimatedSprite.getWidth()/2, event.getY()-gameAnimatedSprite.getHeight()/2);
			if(butterpacket.collidesWith(plate) && !array[1])
			{
				array[1]=true;
				butterpacket.setScale(0.0f);
				butter.setScale(1.0f);
				sugarpacket.registerEntityModifier(new MoveXModifier(0.5f, -30, activity.getSize("w",45)));
			}
		}
		if(currentObject.equals("sugarpacket"))
		{
			gameAnimatedSprite.setPosition(event.getX()-gameAnimatedSprite.getWidth()/2, event.getY()-gameAnimatedSprite.getHeight()/2);
			if(sugarpacket.collidesWith(plate) && !array[2])
			{
				array[2]=true;
				sugarpacket.setScale(0.0f);
				sugar.setScale(0.0f);
				flour.setScale(0.0f);
				butter.setScale(0.0f);
				// The sugar step hides all three piles, shows the first mix layer through its
				// alpha, and slides the mixer in the same way.
				innermix.setAlpha(1.0f);
				mixer.registerEntityModifier(new MoveXModifier(0.5f, -30, activity.getSize("w",45)));
			}
		}
		if(currentObject.equals("mixer"))
		{
			gameAnimatedSprite.setPosition(event.getX()-gameAnimatedSprite.getWidth()/2, event.getY()-gameAnimatedSprite.getHeight()/2);
			if(mixer.collidesWith(innermix))
			{
				// On each move event while the mixer overlaps innermix, every layer is checked: a
				// layer not yet at its target alpha (0 for innermix, 1 for the rest) starts a 5 s
				// fade, and a layer already at its target is moved off to getSize("w",-100).
				// Layers 5 and 6 are checked only once layer 4 is fully opaque, and starting layer
				// 6's fade shows next.
				if(innermix.getAlpha()>0.0f)
					innermix.registerEntityModifier(new AlphaModifier(5f,innermix.getAlpha() ,0.0f));
				else
					innermix.setX(activity.getSize("w", -100));
				
				if(innermix2.getAlpha()<1.0f)
					innermix2.registerEntityModifier(new AlphaModifier(5f,innermix2.getAlpha() ,1.0f));
				else
					innermix2.setX(activity.getSize("w", -100));
				
				if(innermix3.getAlpha()<1.0f)
					innermix3.registerEntityModifier(new AlphaModifier(5f,innermix3.getAlpha() ,1.0f));
				else
					innermix3.setX(activity.getSize("w", -100));
				
				if(innermix4.getAlpha()<1.0f)
					innermix4.registerEntityModifier(new AlphaModifier(5f,innermix4.getAlpha() ,1.0f));
				else
				{
					innermix4.setX(activity.getSize("w", -100));
					if(innermix5.getAlpha()<1.0f)
						innermix5.registerEntityModifier(new AlphaModifier(5f,innermix5.getAlpha() ,1.0f));
					else
						innermix5.setX(activity.getSize("w", -100));
					
					if(innermix6.getAlpha()<1.0f)
					{
						innermix6.registerEntityModifier(new AlphaModifier(5f,innermix6.getAlpha() ,1.0f));
						next.setScale(1.0f);
					}
				}
			}
		}
	}
}
