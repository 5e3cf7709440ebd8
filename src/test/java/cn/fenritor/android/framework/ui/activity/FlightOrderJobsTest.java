/*
 * Exercises the member centre's flight order screens: listing, filtering by end date and by
 * prepaid payment, the order detail, cancelling, paying from the prepaid balance, refunds and
 * refund records. Orders are not made through the booking UI; book sends a hand-built XML request
 * through RequestDataImpl.bookCPS for whoever Ve_yhb holds, so it must run after login. The
 * helpers chain in a set order. login returns the member centre. payFromPrepaid opens the newest
 * order through openNewest and ends back on a fresh member centre. openIssuedOrder and openRefund
 * then reach the refund screen. Waits poll up to 10000 ms for server-backed lists, dialogs and
 * toasts.
 */
package cn.fenritor.android.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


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
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.view.BarButton;
import cn.fenritor.android.framework.ui.view.CalendarControl;

/** Flight orders from the member centre: list, date filter, detail, cancelling, refunds and the refund records. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightOrderJobsTest {

	@Test
	public void memberListsFiltersOpensAndCancelsAFlightOrder() throws Exception {
		// newMember gives a fresh member whose only order is the one booked next, so the list
		// counts below are exact.
		Activity centre = login(AppHarness.startToHome(), AppHarness.newMember("139"));
		String no = book(new String[] { "CA1501" }, "赵一", "钱二");
		AppHarness.tap(centre.findViewById(R.id.toFlightOrder));
		final Activity list = AppHarness.next(centre);
		AppHarness.waitUntil(() -> shown(list.findViewById(R.id.listview)).contains("赵一,钱二"), 10000);
		AppHarness.screen(list, "flight-orders");
		String row = shown(list.findViewById(R.id.listview));
		// 2 × (1240 fare + 50 airport fee + 120 fuel)
		assertTrue(row, row.contains("CA1501") && row.contains("北京 → 上海") && row.contains("￥2820") && row.contains("已订座"));

		// An end date of yesterday excludes today's booking, so the count drops to 0 and the empty
		// layout shows.
		filter(list, AppHarness.day(-1), false);
		AppHarness.waitUntil(() -> "0".equals(AppHarness.text(list, R.id.text_size)), 10000);
		assertEquals(View.VISIBLE, list.findViewById(R.id.linear).getVisibility());
		// Submitting with the defaults brings the one order back.
		filter(list, null, false);
		AppHarness.waitUntil(() -> "1".equals(AppHarness.text(list, R.id.text_size)), 10000);
		// 预存款 orders only: this one is unpaid
		filter(list, null, true);
		AppHarness.waitUntil(() -> "0".equals(AppHarness.text(list, R.id.text_size)), 10000);
		filter(list, null, false);
		AppHarness.waitUntil(() -> "1".equals(AppHarness.text(list, R.id.text_size)), 10000);

		AppHarness.tap(((ListView) list.findViewById(R.id.listview)).getChildAt(0));
		Activity detail = AppHarness.next(list);
		AppHarness.screen(detail, "flight-order-detail");
		String text = shown(detail.getWindow().getDecorView());
		assertTrue(text, text.contains(no) && text.contains("已订座") && text.contains("赵一") && text.contains("钱二")
				&& text.contains("CA1501") && text.contains("08:30") && text.contains("10:45"));
		assertEquals("2820.0", AppHarness.text(detail, R.id.price5));
		assertEquals(View.GONE, detail.findViewById(R.id.tfgq).getVisibility());

		AppHarness.tap(detail.findViewById(R.id.qxdd));
		// button1 is the positive button of the cancel confirmation dialog.
		AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
		AppHarness.waitUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("客户取消", AppHarness.text(detail, R.id.orderstatus));
		// A cancelled order no longer offers cancelling, and the refund entry stays hidden as
		// before.
		assertEquals(View.GONE, detail.findViewById(R.id.qxdd).getVisibility());
		AppHarness.tap(detail.findViewById(R.id.top_view_left));
		// Going back from the detail starts a fresh order list, which reloads and shows the new
		// status.
		final Activity again = AppHarness.next(detail);
		AppHarness.waitUntil(() -> shown(again.findViewById(R.id.listview)).contains("客户取消"), 10000);
	}

	@Test
	public void issuedOrderRefundsAPassengersReturnLegAndTheRecordShowsIt() throws Exception {
		Activity centre = login(AppHarness.startToHome(), "j22prepaid");
		String no = book(new String[] { "CA1501", "CA1502" }, "孙三", "李四");
		// The order must be paid before it is issued and can be refunded.
		centre = payFromPrepaid(centre);
		Activity detail = openIssuedOrder(centre);
		final Activity refund = openRefund(detail);
		AppHarness.screen(refund, "ticket-refund");
		tapRow(refund, R.id.cjrlayout, "孙三");
		tapRow(refund, R.id.hblayout, "CA1502");
		AppHarness.tap(refund.findViewById(R.id.submitbut));
		AppHarness.waitUntil(() -> refund.isFinishing(), 10000);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

		View leg = child(openRefund(detail), R.id.hblayout, "CA1502");
		// After the request the leg can no longer be ticked; its tp marker shows instead.
		assertEquals(View.INVISIBLE, leg.findViewById(R.id.check).getVisibility());
		assertEquals(View.VISIBLE, leg.findViewById(R.id.tp).getVisibility());

		AppHarness.tap(centre.findViewById(R.id.toFlightOrder));
		Activity list = AppHarness.next(centre);
		AppHarness.tap(list.findViewById(R.id.linear_right));
		final Activity records = AppHarness.next(list);
		AppHarness.waitUntil(() -> shown(records.findViewById(R.id.listview)).contains("孙三"), 10000);
		AppHarness.screen(records, "ticket-refunds");
		String record = shown(records.findViewById(R.id.listview));
		// 1240 less 5% refund fee, plus the airport fee and fuel of the leg
		assertTrue(record, record.contains("￥1348") && record.contains("已申请") && !record.contains("李四"));
		AppHarness.tap(((ListView) records.findViewById(R.id.listview)).getChildAt(0));
		Activity record1 = AppHarness.next(records);
		AppHarness.screen(record1, "ticket-refund-detail");
		String text = shown(record1.getWindow().getDecorView());
		assertTrue(text, text.contains(no) && text.contains("CA1502") && text.contains("上海 → 北京") && text.contains("孙三")
				&& text.contains("1348") && text.contains("已申请"));
	}

	@Test
	public void refundAsksForASegmentInPartialModeAndForAPassengerAlwaysAndShowsEachLegsOwnTimes() throws Exception {
		Activity centre = login(AppHarness.startToHome(), "j22prepaid");
		book(new String[] { "CA1501", "CA1502" }, "周五");
		Activity refund = openRefund(openIssuedOrder(payFromPrepaid(centre)));
		View back = child(refund, R.id.hblayout, "CA1502");
		assertEquals("14:00", ((TextView) back.findViewById(R.id.dpttime)).getText().toString());
		assertEquals("16:15", ((TextView) back.findViewById(R.id.arrtime)).getText().toString());

		// type2 hides the leg checkboxes, so only a passenger is asked for; type3 shows them again
		// and also requires a leg.
		AppHarness.tap(refund.findViewById(R.id.type2));
		assertEquals(View.GONE, back.findViewById(R.id.checklayout).getVisibility());
		AppHarness.tap(refund.findViewById(R.id.submitbut));
		assertEquals("请选择乘机人", ShadowToast.getTextOfLatestToast());

		tapRow(refund, R.id.cjrlayout, "周五");
		AppHarness.tap(refund.findViewById(R.id.type3));
		assertEquals(View.VISIBLE, back.findViewById(R.id.checklayout).getVisibility());
		AppHarness.tap(refund.findViewById(R.id.submitbut));
		assertEquals("请选择退票航段", ShadowToast.getTextOfLatestToast());
		// Both refusals keep the refund screen open.
		assertFalse(refund.isFinishing());
	}

	// ---- helpers ----

	/** Logs in from the home menu's member entry and opens the member centre from it. */
	private static Activity login(Activity home, String user) throws Exception {
		// The first opening of the member entry is handed to logIn. The entry is opened again
		// after logging in, so the returned activity is the member centre itself.
		AppHarness.logIn(AppHarness.openFromHome(home, "会员中心"), user, "pw1234");
		return AppHarness.openFromHome(home, "会员中心");
	}

	/** Books Y-class seats on these flights (one order, five days ahead) for the logged-in member, as cpsOrder takes it. */
	private static String book(String[] flights, String... names) throws Exception {
		// Reads the member id from Ve_yhb, so it must run after login.
		StringBuilder x = new StringBuilder("<request><memberId>" + Ve_yhb.getVe_yhb().getId() + "</memberId><flightList>");
		for (String f : flights) {
			x.append("<ticketFlight><flightNo>").append(f).append("</flightNo><depDate>").append(AppHarness.day(5))
					.append("</depDate><cabin><cabin>Y</cabin><suggestPrice>1240.0</suggestPrice></cabin></ticketFlight>");
		}
		x.append("</flightList><passengers>");
		for (String n : names) {
			// The certificate number is 1101051980 plus 8 digits taken from the name's hash, 18
			// characters in all, so each name gets a stable number.
			x.append("<passenger><name>").append(n).append("</name><certificateType>NI</certificateType><certificateNumber>1101051980")
					.append(String.format("%08d", Math.abs(n.hashCode()) % 100000000)).append("</certificateNumber><insuranceDeal>0</insuranceDeal></passenger>");
		}
		x.append("</passengers></request>");
		// The order number comes from the first booked ticket, since the request holds all flights
		// and passengers in one order.
		return CPSPraseJson.bookingCps(new RequestDataImpl().bookCPS(x.toString())).getBookTicket().get(0).getOrderNo();
	}

	/** Member centre → flight orders → the newest order's detail. */
	private static Activity openNewest(Activity centre) throws Exception {
		AppHarness.tap(centre.findViewById(R.id.toFlightOrder));
		final Activity list = AppHarness.next(centre);
		// Row 0 is taken as the newest order.
		AppHarness.waitUntil(() -> ((ListView) list.findViewById(R.id.listview)).getChildCount() > 0, 10000);
		AppHarness.tap(((ListView) list.findViewById(R.id.listview)).getChildAt(0));
		return AppHarness.next(list);
	}

	/** The newest order's 去支付 → 预存款支付, confirmed (the server takes it from the balance) → home → the member centre. */
	private static Activity payFromPrepaid(Activity centre) throws Exception {
		final Activity pay = AppHarness.open(openNewest(centre), R.id.pay);
		final ListView types = (ListView) pay.findViewById(R.id.listView);
		AppHarness.waitUntil(() -> AppHarness.texts(types).contains("预存款支付"), 10000);
		View row = AppHarness.row(types, "预存款支付");
		// The payment type is chosen by an item click on its row, which starts the two alerts
		// confirmed below.
		types.performItemClick(row, types.getPositionForView(row), 0);
		confirm("确定使用【预存款】支付金额：");
		confirm("使用【预存款】支付成功！");
		Activity home = AppHarness.next(pay);
		// A successful payment lands on the home activity, not back on the order.
		assertEquals(ControlActivity2.class, home.getClass());
		return AppHarness.openFromHome(home, "会员中心");
	}

	/** Presses 确定 on the alert whose message starts so, once it shows. */
	private static void confirm(String message) throws Exception {
		// Polls until the latest alert is showing with this message prefix, since the alert
		// appears only after the server answers.
		AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(message), 10000);
		// Presses the positive button, i.e. 确定.
		AppHarness.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** The newest order's detail, paid and issued: it offers a refund and no cancelling. */
	private static Activity openIssuedOrder(Activity centre) throws Exception {
		Activity detail = openNewest(centre);
		// A paid and issued order shows the refund entry and hides cancelling.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tfgq).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.qxdd).getVisibility());
		return detail;
	}

	/** 退票改签 on an order's detail. */
	private static Activity openRefund(Activity detail) throws Exception {
		AppHarness.tap(detail.findViewById(R.id.tfgq));
		return AppHarness.next(detail);
	}

	/** Opens the order filter, picks the end date (null: keeps the defaults), ticks 预存款 orders only, and submits it. */
	private static void filter(Activity list, String end, boolean prepaid) throws Exception {
		// The filter is its own activity; its choices reach the list through returnResult.
		AppHarness.tap(list.findViewById(R.id.button));
		Activity search = AppHarness.next(list);
		if (end != null) {
			pickDay(search, R.id.end_date, end);
		}
		if (prepaid) {
			// Tapping the deposit layout toggles it, so calling this with prepaid twice would undo
			// the choice.
			AppHarness.tap(search.findViewById(R.id.flight_order_search_deposit_layout));
		}
		AppHarness.tap(search.findViewById(R.id.submitbtn));
		AppHarness.returnResult(list, search);
	}

	/** Taps a date field and the day in its calendar dialog, turning the months as needed. */
	private static void pickDay(Activity screen, int field, String date) throws Exception {
		AppHarness.tap(screen.findViewById(field));
		CalendarControl calendar = AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CalendarControl.class);
		ViewGroup title = (ViewGroup) calendar.getChildAt(0);
		String[] ymd = date.split("-");
		// Months are counted as year × 12 + month, so turning from December to January is one
		// step.
		int want = Integer.parseInt(ymd[0]) * 12 + Integer.parseInt(ymd[1]);
		for (int i = 0; i < 24; i++) {
			// The calendar title's middle child reads year 年 month 月; splitting on those two
			// characters gives the year and month.
			String[] shown = ((TextView) title.getChildAt(1)).getText().toString().split("[年月]");
			int at = Integer.parseInt(shown[0]) * 12 + Integer.parseInt(shown[1]);
			if (at == want) {
				break;
			}
			// Child 0 of the title turns back a month and child 2 forward; at most 24 turns are
			// made.
			AppHarness.tap(title.getChildAt(at > want ? 0 : 2));
		}
		// The day is matched without a leading zero, so 05 becomes 5.
		AppHarness.tap(AppHarness.textView(calendar.getChildAt(1), String.valueOf(Integer.parseInt(ymd[2]))));
		// The field must now show the chosen date in the same format as the date passed in.
		assertEquals(date, ((BarButton) screen.findViewById(field)).getTextView().getText().toString());
	}

	/** The child of a container that shows this text. */
	private static View child(Activity a, int container, String text) {
		ViewGroup g = (ViewGroup) a.findViewById(container);
		for (int i = 0; i < g.getChildCount(); i++) {
			if (AppHarness.textView(g.getChildAt(i), text) != null) {
				return g.getChildAt(i);
			}
		}
		// The failure message lists every text in the container to show what was there instead.
		throw new AssertionError("no " + text + " in:\n" + shown(g));
	}

	/** The tappable row under a container that shows this text. */
	private static View row(Activity a, int container, String text) {
		View v = AppHarness.textView(a.findViewById(container), text);
		// Climbs from the text to the nearest clickable ancestor, which is the row that reacts to
		// taps.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static void tapRow(Activity a, int container, String text) {
		AppHarness.tap(row(a, container, text));
	}

	private static String shown(View v) {
		// A missing view reads as an empty string, so a contains check is false instead of
		// throwing.
		return v == null ? "" : AppHarness.texts(v);
	}
}
