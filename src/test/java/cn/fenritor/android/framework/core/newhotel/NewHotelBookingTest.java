/*
 * Runs the new hotel module end to end from the home menu: search, room list, hotel detail, login,
 * booking with and without a card guarantee, and the member's order list with filtering, paging
 * and cancelling. The helpers below wrap the harness. rooms runs a search and opens a hotel; plans
 * and guests read rows of the room and booking screens; choose and drag work the card screen's
 * chooser and expiry wheel. bookOneNight places orders directly through the app's request and
 * parser classes so the order list has data. Most tests log in first, so a plan tap goes straight
 * to the booking.
 */
package cn.fenritor.android.framework.core.newhotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelBookActivity;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelBookGuaranteeActivity;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelDetailActivity;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelOrderDetailActivity;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelOrderListActivity;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelRoomListActiviy;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelSearchActivity;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.core.newhotel.request.Guest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelBookRequest;
import cn.fenritor.android.framework.core.newhotel.request.PricePlanRequest;
import cn.fenritor.android.framework.ui.activity.LoginActivity;

import com.solok.datetime.WheelView;

/** The new hotel module's rooms, detail, booking (with and without a card guarantee) and the member's orders. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewHotelBookingTest {

	@Test
	public void roomsAndDetailThenAPlanTakesALoggedOutGuestThroughLoginToTheBooking() throws Exception {
		Activity home = AppHarness.startToHome();
		// An offset of 0 keeps the search's default check-in date; rooms still asserts it equals
		// AppHarness.day(0).
		Activity rooms = rooms(home, 0, "武汉中南路和庭商务酒店");
		String shown = AppHarness.texts(rooms);
		// All three texts must be on the room list at once, and the assertion message shows
		// everything the screen holds.
		assertTrue(shown, shown.contains("商务大床房") && shown.contains("豪华套房") && shown.contains("房间充足"));

		// The hotel's picture opens its detail (hotelDetail): images, services, traffic
		Activity detail = AppHarness.open(rooms, R.id.hotelimage);
		assertEquals(NewHotelDetailActivity.class, detail.getClass());
		shown = AppHarness.texts(detail);
		assertTrue(shown, shown.contains("星级：4星级") && shown.contains("电话：") && shown.contains("免费宽带 | 健身房")
				&& shown.contains("地铁站    距离：0.50公里"));
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.gallery_point_linear)).getChildCount());

		// A plan (pricePlan) asks a logged-out guest to log in, then books it
		List<View> plans = plans(rooms, "商务大床房");
		// The last plan row of the room is the prepaid one, as the paytype check on the booking
		// screen confirms.
		AppHarness.tap(plans.get(plans.size() - 1).findViewById(R.id.submitbut));
		Activity login = AppHarness.next(rooms);
		assertEquals(LoginActivity.class, login.getClass());
		assertEquals(View.VISIBLE, login.findViewById(R.id.feihuiyuan).getVisibility());
		AppHarness.type(login, R.id.edit_user_name, "j14hotel");
		AppHarness.type(login, R.id.edit_password, "pass1401");
		AppHarness.tap(login.findViewById(R.id.button_login));
		// After logging in, the app goes on to the booking rather than back to the rooms, with the
		// contact name and phone already filled.
		Activity book = AppHarness.next(login);
		assertEquals(NewHotelBookActivity.class, book.getClass());
		assertEquals("武汉中南路和庭商务酒店", AppHarness.text(book, R.id.hotelname));
		assertEquals("商务大床房", AppHarness.text(book, R.id.roomtype));
		assertEquals("预付", AppHarness.text(book, R.id.paytype));
		assertEquals("郑十", AppHarness.text(book, R.id.lxrname));
		assertEquals("13700001401", AppHarness.text(book, R.id.phone));
	}

	@Test
	public void bookingWithoutGuaranteeRefusesEmptyFieldsThenShowsTheOrder() throws Exception {
		Activity home = AppHarness.startToHome();
		login(home);
		// Check-in one day out, so the room list is read for day(1) instead of day(0).
		Activity rooms = rooms(home, 1, "武汉光谷和庭商务酒店");
		List<View> plans = plans(rooms, "商务大床房");
		AppHarness.tap(plans.get(plans.size() - 1).findViewById(R.id.submitbut));// 预付
		Activity book = AppHarness.next(rooms);
		assertEquals(NewHotelBookActivity.class, book.getClass());

		// checkD: contact, phone, a guest for every room
		AppHarness.type(book, R.id.lxrname, "");
		assertRefused(book, R.id.submitbutton, "请填写联系人姓名！");
		AppHarness.type(book, R.id.lxrname, "郑十");
		AppHarness.type(book, R.id.phone, "");
		assertRefused(book, R.id.submitbutton, "请填写联系人电话！");
		AppHarness.type(book, R.id.phone, "13700001401");
		// jia adds a room; the count in result goes from 1 to 2 and a second guest row appears.
		AppHarness.tap(book.findViewById(R.id.jia));
		assertEquals("2", AppHarness.text(book, R.id.result));
		List<EditText> guests = guests(book);
		assertEquals(2, guests.size());
		guests.get(0).setText("郑十");
		// With only one of the two guest rows named, submit is still refused, this time with the
		// guest message.
		assertRefused(book, R.id.submitbutton, "请填写入住人姓名！");
		guests.get(1).setText("郑十一");
		// The price text carries a one-character prefix, dropped by substring(1). Half the
		// two-room total is kept so the order's total can be compared later.
		double each = Double.parseDouble(AppHarness.text(book, R.id.price).substring(1)) / 2;

		// The arrival window: the last one offered
		AppHarness.tap(book.findViewById(R.id.arrivetimelayout));
		Dialog windows = ShadowDialog.getLatestDialog();
		// The arrival windows open in a plain Dialog; the tap goes to the matching text's parent
		// row.
		View last = AppHarness.textView(windows.getWindow().getDecorView(), "21:00---24:00");
		AppHarness.tap((View) last.getParent());
		assertEquals("21:00---24:00", AppHarness.text(book, R.id.arrivetime));

		// valideVouch: no guarantee, book, orderDetail
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		// This prepaid plan needs no guarantee, so submit leads straight to the order detail.
		Activity order = AppHarness.next(book);
		assertEquals(NewHotelOrderDetailActivity.class, order.getClass());
		assertTrue(AppHarness.text(order, R.id.orderid).startsWith("NH"));
		assertEquals("已确认未支付", AppHarness.text(order, R.id.orderstatus));
		assertEquals("2间", AppHarness.text(order, R.id.roomnum));
		assertEquals("入住人：郑十,郑十一", AppHarness.text(order, R.id.guest));
		// The chosen 21:00---24:00 window is shown on the order as 21:00~23:59.
		assertEquals("21:00~23:59", AppHarness.text(order, R.id.arrivetime));
		assertEquals("预付", AppHarness.text(order, R.id.paytype));
		// The order's total must match the booking screen's two-room price within 0.01.
		assertEquals(each * 2, Double.parseDouble(AppHarness.text(order, R.id.price).substring(1)), 0.01);
		assertEquals(View.VISIBLE, order.findViewById(R.id.orderprompt).getVisibility());
	}

	@Test
	public void aStayThatNeedsAGuaranteeTakesTheCardCheckingEveryFieldFirst() throws Exception {
		Activity home = AppHarness.startToHome();
		login(home);
		Activity rooms = rooms(home, 0, "武汉中南路和庭商务酒店");
		AppHarness.tap(plans(rooms, "豪华套房").get(0).findViewById(R.id.submitbut));// 前台现付, a suite asks for a card
		Activity book = AppHarness.next(rooms);
		guests(book).get(0).setText("郑十");
		// One room means one guest field. With it filled, submit opens the card guarantee screen,
		// which carries the guest name over.
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		Activity card = AppHarness.next(book);
		assertEquals(NewHotelBookGuaranteeActivity.class, card.getClass());
		assertEquals("郑十", AppHarness.text(card, R.id.newhotel_book_gurantee_ckr));

		// checkGuest: every field in turn
		assertRefused(card, R.id.bottombutton, "请检查发卡银行是否填写");
		choose(card, R.id.newhotel_book_gurantee_fkyh, "招商银行");
		assertRefused(card, R.id.bottombutton, "请检查发卡类型是否填写");
		choose(card, R.id.newhotel_book_gurantee_cardtype, "Master Card MC");
		assertRefused(card, R.id.bottombutton, "请检查信用卡号是否填写");
		AppHarness.type(card, R.id.newhotel_book_gurantee_xykh, "5200123412341234");
		assertRefused(card, R.id.bottombutton, "请检查证件类型是否填写");
		choose(card, R.id.newhotel_book_gurantee_zjlx, "身份证");
		assertRefused(card, R.id.bottombutton, "请检查证件号码是否填写");
		AppHarness.type(card, R.id.newhotel_book_gurantee_zjhm, "420106198806061418");
		assertRefused(card, R.id.bottombutton, "请检查有效期是否填写");

		// The expiry on the wheel: one year on
		AppHarness.tap(card.findViewById(R.id.newhotel_book_gurantee_yxq));
		AlertDialog wheel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A drag of -1.2 items moves the year wheel up past one entry, to next year.
		drag((WheelView) wheel.findViewById(R.id.year), -1.2f);
		wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
		Calendar now = Calendar.getInstance();
		// Only the year wheel was moved, so the expiry is next year with the current month,
		// formatted as year-two-digit-month.
		assertEquals(String.format("%d-%02d", now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH) + 1),
				AppHarness.text(card, R.id.newhotel_book_gurantee_yxq));
		assertRefused(card, R.id.bottombutton, "请检查验证码是否填写");
		AppHarness.type(card, R.id.newhotel_book_gurantee_yzm, "123");

		AppHarness.tap(card.findViewById(R.id.bottombutton));// book, orderDetail
		Activity order = AppHarness.next(card);
		assertEquals(NewHotelOrderDetailActivity.class, order.getClass());
		// The card-guaranteed pay-at-desk suite comes back as booked but unconfirmed, unlike the
		// prepaid order in the other test.
		assertEquals("已预订未确认", AppHarness.text(order, R.id.orderstatus));
		assertEquals("豪华套房", AppHarness.text(order, R.id.roomname));
		assertEquals("前台现付", AppHarness.text(order, R.id.paytype));
	}

	@Test
	public void memberFiltersPagesAndCancelsHotelOrders() throws Exception {
		Activity home = AppHarness.startToHome();
		login(home);
		// The guest name is unique per run: nanoTime modulo 100000, so a nanoTime ending in
		// 123456789 gives 客56789. The filter then finds only this run's eleven orders.
		String guest = "客" + (System.nanoTime() % 100000);
		// Eleven orders, one more than the page of ten, so the list shows 10/11 and then 11/11
		// after paging.
		for (int i = 1; i <= 11; i++) {
			bookOneNight("WUH12", "WUH12-R1", "WUH12-R1-PRE", "31200802", AppHarness.day(i), guest);
		}
		// Booked under another guest name, so the guest filter must leave it out.
		bookOneNight("WUH12", "WUH12-R2", "WUH12-R2-PRE", "31200802", AppHarness.day(1), "别人");// not this guest's

		Activity centre = AppHarness.openFromHome(home, "会员中心");
		Activity orders = AppHarness.open(centre, R.id.toHotelOrder);
		assertEquals(NewHotelOrderListActivity.class, orders.getClass());
		// text_size shows loaded/total; the slash appearing means the first load has finished.
		AppHarness.waitUntil(() -> AppHarness.text(orders, R.id.text_size).contains("/"), 10000);

		// Filter by guest (HotelOrderSearchActivity), ten a page; one cancelled from the list (cancelOrder)
		Activity filter = AppHarness.open(orders, R.id.button);
		AppHarness.type(filter, R.id.rzr, guest);
		// Dialogs are counted before the filter is applied, so the difference below counts only
		// those the filtered load opens.
		int shown = ShadowDialog.getShownDialogs().size();
		AppHarness.tap(filter.findViewById(R.id.submitbtn));
		AppHarness.returnResult(orders, filter);
		AppHarness.waitUntil(() -> "10/11".equals(AppHarness.text(orders, R.id.text_size)), 10000);
		// The filtered reload must open exactly one waiting dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size() - shown);// one load, one waiting dialog
		PullToRefreshListView pull = (PullToRefreshListView) orders.findViewById(R.id.listview);
		ListView list = pull.getRefreshableView();
		// status scrolls to the top first, so row 1 is the second order of the list.
		assertEquals("已确认未支付", status(list, 1));
		AppHarness.tap(list.getChildAt(1).findViewById(R.id.cancel));
		confirm();
		AppHarness.waitUntil(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// After the cancel, the row shows the new status and hides its cancel button, while the
		// list stays on the same page.
		assertEquals("客户消", status(list, 1));
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.cancel).getVisibility());
		// Pulling up loads the second page, which holds only the eleventh order.
		AppHarness.pullUp(pull);
		AppHarness.waitUntil(() -> "11/11".equals(AppHarness.text(orders, R.id.text_size)), 10000);
		assertEquals(11, list.getCount());

		// Another's detail (orderDetail), cancelled there; back, the list shows it cancelled
		assertEquals("已确认未支付", status(list, 0));
		// Tapping a row opens that order's detail screen.
		AppHarness.tap(list.getChildAt(0));
		Activity detail = AppHarness.next(orders);
		assertEquals(NewHotelOrderDetailActivity.class, detail.getClass());
		assertEquals("已确认未支付", AppHarness.text(detail, R.id.orderstatus));
		// The detail's submitbtn cancels the order through the same confirm dialog as the list's
		// cancel button.
		AppHarness.tap(detail.findViewById(R.id.submitbtn));
		confirm();
		AppHarness.waitUntil(() -> "客户消".equals(AppHarness.text(detail, R.id.orderstatus)), 10000);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.findViewById(R.id.submitbtn).getVisibility());
		AppHarness.back(detail);
		// Coming back, the list shows 10/11 again, the first page only, with row 0 now cancelled.
		AppHarness.waitUntil(() -> "10/11".equals(AppHarness.text(orders, R.id.text_size)), 10000);
		assertEquals("客户消", status(list, 0));
	}

	// ---- helpers ----

	/** The new hotel search from the home menu; closed after the test (its location timer and polling stop). */
	private Activity openSearch(Activity home) throws Exception {
		// Opened from the home menu entry and checked to be the new hotel search before use.
		Activity search = AppHarness.openFromHome(home, "酒店预订");
		assertEquals(NewHotelSearchActivity.class, search.getClass());
		return search;
	}

	/** Logs the test's member in from the home menu's member entry. */
	private static void login(Activity home) throws Exception {
		// Uses the member account that the booking and order assertions expect; LOGINSTATUS "1"
		// marks the session as logged in.
		AppHarness.logIn(AppHarness.openFromHome(home, "会员中心"), "j14hotel", "pass1401");
		assertEquals("1", Ve_yhb.LOGINSTATUS);
	}

	/** Searches Wuhan from the home menu (check-in in n days), taps the hotel and returns its rooms. */
	private Activity rooms(Activity home, int n, String hotel) throws Exception {
		Activity search = openSearch(home);
		// With n of 0 the date picker is left alone, and the check below still expects day(n).
		if (n > 0) {
			AppHarness.pickDate(search, R.id.check_in_datelayout, AppHarness.day(n));
		}
		AppHarness.tap(search.findViewById(R.id.search_button));
		Activity list = AppHarness.next(search);
		ListView hotels = ((PullToRefreshListView) list.findViewById(R.id.hotellistview)).getRefreshableView();
		// The hotel list loads asynchronously; the test waits up to 10 seconds for at least one
		// row.
		AppHarness.waitUntil(() -> hotels.getCount() > 0, 10000);
		AppHarness.tap(AppHarness.row(hotels, hotel));
		Activity rooms = AppHarness.next(list);
		assertEquals(NewHotelRoomListActiviy.class, rooms.getClass());
		assertEquals(AppHarness.day(n), AppHarness.text(rooms, R.id.checkin));
		return rooms;
	}

	/** The rows of a room's price plans. */
	private static List<View> plans(Activity rooms, String room) {
		// The room view holds one block per room type. Child 0 of a block is the room name and
		// children from 1 on are its plan rows, so index 0 of the result is the first plan.
		ViewGroup all = (ViewGroup) rooms.findViewById(R.id.room);
		for (int i = 0; i < all.getChildCount(); i++) {
			ViewGroup block = (ViewGroup) all.getChildAt(i);
			if (room.equals(((TextView) block.getChildAt(0)).getText().toString())) {
				List<View> plans = new ArrayList<View>();
				for (int j = 1; j < block.getChildCount(); j++) {
					plans.add(block.getChildAt(j));
				}
				return plans;
			}
		}
		// An unknown room fails with every text on the screen in the message.
		throw new AssertionError("no room " + room + " in\n" + AppHarness.texts(rooms));
	}

	/** The guest name fields, one a room. */
	private static List<EditText> guests(Activity book) {
		ViewGroup rows = (ViewGroup) book.findViewById(R.id.passengerlayout);
		List<EditText> fields = new ArrayList<EditText>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each row's first child is taken as its name field; the cast fails if the row layout
			// differs.
			fields.add((EditText) ((ViewGroup) rows.getChildAt(i)).getChildAt(0));
		}
		return fields;
	}

	/** Books one night of a plan for the logged-in member through the app's requests (pricePlan, book). */
	private static void bookOneNight(String hotel, String room, String plan, String faceId, String in, String guest) {
		RequestDataImpl r = new RequestDataImpl();
		PricePlanRequest price = new PricePlanRequest();
		price.setMemberId(Ve_yhb.getVe_yhb().getId());
		price.setFaceHotelId(hotel);
		price.setFaceId(faceId);
		price.setFacePlanId(plan);
		price.setFaceRoomId(room);
		price.setRoomId(room);
		price.setCheckInDate(in);
		price.setCheckOutDate(next(in));
		price.setGngj("0");
		String cacheId = PraseXML.queryPricePlan(r.NewHotelPricePlan(price.toXML())).getCacheId();
		NewHotelBookRequest book = new NewHotelBookRequest();
		book.setMemberId(Ve_yhb.getVe_yhb().getId());
		book.setCacheId(cacheId);
		book.setArriveEarlyTime(in + " 14:00:00");
		book.setArriveLaterTime(in + " 17:00:00");
		book.setConcatMan("郑十");
		book.setConcatMobile("13700001401");
		Guest g = new Guest();
		g.setName(guest);
		g.setMobile("13700001401");
		g.setGenderCode("D");
		List<Guest> guests = new ArrayList<Guest>();
		guests.add(g);
		book.setGuests(guests);
		// A parsed booking status of 0 counts as success; any other value fails the calling test.
		assertEquals(0, PraseXML.queryNewHotelBook(r.NewHotelReservation(book.toXML())).getStatus());
	}

	/** Opens a chooser from the card screen and picks an entry. */
	private static void choose(Activity card, int field, String entry) throws Exception {
		Activity chooser = AppHarness.open(card, field);
		ListView list = (ListView) chooser.findViewById(R.id.guaranteehowlist);
		View row = AppHarness.row(list, entry);
		// performItemClick at the row's own position fires the list's item listener as a tap
		// would. returnResult then hands the chooser's result back to the card screen.
		list.performItemClick(row, list.getPositionForView(row), 0);
		AppHarness.returnResult(card, chooser);
		assertEquals(entry, AppHarness.text(card, field));
	}

	/** Drags a wheel by this many items (negative: up, to the later ones). */
	private static void drag(WheelView wheel, float items) {
		// Five visible items are assumed, so one item is a fifth of the height. On a 500 px wheel
		// a drag of -1.2 items moves the finger 120 px up.
		float step = wheel.getHeight() / 5f;
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down, move and up at the centre column, 50 ms apart, make one drag; each event is
		// recycled after dispatch.
		MotionEvent[] events = { MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0),
				MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + items * step, 0),
				MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + items * step, 0) };
		for (MotionEvent e : events) {
			wheel.dispatchTouchEvent(e);
			e.recycle();
		}
		// Idling lets the wheel's scrolling settle before the dialog's button is pressed.
		AppHarness.idle();
	}

	/** The status a row of the order list shows. */
	private static String status(ListView list, int row) {
		// Scrolling to the top makes getChildAt(row) the list's position row; the idle lets the
		// layout run first.
		list.setSelection(0);
		AppHarness.idle();
		return ((TextView) list.getChildAt(row).findViewById(R.id.orderStatus)).getText().toString();
	}

	/** Confirms the "确定要取消订单?" dialog. */
	private static void confirm() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Fails if the latest alert shows any other message, so a different dialog is never
		// confirmed.
		assertEquals("确定要取消订单?", shadowMessage(dialog));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
	}

	private static String shadowMessage(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
	}

	/**
	 * A refusal means the expected toast and the activity still not finishing after the tap.
	 */
	private static void assertRefused(Activity a, int button, String message) {
		AppHarness.tap(a.findViewById(button));
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertTrue(a.getClass().getSimpleName() + " left", !a.isFinishing());
	}

	private static String next(String date) {
		try {
			// Adds one calendar day across month and year ends, so 2013-12-31 gives 2014-01-01. An
			// unparsable date becomes an IllegalArgumentException carrying it.
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			c.add(Calendar.DATE, 1);
			return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(date);
		}
	}
}
