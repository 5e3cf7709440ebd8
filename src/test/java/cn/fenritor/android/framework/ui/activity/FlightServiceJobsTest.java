/*
 * Robolectric tests that drive four flight-side screens through AppHarness: the booking form's
 * itinerary address, the promotions list and its article page, the flight reminder list, and the
 * airlines' check-in list. The booking test reaches its form through bookingFromHome and fills the
 * province, city and area fields through pick. The reminder test seeds its rows through reminder,
 * which writes straight into FlightOrderService before the screen opens. Each screen's result
 * reaches its caller only through AppHarness.returnResult, so every child activity is finished and
 * handed back before the parent is checked.
 */
package cn.fenritor.android.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IFlightOrderService;
import cn.fenritor.android.framework.core.service.impl.FlightOrderService;

/** The itinerary address of a booking, promotions, flight reminders and the airlines' check-in links. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightServiceJobsTest {

	@Test
	public void bookingTakesAnItineraryAddressFromTheRegionsAndLaterFromTheHistory() throws Exception {
		// A member must be logged in before booking, so the test logs a new member in before going
		// to the booking form.
		Activity home = AppHarness.startToHome();
		AppHarness.logIn(AppHarness.openFromHome(home, "会员中心"), AppHarness.newMember("138"), "pw1234");
		Activity booking = bookingFromHome(home);
		// Ticking the itinerary switch opens the address form as the next activity.
		AppHarness.tap(booking.findViewById(R.id.imageView1));
		Activity form = AppHarness.next(booking);
		// Each tap of the top-right button checks the fields in a fixed order: recipient, region,
		// street, postal code. Each toast names the first field still missing.
		AppHarness.tap(form.findViewById(R.id.linear_right));
		assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.key_name)).setText("吴六");
		AppHarness.tap(form.findViewById(R.id.linear_right));
		assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
		// The city list needs a province first, so the dialog only shows a hint. It is dismissed
		// so that pick later finds its own dialog as the latest one.
		AppHarness.tap(form.findViewById(R.id.city_layout));
		assertTrue(AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先选择省"));
		ShadowDialog.getLatestDialog().dismiss();

		pick(form, R.id.province_layout, "广东省");
		// Choosing a province alone already puts a city into the city field, before any city is
		// picked.
		assertEquals("广州市", AppHarness.text(form, R.id.city));
		pick(form, R.id.city_layout, "深圳市");
		pick(form, R.id.area_layout, "南山区");
		AppHarness.tap(form.findViewById(R.id.linear_right));
		assertEquals("请填写街道地址", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.address)).setText("科技园路1号");
		AppHarness.tap(form.findViewById(R.id.linear_right));
		assertEquals("请填写邮编", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.postalcode)).setText("518057");
		AppHarness.screen(form, "itinerary-address");
		AppHarness.tap(form.findViewById(R.id.linear_right));
		// The form's result is delivered to the booking activity by hand. The code 1086 is what
		// the form sets on a saved address.
		AppHarness.returnResult(booking, form);
		assertEquals(1086, shadowOf(form).getResultCode());
		assertTrue(AppHarness.text(booking, R.id.tv_address), AppHarness.text(booking, R.id.tv_address).contains("广东省深圳市南山区科技园路1号"));

		// switched off, then on again: the saved address comes back from the history
		AppHarness.tap(booking.findViewById(R.id.imageView1));
		// A second tap on the switch turns it off and hides the address line instead of opening
		// the form.
		assertEquals(View.GONE, booking.findViewById(R.id.tv_address).getVisibility());
		AppHarness.tap(booking.findViewById(R.id.imageView1));
		Activity again = AppHarness.next(booking);
		AppHarness.tap(again.findViewById(R.id.btn_history));
		Activity history = AppHarness.next(again);
		AppHarness.screen(history, "itinerary-history");
		ListView rows = (ListView) history.findViewById(R.id.listview_history);
		// Only the one address saved above is in the history.
		assertEquals(1, rows.getAdapter().getCount());
		// The row is clicked through the ListView so that its item-click listener runs. The choice
		// then passes back through two results: history to form, and form to booking.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AppHarness.returnResult(again, history);
		assertEquals(1086, shadowOf(again).getResultCode());
		AppHarness.returnResult(booking, again);
		assertTrue(AppHarness.text(booking, R.id.tv_names), AppHarness.text(booking, R.id.tv_names).contains("吴六"));
		assertTrue(AppHarness.text(booking, R.id.tv_address), AppHarness.text(booking, R.id.tv_address).contains("广东省深圳市南山区科技园路1号"));
	}

	@Test
	public void promotionsListTheNewsNewestFirstAndAnArticleShowsItsPage() throws Exception {
		final Activity list = AppHarness.openFromHome(AppHarness.startToHome(), "特价促销");
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		// The news loads asynchronously, so the test waits up to 10 s until more than one row
		// exists before reading their texts.
		AppHarness.waitUntil(() -> rows.getChildCount() > 1, 10000);
		AppHarness.screen(list, "promotions");
		String text = AppHarness.texts(rows);
		// Newest first: the earlier offer's title must come before the later one's in the joined
		// row texts, and a row must show the publish date from AppHarness.day(-2).
		assertTrue(text, text.indexOf("京沪快线早鸟特惠") < text.indexOf("成都出发暑期特价") && text.contains(AppHarness.day(-2) + "发布"));
		// The first row carries the "xin" marker.
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.xin).getVisibility());

		AppHarness.tap(rows.getChildAt(0));
		final Activity article = AppHarness.next(list);
		// The article fills its title asynchronously, so an empty title means it has not loaded
		// yet.
		AppHarness.waitUntil(() -> AppHarness.text(article, R.id.Newstitle).length() > 0, 10000);
		AppHarness.screen(article, "promotion-article");
		assertEquals("京沪快线早鸟特惠", AppHarness.text(article, R.id.Newstitle));
		assertTrue(AppHarness.text(article, R.id.date).startsWith("发布日期:" + AppHarness.day(-2)));
		// The view counter must be a positive whole number with no leading zero.
		assertTrue(AppHarness.text(article, R.id.times), AppHarness.text(article, R.id.times).matches("浏览次数:[1-9][0-9]*"));
		// The article body goes into the WebView as data, not as a URL, so the shadow's last
		// loaded data holds the page.
		String page = shadowOf((WebView) article.findViewById(R.id.webView1)).getLastLoadData().data;
		assertTrue(page, page.contains("北京首都机场往返上海虹桥"));
	}

	@Test
	public void remindersListTheBookedFlightsAndForgetOneOnCancelAndTheDepartedOnesLater() throws Exception {
		Activity home = AppHarness.startToHome();
		// the rows a booking writes (FlightOrderEditActivity.insertFlightOrder)
		reminder("202601010001", "CA1501", "PEK", "SHA", AppHarness.day(2) + " 08:30:00", "赵一,钱二");
		// One flight departs in two days and one departed three days ago, so the list holds both
		// an upcoming flight and one marked as taken off.
		reminder("202601010002", "MU5101", "SHA", "PEK", AppHarness.day(-3) + " 07:00:00", "孙三");
		Activity remind = AppHarness.openFromHome(home, "航班提醒");
		AppHarness.screen(remind, "reminders");
		ListView rows = (ListView) remind.findViewById(R.id.listview);
		String text = AppHarness.texts(rows);
		assertTrue(text, text.contains("CA1501") && text.contains("北京 → 上海") && text.contains("赵一,钱二")
				&& text.contains("MU5101") && text.contains("已起飞"));
		// The second row is the upcoming flight, as the next assertion checks before its cancel
		// button is tapped.
		View row = rows.getChildAt(1);
		assertTrue(AppHarness.texts(row).contains("CA1501"));
		AppHarness.tap(row.findViewById(R.id.cancel));
		// Cancelling removes the row from the list at once, without reopening the screen.
		assertFalse(AppHarness.texts(rows).contains("CA1501"));

		// Opened again, the list no longer holds the cancelled flight or the departed one that was
		// shown the first time.
		Activity later = AppHarness.openFromHome(home, "航班提醒");
		String left = AppHarness.texts(later.findViewById(R.id.listview));
		assertFalse(left, left.contains("CA1501") || left.contains("MU5101"));
	}

	@Test
	public void checkInListsTheAirlinesWithALinkAndATapOpensIt() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.tap(home.findViewById(R.id.home_zhiji));
		Activity zhiji = AppHarness.next(home);
		AppHarness.screen(zhiji, "check-in");
		ListView rows = (ListView) zhiji.findViewById(R.id.listview);
		String text = AppHarness.texts(rows);
		// The list holds real airlines only, with no "不限" (any) entry.
		assertTrue(text, text.contains("四川航空") && !text.contains("不限"));
		// Every airline item in the adapter must carry a non-blank URL. A failure names the item
		// by its HKGSMC value.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			@SuppressWarnings("unchecked")
			Map<String, String> airline = (Map<String, String>) rows.getAdapter().getItem(i);
			assertFalse(airline.get("HKGSMC"), airline.get("URL").trim().isEmpty());
		}
		View row = rows.getChildAt(0);
		assertTrue(AppHarness.texts(row).contains("四川航空"));
		AppHarness.tap(row);
		// Tapping a row hands the link to another app with an ACTION_VIEW intent rather than
		// opening a screen of this app.
		Intent open = shadowOf(zhiji).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getDataString(), open.getDataString().endsWith("/checkin/3U.html"));
		// the page that the link names, as the browser gets it
		HttpURLConnection page = (HttpURLConnection) new URL(open.getDataString()).openConnection();
		String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, page.getContentType().startsWith("text/html") && html.contains("<title>四川航空网上值机</title>"));
	}

	// ---- helpers ----

	/** Home → 机票预订 with its default route and date → the first flight → its first bookable cabin → the booking form. */
	private static Activity bookingFromHome(Activity home) throws Exception {
		// The search form is submitted with its preset route and date, so the result depends on
		// the flights the backend returns for those defaults.
		Activity search = AppHarness.openFromHome(home, "机票预订");
		AppHarness.tap(search.findViewById(R.id.submitbtn));
		final Activity flights = AppHarness.next(search);
		// Flights and cabins load asynchronously, so each list gets up to 20 s to show its first
		// row.
		AppHarness.waitUntil(() -> ((ListView) flights.findViewById(R.id.flight_list)).getChildCount() > 0, 20000);
		AppHarness.tap(((ListView) flights.findViewById(R.id.flight_list)).getChildAt(0));
		final Activity cabins = AppHarness.next(flights);
		AppHarness.waitUntil(() -> ((ListView) cabins.findViewById(R.id.listview)).getChildCount() > 0, 20000);
		// The book button inside the first cabin row is tapped, not the row itself.
		AppHarness.tap(((ListView) cabins.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.bookbutton));
		Activity booking = AppHarness.next(cabins);
		// The booking form must offer the itinerary section, or the caller's switch taps would
		// find nothing.
		assertEquals(View.VISIBLE, booking.findViewById(R.id.travel_itinerary).getVisibility());
		return booking;
	}

	/** Taps a region field and the entry with this name in its list. */
	private static void pick(Activity form, int field, String name) {
		AppHarness.tap(form.findViewById(field));
		// The choices are in a dialog, so the ListView is looked up in the latest dialog's window
		// instead of the form.
		ListView list = AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A row's joined text must start with the name followed by a line break. A longer
			// entry that only begins with the same characters therefore does not match.
			// setSelection scrolls the match into the built children, and a later match wins.
			if (AppHarness.texts(list.getAdapter().getView(i, null, list)).startsWith(name + "\n")) {
				list.setSelection(i);
			}
		}
		// Idling lets the list lay out its rows at the new scroll position before they are
		// searched.
		AppHarness.idle();
		View row = AppHarness.textView(list, name);
		// The text view sits inside the row, so the test climbs its parents until it reaches the
		// list's direct child, the view that carries the click.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		AppHarness.tap(row);
		// The layout id picked maps to the text field it fills. Any field other than province or
		// city is treated as the area.
		assertEquals(name, AppHarness.text(form, field == R.id.province_layout ? R.id.province : field == R.id.city_layout ? R.id.city : R.id.area));
	}

	/** A reminder row as the booking stores it: id, route, order number, departure, passengers, flight. */
	private static void reminder(String orderNo, String flight, String from, String to, String departure, String names) {
		// The reminder row is built by hand: the id joins order number and flight (for example
		// "202601010001CA1501"). The order number goes under "flightNo", the flight under "hbh",
		// and the passenger names under "ddtime".
		ContentValues v = new ContentValues();
		v.put("id", orderNo + flight);
		v.put("cfcity", from);
		v.put("ddcity", to);
		v.put("flightNo", orderNo);
		v.put("cftime", departure);
		v.put("ddtime", names);
		v.put("hbh", flight);
		((IFlightOrderService) BeanFactory.getBean(FlightOrderService.class)).addOrderinfo(v);
	}
}
