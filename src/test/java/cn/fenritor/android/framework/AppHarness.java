package cn.fenritor.android.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.fenritor.android.framework.core.bean.Ve_yhb;
import stubserver.TravelServer;

/**
 * Plays the host's part: starts the stand-in server, launches the activity that the manifest names as
 * MAIN/LAUNCHER, follows the activities it starts, and writes each screen it shows to target/screens.
 */
public final class AppHarness {

	private static int shot;
	/** The intent each launched activity was started with, to hand its result back. */
	private static final Map<Activity, Intent> started = new WeakHashMap<Activity, Intent>();
	/** The activities launched so far, closed when the next test starts the app (a new process has none). */
	private static final List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();

	private AppHarness() {
	}

	/** The launcher activity, found through the manifest's MAIN/LAUNCHER filter. */
	public static Intent launcherIntent() throws Exception {
		TravelServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		ResolveInfo info = found.get(0);
		return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
	}

	/** Starts the activity of an intent and runs its first frame. */
	public static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		idle();
		started.put(c.get(), intent);
		running.add(c);
		return c.get();
	}

	/** Follows the activity that "from" starts next, and shows it. */
	public static Activity next(Activity from) throws Exception {
		Intent next = waitForNextActivity(from, 30000);
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return launch(next);
	}

	/** Hands the result that a finished activity set back to the activity that started it for a result. */
	public static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(started.get(finished), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		idle();
	}

	/** A finger's tap in the middle of a view (works for views that only handle touch events too). */
	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		idle();
	}

	/** Taps the home menu's entry with this title and follows the screen it opens. */
	public static Activity openFromHome(Activity home, String title) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (title.equals(((TextView) cell.findViewById(R.id.tv)).getText().toString())) {
				tap(((ViewGroup) cell.findViewById(R.id.layout0)).getChildAt(0));
				return next(home);
			}
		}
		throw new AssertionError("no home entry " + title + ":\n" + texts(grid));
	}

	/** Runs the main looper until the condition holds (background work such as server calls posts back to it). */
	public static void waitUntil(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			idle();
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the activity starts another one (or the time runs out), and returns that intent. */
	public static Intent waitForNextActivity(Activity from, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** From the launcher to the home menu, as a person starting the app sees it (a new process: logged out). */
	public static Activity startToHome() throws Exception {
		for (ActivityController<? extends Activity> c : running) {
			try {
				c.pause().stop().destroy();
			} catch (Throwable alreadyGone) {
			}
		}
		running.clear();
		warmDecoders();
		Ve_yhb.LOGINSTATUS = "0";
		Ve_yhb.setVe_yhb(new Ve_yhb());
		Activity splash = launch(launcherIntent());
		screen(splash, "splash");
		Intent next = waitForNextActivity(splash, 30000);
		if (next == null) {
			throw new AssertionError("the splash screen never left");
		}
		Activity home = launch(next);
		screen(home, "home");
		return home;
	}

	private static boolean warmed;

	/**
	 * The host binds the image decoders' native code on first use; several of the app's image threads doing that at
	 * once can deadlock or abort the JVM. Decoding once on the main thread first binds them.
	 */
	private static void warmDecoders() throws Exception {
		if (warmed) {
			return;
		}
		warmed = true;
		File png = File.createTempFile("warm", ".png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		BitmapFactory.decodeFile(png.getPath());
		FileInputStream in = new FileInputStream(png);
		BitmapFactory.decodeStream(in);
		in.close();
		png.delete();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a picture of the activity's window and the text on it to target/screens. */
	public static void screen(Activity activity, String name) throws Exception {
		idle();
		File dir = new File("target/screens");
		dir.mkdirs();
		String base = String.format("%02d-%s", ++shot, name);
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File(dir, base + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		FileWriter text = new FileWriter(new File(dir, base + ".txt"));
		text.write(activity.getClass().getName() + "\n" + texts(root));
		text.close();
	}

	/** The text of every visible TextView under a view, a line each. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
