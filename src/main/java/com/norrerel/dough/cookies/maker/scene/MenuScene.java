/*
 * Builds the title menu: a full-screen background, a pulsing play button, a swinging icon, a sound
 * on/off toggle and a hidden yes/no dialog, then asks the activity for an interstitial ad.
 * createResource must run before createScene, because it stores the activity and texture regions
 * that the builders use. Each touchable sprite is tagged by performActionOnSprite, and its taps
 * come back to identifyClickButton, which starts play, toggles the music or handles the dialog.
 * Play clears this scene and switches to the mixing scene.
 */
package com.norrerel.dough.cookies.maker.scene;

import com.norrerel.dough.cookies.maker.MainActivity;
import com.norrerel.dough.cookies.maker.interfaces.SpriteClickHandler;
import com.norrerel.dough.cookies.maker.manager.ResourcesManager;
import com.norrerel.dough.cookies.maker.manager.SceneManager;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuScene extends Scene implements SpriteClickHandler
{
	// declaring objects
	MenuScene instance;
	/**
	 * Set by createResource from MainActivity.getInstance(); every builder and the click handler
	 * read it, so it is null until createResource has run.
	 */
	MainActivity activity;
	// declaring sprites
	private GameAnimatedSprite playbutton;
	private GameAnimatedSprite menubg;
	private GameAnimatedSprite icon;
	private GameAnimatedSprite transImgnew;
	private GameAnimatedSprite soundonbutton;
	private GameAnimatedSprite soundofbutton;
	private GameAnimatedSprite dialog;
	private GameAnimatedSprite yesButton;
	private GameAnimatedSprite noButton;
	// declaring texture regions
	private TiledTextureRegion menuScreenRegion;
	private TiledTextureRegion transImgRegionnew; 
	private TiledTextureRegion dialogRegion; 
	
	public MenuScene getMenuSceneInstance()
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
		// Every menu sprite takes its picture from this one region; the frame index passed to
		// animate picks which one.
		menuScreenRegion=ResourcesManager.getInstance().getAnimatedRegion("gfx/menu_screen/","Menu_Scene.xml",new int[1],5);
	}  
	
	public void createScene() 
	{
		initilazeVariable();
		actionsOnScene();
		menuBg();
		playButton();
		icon();
		dialog();
		// dialog() runs before the sound buttons, so they are attached after the overlay and drawn
		// above it, even while the dialog is shown.
		soundonButton();
		soundofButton();
		activity.admobInterstial();
	}
	private void initilazeVariable()
	{
		
	}
	private void actionsOnScene()
	{
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();  // added for touch to one sprite
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);  //set touch enable  //added for touch down on one sprite
		setTouchAreaBindingOnActionMoveEnabled(true);   // added for movement of sprite through touch
	}
	public void appearDialog()
	{
		registerTouchArea(transImgnew);
		registerTouchArea(yesButton);
		registerTouchArea(noButton);
		transImgnew.setScale(1.0f);
		// Clearing first keeps repeated calls from stacking pop-ins; the dialog scales from 0 to 1
		// while making two full turns in 0.4 s.
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f,0.0f,1.0f),new RotationModifier(0.4f,0f,720f)));
	}
	private void dialog()
	{
		transImgnew = activity.getAnimatedSprite(0, 0, 100 , 100, transImgRegionnew);
		performActionOnSprite(transImgnew,"transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[] {1}, new int[] {0});
		// At scale 0 the overlay hides the dialog and both buttons, which are its descendants,
		// until appearDialog scales it to 1.
		transImgnew.setScale(0.0f);
		
		dialog = activity.getAnimatedSprite(5, 30, 90, 40, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] {1}, new int[] {2});
		dialog.setScale(0.0f);
		yesButton=activity.getAnimatedSprite(15,18, 25, 10, dialogRegion);
		// Attaching to dialog first makes the hasParent check in performActionOnSprite skip the
		// scene attach, so the button stays inside the dialog.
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
	private void menuBg()
	{
		menubg=activity.getAnimatedSprite(0,0,100,100,menuScreenRegion);
		attachChild(menubg);
		menubg.animate(new long[] {1}, new int[] {0});
	}
	private void playButton()
	{
		playbutton=activity.getAnimatedSprite(32,50,32,20,menuScreenRegion);
		playbutton.animate(new long[] {1}, new int[] {2});
		// Pulses from 1.0 to 1.2 and back, 2 s each way, so one cycle takes 4 s.
		playbutton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(2f, 1.0f, 1.2f), new ScaleModifier(2f, 1.2f, 1.0f))));
		performActionOnSprite(playbutton,"playbutton");
		registerTouchArea(playbutton);
	}
	private void soundonButton()
	{
		soundonbutton=activity.getAnimatedSprite(8,80,22,15,menuScreenRegion);
		soundonbutton.animate(new long[] {1}, new int[] {4});
		performActionOnSprite(soundonbutton,"soundonbutton");
		registerTouchArea(soundonbutton);
	}
	private void soundofButton()
	{
		soundofbutton=activity.getAnimatedSprite(8,80,22,15,menuScreenRegion);
		soundofbutton.animate(new long[] {1}, new int[] {3});
		performActionOnSprite(soundofbutton,"soundofbutton");
		registerTouchArea(soundofbutton);
		// Both sound buttons sit on the same spot; this one starts at scale 0, and the taps in
		// identifyClickButton swap the two scales so only one is visible at a time.
		soundofbutton.setScale(0.0f);
	}
	private void icon()
	{
		icon=activity.getAnimatedSprite(20,20,60,17,menuScreenRegion);
		attachChild(icon);
		icon.animate(new long[] {1}, new int[] {1});
		// Swings between -20 and 20 degrees, 1.8 s each way.
		icon.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(1.8f, -20, 20), new RotationModifier(1.8f, 20, -20))));
	}
	private void performActionOnSprite(GameAnimatedSprite sprite,String distinguish)   // for animated sprite
	{
		sprite.updateCurrentObject(distinguish);
		sprite.setClickHander(this);
		if(!sprite.hasParent())
			attachChild(sprite);	
	}
	@Override
	public void identifyClickButton(TouchEvent event,String buttonName) 
	{
		if(buttonName.equals("playbutton"))  
		{
			moveNextScene();
		}
		if(buttonName.equals("soundonbutton"))  
		{
			// pause keeps the track's position, so play() in the soundofbutton branch carries on
			// from there.
			activity.getMusic()[0].pause();
			soundonbutton.setScale(0.0f);
			soundofbutton.setScale(1.0f);
		}
		if(buttonName.equals("soundofbutton"))  
		{
			activity.getMusic()[0].play();
			soundofbutton.setScale(0.0f);
			soundonbutton.setScale(1.0f);
		}
		if(buttonName.equals("transImgnew"))	
		{
			
		}
		if(buttonName.equals("yesButton"))	
		{	
			// System.exit(0) ends the whole process, not just the menu.
			System.exit(0);
		}
		if(buttonName.equals("noButton"))	
		{
			// Scaling the overlay to 0 hides the whole dialog tree; clearing modifiers stops a
			// running pop-in from growing the dialog back.
			transImgnew.setScale(0.0f);
			dialog.clearEntityModifiers();
			dialog.setScale(0.0f);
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
		
	}
	private void moveNextScene()
	{
		// This scene is cleared, then the mixing scene is built before it is set, so it is already
		// filled when first shown.
		SceneManager.getInstance().clearCurrentScene(this);
		activity.getMixingScene().createScene();
		SceneManager.getInstance().setScene(activity.getMixingScene());
	}
}
