/*
 * Drives the flight booking screens end to end under Robolectric through AppHarness. Each UI test
 * starts at the home menu and opens the booking form. It then follows every activity the app
 * starts in turn (flight list, cabins, login, order form, order detail), polling for asynchronous
 * loads for up to 20000 ms. Results are checked against rendered text, list adapters, toasts,
 * DataCache and the stubserver's FlightOps and MemberOps records. The helpers at the end find rows
 * by their text and read the flight list's adapter, so assertions see every loaded flight, not
 * only the rows laid out on screen. The last test calls SortUtil directly on 60 built beans.
 */
package cn.fenritor.android.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabinMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabinPolicy;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFilghtMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.datasort.SortUtil;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IFlightOrderService;
import cn.fenritor.android.framework.core.service.impl.FlightOrderService;
import stubserver.FlightOps;
import stubserver.MemberOps;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightJobsTest {

	@Test
	public void oneWaySearchListsTheChosenRouteDateAndAirlineWithOfficialPrices() throws Exception {
		// The departure city and date keep the form's defaults apart from what is set here; the
		// assertion below expects the departure to read 北京.
		Activity form = AppHarness.openFromHome(AppHarness.startToHome(), "机票预订");
		AppHarness.pickCity(form, R.id.to_city, "广州");
		String date = AppHarness.day(3);
		AppHarness.pickDate(form, R.id.from_date, date);
		AppHarness.tap(form.findViewById(R.id.hkgs));
		// The airline button opens a dialog titled 航空公司选择; listIn digs its ListView out of the
		// dialog's view tree so the row with that airline name can be tapped.
		AppHarness.tap(AppHarness.row(listIn(AppHarness.dialogRoot("航空公司选择")), "中国南方航空"));
		AppHarness.screen(form, "flight-form");
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		// Submitting starts a new activity, and AppHarness.next returns it; the form itself stays
		// behind it.
		final Activity list = AppHarness.next(form);
		// 特惠 appears only once flight rows have rendered, so this wait marks the end of the search
		// rather than the activity start.
		AppHarness.waitUntil(() -> AppHarness.texts(list.findViewById(R.id.flight_list)).contains("特惠"), 20000);
		AppHarness.screen(list, "flight-list");
		String text = AppHarness.texts(list.getWindow().getDecorView());
		assertTrue(text, text.contains("北京 → 广州") && text.contains(date));
		// The airline filter keeps both CZ flights and drops the CA flight, so the choice reached
		// the search.
		assertTrue(text, text.contains("CZ3100") && text.contains("CZ3112") && !text.contains("CA1321"));
	}

	@Test
	public void flightListSortsFiltersAndMovesByDayButNotBeforeToday() throws Exception {
		Activity form = AppHarness.openFromHome(AppHarness.startToHome(), "机票预订");
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		// loadedList also waits for the official price refresh, which re-sorts the list by price.
		Activity list = loadedList(AppHarness.next(form));
		// 官网价刷新后按价格升序
		assertEquals(sorted(prices(list), false), prices(list));
		// Each tap on a sort button flips its direction: the first tap on time sorts descending
		// and the second ascending. Tapping price after the refresh's ascending price order gives
		// descending.
		AppHarness.tap(list.findViewById(R.id.sortdate));
		assertEquals(sorted(times(list), true), times(list));
		AppHarness.tap(list.findViewById(R.id.sortdate));
		assertEquals(sorted(times(list), false), times(list));
		AppHarness.tap(list.findViewById(R.id.sortprice));
		assertEquals(sorted(prices(list), true), prices(list));

		// 筛选：上午、大型飞机、东航
		AppHarness.tap(list.findViewById(R.id.fliterhkgs));
		// The filter is its own activity; its choices only reach the list when
		// AppHarness.returnResult hands the filter's result back below.
		Activity filter = AppHarness.next(list);
		AppHarness.tap(filter.findViewById(R.id.timecheck));
		AppHarness.tap(filter.findViewById(R.id.timeitem2));
		AppHarness.tap(filter.findViewById(R.id.planetype));
		AppHarness.tap(filter.findViewById(R.id.planetypeitem2));
		AppHarness.tap(filter.findViewById(R.id.hkgscheck));
		// The airline name is a TextView inside a tappable row, so its parent is tapped.
		AppHarness.tap((View) AppHarness.textView(filter.findViewById(R.id.hkgschecklayout), "中国东方航空").getParent());
		AppHarness.screen(filter, "flight-filter");
		AppHarness.tap(filter.findViewById(R.id.linear_right));
		AppHarness.returnResult(list, filter);
		// With morning departures, large aircraft and that one airline all ticked, a single flight
		// remains.
		assertEquals("[MU5101]", flightNos(list).toString());

		// 后一天、前一天；今天之前的日子不查
		AppHarness.tap(list.findViewById(R.id.next_date));
		// Each day change starts a new list activity, so the reference is replaced and loaded
		// again. The default date is one day ahead, so one step forward shows day(2).
		list = loadedList(AppHarness.next(list));
		assertEquals(AppHarness.day(2), ((TextView) list.findViewById(R.id.select_date)).getText().toString());
		AppHarness.tap(list.findViewById(R.id.pre_date));
		// Two steps back from day(2) reach today, day(0).
		list = loadedList(AppHarness.next(list));
		AppHarness.tap(list.findViewById(R.id.pre_date));
		list = loadedList(AppHarness.next(list));
		assertEquals(AppHarness.day(0), ((TextView) list.findViewById(R.id.select_date)).getText().toString());
		AppHarness.tap(list.findViewById(R.id.pre_date));
		assertEquals("无效的查询日期", ShadowToast.getTextOfLatestToast());
		// Stepping before today only shows the toast; no list activity is started.
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void cabinsOfAFlightWithAStopoverLeadToLoginWhenLoggedOut() throws Exception {
		Activity form = AppHarness.openFromHome(AppHarness.startToHome(), "机票预订");
		AppHarness.pickCity(form, R.id.to_city, "昆明");
		// dayOfWeek picks the first day from tomorrow that falls on Monday, Wednesday, Friday or
		// Sunday.
		AppHarness.pickDate(form, R.id.from_date, dayOfWeek("1357"));
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		Activity list = loadedList(AppHarness.next(form));
		AppHarness.tap(flightRow(list, "CA1427"));
		final Activity detail = AppHarness.next(list);
		// Waits for both the cabin rows and the stopover text in jtlayout, which may arrive
		// separately.
		AppHarness.waitUntil(() -> cabinRows(detail) > 0 && AppHarness.texts(detail.findViewById(R.id.jtlayout)).contains("经停"), 20000);
		AppHarness.screen(detail, "flight-cabins");
		String text = AppHarness.texts(detail.getWindow().getDecorView());
		// The times, the spaces and the stopover city must match the rendered line character for
		// character.
		assertTrue(text, text.contains("11:00 ~ 11:50       经停    成都") && text.contains("CA1427") && text.contains("经济舱"));
		AppHarness.tap(cabinRow(detail, 0).findViewById(R.id.bookbutton));
		Activity login = AppHarness.next(detail);
		assertEquals(LoginActivity.class, login.getClass());
		// A logged-out booking opens login with flag "3", which shows the non-member (feihuiyuan)
		// entry.
		assertEquals("3", login.getIntent().getStringExtra("flag"));
		assertEquals(View.VISIBLE, login.findViewById(R.id.feihuiyuan).getVisibility());
	}

	@Test
	public void aCabinWithoutPriceIsPricedLiveThenBookedWhenLoggedIn() throws Exception {
		Activity home = AppHarness.startToHome();
		// Logging in first makes the later booking skip the login screen and go straight to the
		// order form.
		AppHarness.logIn(AppHarness.openFromHome(home, "会员中心"), "demo", "demo123");
		final Activity detail = cabins(home, "深圳", "CA1303");
		final View live = cabinWithText(detail, "申请价格");
		// A cabin offered for live pricing hides its price block (item1) until the price is
		// fetched.
		assertEquals(View.GONE, live.findViewById(R.id.item1).getVisibility());
		AppHarness.tap(live.findViewById(R.id.sq));
		AppHarness.waitUntil(() -> live.findViewById(R.id.item1).getVisibility() == View.VISIBLE, 20000);
		// The sq tap fetched 830 from the server and wrote it into the row.
		assertEquals("830", ((TextView) live.findViewById(R.id.price)).getText().toString());
		AppHarness.tap(live.findViewById(R.id.bookbutton));
		Activity edit = AppHarness.next(detail);
		assertEquals(FlightOrderEditActivity.class, edit.getClass());
		// The live price is also written into the cabin that DataCache hands to the order form.
		assertEquals(830.0, DataCache.getSingleCPSCabin().getSuggestPrice(), 0);
	}

	@Test
	public void roundTripTakesAnOutboundCabinThenOnlyAReturnOfTheSameAirlineBack() throws Exception {
		Activity form = AppHarness.openFromHome(AppHarness.startToHome(), "机票预订");
		// Ticking round trip makes submit open FlightListRoundActivity instead of the one-way
		// list.
		AppHarness.tap(form.findViewById(R.id.round));
		AppHarness.screen(form, "flight-form-round");
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		final Activity round = AppHarness.next(form);
		assertEquals(FlightListRoundActivity.class, round.getClass());
		AppHarness.waitUntil(() -> ((ListView) round.findViewById(R.id.flight_list)).getCount() > 0, 20000);
		AppHarness.screen(round, "flight-round-go");
		AppHarness.tap(flightRow(round, "MU5101"));
		final Activity go = AppHarness.next(round);
		AppHarness.waitUntil(() -> cabinRows(go) > 0, 20000);
		assertTrue(AppHarness.texts(go.findViewById(R.id.t_title)).contains("（去程）"));
		AppHarness.tap(cabinRow(go, 0).findViewById(R.id.bookbutton));
		// Booking an outbound cabin finishes the cabin screen. Its result, delivered to the round
		// list, switches that list to the return leg.
		assertTrue(go.isFinishing());
		AppHarness.returnResult(round, go);
		// The list is reloaded for the return leg, so the title change and a non-empty list are
		// both awaited.
		AppHarness.waitUntil(() -> AppHarness.texts(round.findViewById(R.id.legtitle)).startsWith("回程")
				&& ((ListView) round.findViewById(R.id.flight_list)).getCount() > 0, 20000);
		AppHarness.screen(round, "flight-round-back");
		AppHarness.waitUntil(() -> AppHarness.texts(round.findViewById(R.id.flight_list)).contains("CA1502"), 20000);
		String back = AppHarness.texts(round.findViewById(R.id.flight_list));
		assertTrue(back, back.contains("虹桥国际机场"));
		// 回程须同一航空公司、城市相反
		AppHarness.tap(flightRow(round, "CA1502"));
		assertEquals(null, shadowOf(round).getNextStartedActivity());
		// The mismatch shows as a dialog with a 确定 button, and no cabin screen opens.
		assertTrue(AppHarness.texts(AppHarness.dialogRoot("所选回程航班与去程航班不匹配，请重新选择。")).contains("确定"));
		AppHarness.tap(flightRow(round, "MU5102"));
		final Activity ret = AppHarness.next(round);
		AppHarness.waitUntil(() -> cabinRows(ret) > 0, 20000);
		assertTrue(AppHarness.texts(ret.findViewById(R.id.t_title)).contains("（回程）"));
		AppHarness.tap(cabinRow(ret, 0).findViewById(R.id.bookbutton));
		Activity login = AppHarness.next(ret);
		assertEquals(LoginActivity.class, login.getClass());
		// Both chosen legs are kept in DataCache, outbound and return, for the order form reached
		// after login.
		assertEquals("MU5101", DataCache.getSingleCPSFlight().getFlightNo());
		assertEquals("MU5102", DataCache.getRoundCPSFlight().getFlightNo());
	}

	@Test
	public void roundTripRecommendedPairIsBookedAsAPackageOfBothLegs() throws Exception {
		Activity form = AppHarness.openFromHome(AppHarness.startToHome(), "机票预订");
		AppHarness.tap(form.findViewById(R.id.round));
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		final Activity round = AppHarness.next(form);
		AppHarness.waitUntil(() -> ((ListView) round.findViewById(R.id.flight_list)).getCount() > 0, 20000);
		// moretab switches the list to recommended pairs of both legs.
		AppHarness.tap(round.findViewById(R.id.moretab));
		AppHarness.waitUntil(() -> AppHarness.texts(round.findViewById(R.id.flight_list)).contains("MU5102"), 20000);
		AppHarness.screen(round, "flight-round-pairs");
		AppHarness.tap(flightRow(round, "MU5102"));
		final Activity pkg = AppHarness.next(round);
		// A pair opens the package screen listing fares for both legs together.
		assertEquals(FlightRoundOrderDetailActivity.class, pkg.getClass());
		AppHarness.waitUntil(() -> ((ViewGroup) pkg.findViewById(R.id.listlayout)).getChildCount() > 0, 20000);
		AppHarness.screen(pkg, "flight-round-packages");
		View first = ((ViewGroup) pkg.findViewById(R.id.listlayout)).getChildAt(0);
		// 套餐两程的折扣如单程舱位列表所示（头等舱 15折）
		assertEquals("头等舱F 15折 / 头等舱F 15折", AppHarness.text(pkg, R.id.cw1) + " " + AppHarness.text(pkg, R.id.zk1) + " / "
				+ AppHarness.text(pkg, R.id.cw2) + " " + AppHarness.text(pkg, R.id.zk2));
		String price = ((TextView) first.findViewById(R.id.price)).getText().toString();
		AppHarness.tap(first.findViewById(R.id.bookbutton));
		Activity login = AppHarness.next(pkg);
		((EditText) login.findViewById(R.id.edit_user_name)).setText("j11booker");
		((EditText) login.findViewById(R.id.edit_password)).setText("pass1101");
		AppHarness.tap(login.findViewById(R.id.button_login));
		final Activity edit = AppHarness.next(login);
		AppHarness.waitUntil(() -> edit.findViewById(R.id.insLayout).getVisibility() == View.VISIBLE, 20000);
		String legs = AppHarness.texts(edit.findViewById(R.id.hbinfo));
		assertTrue(legs, legs.contains("(去程)") && legs.contains("MU5101") && legs.contains("(回程)") && legs.contains("MU5102")
				&& legs.contains("头等舱/15折"));
		// The order form's fare total equals the package price shown on the package row.
		assertEquals("￥" + price, ((TextView) edit.findViewById(R.id.priceall)).getText().toString());
		typePassenger(edit, "郑十", "440304199505057892");
		// One passenger on two legs: each leg adds 50 and 120 on top of the package price, so a
		// package of 1000 gives 1340.
		int total = Integer.parseInt(price) + 2 * (50 + 120);
		assertEquals("￥" + total, ((TextView) edit.findViewById(R.id.totalprice)).getText().toString());
		AppHarness.screen(edit, "flight-booking-round");
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		Activity order = AppHarness.next(edit);
		AppHarness.screen(order, "flight-order-round");
		// The order number shown on the detail screen looks up the stub server's record, so the
		// server-side total can be checked too.
		FlightOps.Order booked = FlightOps.get().findOrder(((TextView) order.findViewById(R.id.ordertext)).getText().toString());
		assertEquals(total, booked.getTotal());
		String segments = AppHarness.texts(order.findViewById(R.id.hblayout));
		assertTrue(segments, segments.contains("MU5101") && segments.contains("MU5102"));
	}

	@Test
	public void memberBooksAFlightForAFrequentAndATypedPassengerAndSeesTheOrder() throws Exception {
		final Activity detail = cabins(AppHarness.startToHome(), "成都", "3U8886");
		// The row is found by its 650 fare text, so this books that particular cabin of the
		// flight.
		AppHarness.tap(cabinWithText(detail, "650").findViewById(R.id.bookbutton));
		final Activity login = AppHarness.next(detail);
		((EditText) login.findViewById(R.id.edit_user_name)).setText("j11booker");
		((EditText) login.findViewById(R.id.edit_password)).setText("pass1101");
		AppHarness.tap(login.findViewById(R.id.button_login));
		final Activity edit = AppHarness.next(login);
		AppHarness.waitUntil(() -> edit.findViewById(R.id.insLayout).getVisibility() == View.VISIBLE, 20000);
		// After login the contact name is filled in from the member's profile.
		assertEquals("钱七", ((TextView) edit.findViewById(R.id.lxr_name)).getText().toString());

		// 常旅客
		AppHarness.tap(edit.findViewById(R.id.addpassenger1));
		// addpassenger1 opens the frequent flyer list, whose selection comes back through
		// returnResult.
		final Activity flyers = AppHarness.next(edit);
		AppHarness.waitUntil(() -> AppHarness.texts(flyers.findViewById(R.id.clk_listview)).contains("吴九"), 20000);
		// parentRow climbs from the name's TextView to the ListView row, which is what takes the
		// click.
		AppHarness.tap(parentRow(AppHarness.textView(flyers.findViewById(R.id.clk_listview), "吴九")));
		AppHarness.tap(flyers.findViewById(R.id.linear_right));
		AppHarness.returnResult(edit, flyers);
		// 手填乘机人
		typePassenger(edit, "郑十", "440304199505057892");
		String people = AppHarness.texts(edit.findViewById(R.id.personlayout));
		assertTrue(people, people.contains("吴九") && people.contains("郑十"));
		// 联系人：新增后选中
		AppHarness.tap(edit.findViewById(R.id.addlxr));
		Activity contacts = AppHarness.next(edit);
		AppHarness.tap(contacts.findViewById(R.id.addlxr));
		View add = AppHarness.dialogRoot("新增联系人");
		((EditText) add.findViewById(R.id.name)).setText("王联系");
		((EditText) add.findViewById(R.id.phone)).setText("13700001102");
		AppHarness.tap(add.findViewById(R.id.submitbut));
		ListView lxr = (ListView) contacts.findViewById(R.id.listview);
		View contact = AppHarness.row(lxr, "王联系");
		// Selecting a contact takes an item click on the list, not a tap on the row view.
		lxr.performItemClick(contact, lxr.getPositionForView(contact), 0);
		AppHarness.returnResult(edit, contacts);
		// The selected contact's phone replaces the one filled in from the profile.
		assertEquals("13700001102", ((TextView) edit.findViewById(R.id.lxr_dh)).getText().toString());
		// 保险一份；退改签规定
		AppHarness.tap(edit.findViewById(R.id.check1));
		// Two passengers, each paying 650 fare plus 50 and 120 plus 20 for the one insurance
		// ticked by check1: 2 × 840 = 1680.
		assertEquals("￥" + 2 * (650 + 50 + 120 + 20), ((TextView) edit.findViewById(R.id.totalprice)).getText().toString());
		AppHarness.tap(edit.findViewById(R.id.tgqbutton));
		// The refund and change rules are fetched before their dialog shows, hence the wait.
		AppHarness.waitUntil(() -> AppHarness.findDialog("退改签规定") != null, 20000);
		assertTrue(AppHarness.texts(AppHarness.dialogRoot("退改签规定")).contains("退票规定"));
		AppHarness.screen(edit, "flight-booking");

		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		Activity order = AppHarness.next(edit);
		assertEquals(Order_Flight_Detail_Activity.class, order.getClass());
		AppHarness.screen(order, "flight-order");
		String orderNo = ((TextView) order.findViewById(R.id.ordertext)).getText().toString();
		FlightOps.Order booked = FlightOps.get().findOrder(orderNo);
		// The order is attached to the logged-in member's id on the server.
		assertEquals("9111", booked.getMemberId());
		assertEquals(2 * (650 + 50 + 120 + 20), booked.getTotal());
		boolean reminder = false;
		// Walks the locally stored flight orders; any row whose flightNo holds this order number
		// and whose hbh holds this flight sets the flag, via the |=.
		for (Map<String, Object> row : ((IFlightOrderService) BeanFactory.getBean(FlightOrderService.class)).searchFlightOrder()) {
			reminder |= orderNo.equals(row.get("flightNo")) && "3U8886".equals(row.get("hbh"));
		}
		assertTrue(reminder);
	}

	@Test
	public void aBookingTheServerRefusesStaysOnTheFormWithAMessage() throws Exception {
		// V 舱只剩 1 个座位，订 2 人时服务器不下单
		final Activity detail = cabins(AppHarness.startToHome(), null, "HU7603");
		AppHarness.tap(cabinWithText(detail, "620").findViewById(R.id.bookbutton));
		Activity login = AppHarness.next(detail);
		AppHarness.logIn(login, "j10clk", "pass1003");
		final Activity edit = AppHarness.next(login);
		AppHarness.waitUntil(() -> edit.findViewById(R.id.insLayout).getVisibility() == View.VISIBLE, 20000);
		typePassenger(edit, "郑十", "440304199505057892");
		typePassenger(edit, "冯十", "110105198001010016");
		AppHarness.tap(edit.findViewById(R.id.submitbtn));
		// The refused order surfaces only as this toast; the form stays open and no order screen
		// starts.
		AppHarness.waitUntil(() -> "请求数据失败！".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertEquals(null, shadowOf(edit).getNextStartedActivity());
	}

	@Test
	public void guestBookingRefusesMissingPassengerDataAndContactThenRegistersTheContactPhone() throws Exception {
		// Seeds the phone's contacts so the contact picker below can resolve contact 7.
		AppHarness.phoneContacts();
		final Activity detail = cabins(AppHarness.startToHome(), null, "HU7603");
		AppHarness.tap(cabinRow(detail, 0).findViewById(R.id.bookbutton));
		Activity login = AppHarness.next(detail);
		AppHarness.tap(login.findViewById(R.id.feihuiyuan));
		final Activity edit = AppHarness.next(login);
		AppHarness.waitUntil(() -> edit.findViewById(R.id.insLayout).getVisibility() == View.VISIBLE, 20000);
		// Guests get no frequent flyer button, only typing or picking from the phone's contacts.
		assertEquals(View.GONE, edit.findViewById(R.id.addpassenger1).getVisibility());
		View submit = edit.findViewById(R.id.submitbtn);
		AppHarness.tap(submit);
		// Validation runs in order: passengers, then their certificate numbers, then the contact's
		// completeness, then the phone format, then the server's member check.
		assertEquals("请添加乘机人", ShadowToast.getTextOfLatestToast());

		// 通讯录里的人只有姓名电话，须补证件号
		AppHarness.tap(edit.findViewById(R.id.addpassenger2));
		// addpassenger2 fires an ACTION_PICK intent; AppHarness.answer feeds back the contact URI
		// as if the user chose it.
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		AppHarness.answer(edit, pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertTrue(AppHarness.texts(edit.findViewById(R.id.personlayout)).contains("13900001111"));
		AppHarness.tap(submit);
		assertEquals("请为乘机人填写证件号码", ShadowToast.getTextOfLatestToast());
		// parentOf climbs from the name to the direct child of personlayout, which opens that
		// passenger for editing.
		AppHarness.tap(parentOf(AppHarness.textView(edit.findViewById(R.id.personlayout), "周小强"), R.id.personlayout));
		Activity typed = AppHarness.next(edit);
		assertEquals("周小强", ((TextView) typed.findViewById(R.id.edit_name)).getText().toString());
		// The spinner shows 身份证, and the number is checked as one
		((EditText) typed.findViewById(R.id.edit_zjhm)).setText("420102198709093210");
		AppHarness.tap(typed.findViewById(R.id.submitbtn));
		// The first number fails its check digit, and the screen stays open; the second, ending in
		// X, passes and returns the passenger.
		assertEquals("身份证号码校验位不正确！", ShadowToast.getTextOfLatestToast());
		((EditText) typed.findViewById(R.id.edit_zjhm)).setText("42010219870909321X");
		AppHarness.tap(typed.findViewById(R.id.submitbtn));
		AppHarness.returnResult(edit, typed);

		AppHarness.tap(submit);
		assertEquals("请填写完整的联系人信息", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.lxr_name)).setText("周小强");
		((EditText) edit.findViewById(R.id.lxr_dh)).setText("1391234");
		AppHarness.tap(submit);
		assertEquals("请填写正确的联系人电话", ShadowToast.getTextOfLatestToast());
		// 已是会员的手机号：请先登录，不下单
		((EditText) edit.findViewById(R.id.lxr_dh)).setText("13700001101");
		AppHarness.tap(submit);
		AppHarness.waitUntil(() -> AppHarness.findDialog("提示") != null, 20000);
		assertTrue(AppHarness.texts(AppHarness.dialogRoot("提示")).contains("已经是本站会员"));
		assertEquals(null, shadowOf(edit).getNextStartedActivity());
		// A phone already belonging to a member only raises the 提示 dialog; no order is placed and
		// the app stays logged out.
		assertEquals("0", Ve_yhb.LOGINSTATUS);

		// 1350 followed by seven digits from the clock gives an 11-digit number that changes from
		// run to run, so it is not yet registered.
		String phone = String.format("1350%07d", System.nanoTime() % 10000000);
		((EditText) edit.findViewById(R.id.lxr_dh)).setText(phone);
		AppHarness.tap(submit);
		Activity order = AppHarness.next(edit);
		assertEquals(Order_Flight_Detail_Activity.class, order.getClass());
		// A guest order registers the contact phone as a new member and logs that member in; the
		// order belongs to that member.
		assertEquals("1", Ve_yhb.LOGINSTATUS);
		FlightOps.Order booked = FlightOps.get().findOrder(((TextView) order.findViewById(R.id.ordertext)).getText().toString());
		assertEquals(Ve_yhb.getVe_yhb().getId(), booked.getMemberId());
		assertEquals(phone, MemberOps.get().findById(booked.getMemberId()).phone);
		assertTrue(AppHarness.texts(order), AppHarness.texts(order).contains("身份证\n42010219870909321X"));
	}

	@Test
	public void sortsOrderListsOfAnyLength() {
		// 32 条以上时 Collections.sort 做归并，比较器须给出正数
		List<CPSTicketFlight> flights = new ArrayList<CPSTicketFlight>();
		List<CPSTicketFilghtMore> pairs = new ArrayList<CPSTicketFilghtMore>();
		for (int i = 0; i < 60; i++) {
			CPSTicketFlight f = new CPSTicketFlight();
			f.setDepTime(String.format("%02d:%02d", (i * 7) % 24, (i * 13) % 60));
			CPSTicketCabin c = new CPSTicketCabin();
			c.setSuggestPrice(500 + (i * 37) % 41 * 10);
			f.setCabin(c);
			flights.add(f);
			// Each pair carries the same flight and price as the single list, so both sort
			// families are checked on the same values.
			CPSTicketCabinPolicy policy = new CPSTicketCabinPolicy();
			policy.setSuggestPrice(c.getSuggestPrice());
			CPSTicketCabinMore more = new CPSTicketCabinMore();
			more.setTicketCabinPolicy(policy);
			CPSTicketFilghtMore pair = new CPSTicketFilghtMore();
			pair.setFirstTicketFlight(f);
			pair.setCabinMore(more);
			pairs.add(pair);
		}
		// Flag 1 must sort ascending and flag 2 descending, matching sorted(..., flag == 2).
		for (int flag = 1; flag <= 2; flag++) {
			SortUtil.sortFlightDataByPrice(flights, flag);
			List<Double> prices = new ArrayList<Double>();
			for (CPSTicketFlight f : flights) {
				prices.add(f.getCabin().getSuggestPrice());
			}
			assertEquals(sorted(prices, flag == 2), prices);
			SortUtil.sortFlightDataByDate(flights, flag);
			List<String> times = new ArrayList<String>();
			for (CPSTicketFlight f : flights) {
				times.add(f.getDepTime());
			}
			assertEquals(sorted(times, flag == 2), times);
			SortUtil.sortFlightDataByPrice2(pairs, flag);
			prices.clear();
			for (CPSTicketFilghtMore p : pairs) {
				prices.add(p.getCabinMore().getTicketCabinPolicy().getSuggestPrice());
			}
			assertEquals(sorted(prices, flag == 2), prices);
			SortUtil.sortFlightDataByDate2(pairs, flag);
			times.clear();
			for (CPSTicketFilghtMore p : pairs) {
				times.add(p.getFirstTicketFlight().getDepTime());
			}
			assertEquals(sorted(times, flag == 2), times);
		}
	}

	// ---- helpers ----

	/** The first day from tomorrow whose weekday (1 Monday … 7 Sunday) is one of these. */
	private static String dayOfWeek(String days) {
		// Starts from tomorrow and loops until a weekday matches, so days must contain at least
		// one digit from 1 to 7.
		for (int n = 1; ; n++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, n);
			// Calendar numbers Sunday 1 to Saturday 7; adding 5, taking mod 7 and adding 1 turns
			// Monday (2) into 1 and Sunday (1) into 7.
			int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
			if (days.contains(String.valueOf(weekday))) {
				return AppHarness.day(n);
			}
		}
	}

	/** Adds a passenger typed in the booking form's passenger screen. */
	private static void typePassenger(Activity edit, String name, String idNumber) throws Exception {
		AppHarness.tap(edit.findViewById(R.id.addpassenger));
		Activity typed = AppHarness.next(edit);
		((EditText) typed.findViewById(R.id.edit_name)).setText(name);
		((EditText) typed.findViewById(R.id.edit_zjhm)).setText(idNumber);
		AppHarness.tap(typed.findViewById(R.id.submitbtn));
		AppHarness.returnResult(edit, typed);
	}

	/** The child of the layout with this id that holds the view. */
	private static View parentOf(View v, int id) {
		// Needs an ancestor whose parent has this id; the loop stops at the child directly under
		// it.
		while (((View) v.getParent()).getId() != id) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The list row (direct child of a list) holding this view. */
	private static View parentRow(View v) {
		// The loop stops at the view whose parent is a ListView, i.e. the row itself.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The row of the flight list showing this flight number. */
	private static View flightRow(Activity list, String flightNo) {
		return AppHarness.row((ListView) list.findViewById(R.id.flight_list), flightNo);
	}

	/** Searches flights from the home menu (to this city, or the form's default when null) and opens this flight's cabins. */
	private static Activity cabins(Activity home, String city, String flight) throws Exception {
		Activity form = AppHarness.openFromHome(home, "机票预订");
		if (city != null) {
			AppHarness.pickCity(form, R.id.to_city, city);
		}
		AppHarness.tap(form.findViewById(R.id.submitbtn));
		Activity list = loadedList(AppHarness.next(form));
		AppHarness.tap(flightRow(list, flight));
		final Activity detail = AppHarness.next(list);
		AppHarness.waitUntil(() -> cabinRows(detail) > 0, 20000);
		return detail;
	}

	private static int cabinRows(Activity detail) {
		ListView cabins = (ListView) detail.findViewById(R.id.listview);
		// Returns 0 until an adapter is set, then counts only rows already laid out, so a positive
		// value means rows can be tapped.
		return cabins.getAdapter() == null ? 0 : cabins.getChildCount();
	}

	private static View cabinRow(Activity detail, int i) {
		// Index i is among the laid-out child views, so 0 is the first visible cabin row.
		return ((ListView) detail.findViewById(R.id.listview)).getChildAt(i);
	}

	private static View cabinWithText(Activity detail, String text) {
		return AppHarness.row((ListView) detail.findViewById(R.id.listview), text);
	}

	/** Waits until the flight list has loaded and its official prices are refreshed. */
	private static Activity loadedList(final Activity list) throws Exception {
		// Ends on either outcome: the retry view (chongshi) showing, or an adapter set with the
		// price refresh spinner gone.
		AppHarness.waitUntil(() -> list.findViewById(R.id.chongshi).getVisibility() == View.VISIBLE
				|| ((ListView) list.findViewById(R.id.flight_list)).getAdapter() != null
						&& list.findViewById(R.id.refresh_price_progressBar).getVisibility() == View.GONE, 20000);
		return list;
	}

	private static List<CPSTicketFlight> shown(Activity list) {
		ListView view = (ListView) list.findViewById(R.id.flight_list);
		List<CPSTicketFlight> flights = new ArrayList<CPSTicketFlight>();
		// Reads the adapter, not the child views, so rows scrolled off screen are included in the
		// order they are listed.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			flights.add((CPSTicketFlight) view.getAdapter().getItem(i));
		}
		return flights;
	}

	private static List<Double> prices(Activity list) {
		List<Double> l = new ArrayList<Double>();
		for (CPSTicketFlight f : shown(list)) {
			l.add(f.getCabin().getSuggestPrice());
		}
		return l;
	}

	private static List<String> times(Activity list) {
		List<String> l = new ArrayList<String>();
		for (CPSTicketFlight f : shown(list)) {
			l.add(f.getDepTime());
		}
		return l;
	}

	private static List<String> flightNos(Activity list) {
		List<String> l = new ArrayList<String>();
		for (CPSTicketFlight f : shown(list)) {
			l.add(f.getFlightNo());
		}
		return l;
	}

	private static <T extends Comparable<T>> List<T> sorted(List<T> l, boolean descending) {
		// Sorts a copy in natural order and reverses it for descending, leaving the input list as
		// it was to compare against.
		List<T> s = new ArrayList<T>(l);
		Collections.sort(s);
		if (descending) {
			Collections.reverse(s);
		}
		return s;
	}

	/** The first ListView under root. */
	private static ListView listIn(View root) {
		// Depth-first: the first ListView in pre-order wins, and null comes back when the tree
		// holds none.
		if (root instanceof ListView) {
			return (ListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView l = listIn(((ViewGroup) root).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}
}
