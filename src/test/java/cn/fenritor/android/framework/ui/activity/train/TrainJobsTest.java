/*
 * Drives the app's train-ticket screens end to end under Robolectric, starting each scenario from
 * the home menu and checking what the screens show. A scenario reaches each screen by tapping in
 * the previous one and taking the new activity with AppHarness.next. AppHarness.returnResult hands
 * a picker's or form's result back to the screen that opened it. Setup that needs server data,
 * such as new members and existing orders, goes straight through RequestDataImpl and PraseXML with
 * a request bean's toXML. Loads that run in the background are awaited by polling a view's text or
 * by waiting until TrainDataCache.getTrainList() returns a different list object. Several helpers
 * depend on that cached reference being replaced on every reload.
 */
package cn.fenritor.android.framework.ui.activity.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.ui.activity.FlightTimeActivity;
import cn.fenritor.android.framework.ui.activity.LoginActivity;

/** The train jobs from the home menu (search, train detail, booking, orders) and the rules they rest on. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainJobsTest {

	/**
	 * Covers the whole search path: typed and untyped station picks, the swap button, a calendar
	 * pick, the three sort buttons, one filter, and day shifts that keep the filter.
	 */
	@Test
	public void searchWithPickedStationsSwapAndDateThenSortAndFilter() throws Exception {
		Activity form = AppHarness.openFromHome(AppHarness.startToHome(), "火车票");
		assertEquals(TrainOrderActivity.class, form.getClass());
		AppHarness.screen(form, "train-form");
		// Typing filters the picker list. The row must equal the full row text exactly, because
		// pickStation compares it with a trailing newline.
		pickStation(form, R.id.from_city, "guangzhou", "广州(guangzhou)");
		pickStation(form, R.id.to_city, "武昌", "武昌(wuchang)");
		// city_change swaps the two stations. Their texts are read through the BarButton helper
		// text.
		AppHarness.tap(form.findViewById(R.id.city_change));
		assertEquals("武昌 广州", text(form, R.id.from_city) + " " + text(form, R.id.to_city));
		// 不输入时列出选过的车站，最近的在前
		assertEquals("武昌(wuchang)\n广州(guangzhou)\n", pickStation(form, R.id.to_city, null, "广州(guangzhou)"));
		assertEquals("武昌 广州", text(form, R.id.from_city) + " " + text(form, R.id.to_city));
		// AppHarness.day gives a date in the yyyy-MM-dd form that pickDay parses.
		String day = AppHarness.day(15);
		AppHarness.tap(form.findViewById(R.id.from_date));
		// The date field opens FlightTimeActivity as its calendar.
		Activity calendar = AppHarness.next(form);
		assertEquals(FlightTimeActivity.class, calendar.getClass());
		pickDay(calendar, day);
		AppHarness.returnResult(form, calendar);
		assertEquals(day, text(form, R.id.from_date));

		AppHarness.tap(form.findViewById(R.id.submitbtn));
		final Activity list = AppHarness.next(form);
		final ListView trains = (ListView) list.findViewById(R.id.train_list);
		// The list fills asynchronously, so wait up to 10000 ms for the first row before reading
		// it.
		AppHarness.waitUntil(() -> trains.getChildCount() > 0, 10000);
		AppHarness.screen(list, "train-list");
		assertEquals("武昌→广州 " + day, AppHarness.text(list, R.id.top_view_title) + " " + AppHarness.text(list, R.id.select_date));
		assertEquals("[Z35, T289, K1135]", rows(trains).toString());
		// A second tap on sort_price gives back the first order, so each tap on that button
		// reverses the previous price order.
		AppHarness.tap(list.findViewById(R.id.sort_price));
		assertEquals("[K1135, T289, Z35]", rows(trains).toString());
		AppHarness.tap(list.findViewById(R.id.sort_price));
		assertEquals("[Z35, T289, K1135]", rows(trains).toString());
		AppHarness.tap(list.findViewById(R.id.sort_arrive_date));
		assertEquals("[K1135, Z35, T289]", rows(trains).toString());
		// The departure times used in the today test are 06:53, 08:15 and 17:28. This tap puts
		// them latest first.
		AppHarness.tap(list.findViewById(R.id.sort_dep_date));
		assertEquals("[K1135, T289, Z35]", rows(trains).toString());

		// 筛选：硬座、06:00-12:00 出发
		AppHarness.tap(list.findViewById(R.id.fliter));
		// The seat filter keeps only T289. Z35's seat rows are 硬卧, 软卧 and 高级软卧, so it has no 硬座.
		// K1135 leaves at 17:28, outside the chosen window.
		Activity filter = AppHarness.next(list);
		AppHarness.tap(filter.findViewById(R.id.train_seattype_check));
		AppHarness.tap(filter.findViewById(R.id.train_seattype_check_item3));
		AppHarness.tap(filter.findViewById(R.id.train_dep_time_check));
		AppHarness.tap(filter.findViewById(R.id.train_dep_time_check_item2));
		AppHarness.screen(filter, "train-filter");
		AppHarness.tap(filter.findViewById(R.id.linear_right));
		AppHarness.returnResult(list, filter);
		assertEquals("[T289]", rows(trains).toString());

		// 后一天、前一天（筛选不变）
		tapAndReload(list, R.id.next_date);
		assertEquals(AppHarness.day(16) + " [T289]", AppHarness.text(list, R.id.select_date) + " " + rows(trains));
		tapAndReload(list, R.id.pre_date);
		assertEquals(day + " [T289]", AppHarness.text(list, R.id.select_date) + " " + rows(trains));
	}

	/**
	 * A logged-out seat tap goes to login with flag "train". The guest button then opens the
	 * booking form with the detail's current day and seat class.
	 */
	@Test
	public void trainDetailShowsItsSeatClassesAndLoggedOutGoesToLoginForTrains() throws Exception {
		Activity detail = openTrain(searchList(15), "T289");
		assertEquals(TrainParticularActivity.class, detail.getClass());
		AppHarness.screen(detail, "train-detail");
		assertEquals("T289 武昌 08:15 " + AppHarness.day(15) + " 广州 20:06 当日达", AppHarness.text(detail, R.id.view_title) + " "
				+ AppHarness.text(detail, R.id.form_cityname) + " " + AppHarness.text(detail, R.id.form_time) + " " + AppHarness.text(detail, R.id.form_data) + " "
				+ AppHarness.text(detail, R.id.to_cityname) + " " + AppHarness.text(detail, R.id.to_time) + " " + AppHarness.text(detail, R.id.to_data));
		assertEquals("[硬座 ¥124.5 票量充足, 软座 ¥196.0 票量充足, 硬卧 ¥226.0 票量充足]", seats(detail).toString());
		AppHarness.tap(detail.findViewById(R.id.next_date));
		// The detail reloads in place for the next day. Wait until its departure date shows that
		// day.
		AppHarness.waitUntil(() -> AppHarness.day(16).equals(AppHarness.text(detail, R.id.form_data)), 10000);
		assertEquals(AppHarness.day(16), AppHarness.text(detail, R.id.select_date));

		Activity login = tapSeat(detail, "硬卧");
		assertEquals(LoginActivity.class, login.getClass());
		assertEquals("train", login.getIntent().getStringExtra("flag"));
		AppHarness.tap(login.findViewById(R.id.feihuiyuan));
		Activity edit = AppHarness.next(login);
		assertEquals(TrainOrderEditActivity.class, edit.getClass());
		assertEquals(AppHarness.day(16), AppHarness.text(edit, R.id.form_data));
		// Spinner entries read class name, three spaces, price.
		assertEquals("硬卧   ¥226.0", ((Spinner) edit.findViewById(R.id.spinner_zxlx)).getSelectedItem().toString());
	}

	/**
	 * Books as a guest with one ID-card adult and the default insurance. The order detail then
	 * shows this booking, and the app is left logged in under the contact phone.
	 */
	@Test
	public void guestBooksWithAPassengerContactAndInsuranceAndSeesTheOrder() throws Exception {
		Activity login = tapSeat(openTrain(searchList(15), "T289"), "硬卧");
		AppHarness.tap(login.findViewById(R.id.feihuiyuan));
		Activity edit = AppHarness.next(login);
		AppHarness.screen(edit, "train-edit");
		assertEquals("铁路旅客意外伤害保险（保额20万元） ¥5", AppHarness.text(edit, R.id.insuranceText) + " " + AppHarness.text(edit, R.id.insurance_price));
		addPassenger(edit, R.id.addpassenger, "王小明", 0, "110101199003074258");
		String phone = newPhone();
		((EditText) edit.findViewById(R.id.lxr_name)).setText("王小明");
		((EditText) edit.findViewById(R.id.lxr_dh)).setText(phone);
		// 226.0 for the 硬卧 seat plus 5 for the insurance gives 231.0.
		assertEquals("￥231.0", AppHarness.text(edit, R.id.totalprice));
		AppHarness.tap(edit.findViewById(R.id.train_order_edit_prompt_layout));
		Activity rules = AppHarness.next(edit);
		assertEquals(TrainRulesRemindActivity.class, rules.getClass());
		AppHarness.screen(rules, "train-rules");
		AppHarness.screen(edit, "train-edit-filled");
		assertFalse(AppHarness.texts(edit), AppHarness.texts(edit).matches("(?s).*(保险名称|航空旅客).*"));// 机票的保险不在此

		// Submitting a guest order also logs in, as the LOGINSTATUS and phone checks below show.
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		Activity order = AppHarness.next(edit);
		assertEquals(TrainOrderDetailActivity.class, order.getClass());
		AppHarness.waitUntil(() -> AppHarness.text(order, R.id.ddzt).length() > 0, 10000);
		AppHarness.screen(order, "train-order");
		assertEquals("1", Ve_yhb.LOGINSTATUS);
		assertEquals(phone, Ve_yhb.getVe_yhb().getPhone());
		assertEquals("已订座未付 T289 武昌 广州 " + AppHarness.day(15) + " 08:15 " + AppHarness.day(15) + " 20:06 ￥231.0",
				AppHarness.text(order, R.id.ddzt) + " " + AppHarness.text(order, R.id.ddcc) + " " + AppHarness.text(order, R.id.ddcf) + " " + AppHarness.text(order, R.id.ddmd)
						+ " " + AppHarness.text(order, R.id.ddcfrq) + " " + AppHarness.text(order, R.id.ddcfsj) + " " + AppHarness.text(order, R.id.ddmdrq) + " "
						+ AppHarness.text(order, R.id.ddmdsj) + " " + AppHarness.text(order, R.id.totalprice));
		String rows = AppHarness.texts(order.findViewById(R.id.linear_add));
		// Each seat text is matched as two digits of carriage, 车, three digits of seat, 号, then
		// one character for the berth.
		assertTrue(rows, rows.matches("(?s)乘客姓名\n王小明\n车票类型\n成人票\n证件类型\n二代身份证\n证件号码\n110101199003074258\n座位\n\\d\\d车\\d{3}号.铺\n"));
	}

	/**
	 * Registers a fresh member and places eleven orders for it server-side before logging in. It
	 * then checks paging, the search by train number, cancelling, and the list refreshing after
	 * back.
	 */
	@Test
	public void memberPagesSearchesOpensAndCancelsTrainOrders() throws Exception {
		Activity home = AppHarness.startToHome();
		String[] member = newMember("赵小军");
		// Ten orders fill the first page; the eleventh only arrives with the pull-up.
		for (int i = 0; i < 10; i++) {
			placeOrder(member[0], "K1135", AppHarness.day(15), AppHarness.day(16), "硬座", "赵小军");
		}
		placeOrder(member[0], "T289", AppHarness.day(15), AppHarness.day(15), "硬座", "赵小军");
		Activity login = AppHarness.openFromHome(home, "会员中心");
		((EditText) login.findViewById(R.id.edit_user_name)).setText(member[1]);
		((EditText) login.findViewById(R.id.edit_password)).setText(member[2]);
		AppHarness.tap(login.findViewById(R.id.button_login));
		AppHarness.waitUntil(() -> login.isFinishing(), 10000);
		Activity center = AppHarness.openFromHome(home, "会员中心");
		AppHarness.tap(center.findViewById(R.id.toTrainOrder));
		final Activity list = AppHarness.next(center);
		assertEquals(TrainOrderListActivity.class, list.getClass());
		// Without this wait the count could be read from the first of the two loads.
		waitWhileLoading();// 列表加载两次（onCreate、onResume），各有等候框
		assertEquals("10", AppHarness.text(list, R.id.text_size));
		AppHarness.screen(list, "train-orders");
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listview);
		pullUp(pull);
		// After the pull-up the count goes from 10 to 11 and the adapter holds all eleven.
		AppHarness.waitUntil(() -> "11".equals(AppHarness.text(list, R.id.text_size)), 10000);
		assertEquals(11, pull.getRefreshableView().getCount());

		AppHarness.tap(list.findViewById(R.id.button));
		Activity search = AppHarness.next(list);
		((EditText) search.findViewById(R.id.edit_cc)).setText("t289");
		AppHarness.tap(search.findViewById(R.id.submitbtn));
		AppHarness.returnResult(list, search);
		AppHarness.waitUntil(() -> "1".equals(AppHarness.text(list, R.id.text_size)), 10000);
		View row = pull.getRefreshableView().getChildAt(0);
		// ¥124.5 is the T289 硬座 price, the same one the seat rows show on the train detail.
		assertEquals("武昌-广州\n￥124.5\nT289\n" + AppHarness.day(15) + " 08:15\n已订座\n联系人：\n赵小军\n", AppHarness.texts(row));

		AppHarness.tap(row);
		final Activity detail = AppHarness.next(list);
		AppHarness.waitUntil(() -> "已订座未付".equals(AppHarness.text(detail, R.id.ddzt)), 10000);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.button_cancel).getVisibility());
		AppHarness.tap(detail.findViewById(R.id.button_cancel));
		// View id 22 is the confirm button of the cancel dialog, as the inline note says.
		AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(22));// 确定
		AppHarness.waitUntil(() -> "已取消未付".equals(AppHarness.text(detail, R.id.ddzt)), 10000);
		// Once the order is cancelled, the cancel button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.button_cancel).getVisibility());
		AppHarness.back(detail);
		AppHarness.waitUntil(() -> AppHarness.texts(pull.getRefreshableView()).contains("已取消"), 10000);
	}

	/**
	 * Checks that today's list keeps only trains not yet departed. It also checks the earliest and
	 * latest days the list allows.
	 */
	@Test
	public void todaysListDropsTrainsGoneAndTheDaysStayWithinTheLimits() throws Exception {
		Activity list = searchList(0);
		// Zero-padded HHmm strings compare like times. At 09:00, "0900" is past 0653 and 0815 but
		// not 1728, so only K1135 is expected.
		String now = new SimpleDateFormat("HHmm").format(new Date());
		List<String> left = new ArrayList<String>();
		for (String[] train : new String[][] { { "Z35", "0653" }, { "T289", "0815" }, { "K1135", "1728" } }) {
			if (now.compareTo(train[1]) <= 0) {
				left.add(train[0]);
			}
		}
		assertEquals(left, rows((ListView) list.findViewById(R.id.train_list)));
		AppHarness.tap(list.findViewById(R.id.pre_date));
		// On day 0, pre_date only shows the toast and leaves the date unchanged.
		assertEquals("查询日期不能小于当天", ShadowToast.getTextOfLatestToast());
		assertEquals(AppHarness.day(0), AppHarness.text(list, R.id.select_date));

		// 日历上最后一天可售，再后一天不行
		AppHarness.tap(list.findViewById(R.id.changedate));
		Activity calendar = AppHarness.next(list);
		final List<TrainData> before = TrainDataCache.getTrainList();// the list may reload as soon as the pick closes the calendar
		// Day 19 is the last day the calendar accepts, and the list then shows all three trains.
		pickDay(calendar, AppHarness.day(19));
		AppHarness.returnResult(list, calendar);
		AppHarness.waitUntil(() -> TrainDataCache.getTrainList() != before, 10000);
		assertEquals("[Z35, T289, K1135]", rows((ListView) list.findViewById(R.id.train_list)).toString());
		AppHarness.tap(list.findViewById(R.id.next_date));
		// One more day past day 19 is refused with a toast, and the date stays at day 19.
		assertEquals("查询日期间隔不能大于20天", ShadowToast.getTextOfLatestToast());
		assertEquals(AppHarness.day(19), AppHarness.text(list, R.id.select_date));
	}

	/**
	 * Filter choices stay on the filter screen between openings until the reset button sets all
	 * groups back.
	 */
	@Test
	public void filterByTrainTypeAndArrivalKeepsTheChoicesUntilReset() throws Exception {
		Activity list = searchList(15);
		ListView trains = (ListView) list.findViewById(R.id.train_list);
		// The first train-type choice matches none of the three trains, so the list becomes empty.
		filter(list, R.id.train_trc_check, R.id.train_trc_check_item1);
		assertEquals("[]", rows(trains).toString());
		Activity filter = filter(list, R.id.train_trc_check, R.id.train_trc_check_item2, R.id.train_arr_time_check,
				R.id.train_arr_time_check_item4);
		// Both the seat and departure groups still read 不限 after the type change, so choosing in
		// one group leaves the others alone.
		assertEquals("普通(Z/K/T数字等开头) 不限 不限 18:00-24:00", AppHarness.text(filter, R.id.train_trc_check_value) + " "
				+ AppHarness.text(filter, R.id.train_seattype_check_value) + " " + AppHarness.text(filter, R.id.train_dep_time_check_value) + " "
				+ AppHarness.text(filter, R.id.train_arr_time_check_value));
		// T289 arrives at 20:06, the only arrival inside 18:00-24:00.
		assertEquals("[T289]", rows(trains).toString());
		// filter taps reset and then confirm, giving back the unfiltered list.
		filter(list, R.id.default_set_button);
		assertEquals("[Z35, T289, K1135]", rows(trains).toString());
	}

	/**
	 * Uses up Z35's 高级软卧 seats server-side, then logs in a member and checks two things. The
	 * sold-out row opens nothing, and another row goes straight to the booking form.
	 */
	@Test
	public void aSoldOutSeatCannotBeChosenAndAMemberGoesStraightToBooking() throws Exception {
		Activity home = AppHarness.startToHome();
		TrainQueryRequest query = new TrainQueryRequest();
		query.setTrainDate(AppHarness.day(15));
		query.setFromStation("WCN");
		query.setToStation("GZQ");
		// Queries the same day and route that the list shows, reading the remaining count of the
		// class as given by getGwn.
		for (TrainData train : PraseXML.getTrainQuery(new RequestDataImpl().GetTrainQuery(query.toXML())).getTds()) {
			if ("Z35".equals(train.getTrc()) && !"无".equals(train.getGwn())) {
				// 订光高级软卧
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < Integer.parseInt(train.getGwn()); i++) {
					names.add("乘客" + "甲乙丙丁戊己庚辛壬癸子丑寅卯辰巳午未".charAt(i));
					// Orders go out in batches of at most five names, the cap the booking form
					// enforces. A count of 12 gives orders of 5, 5 and 2.
					if (names.size() == 5 || i == Integer.parseInt(train.getGwn()) - 1) {
						// An empty khid places each order without a member.
						placeOrder("", "Z35", AppHarness.day(15), AppHarness.day(15), "高级软卧", names.toArray(new String[0]));
						names.clear();
					}
				}
			}
		}
		AppHarness.logIn(AppHarness.openFromHome(home, "会员中心"), "demo", "demo123");
		Activity detail = openTrain(searchList(home, 15), "Z35");
		assertEquals("[硬卧 ¥205.5 票量充足, 软卧 ¥319.5 票量充足, 高级软卧 ¥641.5 已售完]", seats(detail).toString());
		// tapSeat returns null because no activity starts within 500 ms of tapping the sold-out
		// row.
		assertEquals(null, tapSeat(detail, "高级软卧"));
		Activity edit = tapSeat(detail, "软卧");
		assertEquals(TrainOrderEditActivity.class, edit.getClass());
		Spinner classes = (Spinner) edit.findViewById(R.id.spinner_zxlx);
		assertEquals("软卧   ¥319.5", classes.getSelectedItem().toString());
		// The spinner has two entries, against three seat rows on the detail.
		assertEquals(2, classes.getCount());
	}

	/**
	 * Walks the booking checks in the order they fire. It then checks the five-passenger cap and
	 * its effect on the total. It also checks the login prompt for a contact phone that is already
	 * a member's, and that a child's row takes the first adult's ID.
	 */
	@Test
	public void bookingChecksPassengersContactAndPhoneAndAChildTakesTheFirstAdultsId() throws Exception {
		Activity edit = guestForm();
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		assertEquals("请添加完整的乘车人信息！", ShadowToast.getTextOfLatestToast());
		AppHarness.tap(edit.findViewById(R.id.addpassenger));
		Activity form = AppHarness.next(edit);
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.edit_name)).setText("王大明");
		((EditText) form.findViewById(R.id.edit_zjhm)).setText("3301061988");
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		assertEquals("身份证号码应为15位或18位！", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		AppHarness.back(form);

		// Spinner position 1 is 儿童票. A child passes the form with no ID number.
		addPassenger(edit, R.id.addpassenger, "王小宝", 1, null);
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		assertEquals("请填写完整的联系人信息", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.lxr_name)).setText("王大明");
		((EditText) edit.findViewById(R.id.lxr_dh)).setText("1380013800");
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		assertEquals("请填写正确的联系人电话", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.lxr_dh)).setText("13800138000");
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		// A child alone is refused until an adult is added.
		assertEquals("请添加成人乘客", ShadowToast.getTextOfLatestToast());

		addPassenger(edit, R.id.addpassenger, "王大明", 0, "110101198001010010");
		addPassenger(edit, R.id.addpassenger, "王二明", 0, "110101199505050029");
		// Spinner position 2 is 残军票.
		addPassenger(edit, R.id.addpassenger, "李军", 2, "110101197501010012");
		assertEquals("王小宝\n儿童票\n王大明\n成人票\n二代身份证：\n110101198001010010\n王二明\n成人票\n二代身份证：\n110101199505050029\n"
				+ "李军\n残军票\n二代身份证：\n110101197501010012\n", AppHarness.texts(edit.findViewById(R.id.personlayout)));
		// Child and 残军 tickets cost half of 124.5. So 124.5×2 + 62.25×2 + 4×5 insurance = 393.5.
		assertEquals("￥393.5", AppHarness.text(edit, R.id.totalprice));
		// A sixth passenger is one too many: five stay, and the total and the order count those
		addPassenger(edit, R.id.addpassenger, "王三明", 0, "110101198404040011");
		addPassenger(edit, R.id.addpassenger, "王四明", 0, "11010119820303001X");
		// The sixth add is refused with this toast. 王三明, the fifth passenger, adds 124.5 + 5,
		// giving 523.0.
		assertEquals("最多只能选取前5位乘车人信息", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHarness.texts(edit.findViewById(R.id.personlayout)).endsWith("李军\n残军票\n二代身份证：\n110101197501010012\n"
				+ "王三明\n成人票\n二代身份证：\n110101198404040011\n"));
		assertEquals("￥523.0", AppHarness.text(edit, R.id.totalprice));
		// 联系人手机已是会员：请他登录
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertViewDialog
				&& AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请您登录"), 10000);
		// Accepting the prompt opens LoginActivity while leaving the user logged out.
		AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
		assertEquals(LoginActivity.class.getName(), AppHarness.waitForNextActivity(edit, 1000).getComponent().getClassName());
		assertEquals("0", Ve_yhb.LOGINSTATUS);

		((EditText) edit.findViewById(R.id.lxr_dh)).setText(newPhone());
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		final Activity order = AppHarness.next(edit);
		AppHarness.waitUntil(() -> AppHarness.text(order, R.id.ddzt).length() > 0, 10000);
		assertEquals("已订座未付 ￥523.0", AppHarness.text(order, R.id.ddzt) + " " + AppHarness.text(order, R.id.totalprice));
		// 儿童用第一位成人的证件，其他人各用自己的
		String rows = AppHarness.texts(order.findViewById(R.id.linear_add)).replaceAll("座位\n.*\n", "");
		assertEquals("乘客姓名\n王小宝\n车票类型\n儿童票\n证件类型\n二代身份证\n证件号码\n110101198001010010\n"
				+ "乘客姓名\n王大明\n车票类型\n成人票\n证件类型\n二代身份证\n证件号码\n110101198001010010\n"
				+ "乘客姓名\n王二明\n车票类型\n成人票\n证件类型\n二代身份证\n证件号码\n110101199505050029\n"
				+ "乘客姓名\n李军\n车票类型\n残军票\n证件类型\n二代身份证\n证件号码\n110101197501010012\n"
				+ "乘客姓名\n王三明\n车票类型\n成人票\n证件类型\n二代身份证\n证件号码\n110101198404040011\n", rows);
	}

	/**
	 * Editing a passport holder's number keeps the passport type selected, and the row is updated
	 * in place rather than added again.
	 */
	@Test
	public void editingAPassportPassengerKeepsThePassport() throws Exception {
		Activity edit = guestForm();
		AppHarness.tap(edit.findViewById(R.id.addpassenger));
		Activity form = AppHarness.next(edit);
		((EditText) form.findViewById(R.id.edit_name)).setText("林晓峰");
		((Spinner) form.findViewById(R.id.spinner_zjlx)).setSelection(3);
		((EditText) form.findViewById(R.id.edit_zjhm)).setText("E98765432");
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		AppHarness.returnResult(edit, form);
		LinearLayout people = (LinearLayout) edit.findViewById(R.id.personlayout);
		assertEquals("林晓峰\n成人票\n护照：\nE98765432\n", AppHarness.texts(people));
		AppHarness.tap(people.getChildAt(0));
		form = AppHarness.next(edit);
		assertEquals("护照", ((Spinner) form.findViewById(R.id.spinner_zjlx)).getSelectedItem().toString());
		((EditText) form.findViewById(R.id.edit_zjhm)).setText("E98765433");
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		AppHarness.returnResult(edit, form);
		assertEquals("林晓峰\n成人票\n护照：\nE98765433\n", AppHarness.texts(people));
	}

	/**
	 * A member who logs in from the seat tap lands on the booking form with contact details filled
	 * in. The member adds one frequent passenger and one phone contact, changes the insurance, and
	 * adds a child.
	 */
	@Test
	public void memberLogsInForTheTrainAndTakesPassengersFromTheFrequentListAndContacts() throws Exception {
		Activity home = AppHarness.startToHome();
		// Seeds the phone's contacts, which the ACTION_PICK result below points into.
		AppHarness.phoneContacts();

		Activity login = tapSeat(openTrain(searchList(home, 15), "T289"), "硬座");
		((EditText) login.findViewById(R.id.edit_user_name)).setText("j11booker");// 钱七, frequent passenger 吴九
		((EditText) login.findViewById(R.id.edit_password)).setText("pass1101");
		AppHarness.tap(login.findViewById(R.id.button_login));
		final Activity edit = AppHarness.next(login);
		assertEquals(TrainOrderEditActivity.class, edit.getClass());
		assertEquals("钱七 13700001101", AppHarness.text(edit, R.id.lxr_name) + " " + AppHarness.text(edit, R.id.lxr_dh));

		AppHarness.tap(edit.findViewById(R.id.addpassenger1));
		Activity clk = AppHarness.next(edit);
		final ListView flyers = ((PullToRefreshListView) clk.findViewById(R.id.clk_listview)).getRefreshableView();
		AppHarness.waitUntil(() -> flyers.getChildCount() > 0, 10000);
		// Ticks the first frequent passenger; linear_right confirms the choice.
		AppHarness.tap(flyers.getChildAt(0));
		AppHarness.tap(clk.findViewById(R.id.linear_right));
		AppHarness.returnResult(edit, clk);

		AppHarness.tap(edit.findViewById(R.id.addpassenger2));
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick with the URI of contact 7 under Contacts.CONTENT_URI.
		AppHarness.answer(edit, pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		LinearLayout people = (LinearLayout) edit.findViewById(R.id.personlayout);
		// The contact's row has no ID line until the form below adds one.
		assertEquals("吴九\n成人票\n二代身份证：\n310101198811114564\n周小强\n成人票\n", AppHarness.texts(people));
		// 通讯录带来的乘车人补上证件号
		AppHarness.tap(people.getChildAt(2));
		Activity form = AppHarness.next(edit);
		assertEquals("周小强", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
		((EditText) form.findViewById(R.id.edit_zjhm)).setText("110101198807070039");
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		AppHarness.returnResult(edit, form);
		assertTrue(AppHarness.texts(people).endsWith("周小强\n成人票\n二代身份证：\n110101198807070039\n"));
		// 不要保险，再换成另一种
		assertEquals("￥259.0", AppHarness.text(edit, R.id.totalprice));
		edit.findViewById(R.id.insurance_check_layout).performClick();// 点勾选框那头
		// Unticking the insurance drops both ¥5 charges.
		assertEquals("￥249.0", AppHarness.text(edit, R.id.totalprice));
		AppHarness.tap(edit.findViewById(R.id.insuranceText));
		tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "铁路旅客综合意外保险（保额50万元）");
		// The ¥10 insurance for two adults gives 249 + 20 = 269.0.
		assertEquals("¥10 ￥269.0", AppHarness.text(edit, R.id.insurance_price) + " " + AppHarness.text(edit, R.id.totalprice));
		// A child takes the first adult's number: 吴九's, from 常旅客
		addPassenger(edit, R.id.addpassenger, "钱小宝", 1, null);

		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		final Activity order = AppHarness.next(edit);
		AppHarness.waitUntil(() -> AppHarness.text(order, R.id.ddzt).length() > 0, 10000);
		String rows = AppHarness.texts(order.findViewById(R.id.linear_add));
		assertTrue(rows, rows.contains("吴九") && rows.contains("110101198807070039"));
		assertTrue(rows, rows.contains("钱小宝\n车票类型\n儿童票\n证件类型\n二代身份证\n证件号码\n310101198811114564"));
		// The child at half of 124.5 adds 62.25 + 10, so 269.0 + 72.25 = 341.25.
		assertEquals("已订座未付 ￥341.25", AppHarness.text(order, R.id.ddzt) + " " + AppHarness.text(order, R.id.totalprice));
	}

	/**
	 * A member returns tickets on an issued two-passenger order. Confirming with nothing ticked is
	 * refused. After ticking and unticking, only the ticked passenger is returned, and the total
	 * drops by one fare while the order status stays.
	 */
	@Test
	public void theMemberWithAnIssuedOrderReturnsTheTickedPassengersOnly() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.logIn(AppHarness.openFromHome(home, "会员中心"), "j24train", "pass2401");
		Activity list = AppHarness.open(AppHarness.openFromHome(home, "会员中心"), R.id.toTrainOrder);
		waitWhileLoading();
		ListView orders = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		// AppHarness.row finds the order row whose text contains 已出票.
		View row = AppHarness.row(orders, "已出票");
		assertEquals("武昌-广州\n￥452.0\nT289\n" + AppHarness.day(10) + " 08:15\n已出票\n联系人：\n陈明\n", AppHarness.texts(row));
		AppHarness.tap(row);
		final Activity detail = AppHarness.next(list);
		AppHarness.waitUntil(() -> "已出票已付".equals(AppHarness.text(detail, R.id.ddzt)), 10000);
		// An issued order offers no cancel button.
		assertEquals(View.GONE, detail.findViewById(R.id.button_cancel).getVisibility());
		assertEquals("￥452.0", AppHarness.text(detail, R.id.totalprice));
		ListView names = openReturnDialog(detail);
		AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(22));// 确定
		assertEquals("请选择退票人选", ShadowToast.getTextOfLatestToast());

		// 勾李芳、勾陈明、再去掉李芳：只退陈明
		names = openReturnDialog(detail);
		names.performItemClick(names.getChildAt(1), 1, 1);
		names.performItemClick(names.getChildAt(0), 0, 0);
		// A second click on the same row unticks it.
		names.performItemClick(names.getChildAt(1), 1, 1);
		AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(22));// 确定
		// 452.0 for two passengers drops to 226.0, the fare of the one passenger still booked.
		AppHarness.waitUntil(() -> "￥226.0".equals(AppHarness.text(detail, R.id.totalprice)), 10000);
		String rows = AppHarness.texts(detail.findViewById(R.id.linear_add));
		// The returned passenger shows 已退票, while the other keeps a seat number.
		assertTrue(rows, rows.matches("(?s)乘客姓名\n陈明\n.*\n已退票\n乘客姓名\n李芳\n.*\n\\d\\d车\\d{3}号.铺\n"));
		assertEquals("已出票已付", AppHarness.text(detail, R.id.ddzt));
		AppHarness.back(detail);
		AppHarness.waitUntil(() -> AppHarness.texts(orders).contains("￥226.0"), 10000);
	}

	// ---- helpers ----

	/** Picks a station row (typing first when typed is not null); returns the rows the picker showed. */
	private static String pickStation(Activity form, int field, String typed, String row) throws Exception {
		// Opens the station picker. The rows are captured before any tap, so the return value
		// shows what was listed, whatever the match.
		AppHarness.tap(form.findViewById(field));
		Activity cities = AppHarness.next(form);
		if (typed != null) {
			((EditText) cities.findViewById(R.id.editText1)).setText(typed);
			// Lets the typed text filter the list before the rows are read.
			AppHarness.idle();
		}
		ListView list = (ListView) cities.findViewById(R.id.list);
		String shown = AppHarness.texts(list);
		// Only rows currently laid out as children are searched, so a station scrolled out of view
		// is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHarness.texts(list.getChildAt(i)).equals(row + "\n")) {
				AppHarness.tap(list.getChildAt(i));
				// Hands the picked station back to the form before returning.
				AppHarness.returnResult(form, cities);
				return shown;
			}
		}
		throw new AssertionError("no station " + row + ":\n" + shown);
	}

	/** From the home menu: the search form's stations on the day so many days ahead, picked on the calendar. */
	private static Activity searchList(int daysAhead) throws Exception {
		return searchList(AppHarness.startToHome(), daysAhead);
	}

	/**
	 * Uses whatever stations the form already holds, changing only the date.
	 */
	private static Activity searchList(Activity home, int daysAhead) throws Exception {
		Activity form = AppHarness.openFromHome(home, "火车票");
		AppHarness.tap(form.findViewById(R.id.from_date));
		Activity calendar = AppHarness.next(form);
		pickDay(calendar, AppHarness.day(daysAhead));
		AppHarness.returnResult(form, calendar);
		// The cached list object is taken before submitting. The wait below ends only when a
		// reload replaces that object.
		final List<TrainData> before = TrainDataCache.getTrainList();
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		Activity list = AppHarness.next(form);
		AppHarness.waitUntil(() -> TrainDataCache.getTrainList() != before, 10000);
		// Lets the ListView lay out its rows from the new data before callers read children.
		AppHarness.idle();
		return list;
	}

	/** Taps the view of the list of trains and waits for the list it loads again. */
	private static void tapAndReload(Activity list, int id) throws Exception {
		// Works only when the reload stores a new list object. Reloading into the same object
		// would run the wait to its 10000 ms limit.
		final List<TrainData> before = TrainDataCache.getTrainList();
		AppHarness.tap(list.findViewById(id));
		AppHarness.waitUntil(() -> TrainDataCache.getTrainList() != before, 10000);
	}

	/**
	 * Taps the visible row whose train_name equals trc and returns the detail it opens. Throws
	 * listing the visible trains when none matches.
	 */
	private static Activity openTrain(Activity list, String trc) throws Exception {
		ListView trains = (ListView) list.findViewById(R.id.train_list);
		for (int i = 0; i < trains.getChildCount(); i++) {
			if (trc.equals(((TextView) trains.getChildAt(i).findViewById(R.id.train_name)).getText().toString())) {
				AppHarness.tap(trains.getChildAt(i));
				return AppHarness.next(list);
			}
		}
		throw new AssertionError("no train " + trc + " in " + rows(trains));
	}

	/** The seat rows of the train detail: price, class and seats. */
	private static List<String> seats(Activity detail) {
		ListView list = (ListView) detail.findViewById(R.id.trainlist);
		List<String> seats = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// A row reading "硬座\n¥124.5\n票量充足\n" becomes "硬座 ¥124.5 票量充足".
			seats.add(AppHarness.texts(list.getChildAt(i)).trim().replace('\n', ' '));
		}
		return seats;
	}

	/** Taps the seat class row; returns the activity it opens, or null. */
	private static Activity tapSeat(Activity detail, String seatType) throws Exception {
		ListView list = (ListView) detail.findViewById(R.id.trainlist);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (seatType.equals(((TextView) list.getChildAt(i).findViewById(R.id.seatType)).getText().toString())) {
				// performItemClick goes through the list's item listener, with the row index
				// passed as both position and id.
				list.performItemClick(list.getChildAt(i), i, i);
				// Waits up to 500 ms for a started activity. A row that starts nothing, such as a
				// sold-out class, gives null.
				Intent next = AppHarness.waitForNextActivity(detail, 500);
				return next == null ? null : AppHarness.launch(next);
			}
		}
		throw new AssertionError("no seat " + seatType + " in " + seats(detail));
	}

	/** Fills the passenger form opened by the button: name, ticket type (spinner position), ID number. */
	private static void addPassenger(Activity edit, int button, String name, int ticketType, String idNumber)
			throws Exception {
		AppHarness.tap(edit.findViewById(button));
		Activity form = AppHarness.next(edit);
		((EditText) form.findViewById(R.id.edit_name)).setText(name);
		((Spinner) form.findViewById(R.id.spinner_cplx)).setSelection(ticketType);
		// Lets the ticket-type selection's callbacks run before the ID number is typed.
		AppHarness.idle();
		// A null idNumber leaves the ID field as the form set it, as done for children.
		if (idNumber != null) {
			((EditText) form.findViewById(R.id.edit_zjhm)).setText(idNumber);
		}
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		// When the form refuses the input and stays open, the failure message is the refusal
		// toast.
		assertTrue(ShadowToast.getTextOfLatestToast(), form.isFinishing());
		AppHarness.returnResult(edit, form);
	}

	/** Opens the filter, taps the rows (a group's header, then its choice), confirms and hands the choice back. */
	private static Activity filter(Activity list, int... taps) throws Exception {
		// The filter activity is returned after it closes, so callers can still read the values it
		// showed.
		AppHarness.tap(list.findViewById(R.id.fliter));
		Activity filter = AppHarness.next(list);
		for (int id : taps) {
			AppHarness.tap(filter.findViewById(id));
		}
		AppHarness.tap(filter.findViewById(R.id.linear_right));
		AppHarness.returnResult(list, filter);
		return filter;
	}

	/** A member registered by phone as a guest booking does: id, phone, password. */
	private static String[] newMember(String name) {
		// Registers a new member through the check-or-register call with a fresh phone. Returns
		// member id, phone and password in that order, and the login test uses the phone as the
		// user name.
		CheckMemberAndLoginOrRegRequest request = new CheckMemberAndLoginOrRegRequest();
		request.setPhone(newPhone());
		request.setUsername(name);
		request.setWebsiteCode("4");
		request.setResponseDataType("2");
		CheckMemberAndLoginOrRegRsponse member = PraseXML.getCheckMemberAndLoginRsponse(new RequestDataImpl()
				.checkMemberAndLoginOrReg(request.toXML()));
		return new String[] { member.getMemberId(), member.getPhone(), member.getPassword() };
	}

	/** An order from 武昌 to 广州 for the member, placed as the booking screen sends it; returns its number. */
	private static String placeOrder(String khid, String trc, String date, String arrival, String seat,
			String... names) {
		TrainOrderRequest order = new TrainOrderRequest();
		order.setCheci(trc);
		order.setFromStationCode("WCN");
		order.setToStationCode("GZQ");
		order.setTrainDate(date);
		order.setDdDate(arrival);
		// The first passenger name doubles as the contact, with a fresh contact phone on every
		// call.
		order.setLxr(names[0]);
		order.setLxrMobile(newPhone());
		order.setKhid(khid);
		List<Passenger> passengers = new ArrayList<Passenger>();
		for (int i = 0; i < names.length; i++) {
			Passenger p = new Passenger();
			p.setPassengerName(names[i]);
			// IDs are numbered from 4258 upward: i = 0 gives 110101199003074258, and i = 1 gives
			// 110101199003074259.
			p.setPassportNo("11010119900307" + (4258 + i));
			p.setPassportTypeId("1");
			p.setPiaoType("1");
			p.setZwName(seat);
			passengers.add(p);
		}
		order.setPassengers(passengers);
		TrainOrderResponse placed = PraseXML.getTrainOrder(new RequestDataImpl().GetTrainOrder(order.toXML()));
		// Fails unless the status is "0", showing the error message returned with the response.
		assertEquals(placed.getErmg(), "0", placed.getStu());
		return placed.getOid();
	}

	/** Waits while a wait dialog is up (a person can do nothing else meanwhile). */
	private static void waitWhileLoading() throws Exception {
		// Returns true only when no shown dialog is still showing. If no dialog has appeared yet,
		// the wait ends at once.
		AppHarness.waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing()) {
					return false;
				}
			}
			return true;
		}, 10000);
	}

	/** A finger pulling the list up past its end, as for the next page. */
	private static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Scrolls to the last item first, so the upward drag reaches past the end of the list.
		list.setSelection(list.getCount() - 1);
		AppHarness.idle();
		// The drag starts 5 px above the bottom edge. A height of 800 gives y values 795, 755, 395
		// and 395.
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 5;
		long t = SystemClock.uptimeMillis();
		float[] ys = { y, y - 40, y - 400, y - 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// All events share down time t and are 50 ms apart, down then two moves then up. Each
			// is recycled once dispatched.
			MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], x, ys[i], 0);
			pull.dispatchTouchEvent(e);
			e.recycle();
		}
		AppHarness.idle();
	}

	/** Taps the text view showing exactly this text under the view. */
	private static void tapText(View v, String text) {
		// Depth-first search. Sibling branches are still searched after a tap, so every TextView
		// with exactly this text gets tapped.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			AppHarness.tap(v);
			return;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				tapText(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}

	/** Taps 退票 on the order detail; returns the dialog's list of passengers. */
	private static ListView openReturnDialog(Activity detail) {
		AppHarness.tap(detail.findViewById(R.id.button_return_ticket));
		AppHarness.idle();
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content);
		// The passenger list is the first child of the first child of the dialog's content view.
		return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** The booking form of a T289 硬座 seat, 15 days ahead, as a guest (非会员预订). */
	private static Activity guestForm() throws Exception {
		Activity login = tapSeat(openTrain(searchList(15), "T289"), "硬座");
		AppHarness.tap(login.findViewById(R.id.feihuiyuan));
		return AppHarness.next(login);
	}

	/** A mobile number no member has yet. */
	private static String newPhone() {
		// Takes microseconds mod 10^8 as eight zero-padded digits after 137, giving eleven digits.
		// A nanoTime of 123456789012345 gives 13756789012. The number repeats every 100 seconds.
		return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
	}

	/** Taps the day (yyyy-MM-dd) on the calendar. */
	private static void pickDay(Activity calendar, String day) {
		ListView months = (ListView) calendar.findViewById(R.id.calendar_view);
		// Finds the month item whose YEAR and zero-based MONTH + 1 match the date's yyyy and MM.
		for (int p = 0; p < months.getCount(); p++) {
			Calendar month = (Calendar) months.getItemAtPosition(p);
			if (month.get(Calendar.YEAR) == Integer.parseInt(day.substring(0, 4))
					&& month.get(Calendar.MONTH) + 1 == Integer.parseInt(day.substring(5, 7))) {
				// 该月的视图，与滚动到该月时列表显示的一样
				ViewGroup weeks = (ViewGroup) months.getAdapter().getView(p, null, months).findViewById(R.id.month);
				for (int w = 0; w < weeks.getChildCount(); w++) {
					ViewGroup week = (ViewGroup) weeks.getChildAt(w);
					for (int d = 0; d < week.getChildCount(); d++) {
						TextView cell = (TextView) week.getChildAt(d);
						// Compares the first line of each cell with the day number parsed without
						// its leading zero, so day part "05" matches "5". The first matching cell
						// is clicked.
						if (cell.getText().toString().split("\n")[0].equals(String.valueOf(Integer.parseInt(day.substring(8))))) {
							cell.performClick();
							AppHarness.idle();
							return;
						}
					}
				}
			}
		}
		throw new AssertionError("no day " + day);
	}

	/**
	 * Reads the label of a BarButton field, such as a station or date on the search form.
	 */
	private static String text(Activity a, int barButton) {
		return ((cn.fenritor.android.framework.ui.view.BarButton) a.findViewById(barButton)).getTextView().getText()
				.toString();
	}

	/**
	 * Collects the train_name of each row currently laid out in the list, in display order.
	 */
	private static List<String> rows(ListView trains) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < trains.getChildCount(); i++) {
			names.add(((TextView) trains.getChildAt(i).findViewById(R.id.train_name)).getText().toString());
		}
		return names;
	}
}
