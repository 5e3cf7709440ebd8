package cn.fenritor.android.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.fenritor.android.datecontrolslibrary.CalendarPickerView;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.core.newhotel.request.registrationRequest;
import cn.fenritor.android.framework.ui.service.VeService;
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
			for (int step = 0; step < 3; step++) {
				try {
					if (step == 0) {
						c.pause();
					} else if (step == 1) {
						c.stop();
					} else {
						c.destroy();
					}
				} catch (Throwable alreadyPast) {
				}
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

	/** The text of every visible TextView on the activity's window, a line each. */
	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The text a TextView shows. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the text into the field. */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps a view and follows the activity it starts. */
	public static Activity open(Activity from, int id) throws Exception {
		tap(from.findViewById(id));
		return next(from);
	}

	/** The date n days from today, as the app writes it. */
	public static String day(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, n);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The first view of this class under root. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T t = find(((ViewGroup) root).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The first visible TextView under root whose text is exactly this. */
	public static TextView textView(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = textView(((ViewGroup) root).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The row of a list that shows this text, scrolled into view. */
	public static View row(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			idle();
			View t = textView(list, text);
			if (t != null) {
				while (t.getParent() != list) {
					t = (View) t.getParent();
				}
				return t;
			}
		}
		throw new AssertionError("no row " + text + " in\n" + texts(list));
	}

	/** The content of the showing dialog with this title. */
	public static View dialogRoot(String title) {
		View d = findDialog(title);
		if (d == null) {
			throw new AssertionError("no dialog " + title);
		}
		return d;
	}

	/** The content of the showing dialog with this title, or null. */
	public static View findDialog(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && textView(d.getWindow().getDecorView(), title) != null) {
				return d.getWindow().getDecorView();
			}
		}
		return null;
	}

	/** Taps a city field, types the city's name into the picker's search box and taps the city. */
	public static void pickCity(Activity form, int field, String name) throws Exception {
		Activity picker = open(form, field);
		EditText search = (EditText) picker.findViewById(R.id.editText1);
		search.setText("");
		search.setText(name);
		idle();
		ListView list = (ListView) picker.findViewById(R.id.list);
		View row = row(list, name);
		list.performItemClick(row, list.getPositionForView(row), 0);
		returnResult(form, picker);
	}

	/** Taps a date field and the day in the calendar. */
	public static void pickDate(Activity form, int field, String date) throws Exception {
		Activity picker = open(form, field);
		CalendarPickerView calendar = (CalendarPickerView) picker.findViewById(R.id.calendar_view);
		String[] ymd = date.split("-");
		String month = Integer.parseInt(ymd[0]) + "年" + Integer.parseInt(ymd[1]) + "月";
		for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
			if (month.equals(((TextView) calendar.getAdapter().getView(i, null, calendar).findViewById(R.id.title)).getText().toString())) {
				calendar.setSelection(i);
			}
		}
		idle();
		View block = null;
		for (int i = 0; i < calendar.getChildCount(); i++) {
			if (month.equals(((TextView) calendar.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
				block = calendar.getChildAt(i);
			}
		}
		tap(textView(block, String.valueOf(Integer.parseInt(ymd[2]))));
		returnResult(form, picker);
	}

	/** A finger pulling the list up at its end, past the "more" bar, and letting go. */
	public static void pullUp(PullToRefreshListView view) {
		// Half a second of frames first: the "more" bar of an earlier pull slides back out of sight
		View root = view.getRootView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			root.draw(new Canvas(screen));
		}
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		idle();
		float x = view.getWidth() / 2f, y = view.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		float[] ys = { y, y - 40, y - 200, y - 400 };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0);
		view.dispatchTouchEvent(up);
		up.recycle();
		idle();
	}

	/** Plays the host's part for the location service the launcher started (by its action): creates it. */
	public static void runVeService() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (i != null && "cn.fenritor.android.VESERVICE".equals(i.getAction())) {
				Robolectric.buildService(VeService.class, i).create();
				idle();
				return;
			}
			if (i == null) {
				idle();
				Thread.sleep(50);
			}
		}
		throw new AssertionError("VeService was not started");
	}

	/** Registers a new member (user name: the prefix and 8 digits) through the app's own request; password "pw1234". */
	public static String newMember(String prefix) throws Exception {
		String phone = prefix + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
		registrationRequest r = new registrationRequest();
		r.setUsername(phone);
		r.setPhone(phone);
		r.setPassword("pw1234");
		r.setName("测试会员");
		r.setSex("M");
		assertEquals("1", PraseXML.getrepeatUsernameResponse(new RequestDataImpl().registration(r.toXML())).getResultCode());
		return phone;
	}

	/** Types the user and password on the login screen, taps login and waits for the screen to finish. */
	public static void logIn(Activity login, String user, String password) throws Exception {
		type(login, R.id.edit_user_name, user);
		type(login, R.id.edit_password, password);
		tap(login.findViewById(R.id.button_login));
		waitUntil(() -> login.isFinishing(), 10000);
	}
}
