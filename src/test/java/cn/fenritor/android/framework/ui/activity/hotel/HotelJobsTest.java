/*
 * Runs hotel booking flows end to end against the data the backend serves: keyword and nearby
 * searches, special offers and their comments, order management, sorting, and checks on the search
 * and booking forms. Expected prices come from night(), which picks the weekday or weekend rate
 * for each night counted from today, so the assertions follow the calendar rather than fixed
 * totals. The helpers at the bottom drive the shared screens, such as the booking form, the orders
 * filter, the sort screen, and the calendar and price dialogs. Several of them find views by child
 * position, so they depend on layout order. bookingForm reads the static Ve_yhb.LOGINSTATUS to
 * choose between the member path and the non-member path.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import cn.fenritor.android.framework.ui.activity.FlightOrderListActivity;
import cn.fenritor.android.framework.ui.view.CalendarControl;
import cn.fenritor.android.framework.ui.view.HotelPriceChangeView;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotelJobsTest {

	/**
	 * One long path: a Shanghai search with area and star filters, the single hotel found,
	 * check-in moved to day 4, a look at the detail and the map, then two rooms booked without an
	 * account. The contact phone is registered as a new member and logged in.
	 */
	@Test
	public void searchPicksAHotelChangesTheDatesAndBooksTwoRoomsAsANewMember() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.tap(home.findViewById(R.id.home_hotel_search));
		Activity form = AppHarness.next(home);
		AppHarness.pickCity(form, R.id.linearlayout1, "上海");
		AppHarness.pickDate(form, R.id.date_in, AppHarness.day(3));
		AppHarness.pickDate(form, R.id.date_out, AppHarness.day(5));
		pickArea(form, "浦东新区");
		Spinner star = (Spinner) form.findViewById(R.id.starspinner);
		// Index 7 of the star spinner must be 四星级; the assertion fails if the list's order
		// changes.
		star.setSelection(7);
		assertEquals("四星级", star.getSelectedItem());
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		Activity list = AppHarness.next(form);
		// The list must hold exactly one hotel, priced for the check-in night: night(3, 458, 498)
		// gives 498 when day 3 is a Friday or Saturday, and 458 otherwise.
		ListView hotels = loaded(list);
		// 列表价为入住当晚最低房价（周五、六晚为周末价）
		assertEquals("上海陆家嘴和庭商务酒店\n￥" + night(3, 458, 498) + "\n", AppHarness.texts(hotels));

		hotels.performItemClick(hotels.getChildAt(0), 0, 0);
		Activity rooms = AppHarness.next(list);
		assertTrue(AppHarness.texts(rooms.findViewById(R.id.checkin)).startsWith(shortDay(3)));
		// 重选日期：入住改到第 4 天，仍住 2 晚
		AppHarness.tap(rooms.findViewById(R.id.checkdate));
		Activity dates = AppHarness.next(rooms);
		assertEquals(AppHarness.day(3), AppHarness.texts(dates.findViewById(R.id.checkin)).trim());
		// Only check-in is picked. The wait for a check-out on day 6 confirms that the stay length
		// carried over.
		AppHarness.pickDate(dates, R.id.checkinlayout, AppHarness.day(4));
		AppHarness.tap(dates.findViewById(R.id.finish));
		AppHarness.returnResult(rooms, dates);
		AppHarness.waitUntil(() -> AppHarness.texts(rooms.findViewById(R.id.checkout)).startsWith(shortDay(6)), 10000);
		AppHarness.tap(rooms.findViewById(R.id.checkdate));
		// Reopening the dates screen shows that the new check-in day was kept.
		assertEquals(AppHarness.day(4), AppHarness.texts(AppHarness.next(rooms).findViewById(R.id.checkin)).trim());
		String roomText = AppHarness.texts(rooms.findViewById(R.id.room));
		// 房价为新入住日当晚的价格
		assertTrue(roomText, roomText.startsWith("商务大床房\n大床\n单早\n￥" + night(4, 458, 498) + "\n"));

		AppHarness.tap(rooms.findViewById(R.id.hotelimage));
		Activity detail = AppHarness.next(rooms);
		String detailText = AppHarness.texts(detail.getWindow().getDecorView());
		assertTrue(detailText, detailText.contains("上海陆家嘴和庭商务酒店") && detailText.contains("浦东南路1088号"));
		AppHarness.tap(detail.findViewById(R.id.mapimg));
		assertEquals("上海陆家嘴和庭商务酒店\n", AppHarness.texts(AppHarness.next(detail).findViewById(R.id.bmapView)));

		// 未登录：先到登录页，选非会员直接预订
		AppHarness.tap(firstBookButton(rooms));
		// Not logged in, the book button opens the login screen, and its non-member choice leads
		// to the form.
		Activity login = AppHarness.next(rooms);
		AppHarness.tap(login.findViewById(R.id.feihuiyuan));
		Activity book = AppHarness.next(login);
		assertEquals("订单填写", AppHarness.text(book, R.id.top_view_title));
		AppHarness.tap(book.findViewById(R.id.jia));
		String phone = uniquePhone();
		((EditText) book.findViewById(R.id.lxrname)).setText("林一");
		((EditText) book.findViewById(R.id.phone)).setText(phone);
		guest(book, 0).setText("林一");
		guest(book, 1).setText("林二");
		AppHarness.tap(book.findViewById(R.id.arrivetimelayout));
		// The arrival slot is found by its text in the dialog titled 到店时间, and the text's parent
		// view is the one tapped.
		AppHarness.tap((View) AppHarness.textView(AppHarness.dialogRoot("到店时间"), "21:00---24:00").getParent());
		// The total is the room count times the sum of both nights. If day 4 is a Friday and day 5
		// a Saturday, this is 2.0 * (498 + 498) = 1992.0; the double gives the trailing .0 the
		// screen shows.
		assertEquals("￥" + 2.0 * (night(4, 458, 498) + night(5, 458, 498)), AppHarness.texts(book.findViewById(R.id.price)).trim());
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		Activity order = AppHarness.next(book);
		String orderText = AppHarness.texts(order.getWindow().getDecorView());
		assertTrue(orderText, orderText.contains("已预订") && orderText.contains("上海陆家嘴和庭商务酒店")
				&& orderText.contains("入住人：林一,林二") && orderText.contains(AppHarness.day(4)) && orderText.contains(AppHarness.day(6))
				&& orderText.contains("21:00~24:00") && orderText.contains("手机：" + phone));
		// 自动注册为会员并登录
		assertEquals("1", Ve_yhb.LOGINSTATUS);
		assertEquals(phone, Ve_yhb.getVe_yhb().getPhone());
	}

	/**
	 * The stub.location properties set the position the search uses. They are cleared in finally,
	 * so later tests do not inherit them.
	 */
	@Test
	public void nearbyHotelsOnTheMapLeadToABookingAfterLoggingIn() throws Exception {
		System.setProperty("stub.location.latitude", "31.2370");
		System.setProperty("stub.location.longitude", "121.5100");
		try {
			Activity home = AppHarness.startToHome();
			AppHarness.tap(home.findViewById(R.id.home_around_hotel));
			Activity search = AppHarness.next(home);
			((SeekBar) search.findViewById(R.id.seekbar1)).setProgress(50);
			// Seek bar progress 50 must read as 1000米 on the result label.
			assertEquals("1000米", AppHarness.texts(search.findViewById(R.id.result)).trim());
			AppHarness.tap(search.findViewById(R.id.submitbtn));
			Activity map = AppHarness.next(search);
			ViewGroup mapView = (ViewGroup) map.findViewById(R.id.bmapView);
			// Map markers are children of bmapView, and the test waits for them because they are
			// added after the search returns.
			AppHarness.waitUntil(() -> mapView.getChildCount() > 0, 10000);
			// 1 公里内只有陆家嘴的酒店（外滩的约 2 公里）
			assertEquals("上海陆家嘴和庭商务酒店\n", AppHarness.texts(mapView));
			AppHarness.tap(mapView.getChildAt(0).findViewById(R.id.image));
			// Tapping a marker's image asks for confirmation before the hotel opens.
			dialogWith("查看该酒店详细信息？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Activity rooms = AppHarness.next(map);
			ListView roomList = (ListView) rooms.findViewById(R.id.hotelroomlistview);
			AppHarness.waitUntil(() -> roomList.getAdapter() != null && roomList.getChildCount() > 0, 10000);
			// night(0, ...) is tonight's rate, because the nearby search starts today.
			assertTrue(AppHarness.texts(roomList).startsWith("商务大床房\n大床\n单早\n￥" + night(0, 458, 498)));

			// 未登录：选登录，登录后回到房型再预订
			AppHarness.tap(roomList.getChildAt(0).findViewById(R.id.confurm_button));
			// submitbtn1 in the 提示 dialog chooses to log in rather than book as a guest.
			AppHarness.tap(AppHarness.dialogRoot("提示").findViewById(R.id.submitbtn1));
			Activity login = AppHarness.next(rooms);
			((EditText) login.findViewById(R.id.edit_user_name)).setText("j13hotel");
			((EditText) login.findViewById(R.id.edit_password)).setText("pass1301");
			AppHarness.tap(login.findViewById(R.id.button_login));
			AppHarness.waitUntil(() -> login.isFinishing(), 10000);
			// Logged in now, the same room's button opens the booking form directly, with the
			// member's contact name filled in.
			AppHarness.tap(roomList.getChildAt(0).findViewById(R.id.confurm_button));
			Activity book = AppHarness.next(rooms);
			assertEquals("周九", ((EditText) book.findViewById(R.id.lxrname)).getText().toString());
			guest(book, 0).setText("周小九");
			AppHarness.tap(book.findViewById(R.id.submitbutton));
			Activity order = AppHarness.next(book);
			String orderText = AppHarness.texts(order.getWindow().getDecorView());
			assertTrue(orderText, orderText.contains("上海陆家嘴和庭商务酒店") && orderText.contains("商务大床房 1间")
					&& orderText.contains("入住人：周小九") && orderText.contains(AppHarness.day(0)) && orderText.contains(AppHarness.day(1)));
		} finally {
			System.clearProperty("stub.location.latitude");
			System.clearProperty("stub.location.longitude");
		}
	}

	/**
	 * The special-offer room must list the weekday rate. The date dialog must refuse a check-out
	 * before the check-in. Two rooms are then booked without an account, and the success alert
	 * leads back to ControlActivity2.
	 */
	@Test
	public void specialOfferHotelIsBookedForTheStayAtItsNightlyPrices() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.tap(home.findViewById(R.id.home_special_hotel));
		Activity cities = AppHarness.next(home);
		AppHarness.waitUntil(() -> AppHarness.textView(cities.getWindow().getDecorView(), "北京") != null, 10000);
		AppHarness.tap(AppHarness.textView(cities.getWindow().getDecorView(), "北京"));
		Activity list = AppHarness.next(cities);
		ListView hotels = (ListView) list.findViewById(R.id.specailhotellistview);
		AppHarness.waitUntil(() -> hotels.getAdapter() != null && hotels.getChildCount() > 0, 10000);
		View row = AppHarness.row(hotels, "北京王府井悦途大酒店");
		assertTrue(AppHarness.texts(row).contains("￥658"));
		hotels.performItemClick(row, hotels.getPositionForView(row), 0);
		Activity detail = AppHarness.next(list);
		ListView rooms = (ListView) detail.findViewById(R.id.hotelroomlistview);
		AppHarness.waitUntil(() -> rooms.getAdapter() != null && rooms.getChildCount() > 0, 10000);
		assertTrue(AppHarness.texts(rooms), AppHarness.texts(rooms).startsWith("高级大床房\n大床\n单早\n￥658\n"));
		AppHarness.tap(detail.findViewById(R.id.text2));
		assertTrue(AppHarness.texts(detail.findViewById(R.id.infolayout)).contains("北京市东城区王府井大街88号"));
		AppHarness.tap(detail.findViewById(R.id.text3));
		assertTrue(AppHarness.texts(detail.findViewById(R.id.commentlistview)).contains("交通方便，离地铁很近"));

		// 入住第 2 天；离店仍是明天时不能提交，改为第 4 天
		AppHarness.tap(detail.findViewById(R.id.text1));
		AppHarness.tap(rooms.getChildAt(0).findViewById(R.id.confurm_button));
		View dates = AppHarness.dialogRoot("请选择入住日期和离店日期");
		AppHarness.tap(dates.findViewById(R.id.date_in));
		pickCalendarDay(AppHarness.day(2));
		AppHarness.tap(dates.findViewById(R.id.submitbtn));
		assertEquals("退房时间不能小与入住时间！", ShadowToast.getTextOfLatestToast());
		// Nothing started, which proves the refused submit did not move on.
		assertEquals(null, shadowOf(detail).peekNextStartedActivity());
		AppHarness.tap(dates.findViewById(R.id.date_out));
		pickCalendarDay(AppHarness.day(4));
		AppHarness.tap(dates.findViewById(R.id.submitbtn));
		Activity book = AppHarness.next(detail);
		// submitbtn2 in the 提示 dialog books without logging in.
		AppHarness.tap(AppHarness.dialogRoot("提示").findViewById(R.id.submitbtn2));// 不登录，直接预订
		AppHarness.tap(book.findViewById(R.id.jia));
		((EditText) book.findViewById(R.id.lxrname)).setText("吴一");
		((EditText) book.findViewById(R.id.phone)).setText(uniquePhone());
		guest(book, 0).setText("吴一");
		guest(book, 1).setText("吴二");
		// 两间房，两晚各按当晚特价
		String price = "￥" + 2.0 * (night(2, 658, 778) + night(3, 658, 778));
		// The total is waited for, since the form may show it late. If day 2 is a Thursday and day
		// 3 a Friday, it reads 2.0 * (658 + 778) = 2872.0.
		AppHarness.waitUntil(() -> price.equals(AppHarness.texts(book.findViewById(R.id.price)).trim()), 10000);
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		AppHarness.waitUntil(() -> dialogWith("预订成功，稍后会有工作人员与您联系！") != null, 10000);
		dialogWith("预订成功，稍后会有工作人员与您联系！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(ControlActivity2.class, AppHarness.next(book).getClass());
	}

	/**
	 * The list row's picture must become the OUTSIDE placeholder. An empty comment must be
	 * refused, and a rated one must appear first in the comment list and still be there after the
	 * hotel is reopened.
	 */
	@Test
	public void specialOfferHotelShowsItsPictureAndListsACommentWrittenOnIt() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.tap(home.findViewById(R.id.home_special_hotel));
		Activity cities = AppHarness.next(home);
		AppHarness.waitUntil(() -> AppHarness.textView(cities.getWindow().getDecorView(), "上海") != null, 10000);
		AppHarness.tap(AppHarness.textView(cities.getWindow().getDecorView(), "上海"));
		Activity list = AppHarness.next(cities);
		ListView hotels = (ListView) list.findViewById(R.id.specailhotellistview);
		AppHarness.waitUntil(() -> hotels.getAdapter() != null && hotels.getChildCount() > 0, 10000);
		showsPicture(AppHarness.row(hotels, "上海外滩悦途大酒店"), OUTSIDE);
		Activity detail = comments(list, "上海外滩悦途大酒店");
		AppHarness.tap(detail.findViewById(R.id.writecomment));
		View write = AppHarness.dialogRoot("写点评");
		AppHarness.tap(write.findViewById(R.id.submitbtn));// 没写内容：不收
		AppHarness.waitUntil(() -> "点评失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
		((RatingBar) write.findViewById(R.id.ratingbar)).setRating(4);
		AppHarness.find(write, EditText.class).setText("江景很美，早餐丰富");
		AppHarness.tap(write.findViewById(R.id.submitbtn));
		AppHarness.waitUntil(() -> "点评成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Child 0 is the first comment row, and it must be the one just written, under the guest
		// name 游客.
		String first = AppHarness.texts(((ListView) detail.findViewById(R.id.commentlistview)).getChildAt(0));
		assertTrue(first, first.startsWith("游客\n") && first.contains("总评分：4.0") && first.endsWith("江景很美，早餐丰富\n"));
		// 返回列表，重新打开这家酒店的点评：仍在
		AppHarness.back(detail);
		assertTrue(AppHarness.texts(comments(list, "上海外滩悦途大酒店").findViewById(R.id.commentlistview)).contains("江景很美，早餐丰富"));
	}

	/**
	 * After logging in from the 会员中心 entry, the order-management dialog's two buttons must open
	 * the flight orders and the hotel orders.
	 */
	@Test
	public void orderManagementOnTheHomeScreenOpensFlightAndHotelOrders() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.logIn(AppHarness.openFromHome(home, "会员中心"), "j13hotel", "pass1301");
		AppHarness.tap(home.findViewById(R.id.home_orders));
		AppHarness.tap(AppHarness.dialogRoot("订单管理").findViewById(R.id.submitbtn1));
		Activity flights = AppHarness.next(home);
		assertEquals(FlightOrderListActivity.class, flights.getClass());
		AppHarness.back(flights);// 回到首页
		// next(flights) returns the home screen that going back started; it stands in for the
		// first home from here on.
		Activity again = AppHarness.next(flights);
		AppHarness.tap(again.findViewById(R.id.home_orders));
		AppHarness.tap(AppHarness.dialogRoot("订单管理").findViewById(R.id.submitbtn2));
		Activity orders = AppHarness.next(again);
		assertEquals(HotelOrderManagerActivity.class, orders.getClass());
		assertEquals("酒店订单", AppHarness.text(orders, R.id.top_view_title));
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
		// Only the arrival of an adapter is checked here, not its rows.
		AppHarness.waitUntil(() -> list.getAdapter() != null, 10000);
	}

	@Test
	public void memberBooksThenFindsFiltersOpensAndCancelsTheOrderInHisHotelOrders() throws Exception {
		Activity home = AppHarness.startToHome();
		Activity login = AppHarness.openFromHome(home, "会员中心");
		((EditText) login.findViewById(R.id.edit_user_name)).setText("j13hotel");
		((EditText) login.findViewById(R.id.edit_password)).setText("pass1301");
		AppHarness.tap(login.findViewById(R.id.button_login));
		AppHarness.waitUntil(() -> login.isFinishing(), 10000);
		Activity book = bookingForm(home, "武汉", 7, 8, "武汉中南路和庭商务酒店", "商务双床房");
		// uniquePhone has eleven characters, so substring(7) keeps its last four digits. This
		// makes the guest name likely to match only this order when filtering.
		String guestName = "周" + uniquePhone().substring(7);
		guest(book, 0).setText(guestName);
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		Activity order = AppHarness.next(book);
		assertTrue(AppHarness.texts(order.findViewById(R.id.orderstatus)).contains("已预订"));

		// 订单详情返回到酒店订单，按入住人筛选
		AppHarness.tap(order.findViewById(R.id.backarrow));
		Activity orders = AppHarness.next(order);
		ListView list = filteredOrders(orders, guestName);
		String row = AppHarness.texts(list);
		// The row shows the member's contact name, not the guest's, and the price of the single
		// night on day 7.
		assertTrue(row, row.startsWith("武汉中南路和庭商务酒店\n") && row.contains("已预订") && row.contains("周九")
				&& row.contains("￥" + night(7, 498, 538)));
		// The list's cancel control must be visible while the order is booked and INVISIBLE once
		// it is cancelled, as checked at the end.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cancel).getVisibility());
		AppHarness.tap(list.getChildAt(0));
		Activity detail = AppHarness.next(orders);
		String text = AppHarness.texts(detail.getWindow().getDecorView());
		assertTrue(text, text.contains("入住人：" + guestName) && text.contains(AppHarness.day(7)) && text.contains(AppHarness.day(8)));
		AppHarness.tap(detail.findViewById(R.id.submitbtn));
		// Cancelling asks for confirmation first. The detail screen then shows 已取消 and hides its
		// submit button.
		dialogWith("确定要取消订单?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitUntil(() -> "取消订单成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("已取消", AppHarness.texts(detail.findViewById(R.id.orderstatus)).trim());
		assertTrue(detail.findViewById(R.id.submitbtn).getVisibility() != View.VISIBLE);

		// 再回到订单列表：已取消，不能再取消
		AppHarness.tap(detail.findViewById(R.id.backarrow));
		ListView again = filteredOrders(AppHarness.next(detail), guestName);
		assertTrue(AppHarness.texts(again).contains("已取消"));
		assertEquals(View.INVISIBLE, again.getChildAt(0).findViewById(R.id.cancel).getVisibility());
	}

	/**
	 * The keyword form gets check-out one day before check-in. The nearby form gets only check-in
	 * set to day 3, so its default check-out must fall before that day for the refusal to happen.
	 */
	@Test
	public void bothSearchFormsRefuseACheckOutBeforeTheCheckIn() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.tap(home.findViewById(R.id.home_hotel_search));
		Activity form = AppHarness.next(home);
		AppHarness.pickDate(form, R.id.date_in, AppHarness.day(3));
		AppHarness.pickDate(form, R.id.date_out, AppHarness.day(2));
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		assertEquals("退房时间不能小与入住时间！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(form).peekNextStartedActivity());

		AppHarness.tap(home.findViewById(R.id.home_around_hotel));
		Activity nearby = AppHarness.next(home);
		AppHarness.tap(nearby.findViewById(R.id.date_in));
		pickCalendarDay(AppHarness.day(3));
		AppHarness.tap(nearby.findViewById(R.id.submitbtn));
		assertEquals("退房时间不能小与入住时间！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(nearby).peekNextStartedActivity());
	}

	@Test
	public void hotelListLoadsItsLastPageAndKeepsItsSortWhenOnlyThePriceChanges() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.tap(home.findViewById(R.id.home_hotel_search));
		Activity form = AppHarness.next(home);
		AppHarness.pickCity(form, R.id.linearlayout1, "杭州");
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		Activity list = AppHarness.next(form);
		ListView hotels = loaded(list);
		showsPicture(hotels.getChildAt(0), OUTSIDE);
		// 杭州 13 家：第一页 10 家加“更多”一行，点“更多”取到最后 3 家，“更多”消失
		assertEquals(11, hotels.getAdapter().getCount());
		// setSelection(10) scrolls the more row into view, which makes it the last laid-out child.
		hotels.setSelection(10);
		AppHarness.idle();
		View more = hotels.getChildAt(hotels.getChildCount() - 1);
		assertEquals("MORE", more.getTag());
		hotels.performItemClick(more, 10, 0);
		AppHarness.waitUntil(() -> hotels.getAdapter().getCount() == 13, 10000);
		AppHarness.tap(list.findViewById(R.id.hotel_map));
		Activity map = AppHarness.next(list);
		// Once the second page has loaded, the map must place all 13 hotels.
		assertEquals(13, ((ViewGroup) map.findViewById(R.id.bmapView)).getChildCount());
		AppHarness.back(map);

		sort(list, sort -> AppHarness.tap(sort.findViewById(R.id.radiobutton2)));// 价格从低到高
		// A new sort starts again from the first page, so the count is back to ten hotels plus the
		// more row.
		assertEquals(11, hotels.getAdapter().getCount());
		assertTrue(prices(hotels).toString(), isAscending(prices(hotels)));
		// 再筛选只改价格区间：排序不变
		sort(list, sort -> {
			AppHarness.tap(sort.findViewById(R.id.linearlayout4));
			pickPrices300To500(sort);
			assertEquals("300 - 500", AppHarness.texts(sort.findViewById(R.id.textview1)).trim());
		});
		List<Double> prices = prices(hotels);
		// Prices come from the adapter's Hotel items, not from the row text. More than two prices
		// must lie within the chosen range and keep the low-to-high order.
		assertTrue(prices.toString(), prices.size() > 2 && isAscending(prices) && prices.get(0) >= 300 && prices.get(prices.size() - 1) <= 500);
	}

	@Test
	public void bookingFormRefusesEmptyFieldsKeepsOneToSixRoomsAndSendsAMemberPhoneToLogInFirst() throws Exception {
		// 豪华套房只有 3 间；远期日期，别的测试不订
		Activity book = bookingForm(AppHarness.startToHome(), "上海", 30, 31, "上海陆家嘴和庭商务酒店", "豪华套房");
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		assertEquals("请填写联系人姓名！", ShadowToast.getTextOfLatestToast());
		((EditText) book.findViewById(R.id.lxrname)).setText("周九");
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		assertEquals("请填写联系人电话！", ShadowToast.getTextOfLatestToast());
		((EditText) book.findViewById(R.id.phone)).setText("13700001301");// 已是会员 j13hotel 的手机号
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		assertEquals("请填写入住人姓名！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(book).peekNextStartedActivity());

		AppHarness.tap(book.findViewById(R.id.jian));
		assertEquals("1", AppHarness.texts(book.findViewById(R.id.result)).trim());
		for (int i = 0; i < 6; i++) {
			AppHarness.tap(book.findViewById(R.id.jia));
		}
		assertEquals("6", AppHarness.texts(book.findViewById(R.id.result)).trim());
		for (int i = 0; i < 4; i++) {
			AppHarness.tap(book.findViewById(R.id.jian));
		}
		assertEquals(2, ((ViewGroup) book.findViewById(R.id.passengerlayout)).getChildCount());
		assertEquals("￥" + 2.0 * night(30, 898, 958), AppHarness.texts(book.findViewById(R.id.price)).trim());
		guest(book, 0).setText("周九");
		guest(book, 1).setText("周十");
		// 手机号已是会员：不预订，请他先登录
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		AppHarness.waitUntil(() -> dialogWith("检测到您填写的联系人手机号已经是本站会员，请您登录！") != null, 10000);
		dialogWith("检测到您填写的联系人手机号已经是本站会员，请您登录！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity login = AppHarness.next(book);
		((EditText) login.findViewById(R.id.edit_user_name)).setText("13700001301");
		((EditText) login.findViewById(R.id.edit_password)).setText("pass1301");
		AppHarness.tap(login.findViewById(R.id.button_login));
		AppHarness.waitUntil(() -> login.isFinishing(), 10000);
		AppHarness.returnResult(book, login);
		// 回到表单时入住人栏重建，先前填的入住人仍在；3 间套房里的 2 间仍可订（先前那次没有占房）
		assertEquals("周九", guest(book, 0).getText().toString());
		assertEquals("周十", guest(book, 1).getText().toString());
		AppHarness.tap(book.findViewById(R.id.submitbutton));
		Activity order = AppHarness.next(book);
		String text = AppHarness.texts(order.getWindow().getDecorView());
		assertTrue(text, text.contains("豪华套房 2间") && text.contains("入住人：周九,周十"));
	}

	/** The price of the night that starts n days from today: Friday and Saturday nights cost the weekend price. */
	private static int night(int n, int weekday, int weekend) {
		// Uses the default calendar. If today is a Wednesday, n = 2 lands on a Friday and returns
		// weekend, while n = 4 lands on a Sunday and returns weekday.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, n);
		int d = c.get(Calendar.DAY_OF_WEEK);
		return d == Calendar.FRIDAY || d == Calendar.SATURDAY ? weekend : weekday;
	}

	/** The date n days from today as the rooms screen shows it ("3月5日"). */
	private static String shortDay(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, n);
		// The pattern has no zero padding, so the fifth of March reads 3月5日.
		return new SimpleDateFormat("M月d日").format(c.getTime());
	}

	private static String uniquePhone() {
		// Adds 10^8 to the remainder and drops the leading 1, which zero-pads it to eight digits.
		// A remainder of 4567 gives 100004567, then 00004567, then 13900004567.
		return "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
	}

	/** The served placeholder of a hotel's outside view (外景). */
	private static final int OUTSIDE = 0xFF4A90D9;

	/** Waits until the row's hotel picture is the served placeholder of this colour. */
	private static void showsPicture(View row, int colour) throws Exception {
		ImageView image = (ImageView) row.findViewById(R.id.hotel_logo_img);
		// Pixel (1, 1) of the bitmap is compared with the colour. The wait allows for the picture
		// arriving after the row is shown.
		AppHarness.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == colour, 10000);
	}

	/** Opens the special-offer hotel of the list on its comment page, once its comments are there. */
	private static Activity comments(Activity list, String hotel) throws Exception {
		ListView hotels = (ListView) list.findViewById(R.id.specailhotellistview);
		View row = AppHarness.row(hotels, hotel);
		hotels.performItemClick(row, hotels.getPositionForView(row), 0);
		Activity detail = AppHarness.next(list);
		ListView rooms = (ListView) detail.findViewById(R.id.hotelroomlistview);
		// The room list having an adapter shows the detail screen has loaded before the test
		// switches to its comments with text3.
		AppHarness.waitUntil(() -> rooms.getAdapter() != null, 10000);
		AppHarness.tap(detail.findViewById(R.id.text3));
		return detail;
	}

	/** Waits until a list screen has shown its rows. */
	private static ListView loaded(Activity list) throws Exception {
		ListView l = (ListView) list.findViewById(R.id.hotellistview);
		// Checks the child count, not only the adapter, so that rows are actually laid out.
		AppHarness.waitUntil(() -> l.getAdapter() != null && l.getChildCount() > 0, 10000);
		return l;
	}

	/** Opens the area screen, and taps the area in its first group (行政区). */
	private static void pickArea(Activity form, String name) throws Exception {
		AppHarness.tap(form.findViewById(R.id.linearlayout2));
		Activity area = AppHarness.next(form);
		ExpandableListView ex = (ExpandableListView) area.findViewById(R.id.ex_list);
		AppHarness.waitUntil(() -> ex.getExpandableListAdapter() != null, 10000);
		// The first group is expanded so its rows exist as views, and the area is then found by
		// its text.
		ex.expandGroup(0);
		AppHarness.idle();
		View row = AppHarness.textView(ex, name);
		ex.performItemClick(row, ex.getPositionForView(row), 0);
		AppHarness.returnResult(form, area);
	}

	/** The book button of the rooms screen's first room. */
	private static View firstBookButton(Activity rooms) {
		// The button sits inside the second child of the first room block.
		return ((ViewGroup) ((ViewGroup) rooms.findViewById(R.id.room)).getChildAt(0)).getChildAt(1).findViewById(R.id.submitbut);
	}

	/** The name field of the booking form's i-th room. */
	private static EditText guest(Activity book, int i) {
		// passengerlayout has one row per room, and the name field is each row's first child.
		return (EditText) ((ViewGroup) ((ViewGroup) book.findViewById(R.id.passengerlayout)).getChildAt(i)).getChildAt(0);
	}

	/** From the home menu: searches the city for the stay, opens the hotel and books its room (as a non-member when logged out). */
	private static Activity bookingForm(Activity home, String city, int in, int out, String hotel, String room) throws Exception {
		AppHarness.tap(home.findViewById(R.id.home_hotel_search));
		Activity form = AppHarness.next(home);
		AppHarness.pickCity(form, R.id.linearlayout1, city);
		AppHarness.pickDate(form, R.id.date_in, AppHarness.day(in));
		AppHarness.pickDate(form, R.id.date_out, AppHarness.day(out));
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		Activity list = AppHarness.next(form);
		ListView hotels = loaded(list);
		View row = AppHarness.row(hotels, hotel);
		hotels.performItemClick(row, hotels.getPositionForView(row), 0);
		Activity rooms = AppHarness.next(list);
		ViewGroup blocks = (ViewGroup) rooms.findViewById(R.id.room);
		// Every block that contains the room's text gets its button tapped.
		for (int i = 0; i < blocks.getChildCount(); i++) {
			ViewGroup block = (ViewGroup) blocks.getChildAt(i);
			if (AppHarness.textView(block, room) != null) {
				AppHarness.tap(block.findViewById(R.id.submitbut));
			}
		}
		// With LOGINSTATUS "1", the tap opens the booking form directly. Otherwise the login
		// screen opens, and its non-member choice leads to the form.
		if ("1".equals(Ve_yhb.LOGINSTATUS)) {
			return AppHarness.next(rooms);
		}
		Activity login = AppHarness.next(rooms);
		AppHarness.tap(login.findViewById(R.id.feihuiyuan));
		return AppHarness.next(login);
	}

	/** Filters the hotel orders on the guest's name; returns the list once it shows one order. */
	private static ListView filteredOrders(Activity orders, String guestName) throws Exception {
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
		AppHarness.waitUntil(() -> list.getAdapter() != null, 10000);
		// The adapter object from before the filter lets the wait tell the filtered result apart
		// from the list already shown. text_size must then report one order.
		Object before = list.getAdapter();
		AppHarness.tap(orders.findViewById(R.id.button));
		Activity filter = AppHarness.next(orders);
		((EditText) filter.findViewById(R.id.rzr)).setText(guestName);
		AppHarness.tap(filter.findViewById(R.id.submitbtn));
		AppHarness.returnResult(orders, filter);
		AppHarness.waitUntil(() -> list.getAdapter() != before && list.getChildCount() == 1, 10000);
		assertEquals("1", AppHarness.texts(orders.findViewById(R.id.text_size)).trim());
		return list;
	}

	/**
	 * Lets the sort callers pass lambdas that call harness methods throwing checked exceptions.
	 */
	private interface Step {
		void on(Activity a) throws Exception;
	}

	/** Opens the sort screen, makes the choices and submits them; waits for the list to show the new search. */
	private static void sort(Activity list, Step choices) throws Exception {
		ListView hotels = (ListView) list.findViewById(R.id.hotellistview);
		// Same pattern as filteredOrders: a new adapter with rows marks the finished search.
		Object before = hotels.getAdapter();
		AppHarness.tap(list.findViewById(R.id.sort));
		Activity sort = AppHarness.next(list);
		choices.on(sort);
		AppHarness.tap(sort.findViewById(R.id.submitbtn));
		AppHarness.returnResult(list, sort);
		AppHarness.waitUntil(() -> hotels.getAdapter() != before && hotels.getChildCount() > 0, 10000);
	}

	/** In the price dialog that is showing, drags the low thumb to 300 and the high one to 500, and confirms. */
	private static void pickPrices300To500(Activity a) {
		AlertDialog dialog = dialogWith("房间价格范围");
		HotelPriceChangeView slider = AppHarness.find(dialog.getWindow().getDecorView(), HotelPriceChangeView.class);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888));
		// The slider is drawn onto a 480 by 120 off-screen canvas before the first drag and after
		// each drag.
		slider.draw(canvas);
		// 滑块的刻度：屏宽减 50 再减两个滑块宽，分 12 格，每 2 格一档（0、100 … 500、不限）
		Bitmap left = BitmapFactory.decodeResource(a.getResources(), R.drawable.seek_selector_left);
		Bitmap right = BitmapFactory.decodeResource(a.getResources(), R.drawable.seek_selector_right);
		DisplayMetrics m = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(m);
		// For example, with 480 pixels of width and thumbs 30 wide: length = 480 - 50 - 30 - 30 =
		// 370 and one = 370 / 12 ≈ 30.8. The left thumb then moves from 15 to about 184.6, and the
		// right one from 415 to about 337.9.
		float length = m.widthPixels - 50 - left.getWidth() - right.getWidth();
		float one = length / 12;
		// Touches are made 30 pixels down plus half the thumb's height.
		float y = 30 + left.getHeight() / 2f;
		drag(slider, left.getWidth() / 2f, y, left.getWidth() / 2f + 5.5f * one);
		slider.draw(canvas);
		float x2 = length + left.getWidth() + right.getWidth() / 2f;
		drag(slider, x2, y, x2 - 2.5f * one);
		slider.draw(canvas);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
	}

	private static void drag(View v, float from, float y, float to) {
		// Down, move and up at the same y, 50 ms apart; each event is recycled after it is
		// dispatched.
		long t = SystemClock.uptimeMillis();
		MotionEvent[] events = { MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0),
				MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0),
				MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0) };
		for (MotionEvent e : events) {
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** The hotels the list shows, in order. */
	private static List<Hotel> shown(ListView hotels) {
		List<Hotel> l = new ArrayList<Hotel>();
		// Reads items from the adapter rather than from views, so off-screen hotels count too;
		// null items are skipped.
		for (int i = 0; i < hotels.getAdapter().getCount(); i++) {
			if (hotels.getAdapter().getItem(i) != null) {
				l.add((Hotel) hotels.getAdapter().getItem(i));
			}
		}
		return l;
	}

	private static List<Double> prices(ListView hotels) {
		List<Double> l = new ArrayList<Double>();
		for (Hotel h : shown(hotels)) {
			l.add(Double.valueOf(h.getMinRateAmount()));
		}
		return l;
	}

	/**
	 * Equal neighbours pass, and an empty or one-item list counts as ascending.
	 */
	private static boolean isAscending(List<Double> l) {
		for (int i = 1; i < l.size(); i++) {
			if (l.get(i) < l.get(i - 1)) {
				return false;
			}
		}
		return true;
	}

	/** Picks a day in the calendar dialog that is showing, moving on a month when needed. */
	private static void pickCalendarDay(String date) {
		CalendarControl calendar = null;
		// Keeps the last showing dialog that holds a CalendarControl.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			CalendarControl c = AppHarness.find(d.getWindow().getDecorView(), CalendarControl.class);
			if (d.isShowing() && c != null) {
				calendar = c;
			}
		}
		// The date is split on "-" into year, month and day. parseInt drops leading zeros so the
		// numbers match the header's form, year年month月, and the day cells.
		String[] ymd = date.split("-");
		ViewGroup title = (ViewGroup) calendar.getChildAt(0);
		while (!(Integer.parseInt(ymd[0]) + "年" + Integer.parseInt(ymd[1]) + "月").equals(((TextView) title.getChildAt(1)).getText().toString())) {
			// The header's third child moves on a month, and clicks repeat until the header's
			// second child matches.
			title.getChildAt(2).performClick();
		}
		View table = calendar.getChildAt(1);
		// The table's first child is skipped, and each later child is searched for the day's
		// number.
		for (int i = 1; i < ((ViewGroup) table).getChildCount(); i++) {
			TextView day = AppHarness.textView(((ViewGroup) table).getChildAt(i), String.valueOf(Integer.parseInt(ymd[2])));
			if (day != null) {
				day.performClick();
				AppHarness.idle();
				return;
			}
		}
		throw new AssertionError("no day " + date);
	}

	/** The showing alert dialog with this text, or null. */
	private static AlertDialog dialogWith(String text) {
		// Searches every shown dialog, not just the latest, and returns the first showing
		// AlertDialog containing the text.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog && AppHarness.textView(d.getWindow().getDecorView(), text) != null) {
				return (AlertDialog) d;
			}
		}
		return null;
	}
}
