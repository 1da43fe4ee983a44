/*
 * Sets up and hosts the game in the engine's call order. onCreateEngineOptions publishes the
 * static instance and builds a 480 x 800 portrait camera with a HUD. onSetContentView stacks a
 * hidden full-screen ImageView and a bottom banner over the game surface. onCreateResources loads
 * the shared regions, starts the looping tune, and constructs and loads all seven scenes, and
 * onCreateScene builds and returns the splash. The instance must be set first, because
 * ResourcesManager and the scenes reach the activity through getInstance, and the back key and
 * view changes are each posted to the thread that owns what they touch.
 */
package com.norrerel.dough.cookies.maker;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norrerel.dough.cookies.maker.manager.ResourcesManager;
import com.norrerel.dough.cookies.maker.manager.SceneManager;
import com.norrerel.dough.cookies.maker.scene.AddFlavour;
import com.norrerel.dough.cookies.maker.scene.DecorationScene;
import com.norrerel.dough.cookies.maker.scene.MakingScene;
import com.norrerel.dough.cookies.maker.scene.MenuScene;
import com.norrerel.dough.cookies.maker.scene.MixingScene;
import com.norrerel.dough.cookies.maker.scene.MixingScene2;
import com.norrerel.dough.cookies.maker.scene.SplashScene;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The game activity: a 480 x 800 portrait camera with a HUD, the looping tune, the seven scenes,
 * and over the game surface the eat view and the ad banner. Sprite positions and sizes are given
 * in percent of the camera.
 */
public class MainActivity extends SimpleBaseGameActivity {
	/**
	 * These are the game's coordinates in pixels: getSize scales every percentage against them,
	 * and the ratio policy keeps this 3:5 shape on any screen.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	/**
	 * Set in onCreateEngineOptions, the first engine callback, so getInstance returns null before
	 * then.
	 */
	private static MainActivity instance;

	private HUD hud;
	private SplashScene splashScene;
	private MenuScene menuScene;
	private MixingScene mixingScene;
	private MixingScene2 mixingScene2;
	private AddFlavour addFlavour;
	private MakingScene makingScene;
	private DecorationScene decorationScene;
	private TextureRegion[] splashResourceRegion;
	private TiledTextureRegion transparentResource, dialogResource;
	private Music[] music;
	public ImageView viewForEat;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Runs first, so the instance is there for everything built after it.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		instance = this;
		// Whatever is attached to a HUD set on the camera is drawn above the current scene and
		// stays on screen across setScene calls until it is detached.
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		hud = new HUD();
		camera.setHUD(hud);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	/**
	 * The eat view covers the game surface and stays hidden until eating; the banner sits at the
	 * bottom.
	 */
	@Override
	protected void onSetContentView() {
		// Super installs the render surface first, and each addContentView stacks above it, so the
		// banner, added last, lies over the eat view.
		super.onSetContentView();
		viewForEat = new ImageView(this);
		viewForEat.setVisibility(View.INVISIBLE);
		addContentView(viewForEat, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		adView = new AdView(this);
		addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
		adView.loadAd(new AdRequest.Builder().build());
		// Created without a request; the first admobInterstial call asks for an ad.
		interstitialAd = new InterstitialAd(this);
		startAppAd = new StartAppAd(this);
	}

	/**
	 * Each scene is made once and loads its regions here, before any createScene.
	 */
	@Override
	protected void onCreateResources() throws IOException {
		ResourcesManager resources = ResourcesManager.getInstance();
		splashResourceRegion = new TextureRegion[] { resources.getSimpleRegion(CAMERA_WIDTH, CAMERA_HEIGHT, "gfx/splash/splash.png") };
		// getAnimatedRegion never reads the int array. The last argument is how many tiles, by id
		// from 0, the sheet must hold, or it throws IllegalStateException.
		transparentResource = resources.getAnimatedRegion("gfx/dialog/", "transparent.xml", new int[1], 1);
		dialogResource = resources.getAnimatedRegion("gfx/dialog/", "dialog.xml", new int[1], 5);
		music = new Music[] { MusicFactory.createMusicFromAsset(getMusicManager(), this, "mfx/tune.wav") };
		// Looping is set before play, so the tune runs on from the splash without restarting by
		// hand.
		music[0].setLooping(true);
		music[0].play();

		// Each scene object is made once per activity and reused, and createResource loads its
		// regions here.
		splashScene = new SplashScene();
		menuScene = new MenuScene();
		mixingScene = new MixingScene();
		mixingScene2 = new MixingScene2();
		addFlavour = new AddFlavour();
		makingScene = new MakingScene();
		decorationScene = new DecorationScene();
		splashScene.createResource();
		menuScene.createResource();
		mixingScene.createResource();
		mixingScene2.createResource();
		addFlavour.createResource();
		makingScene.createResource();
		decorationScene.createResource();
	}

	@Override
	protected Scene onCreateScene() {
		// Only the splash gets its content now; the other scenes get theirs from createScene when
		// the game moves to them.
		splashScene.createScene();
		return splashScene;
	}

	/**
	 * The back key opens the current scene's quit dialog; the splash has none.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys keep default handling. Back always returns true, so the default back action
		// never runs, and on the splash back does nothing at all.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// Key events arrive on the UI thread, so the dialog change is posted to the engine's
		// update thread, where the engine changes its entities.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Scene current = SceneManager.getInstance().getCurrentScene();
				// Compares by identity with the held scene objects; the splash matches none of
				// them.
				if (current == menuScene)
					menuScene.appearDialog();
				else if (current == mixingScene)
					mixingScene.appearDialog();
				else if (current == mixingScene2)
					mixingScene2.appearDialog();
				else if (current == addFlavour)
					addFlavour.appearDialog();
				else if (current == makingScene)
					makingScene.appearDialog();
				else if (current == decorationScene)
					decorationScene.appearDialog();
			}
		});
		return true;
	}

	/**
	 * Turns a percentage of the camera into pixels: "w" of its width, anything else of its height.
	 */
	public float getSize(String dimension, float percent) {
		// Percent is a float, so nothing is truncated: getSize("w", 45) is 0.45 x 480 = 216, and
		// getSize("h", 50) is 0.5 x 800 = 400.
		return percent / 100 * (dimension.equals("w") ? CAMERA_WIDTH : CAMERA_HEIGHT);
	}

	/**
	 * x and width are percents of the camera width, and y and height of its height, so (10, 5, 50,
	 * 25) gives a sprite at (48, 40) of 240 x 200 px.
	 */
	public GameSprite getSimpleSprite(float x, float y, float width, float height, TextureRegion region) {
		return new GameSprite(getSize("w", x), getSize("h", y), getSize("w", width), getSize("h", height), region,
				getVertexBufferObjectManager());
	}

	public GameAnimatedSprite getAnimatedSprite(float x, float y, float width, float height,
			TiledTextureRegion region) {
		return new GameAnimatedSprite(getSize("w", x), getSize("h", y), getSize("w", width), getSize("h", height),
				region, getVertexBufferObjectManager());
	}

	/**
	 * A sprite of the tile's own size; the caller animates that tile.
	 */
	public GameAnimatedSprite getAnimatedSprite(int tile, float x, float y, TiledTextureRegion region) {
		// Only the position is in percent; the size is the tile's own size in pixels.
		return new GameAnimatedSprite(getSize("w", x), getSize("h", y), region.getWidth(tile), region.getHeight(tile),
				region, getVertexBufferObjectManager());
	}

	public MenuScene getMenuScene() {
		return menuScene;
	}

	public MixingScene getMixingScene() {
		return mixingScene;
	}

	public MixingScene2 getMixingScene2() {
		return mixingScene2;
	}

	public AddFlavour getAddFlavour() {
		return addFlavour;
	}

	public MakingScene getmakingScene() {
		return makingScene;
	}

	public DecorationScene getDecorationScene() {
		return decorationScene;
	}

	public TextureRegion[] getSplashResourceRegion() {
		return splashResourceRegion;
	}

	/** Tile 0 is the dim overlay behind the dialogs. */
	public TiledTextureRegion getTransparentResource() {
		return transparentResource;
	}

	/** Tiles: 0 no, 1 decoration dialog, 2 quit dialog, 3 yes, 4 close. */
	public TiledTextureRegion getDialogResource() {
		return dialogResource;
	}

	public Music[] getMusic() {
		return music;
	}

	public HUD getHud() {
		return hud;
	}

	public ImageView getViewForEat() {
		return viewForEat;
	}

	/**
	 * Views may be changed only on the UI thread, so the change is posted there and callers on the
	 * engine's threads can use it.
	 */
	public void setVisibleInvisibleToImageView(final int visibility) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				viewForEat.setVisibility(visibility);
			}
		});
	}

	public void admobInterstial() {
		// Shows an ad only if one is loaded; otherwise it just requests one, which a later call
		// may then show.
		if (interstitialAd.isLoaded())
			interstitialAd.show();
		else
			interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void invisibleAdmob() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// GONE also frees the banner's space in the layout.
				adView.setVisibility(View.GONE);
			}
		});
	}

	public void loadStartAp() {
		startAppAd.loadAd();
	}
}
