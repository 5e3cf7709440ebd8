package cn.fenritor.android.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.TravelServer;

/**
 * Plays the host's part: starts the stand-in server, launches the activity that the manifest names as
 * MAIN/LAUNCHER, follows the activities it starts, and writes each screen it shows to target/screens.
 */
public final class AppHarness {

	private static int shot;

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
		return c.get();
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

	/** From the launcher to the home menu, as a person starting the app sees it. */
	public static Activity startToHome() throws Exception {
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
