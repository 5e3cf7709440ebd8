package cn.fenritor.android.framework.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IFlightOrderService;
import cn.fenritor.android.framework.core.service.impl.FlightOrderService;
import cn.fenritor.android.framework.ui.activity.FlightRemindActivity;
import stubserver.PayOps;

/**
 * The flight reminder: VeService, which the launcher starts, checks the local reminders 120 s after it starts and then
 * every 30 s. It handles only the first one departing (只处理第一个未出错的订单): when that one departs within 140 minutes
 * and the server has it paid, HBTXReceiver's notification opens FlightRemindActivity with it. 航班提醒 off in 系统设置
 * stops the checks.
 */
@RunWith(AppTestRunner.class)
public class FlightReminderTest {

	@Test
	public void theServiceRemindsOfTheFirstPaidOrderDepartingSoonUntilTheSwitchIsOff() throws Exception {
		Activity home = AppHarness.startToHome();
		long started = System.currentTimeMillis();
		assertNotNull("the launcher started no VeService", AppHarness.service(VeService.class));
		remind("101", paid(book("王一")), 60, "王一");
		remind("102", paid(book("王二")), 100, "王二");

		// The first check: the first order alone
		AppHarness.waitUntil(() -> shadowOf(notifications()).size() > 0, 130000);
		Notification shown = shadowOf(notifications()).getNotification(0);
		assertEquals("航班提醒", shown.tickerText.toString());
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals("101#", open.getStringExtra("id"));
		Activity reminders = AppHarness.launch(open);
		assertEquals(FlightRemindActivity.class, reminders.getClass());
		String rows = AppHarness.texts(reminders.findViewById(R.id.listview));
		assertTrue(rows, rows.contains("王一") && !rows.contains("王二"));
		AppHarness.back(reminders);

		// 航班提醒 off: the next check (30 s later) shows no reminder for the second order
		Activity setting = AppHarness.openFromHome(home, "系统设置");
		AppHarness.tap(setting.findViewById(R.id.hbtx_false));
		AppHarness.tap(setting.findViewById(R.id.submitbtn));
		AppHarness.waitUntil(() -> System.currentTimeMillis() > started + 156000, 60000);
		assertSame(shown, shadowOf(notifications()).getNotification(0));
	}

	/** Books a seat on CA1501 four weeks ahead (a day the other tests leave alone) through the app's request; the order number. */
	private static String book(String name) {
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 28 * 86400000L));
		String reply = new RequestDataImpl().bookCPS("<request><memberId></memberId><ticketFlight><flightNo>CA1501</flightNo>"
				+ "<depDate>" + day + "</depDate><cabin><cabin>Y</cabin><policyType>CPS_PTZC</policyType></cabin>"
				+ "</ticketFlight><passenger><name>" + name + "</name><certificateType>NI</certificateType>"
				+ "<certificateNumber>110101199001011234</certificateNumber><insuranceDeal>0</insuranceDeal></passenger></request>");
		Matcher m = Pattern.compile("\"orderNo\":\"(\\w+)\"").matcher(reply);
		assertTrue(reply, m.find());
		return m.group(1);
	}

	/** Pays the order through the app's UnionPay request, the payment stand-in set to answer paid for this call. */
	private static String paid(String orderNo) {
		PayOps.setAnswerPaidForTest(true);
		try {
			assertTrue(new RequestDataImpl().creatPayOrder(AssemblyXML.creatPayOrder(orderNo)).contains("\"resultCode\":\"1\""));
		} finally {
			PayOps.setAnswerPaidForTest(false);
		}
		return orderNo;
	}

	/** The local reminder row a booking writes, departing in this many minutes. */
	private static void remind(String id, String orderNo, int minutes, String passengers) {
		ContentValues row = new ContentValues();
		row.put("id", id);
		row.put("cfcity", "PEK");
		row.put("ddcity", "SHA");
		row.put("flightNo", orderNo);
		row.put("cftime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L)));
		row.put("ddtime", passengers);
		row.put("hbh", "CA1501");
		((IFlightOrderService) BeanFactory.getBean(FlightOrderService.class)).addOrderinfo(row);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
