package cn.fenritor.android.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.KeyEvent;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import cn.fenritor.android.datecontrolslibrary.CalendarPickerView;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelSearchActivity;
import cn.fenritor.android.framework.core.newhotel.request.registrationRequest;
import cn.fenritor.android.framework.core.newhotel.response.BaseData;
import cn.fenritor.android.framework.core.newhotel.response.BrandInfo;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import stubserver.TravelServer;

/**
 * Plays the host's part: starts the stand-in server, launches the activity that the manifest names as
 * MAIN/LAUNCHER, follows the activities it starts, and writes each screen it shows to target/screens.
 */
public final class AppHarness {

	private static int shot;
	/** The intent each launched activity was started with, to hand its result back. */
	private static final Map<Activity, Intent> started = new WeakHashMap<Activity, Intent>();
	/** The activity below each launched one, which started it and takes its result. */
	private static final Map<Activity, Activity> callers = new WeakHashMap<Activity, Activity>();
	/** The request code each started intent was sent with (-1: started for no result). */
	private static final Map<Intent, Integer> requestCodes = new IdentityHashMap<Intent, Integer>();
	/** The back stack, bottom first: the activities launched and not yet finished. Closed when the app starts anew. */
	private static final List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();
	/** The activities of the stack that are stopped (under another one). */
	private static final Set<Activity> stopped = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
	/** The services that the app started and that run, by class name. */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	private static int startId;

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

	/**
	 * Starts the activity of an intent on top of the stack and runs its first frame; as the host does, the activity
	 * that was on top is paused first and stopped once the new one shows.
	 */
	public static Activity launch(Intent intent) throws Exception {
		return launch(intent, null);
	}

	/** Starts the activity of an intent and, when a name is given, writes its first frame to target/screens. */
	private static Activity launch(Intent intent, String screen) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> below = running.isEmpty() ? null : running.get(running.size() - 1);
		boolean pause = below != null && !stopped.contains(below.get());
		if (pause) {
			below.pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		started.put(c.get(), intent);
		running.add(c);
		if (below != null) {
			callers.put(c.get(), below.get());
			if (pause) {
				below.stop();
				stopped.add(below.get());
			}
		}
		if (screen != null) {
			draw(c.get(), screen);
		}
		idle();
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

	/** Runs the looper until the finished activity has left the stack, its result handed to the caller below it. */
	public static void returnResult(Activity caller, Activity finished) {
		try {
			waitUntil(() -> started.containsKey(finished) && !isRunning(finished), 10000);
		} catch (Exception e) {
			throw new AssertionError(finished.getClass().getSimpleName() + " did not finish", e);
		}
		assertEquals(caller, callers.get(finished));
	}

	private static boolean isRunning(Activity a) {
		for (ActivityController<? extends Activity> c : running) {
			if (c.get() == a) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The host's part once the main looper has run: a finished activity leaves the stack, its result going to the
	 * activity that started it for one; the activity below comes back (restart, result, resume) unless another one is
	 * being started over it. The services that the app started are created and started.
	 */
	private static boolean settle() {
		boolean changed = false;
		for (int i = running.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = running.get(i);
			Activity a = c.get();
			if (!a.isFinishing()) {
				continue;
			}
			running.remove(i);
			if (!stopped.remove(a)) {
				c.pause();
			}
			Activity caller = callers.get(a);
			if (i == running.size() && i > 0 && stopped.contains(running.get(i - 1).get())
					&& shadowOf(a).peekNextStartedActivity() == null) {
				ActivityController<? extends Activity> below = running.get(i - 1);
				below.restart();
				stopped.remove(below.get());
				deliver(caller, a);
				below.resume();
			} else {
				deliver(caller, a);
			}
			c.stop();
			c.destroy();
			changed = true;
			i = running.size();
		}
		// Back from another app's screen, or from a start that nothing followed
		ActivityController<? extends Activity> top = running.isEmpty() ? null : running.get(running.size() - 1);
		if (top != null && stopped.contains(top.get()) && shadowOf(top.get()).peekNextStartedActivity() == null) {
			top.restart();
			stopped.remove(top.get());
			top.resume();
			changed = true;
		}
		// A screen that the app started before comes up before the services it started after
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && startServices() || changed;
	}

	/** Hands a finished activity's result to its caller when it was started for one. */
	private static void deliver(Activity caller, Activity finished) {
		Intent intent = started.get(finished);
		for (IntentForResult i; !requestCodes.containsKey(intent) && (i = shadowOf(finished).getNextStartedActivityForResult()) != null;) {
			requestCodes.put(i.intent, i.requestCode);
		}
		Integer code = requestCodes.get(intent);
		if (caller != null && !caller.isFinishing() && code != null && code >= 0) {
			shadowOf(caller).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		}
	}

	/** Creates (once) and starts each service that the app started, and ends those it stopped. */
	private static boolean startServices() {
		boolean changed = false;
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent i; (i = app.getNextStartedService()) != null; changed = true) {
			String name = serviceName(i);
			ServiceController<? extends Service> s = services.get(name);
			if (s == null) {
				try {
					s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
				services.put(name, s);
			}
			s.withIntent(i).startCommand(0, ++startId);
		}
		for (Intent i; (i = app.getNextStoppedService()) != null;) {
			ServiceController<? extends Service> s = services.remove(serviceName(i));
			if (s != null) {
				s.destroy();
			}
		}
		for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext();) {
			ServiceController<? extends Service> s = it.next();
			if (shadowOf(s.get()).isStoppedBySelf()) {
				it.remove();
				s.destroy();
			}
		}
		return changed;
	}

	private static String serviceName(Intent i) {
		if (i.getComponent() != null) {
			return i.getComponent().getClassName();
		}
		return RuntimeEnvironment.getApplication().getPackageManager().resolveService(i, 0).serviceInfo.name;
	}

	/** The running service of this class that the app started, or null. */
	public static <T extends Service> T service(Class<T> cls) {
		ServiceController<? extends Service> s = services.get(cls.getName());
		return s == null ? null : cls.cast(s.get());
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

	/**
	 * Taps the home menu's entry of this function (ControlActivity2.function) and follows the screen it opens; a
	 * logged-in member's entry shows a greeting in place of 会员中心.
	 */
	public static Activity openFromHome(Activity home, String title) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		View cell = grid.getChildAt(Arrays.asList(ControlActivity2.function).indexOf(title));
		if (cell == null) {
			throw new AssertionError("no home entry " + title + ":\n" + texts(grid));
		}
		tap(((ViewGroup) cell.findViewById(R.id.layout0)).getChildAt(0));
		return next(home);
	}

	/** Runs the main looper until the condition holds (background work such as server calls posts back to it). */
	public static void waitUntil(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		for (idle(); !condition.call(); idle()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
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
		for (int i = running.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = running.get(i);
			for (int step = stopped.contains(c.get()) ? 2 : 0; step < 3; step++) {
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
		stopped.clear();
		for (ServiceController<? extends Service> s : services.values()) {
			try {
				s.destroy();
			} catch (Throwable alreadyPast) {
			}
		}
		services.clear();
		// The last process's timers end with it (VeService's reminder timer has no other end)
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Timer-") && t.getContextClassLoader() == AppHarness.class.getClassLoader()) {
				t.stop();
			}
		}
		requestCodes.clear();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		warmDecoders();
		firstValues();
		// The splash's shot is its first frame: it stops (and frees its picture) as soon as the home shows
		Activity splash = launch(launcherIntent(), "splash");
		Intent next = waitForNextActivity(splash, 30000);
		if (next == null) {
			throw new AssertionError("the splash screen never left");
		}
		Activity home = launch(next);
		screen(home, "home");
		return home;
	}

	/**
	 * A new process holds the app's statics at their first values; the run keeps one class loader, so the ones that a
	 * session changes are set back as the classes first hold them.
	 */
	private static void firstValues() {
		Ve_yhb.LOGINSTATUS = "0";
		Ve_yhb.setVe_yhb(new Ve_yhb());
		Ve_yhb.setPassengerlist(new ArrayList<Passenger>());
		NewHotelSearchConditions.setPrice(null);
		NewHotelSearchConditions.setStar(null);
		NewHotelSearchConditions.setBrand(null);
		NewHotelSearchConditions.setAdmin(null);
		NewHotelSearchConditions.setDistricts(null);
		NewHotelSearchConditions.setHotelname(null);
		NewHotelSearchConditions.setSearchType(null);
		NewHotelSearchConditions.setHotelListResponse(null);
		NewHotelSearchActivity.days = "1";
		NewHotelSearchActivity.RroundHotel = false;
		DataCache.setHotelbandinfllist(new ArrayList<BrandInfo>());
		DataCache.setHotelbaseadminlist(new ArrayList<BaseData>());
		DataCache.setHotelbasedistrictlist(new ArrayList<BaseData>());
		DataCache.LOCATION = new String[3];
		DataCache.setMapToList(false);
		DataCache.setSerachToMap(false);
		DataCache.setMapScreening(false);
		DataCache.setPassengers(new ArrayList<Passenger>());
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

	/** Runs the main looper, then plays the host's part for what the app finished and started. */
	public static void idle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (settle());
	}

	/** Writes a picture of the activity's window and the text on it to target/screens. */
	public static void screen(Activity activity, String name) throws Exception {
		idle();
		draw(activity, name);
	}

	private static void draw(Activity activity, String name) throws Exception {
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

	/**
	 * Plays another app that the activity opened for a result (a contact picker): the activity is paused and stopped
	 * under it, then restarted, handed the answer and resumed.
	 */
	public static void answer(Activity caller, Intent request, int resultCode, Intent data) {
		for (ActivityController<? extends Activity> c : running) {
			if (c.get() == caller && !stopped.contains(caller)) {
				c.pause().stop().restart();
				shadowOf(caller).receiveResult(request, resultCode, data);
				c.resume();
			}
		}
		idle();
	}

	/** Presses the Back key on the activity, as a user does, and lets the host act on it. */
	public static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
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

	/** Gives the phone its address book (the host's contacts provider). */
	public static void phoneContacts() {
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	/** The phone's address book: one contact, 周小强 (id 7), with one number. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c;
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				if ("7".equals(args[0])) {
					c.addRow(new Object[] { "139-0000 1111" });
				}
			} else {
				c = new MatrixCursor(new String[] { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
				if ("7".equals(args[0])) {
					c.addRow(new Object[] { "周小强", 1 });
				}
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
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
