package cn.fenritor.android.framework.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.AlipayService;
import com.hxcr.umspay.activity.Initialize;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.Md5Encrypt;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.ui.activity.BankListActivity;
import cn.fenritor.android.framework.ui.activity.CheckPayTypeActivity2;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import cn.fenritor.android.framework.ui.activity.YiBaoPayActivity2;
import stubserver.PayOps;

/**
 * Paying flight orders (order detail → PayOrderActivity) and train orders (order detail → CheckPayTypeActivity2),
 * and choosing the card's bank (BankListActivity), against the stand-in server. The outside payment services answer
 * unpaid unless a test sets them paid.
 */
@RunWith(AppTestRunner.class)
public class PayJobsTest {

	/** Job 1: the prepaid account pays the order (the shipped company NBZJ offers it), the re-login shows the balance left. */
	@Test
	public void flightOrderPaidFromThePrepaidAccount() throws Exception {
		Activity home = homeAsDemo();
		bookFlight(1);
		Activity pay = flightPayScreen(home);
		ListView types = (ListView) pay.findViewById(R.id.listView);
		assertEquals("[支付宝快捷支付, 储蓄卡支付, 信用卡支付, 全民付收银台, 预存款支付]", rowTitles(types).toString());
		double balance = balanceShown(types);
		tapRow(types, "预存款支付");
		press("确定使用【预存款】支付金额：1410.0", "确定");
		press("使用【预存款】支付成功！", "确定");
		assertHome(pay);

		// The next order (4 passengers, more than the balance left) shows the balance after the payment.
		bookFlight(4);
		pay = flightPayScreen(home);
		types = (ListView) pay.findViewById(R.id.listView);
		assertEquals(balance - 1410, balanceShown(types), 0.001);
		tapRow(types, "预存款支付");
		press("确定使用【预存款】支付金额：5640.0", "确定");
		press("使用【预存款】支付失败！预存款余额不足", "确定");

		Activity paid = flightOrderDetail(home, 1);
		assertTrue(AppHarness.texts(paid.findViewById(R.id.paystatus)).contains("已支付"));
		assertEquals(View.GONE, paid.findViewById(R.id.pay).getVisibility());
	}

	/** UnionPay: the plug-in's answer is checked against the order's pay status on the server. */
	@Test
	public void unionPayAnswerIsReadBackFromTheOrder() throws Exception {
		Activity home = homeAsDemo();
		bookFlight(1);
		Activity pay = flightPayScreen(home);
		unionPay(pay);
		assertEquals("支付失败,请重新支付", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(pay).getNextStartedActivity());

		// The server took the payment, the plug-in reported a failure: the order's status decides.
		PayOps.setAnswerPaidForTest(true);
		try {
			bookFlight(1);
			pay = flightPayScreen(home);
			unionPay(pay);
		} finally {
			PayOps.setAnswerPaidForTest(false);
		}
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertHome(pay);
		assertTrue(AppHarness.texts(flightOrderDetail(home, 0).findViewById(R.id.paystatus)).contains("已支付"));
	}

	/**
	 * Alipay (from the order list's 去支付): the payment is written to the server first, then handed to Alipay; only a
	 * paid answer goes home.
	 */
	@Test
	public void alipayPaysTheFlightOrderOnlyWhenAlipayAnswersPaid() throws Exception {
		Activity home = homeAsDemo();
		bookFlight(1);
		Activity pay = flightPayFromTheList(home);
		ListView types = (ListView) pay.findViewById(R.id.listView);
		tapRow(types, "支付宝快捷支付");
		waitForToast("支付宝支付未完成，请重新支付");
		assertTrue(AlipayService.getLastOrder().contains("<total_fee>1410</total_fee>"));

		PayOps.setAnswerPaidForTest(true);
		AlipayService.setAnswerPaidForTest(true);
		try {
			tapRow(types, "支付宝快捷支付");
			press("支付宝支付成功！", "确定");
		} finally {
			PayOps.setAnswerPaidForTest(false);
			AlipayService.setAnswerPaidForTest(false);
		}
		assertHome(pay);
		assertTrue(AppHarness.texts(flightOrderDetail(home, 0).findViewById(R.id.paystatus)).contains("已支付"));
	}

	/**
	 * Job 3 with the card payment: the debit-card form asks for the bank first; the bank list (searchable) returns
	 * the pick; the request is submitted and kept in the history, from which a later form is filled.
	 */
	@Test
	public void debitCardPaymentWithTheBankChosenFromTheListAndFromHistory() throws Exception {
		Activity home = homeAsDemo();
		bookFlight(1);
		Activity pay = flightPayScreen(home);
		ListView types = (ListView) pay.findViewById(R.id.listView);
		Activity card = cardForm(pay, types, "储蓄卡支付");
		assertEquals("储蓄卡支付", AppHarness.text(card, R.id.title));
		assertEquals("张三", AppHarness.text(card, R.id.edit_ckrxm));
		assertEquals(View.GONE, card.findViewById(R.id.yxqlayout).getVisibility());
		AppHarness.tap(card.findViewById(R.id.submitbtn));
		assertEquals("必须选择发卡银行", ShadowToast.getTextOfLatestToast());

		AppHarness.tap(card.findViewById(R.id.bankChoose));
		Activity banks = AppHarness.next(card);
		assertEquals("银行选择", AppHarness.text(banks, R.id.title));
		ListView list = (ListView) banks.findViewById(R.id.list);
		assertEquals(7, list.getAdapter().getCount() - list.getHeaderViewsCount());
		type(banks, R.id.editText1, "工商");
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
		AppHarness.tap(list.getChildAt(list.getHeaderViewsCount()));
		AppHarness.returnResult(card, banks);
		assertEquals("中国工商银行", AppHarness.text(card, R.id.bankChoose));

		type(card, R.id.edit_zfkh, "6222020200112233");
		type(card, R.id.edit_sj, "");
		AppHarness.tap(card.findViewById(R.id.submitbtn));
		assertEquals("必须填写手机", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edit_sj, "13800138000");
		AppHarness.tap(card.findViewById(R.id.submitbtn));
		press("支付请求已提交，稍后会有支付银行工作人员与您联系并确认支付信息！", "确定");
		assertHome(card);

		// The request leaves the order unpaid; a new form can be filled from the history of debit cards.
		pay = flightPayScreen(home);
		card = cardForm(pay, (ListView) pay.findViewById(R.id.listView), "储蓄卡支付");
		AppHarness.tap(card.findViewById(R.id.bankHistory));
		Activity history = AppHarness.next(card);
		assertEquals("历史选择", AppHarness.text(history, R.id.title));
		ListView rows = (ListView) history.findViewById(R.id.list);
		View last = rows.getChildAt(rows.getHeaderViewsCount());
		assertTrue(AppHarness.texts(last).contains("中国工商银行   ****2233"));
		AppHarness.tap(last);
		AppHarness.returnResult(card, history);
		assertEquals("中国工商银行", AppHarness.text(card, R.id.bankChoose));
		assertEquals("6222020200112233", AppHarness.text(card, R.id.edit_zfkh));
	}

	/** A credit card: the list holds the credit-card banks; the expiry (from the wheel) and the code are required. */
	@Test
	public void creditCardNeedsExpiryAndCode() throws Exception {
		Activity home = homeAsDemo();
		bookFlight(1);
		Activity pay = flightPayScreen(home);
		Activity card = cardForm(pay, (ListView) pay.findViewById(R.id.listView), "信用卡支付");
		assertEquals("信用卡支付", AppHarness.text(card, R.id.title));
		AppHarness.tap(card.findViewById(R.id.bankChoose));
		Activity banks = AppHarness.next(card);
		ListView list = (ListView) banks.findViewById(R.id.list);
		assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount());
		type(banks, R.id.editText1, "兴业");
		AppHarness.tap(list.getChildAt(list.getHeaderViewsCount()));
		AppHarness.returnResult(card, banks);
		type(card, R.id.edit_zfkh, "6229090011223344");
		AppHarness.tap(card.findViewById(R.id.submitbtn));
		assertEquals("必须填写有效期", ShadowToast.getTextOfLatestToast());
		AppHarness.tap(card.findViewById(R.id.edit_yxq));
		press("", "确定");
		String expiry = AppHarness.text(card, R.id.edit_yxq);
		assertEquals(LocalDate.now().toString().substring(0, 7), expiry);
		AppHarness.tap(card.findViewById(R.id.submitbtn));
		assertEquals("必须填写验证码", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edit_yzm, "123");
		AppHarness.tap(card.findViewById(R.id.submitbtn));
		press("支付请求已提交，稍后会有支付银行工作人员与您联系并确认支付信息！", "确定");
		assertHome(card);
	}

	/** Without a network the card form gets no banks: the bank list opens empty instead of failing. */
	@Test
	public void bankListOpensEmptyWhenTheBanksNeverLoaded() throws Exception {
		Activity home = homeAsDemo();
		bookFlight(1);
		Activity pay = flightPayScreen(home);
		tapRow((ListView) pay.findViewById(R.id.listView), "储蓄卡支付");
		Intent form = AppHarness.waitForNextActivity(pay, 10000);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			Activity card = AppHarness.launch(form);
			AppHarness.tap(card.findViewById(R.id.bankChoose));
			Activity banks = AppHarness.next(card);
			assertEquals(BankListActivity.class, banks.getClass());
			assertEquals(View.VISIBLE, banks.findViewById(R.id.nolist).getVisibility());
		} finally {
			shadowOf(cm).setActiveNetworkInfo(network);
		}
	}

	/** Job 2: a train order paid through Alipay (the payment written to the server first); paid, it shows issued. */
	@Test
	public void trainOrderPaidThroughAlipay() throws Exception {
		Activity home = homeAsDemo();
		String order = bookTrain();
		Activity pay = trainPayScreen(home, order);
		ViewGroup types = (ViewGroup) pay.findViewById(R.id.contentlayout);
		assertEquals("553.0", AppHarness.text(pay, R.id.price));
		assertTrue(AppHarness.texts(types).contains("建行手机银行支付"));
		AppHarness.tap(typeRow(types, "支付宝快捷支付"));
		waitForToast("支付宝支付未完成，请重新支付");

		PayOps.setAnswerPaidForTest(true);
		AlipayService.setAnswerPaidForTest(true);
		try {
			AppHarness.tap(typeRow(types, "支付宝快捷支付"));
			press("支付宝支付成功！", "确定");
		} finally {
			PayOps.setAnswerPaidForTest(false);
			AlipayService.setAnswerPaidForTest(false);
		}
		assertHome(pay);
		Activity detail = trainOrderDetail(home, order);
		assertTrue(AppHarness.text(detail, R.id.ddzt).startsWith("已出票"));
	}

	/** Train order: the CCB bank's page opens with the signed query, "已完成支付" goes home; the card form is the YiBao one. */
	@Test
	public void trainOrderThroughTheBankPageOrTheCardForm() throws Exception {
		Activity home = homeAsDemo();
		String order = bookTrain();
		Activity pay = trainPayScreen(home, order);
		ViewGroup types = (ViewGroup) pay.findViewById(R.id.contentlayout);
		AppHarness.tap(typeRow(types, "建行手机银行支付"));
		AlertDialog done = press("支付完成前请不要关闭此窗口，完成支付后根据您的情况点击下面按钮", null);
		Intent bank = shadowOf(pay).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, bank.getAction());
		Uri page = bank.getData();
		assertEquals("https", page.getScheme());
		assertEquals("wap.ccb.com", page.getHost());
		String merchant = "105000000003004", orderId = page.getQueryParameter("ORDERID");
		assertEquals(merchant, page.getQueryParameter("MERCHANTID"));
		assertEquals("553.0", page.getQueryParameter("PAYMENT"));
		assertEquals(Md5Encrypt.md5("MP6000" + merchant + orderId + "553.0"), page.getQueryParameter("MAGIC"));
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertHome(pay);

		pay = trainPayScreen(home, order);
		AppHarness.tap(typeRow((ViewGroup) pay.findViewById(R.id.contentlayout), "储蓄卡支付"));
		Activity card = AppHarness.next(pay);
		assertEquals(YiBaoPayActivity2.class, card.getClass());
		AppHarness.waitUntil(() -> !isLoading(), 10000);
		AppHarness.tap(card.findViewById(R.id.bankChoose));
		Activity banks = AppHarness.next(card);
		ListView list = (ListView) banks.findViewById(R.id.list);
		AppHarness.tap(list.getChildAt(list.getHeaderViewsCount()));
		AppHarness.returnResult(card, banks);
		type(card, R.id.edit_zfkh, "6222020200112233");
		AppHarness.tap(card.findViewById(R.id.submitbtn));
		press("支付请求已提交，稍后会有支付银行工作人员与您联系并确认支付信息！", "确定");
		assertHome(card);
	}

	// ---- the way there ----

	/** From the start to the home menu, logged in as the demo member through the login screen. */
	private static Activity homeAsDemo() throws Exception {
		Activity home = AppHarness.startToHome();
		Activity login = AppHarness.openFromHome(home, "会员中心");
		type(login, R.id.edit_user_name, "demo");
		type(login, R.id.edit_password, "demo123");
		AppHarness.tap(login.findViewById(R.id.button_login));
		AppHarness.waitUntil(() -> login.isFinishing(), 10000);
		return home;
	}

	/** Member centre → flight orders (newest first) → the order at this row → its detail. */
	private static Activity flightOrderDetail(Activity home, int row) throws Exception {
		Activity center = AppHarness.openFromHome(home, "会员中心");
		AppHarness.tap(center.findViewById(R.id.toFlightOrder));
		Activity orders = AppHarness.next(center);
		ListView list = (ListView) orders.findViewById(R.id.listview);
		AppHarness.waitUntil(() -> list.getChildCount() > row && !isLoading(), 10000);
		AppHarness.tap(list.getChildAt(row));
		return AppHarness.next(orders);
	}

	/** The newest flight order's detail → 去支付 → the pay types, loaded. */
	private static Activity flightPayScreen(Activity home) throws Exception {
		Activity detail = flightOrderDetail(home, 0);
		AppHarness.tap(detail.findViewById(R.id.pay));
		Activity pay = AppHarness.next(detail);
		ListView types = (ListView) pay.findViewById(R.id.listView);
		AppHarness.waitUntil(() -> types.getChildCount() > 0 && !isLoading(), 10000);
		return pay;
	}

	/** Member centre → flight orders → the newest order's 去支付 button → the pay types, loaded. */
	private static Activity flightPayFromTheList(Activity home) throws Exception {
		Activity center = AppHarness.openFromHome(home, "会员中心");
		AppHarness.tap(center.findViewById(R.id.toFlightOrder));
		Activity orders = AppHarness.next(center);
		ListView list = (ListView) orders.findViewById(R.id.listview);
		AppHarness.waitUntil(() -> list.getChildCount() > 0 && !isLoading(), 10000);
		AppHarness.tap(list.getChildAt(0).findViewById(R.id.flight_pay_status));
		Activity pay = AppHarness.next(orders);
		ListView types = (ListView) pay.findViewById(R.id.listView);
		AppHarness.waitUntil(() -> types.getChildCount() > 0 && !isLoading(), 10000);
		return pay;
	}

	/** Member centre → train orders → this order's detail. */
	private static Activity trainOrderDetail(Activity home, String order) throws Exception {
		Activity center = AppHarness.openFromHome(home, "会员中心");
		AppHarness.tap(center.findViewById(R.id.toTrainOrder));
		Activity orders = AppHarness.next(center);
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("G1") && !isLoading(), 10000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHarness.texts(list.getChildAt(i)).contains("G1")) {
				AppHarness.tap(list.getChildAt(i));
				break;
			}
		}
		Activity detail = AppHarness.next(orders);
		AppHarness.waitUntil(() -> AppHarness.texts(detail.findViewById(R.id.ddbh)).contains(order), 10000);
		return detail;
	}

	/** The train order's detail → 去支付 → CheckPayTypeActivity2 with the pay types of getBussinessInfo. */
	private static Activity trainPayScreen(Activity home, String order) throws Exception {
		Activity detail = trainOrderDetail(home, order);
		AppHarness.tap(detail.findViewById(R.id.submitbtn));
		Activity pay = AppHarness.next(detail);
		assertEquals(CheckPayTypeActivity2.class, pay.getClass());
		AppHarness.waitUntil(() -> ((ViewGroup) pay.findViewById(R.id.contentlayout)).getChildCount() > 0 && !isLoading(), 10000);
		return pay;
	}

	private static Activity cardForm(Activity pay, ListView types, String title) throws Exception {
		tapRow(types, title);
		Activity card = AppHarness.next(pay);
		assertEquals(YiBaoPayActivity2.class, card.getClass());
		AppHarness.waitUntil(() -> !isLoading(), 10000);
		return card;
	}

	/** UnionPay: the plug-in screen opens over the pay screen and closes; the pay screen then reads its answer. */
	private static void unionPay(Activity pay) throws Exception {
		ShadowToast.reset();
		tapRow((ListView) pay.findViewById(R.id.listView), "全民付收银台");
		Intent plugin = AppHarness.waitForNextActivity(pay, 10000);
		assertEquals(Initialize.class.getName(), plugin.getComponent().getClassName());
		assertTrue(plugin.getStringExtra("xml").contains("<merchantOrderAmt>1410.00</merchantOrderAmt>"));
		AppHarness.returnResult(pay, AppHarness.launch(plugin));
		AppHarness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
	}

	// ---- fixtures: orders booked through the app's own requests ----

	private static int days;

	/** An unpaid CA1501 Beijing → Shanghai economy order of the logged-in member for n passengers (1410 each). */
	private static void bookFlight(int n) {
		String date = LocalDate.now().plusDays(5 + days++ % 25).toString();
		StringBuilder people = new StringBuilder();
		for (int i = 0; i < n; i++) {
			people.append("<passenger><name>王五").append(i).append("</name><certificateType>NI</certificateType>")
					.append("<certificateNumber>11010119900101123").append(i).append("</certificateNumber>")
					.append("<insuranceDeal>0</insuranceDeal></passenger>");
		}
		String reply = new RequestDataImpl().bookCPS("<request><memberId>" + Ve_yhb.getVe_yhb().getId() + "</memberId>"
				+ "<ticketFlight><flightNo>CA1501</flightNo><depDate>" + date + "</depDate>"
				+ "<cabin><cabin>Y</cabin></cabin></ticketFlight>" + people + "</request>");
		assertTrue(reply, reply.contains("\"orderNo\""));
	}

	/** An unpaid G1 Beijing South → Shanghai Hongqiao second-class order of the logged-in member (553). */
	private static String bookTrain() {
		String reply = new RequestDataImpl().GetTrainOrder("<request><khid>" + Ve_yhb.getVe_yhb().getId() + "</khid>"
				+ "<checi>G1</checi><fromStationCode>VNP</fromStationCode><toStationCode>AOH</toStationCode>"
				+ "<trainDate>" + LocalDate.now().plusDays(3) + "</trainDate><ddDate>" + LocalDate.now().plusDays(3)
				+ "</ddDate><lxr>张三</lxr><lxrMobile>13800138000</lxrMobile>"
				+ "<passengers><passenger><passengerName>张三</passengerName><passportNo>110105198001010016</passportNo>"
				+ "<passportTypeId>1</passportTypeId><piaoType>1</piaoType><zwName>二等座</zwName></passenger></passengers>"
				+ "</request>");
		assertTrue(reply, reply.contains("\"oid\""));
		return reply.replaceAll("(?s).*\"oid\":\"([^\"]+)\".*", "$1");
	}

	// ---- screen helpers ----

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		AppHarness.idle();
	}

	/** The titles of the pay type rows. */
	private static List<String> rowTitles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.paytype)).getText().toString());
		}
		return titles;
	}

	/** The prepaid balance on the prepaid row, once the re-login has filled it in. */
	private static double balanceShown(ListView types) throws Exception {
		AppHarness.waitUntil(() -> AppHarness.texts(types).contains("预存款余额："), 10000);
		String text = AppHarness.texts(types);
		return Double.parseDouble(text.replaceAll("(?s).*预存款余额：([0-9.]+).*", "$1"));
	}

	/** A finger's tap on the list row with this title (the list handles the touch and picks the item). */
	private static void tapRow(ListView list, String title) {
		View row = null;
		for (int i = 0; i < list.getChildCount() && row == null; i++) {
			if (AppHarness.texts(list.getChildAt(i)).contains(title)) {
				row = list.getChildAt(i);
			}
		}
		long t = SystemClock.uptimeMillis();
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		list.dispatchTouchEvent(down);
		list.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static View typeRow(ViewGroup types, String title) {
		for (int i = 0; i < types.getChildCount(); i++) {
			if (AppHarness.texts(types.getChildAt(i)).contains(title)) {
				return types.getChildAt(i);
			}
		}
		throw new AssertionError("no pay type " + title + ":\n" + AppHarness.texts(types));
	}

	/** True while a wait dialog (a server call) is up. */
	private static boolean isLoading() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && !(d instanceof AlertDialog)) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the alert with this message ("": any) and presses its button (null: leaves it up); returns it. */
	private static AlertDialog press(String message, String button) throws Exception {
		AppHarness.waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing()
					&& (message.isEmpty() || message.equals(String.valueOf(shadowOf(d).getMessage())));
		}, 10000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (button != null) {
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
				if (d.getButton(which) != null && button.equals(d.getButton(which).getText().toString())) {
					d.getButton(which).performClick();
				}
			}
			AppHarness.idle();
		}
		return d;
	}

	private static void waitForToast(String text) throws Exception {
		AppHarness.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** The screen went back to the home menu. */
	private static void assertHome(Activity from) throws Exception {
		Intent next = AppHarness.waitForNextActivity(from, 10000);
		assertEquals(ControlActivity2.class.getName(), next.getComponent().getClassName());
	}
}
