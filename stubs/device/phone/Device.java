/*
 * Stand-in for the phone (a device is not rebuilt here), so that the game can be started and
 * played from a terminal. It starts MainActivity under Robolectric on a 480 x 800 screen with its
 * external storage folder present, then reads lines from standard input and sends them through the
 * activity's views (the eat view takes touches while it shows, the game surface otherwise):
 *   down X Y, move X Y, up X Y   one touch action at screen pixel X, Y
 *   tap X Y                      down and up
 *   drag X1 Y1 X2 Y2             down, moves in steps of at most 10 pixels, up
 *   wait N                       N seconds pass
 *   back                         the back key
 * A tenth of a second passes after every other line. After the start and after each line it
 * prints what a player would see: the current scene and the HUD with the sprites that show, the
 * eat view while it shows, a new toast, and each activity the game starts.
 * Run it with: mvn -q -B test -DforkCount=0 -Dtest=Device
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.norrerel.dough.cookies.maker.MainActivity;
import com.norrerel.dough.cookies.maker.spritetouch.GameAnimatedSprite;
import com.norrerel.dough.cookies.maker.spritetouch.GameSprite;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
	private static int toastsShown;

	@Test
	public void play() throws IOException {
		// Straight to the terminal: the test runner's own capture of System.out would be lost if
		// the game ends the process.
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
		MainActivity activity = start();
		out.print(describe(activity));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			out.println("> " + line.trim());
			try {
				play(activity, words);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				out.println("not understood: " + line.trim());
				continue;
			}
			out.print(describe(activity));
		}
	}

	public static MainActivity start() {
		Environment.getExternalStorageDirectory().mkdirs();
		toastsShown = ShadowToast.shownToastCount();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void play(MainActivity activity, String[] words) {
		float[] n = new float[words.length - 1];
		for (int i = 1; i < words.length; i++) {
			n[i - 1] = Float.parseFloat(words[i]);
		}
		switch (words[0]) {
		case "down":
			touch(activity, MotionEvent.ACTION_DOWN, n[0], n[1]);
			break;
		case "move":
			touch(activity, MotionEvent.ACTION_MOVE, n[0], n[1]);
			break;
		case "up":
			touch(activity, MotionEvent.ACTION_UP, n[0], n[1]);
			break;
		case "tap":
			tap(activity, n[0], n[1]);
			break;
		case "drag":
			drag(activity, n[0], n[1], n[2], n[3]);
			break;
		case "wait":
			advance(n[0]);
			return;
		case "back":
			back(activity);
			break;
		default:
			throw new NumberFormatException(words[0]);
		}
		advance(0.1f);
	}

	public static void touch(MainActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(MainActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	public static void drag(MainActivity activity, float fromX, float fromY, float toX, float toY) {
		touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
		int steps = Math.max(1, (int) Math.ceil(Math.hypot(toX - fromX, toY - fromY) / 10));
		for (int i = 1; i <= steps; i++) {
			touch(activity, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
		}
		touch(activity, MotionEvent.ACTION_UP, toX, toY);
	}

	public static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Lets engine time and the main looper run on by that many seconds. */
	public static void advance(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	private static String describe(MainActivity activity) {
		StringBuilder out = new StringBuilder();
		Scene scene = activity.getEngine().getScene();
		out.append("scene ").append(scene.getClass().getSimpleName());
		if (scene.getBackground() != null) {
			out.append(", background ").append(scene.getBackground().getColor());
		}
		out.append('\n');
		sprites(scene, out);
		out.append("hud\n");
		sprites(activity.getHud(), out);
		if (activity.getViewForEat().getVisibility() == View.VISIBLE) {
			out.append(eatView(activity));
		}
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			out.append("started: ").append(describe(intent)).append('\n');
		}
		return out.toString();
	}

	/** Each sprite that shows: visible, alpha above 0, and scale above 0 up the tree. */
	private static void sprites(Entity entity, StringBuilder out) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			Entity child = entity.getChildByIndex(i);
			if (!child.isVisible() || child.getScaleX() <= 0) {
				continue;
			}
			if (child instanceof Sprite && child.getAlpha() > 0) {
				float[] bounds = ((Sprite) child).getSceneBounds();
				out.append(String.format("  %s at %.0f,%.0f size %.0fx%.0f%n", name(child), bounds[0], bounds[1],
						bounds[2] - bounds[0], bounds[3] - bounds[1]));
			}
			sprites(child, out);
		}
	}

	private static String name(Entity sprite) {
		String name = null;
		if (sprite instanceof GameSprite) {
			name = ((GameSprite) sprite).getCurrentObject();
		} else if (sprite instanceof GameAnimatedSprite) {
			name = ((GameAnimatedSprite) sprite).getCurrentObject();
		}
		if (name == null && sprite instanceof AnimatedSprite) {
			name = "tile " + ((AnimatedSprite) sprite).getCurrentTileIndex();
		}
		return name == null ? "image" : name;
	}

	private static String eatView(MainActivity activity) {
		if (!(activity.getViewForEat().getDrawable() instanceof BitmapDrawable)) {
			return "eat view: no picture\n";
		}
		Bitmap picture = ((BitmapDrawable) activity.getViewForEat().getDrawable()).getBitmap();
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		int bitten = 0;
		for (int pixel : pixels) {
			if (pixel >>> 24 == 0) {
				bitten++;
			}
		}
		return "eat view: picture " + picture.getWidth() + "x" + picture.getHeight() + ", " + bitten
				+ " pixels bitten away\n";
	}

	private static String describe(Intent intent) {
		Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (chosen != null) {
			return "chooser \"" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" for " + describe(chosen);
		}
		Object stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
				+ (intent.getType() != null ? " " + intent.getType() : "") + (stream != null ? " " + stream : "");
	}
}
