/*
 * Robolectric tests for the member's frequent-passenger list (ClkSelectActivity) and its form
 * (ClkInfoEditActivity). They add, edit, search, delete, page by pulling up, and cover the
 * logged-out guest's own list. The helpers log in through MemberJobsTest.memberEntry and open the
 * list, and they read its names from the adapter rather than the screen. The row helper finds a
 * visible row by name, pullUp fakes a drag gesture, and waitLoaded waits out the loading bar. The
 * tests expect given server data: one stored passenger for one account and seventeen for the
 * other. The guest test instead starts from an empty list kept on the phone.
 */
package cn.fenritor.android.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.ui.adapter.SelectCKLAdapter;
import cn.fenritor.android.framework.ui.view.CheckBoxView;

/** The member's frequent passengers (常旅客): list in pages, search, add, edit, delete. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrequentFlyerJobsTest {

	@Test
	public void memberAddsEditsFindsAndDeletesAFrequentPassenger() throws Exception {
		// This account starts with exactly one stored passenger, so every later count is measured
		// against that single name.
		Activity clk = openFrequentPassengers("j10clk", "pass1003");
		assertEquals(names(clk).toString(), "[周八]", names(clk).toString());

		// Add
		AppHarness.tap(clk.findViewById(R.id.button2));
		Activity add = AppHarness.next(clk);
		assertEquals(ClkInfoEditActivity.class, add.getClass());
		AppHarness.type(add, R.id.edit_name, "吴九");
		AppHarness.type(add, R.id.edit_zjhm, "420102199003151232");
		AppHarness.tap(add.findViewById(R.id.submitbtn));
		// Saving goes to the server asynchronously, so the form is only known to be done once it
		// starts finishing. Its result is then handed to the list, which reloads.
		AppHarness.waitUntil(() -> add.isFinishing(), 10000);
		AppHarness.returnResult(clk, add);
		AppHarness.waitUntil(() -> names(clk).contains("吴九"), 10000);
		assertEquals(2, names(clk).size());

		// Edit: a passport instead of the ID card
		AppHarness.tap(row(clk, "吴九"));
		Activity edit = AppHarness.next(clk);
		// The edit form opens with the stored ID number already in it.
		assertEquals("420102199003151232", ((EditText) edit.findViewById(R.id.edit_zjhm)).getText().toString());
		((Spinner) edit.findViewById(R.id.spinner_zjlx)).setSelection(1);
		AppHarness.idle();
		AppHarness.type(edit, R.id.edit_zjhm, "E12345678");
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		AppHarness.waitUntil(() -> edit.isFinishing(), 10000);
		AppHarness.returnResult(clk, edit);
		AppHarness.waitUntil(() -> AppHarness.texts(row(clk, "吴九")).contains("E12345678"), 10000);
		// The row shows the passport label with its fixed spacing, which proves the type was saved
		// as well as the number.
		assertTrue(AppHarness.texts(row(clk, "吴九")).contains("护    照："));

		// Find by name
		AppHarness.type(clk, R.id.search_edit, "吴");
		AppHarness.tap(clk.findViewById(R.id.search));
		AppHarness.waitUntil(() -> names(clk).size() == 1, 10000);
		assertEquals("[吴九]", names(clk).toString());

		// Delete, after saying yes
		AppHarness.tap(row(clk, "吴九").findViewById(R.id.img_cancel));
		// Deleting asks for confirmation first. Only the positive button starts the delete, and it
		// reports success in a toast.
		AlertDialog sure = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		AppHarness.waitUntil(() -> names(clk).equals(java.util.Arrays.asList("周八")), 10000);
	}

	@Test
	public void theListComesInPagesOf15AndPullingUpLoadsTheRest() throws Exception {
		Activity centre = memberCentre("j10flyers", "pass1002");
		Activity clk = openFrequentPassengers(centre);
		// The first page holds 15 passengers, though the account has 17.
		assertEquals(15, names(clk).size());
		pullUp(clk);
		AppHarness.waitUntil(() -> names(clk).size() >= 17, 10000);
		// Every name in the set must be distinct, so the second page must not repeat any row of
		// the first.
		assertEquals(names(clk).toString(), 17, new HashSet<String>(names(clk)).size());
		assertEquals(17, names(clk).size());
		// The list must finish loading before the next pull, or the gesture would land while the
		// loading bar is still shown.
		waitLoaded(clk);
		pullUp(clk);
		// A pull after the last page loads nothing and only tells the user that everything is
		// loaded.
		assertEquals("数据已经加载完啦", ShadowToast.getTextOfLatestToast());
		waitLoaded(clk);
		assertEquals(17, names(clk).size());

		// Opened again, the list comes from the cache; a search found there has no next page
		AppHarness.back(clk);
		Activity again = openFrequentPassengers(centre);
		AppHarness.type(again, R.id.search_edit, "十一");
		AppHarness.tap(again.findViewById(R.id.search));
		AppHarness.waitUntil(() -> names(again).size() == 1, 10000);
		waitLoaded(again);
		pullUp(again);
		// A search result has no further page, so its toast differs from the one at the end of the
		// paged list.
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		waitLoaded(again);
		assertEquals("[旅客十一]", names(again).toString());
	}

	@Test
	public void passengerFormRefusesAWrongNameOrIdCardNumber() throws Exception {
		Activity clk = openFrequentPassengers("j10clk", "pass1003");
		AppHarness.tap(clk.findViewById(R.id.button2));
		Activity add = AppHarness.next(clk);
		// The form checks the name before the ID number: first that it is empty, then its format,
		// then the ID card length.
		AppHarness.tap(add.findViewById(R.id.submitbtn));
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		AppHarness.type(add, R.id.edit_name, "吴9");
		AppHarness.tap(add.findViewById(R.id.submitbtn));
		assertEquals("姓名格式不正确，请填写中文姓名或英文姓名（如ZHANG/SAN）！", ShadowToast.getTextOfLatestToast());
		AppHarness.type(add, R.id.edit_name, "吴九");
		// Ten digits fail, because an ID card number must have 15 or 18 digits.
		AppHarness.type(add, R.id.edit_zjhm, "4201021990");
		AppHarness.tap(add.findViewById(R.id.submitbtn));
		assertEquals("身份证号码应为15位或18位！", ShadowToast.getTextOfLatestToast());
		// A refused form stays open.
		assertFalse(add.isFinishing());
	}

	@Test
	public void loggedOutGuestBookingAHotelAddsAndPicksPassengersOfThePhonesOwnList() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.tap(home.findViewById(R.id.home_hotel_search));// 酒店查询, 武汉
		Activity form = AppHarness.next(home);
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		Activity hotels = AppHarness.next(form);
		ListView list = (ListView) hotels.findViewById(R.id.hotellistview);
		AppHarness.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 10000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity rooms = AppHarness.next(hotels);
		// The book button is taken by position: the first child of the room container, then that
		// child's second child.
		AppHarness.tap(((ViewGroup) ((ViewGroup) rooms.findViewById(R.id.room)).getChildAt(0)).getChildAt(1)
				.findViewById(R.id.submitbut));
		Activity login = AppHarness.next(rooms);
		// A guest booking must pass the login screen, which offers booking without membership only
		// when opened from a booking.
		AppHarness.tap(login.findViewById(R.id.feihuiyuan));// 非会员直接预订
		Activity book = AppHarness.next(login);
		AppHarness.tap(book.findViewById(R.id.addpassenger));
		Activity clk = AppHarness.next(book);
		assertEquals(ClkSelectActivity.class, clk.getClass());
		// The guest's list may be empty, so openFrequentPassengers, which waits for a row, cannot
		// be used here. A plain idle lets it settle instead.
		AppHarness.idle();
		assertEquals("[]", names(clk).toString());

		AppHarness.tap(clk.findViewById(R.id.button2));
		Activity add = AppHarness.next(clk);
		AppHarness.type(add, R.id.edit_name, "冯十");
		AppHarness.type(add, R.id.edit_zjhm, "110105198001010016");
		AppHarness.tap(add.findViewById(R.id.submitbtn));
		// The guest's passenger is saved on the phone, so the form has already finished when the
		// tap returns, with no wait.
		assertTrue(add.isFinishing());
		AppHarness.returnResult(clk, add);
		AppHarness.waitUntil(() -> names(clk).contains("冯十"), 10000);

		AppHarness.tap(row(clk, "冯十"));
		// Tapping the row ticks its checkbox and puts the passenger first in DataCache's passenger
		// list, which the booking reads.
		assertTrue(((CheckBoxView) row(clk, "冯十").findViewById(R.id.edit_select)).isChecked());
		assertEquals("冯十", DataCache.getPassengers().get(0).getPassengerName());
		AppHarness.tap(clk.findViewById(R.id.topview).findViewById(R.id.linear_right));// 确定
		assertTrue(clk.isFinishing());
	}

	/** Logs in from the home menu's member entry, then 会员中心 → 常旅客. */
	private static Activity openFrequentPassengers(String account, String password) throws Exception {
		// Logs in, then opens the frequent-passenger list.
		return openFrequentPassengers(memberCentre(account, password));
	}

	/** Logs in from the home menu's member entry and opens 会员中心. */
	private static Activity memberCentre(String account, String password) throws Exception {
		Activity home = AppHarness.startToHome();
		// Logged out, the member entry opens the login screen. Logged in, the same entry opens the
		// member centre, so the helper calls it twice.
		Activity login = MemberJobsTest.memberEntry(home);
		AppHarness.logIn(login, account, password);
		return MemberJobsTest.memberEntry(home);
	}

	/** 会员中心 → 常旅客, once its list shows. */
	private static Activity openFrequentPassengers(Activity centre) throws Exception {
		AppHarness.tap(centre.findViewById(R.id.toClk));
		Activity clk = AppHarness.next(centre);
		assertEquals(ClkSelectActivity.class, clk.getClass());
		// The list loads asynchronously, so the helper waits up to 10 s until the adapter is set
		// and holds at least one passenger. It therefore fails for an empty list.
		AppHarness.waitUntil(() -> list(clk).getAdapter() != null && list(clk).getAdapter().getCount() > 0, 10000);
		return clk;
	}

	private static ListView list(Activity clk) {
		// The pull-to-refresh widget wraps the real ListView, which carries the adapter.
		return ((PullToRefreshListView) clk.findViewById(R.id.clk_listview)).getRefreshableView();
	}

	/** The passengers the list holds, in order. */
	private static List<String> names(Activity clk) {
		// The names are read from the adapter, so rows scrolled off screen count too. While no
		// adapter is set, the result is empty.
		List<String> names = new ArrayList<String>();
		SelectCKLAdapter adapter = (SelectCKLAdapter) list(clk).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).getPassengerName());
		}
		return names;
	}

	/** The row on screen that shows this passenger. */
	private static View row(Activity clk, String name) {
		ListView list = list(clk);
		// Only laid-out children are searched, so idling first brings the rows up to date. A
		// passenger scrolled off screen is not found and fails the test.
		AppHarness.idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.xm)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Scrolls to the end of the list and drags it up past the "load more" bar. */
	private static void pullUp(Activity clk) {
		PullToRefreshListView pull = (PullToRefreshListView) clk.findViewById(R.id.clk_listview);
		// A second later, and a frame drawn: the bar has slid back out of sight
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = clk.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		// The list jumps to its last item, so the drag starts at the end of the list, where
		// pulling up loads more.
		list(clk).setSelection(list(clk).getCount() - 1);
		AppHarness.idle();
		// The drag starts 20 px above the bottom, in the horizontal middle. For a height of 800 it
		// starts at 780 and moves up by 30, 100, 300 and 400 px, ending at 380.
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
		long t = SystemClock.uptimeMillis();
		float[] ys = { y, y - 30, y - 100, y - 300, y - 400 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Every event shares the down time t and is stamped 20 ms after the one before, so the
			// widget sees a continuous drag.
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0);
			pull.dispatchTouchEvent(e);
			e.recycle();
		}
		// The finger lifts 200 ms after the down event at the last position, and this release is
		// what triggers the load.
		MotionEvent up = MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0);
		pull.dispatchTouchEvent(up);
		up.recycle();
		AppHarness.idle();
	}

	/** Until the "loading" bar is gone. */
	private static void waitLoaded(Activity clk) throws Exception {
		// Loading is over once the widget's texts no longer contain the "正在加载..." bar.
		AppHarness.waitUntil(() -> !AppHarness.texts(clk.findViewById(R.id.clk_listview)).contains("正在加载..."), 10000);
	}
}
