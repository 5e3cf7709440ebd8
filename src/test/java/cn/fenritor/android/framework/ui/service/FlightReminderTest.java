package cn.fenritor.android.framework.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IFlightOrderService;
import cn.fenritor.android.framework.core.service.impl.FlightOrderService;
import cn.fenritor.android.framework.ui.activity.FlightRemindActivity;
import stubserver.FlightOps;

/**
 * The flight reminder: VeService (started by the launcher and at boot) checks the local reminders departing within
 * 140 minutes against the server and, for the paid ones, HBTXReceiver's notification opens FlightRemindActivity.
 */
@RunWith(AppTestRunner.class)
public class FlightReminderTest {

	private static final String ACTION = "cn.fenritor.android.VESERVICE";

	@Test
	public void launcherStartsTheServiceWhosePaidOrdersDepartingSoonOpenTheirReminders() throws Exception {
		AppHarness.startToHome();
		String paid1 = paid(book("王一")), paid2 = paid(book("王二")), unpaid = book("王三"), later = paid(book("王四"));
		remind("101", paid1, 60, "王一");
		remind("102", paid2, 100, "王二");
		remind("103", unpaid, 30, "王三");
		remind("104", later, 200, "王四");

		check(start());
		Notification shown = notification();
		assertEquals("航班提醒", shown.tickerText.toString());
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals("101#102#", open.getStringExtra("id"));
		Activity reminders = AppHarness.launch(open);
		assertEquals(FlightRemindActivity.class, reminders.getClass());
		String rows = AppHarness.texts(reminders.findViewById(R.id.listview));
		assertTrue(rows, rows.contains("王一") && rows.contains("王二"));
		assertFalse(rows, rows.contains("王三") || rows.contains("王四"));
	}

	@Test
	public void bootStartsItWithoutAMapTooRemindersFollowNewOrdersOnceAndTheSwitchStopsThem() throws Exception {
		Activity home = AppHarness.startToHome();
		VeService service = start();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		AppHarness.idle();
		assertTrue(service == AppHarness.service(VeService.class));

		remind("201", paid(book("李一")), 60, "李一");
		check(service);
		// 第一条提醒还没打开，又有一单临近起飞：通知打开的是两单
		remind("202", paid(book("李二")), 90, "李二");
		check(service);
		Intent open = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals("201#202#", open.getStringExtra("id"));
		AppHarness.launch(open);
		// 打开过的不再提醒
		notifications().cancelAll();
		check(service);
		assertEquals(0, shadowOf(notifications()).size());
		// 系统设置里关掉航班提醒
		remind("203", paid(book("李三")), 45, "李三");
		Activity setting = AppHarness.openFromHome(home, "系统设置");
		AppHarness.tap(setting.findViewById(R.id.hbtx_false));
		AppHarness.tap(setting.findViewById(R.id.submitbtn));
		check(service);
		assertEquals(0, shadowOf(notifications()).size());
	}

	/** The VeService that the splash started; its own timer (first check after 2 minutes) is stopped. */
	private static VeService start() throws Exception {
		AppHarness.waitUntil(() -> AppHarness.service(VeService.class) != null, 10000);
		VeService service = AppHarness.service(VeService.class);
		Field timer = VeService.class.getDeclaredField("mTimer");
		timer.setAccessible(true);
		((Timer) timer.get(service)).cancel();
		return service;
	}

	/** Runs the service's timer task now, on a thread of its own as the timer does, and delivers what it broadcast. */
	private static void check(VeService service) throws Exception {
		for (int i = 1;; i++) {
			Class<?> c = Class.forName(VeService.class.getName() + "$" + i);
			if (TimerTask.class.isAssignableFrom(c)) {
				Constructor<?> k = c.getDeclaredConstructors()[0];
				k.setAccessible(true);
				Object[] args = new Object[k.getParameterTypes().length];
				for (int j = 0; j < args.length; j++) {
					args[j] = k.getParameterTypes()[j] == VeService.class ? service : new RequestDataImpl();
				}
				Thread t = new Thread((TimerTask) k.newInstance(args));
				t.start();
				t.join(20000);
				AppHarness.idle();
				return;
			}
		}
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

	private static String paid(String orderNo) {
		assertTrue(FlightOps.get().markPaid(orderNo));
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

	private static Notification notification() {
		Notification n = shadowOf(notifications()).getNotification(0);
		assertNotNull("no reminder notification", n);
		return n;
	}
}
