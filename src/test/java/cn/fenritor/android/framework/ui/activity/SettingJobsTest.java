/*
 * Checks that the settings screen saves the default departure city and the flight reminder switch,
 * and that later searches use the city. It is a single test that runs in order on one home
 * activity. The hotel, flight and train steps therefore depend on the settings saved at the start.
 */
package cn.fenritor.android.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.CityListActivity;
import cn.fenritor.android.framework.ui.view.BarButton;
import cn.fenritor.android.framework.ui.view.CheckBoxView;

/** Settings: the default departure city and the flight reminder switch. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingJobsTest {

	@Test
	public void defaultCityAndReminderSwitchAreSavedAndUsedByTheSearches() throws Exception {
		Activity home = AppHarness.startToHome();
		Activity setting = AppHarness.openFromHome(home, "系统设置");
		assertEquals(SettingActivity.class, setting.getClass());
		assertTrue(((CheckBoxView) setting.findViewById(R.id.hbtx_checkbox1)).isChecked());// 开启
		AppHarness.tap(setting.findViewById(R.id.from_city));
		Activity picker = AppHarness.next(setting);
		assertEquals(CityListActivity.class, picker.getClass());
		EditText field = (EditText) picker.findViewById(R.id.editText1);
		// The picker is filtered through its search field; focus and text are set by hand, and
		// idle lets the list update before a row is clicked.
		AppHarness.tap(field);
		field.requestFocus();
		field.setText("成都");
		AppHarness.idle();
		ListView list = (ListView) picker.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));// the first city below the header
		// Hands the picker's result back to settings, which then shows the chosen city on
		// from_city.
		AppHarness.returnResult(setting, picker);
		AppHarness.tap(setting.findViewById(R.id.hbtx_false));// 关闭
		// Saving shows a toast and finishes the settings screen, as asserted below.
		AppHarness.tap(setting.findViewById(R.id.submitbtn));
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());

		// Opened again it shows what was saved; saved again without picking, the city stays
		Activity again = AppHarness.openFromHome(home, "系统设置");
		// Reopened, settings must show the saved city, and the switch must show as hbtx_checkbox2
		// checked rather than checkbox1.
		assertEquals("成都", ((BarButton) again.findViewById(R.id.from_city)).getTextView().getText().toString());
		assertTrue(((CheckBoxView) again.findViewById(R.id.hbtx_checkbox2)).isChecked());
		// Saved again without picking a city; the hotel form below must still start from the same
		// city.
		AppHarness.tap(again.findViewById(R.id.submitbtn));

		// The hotel search starts from the default city, the flight search from the city picked
		AppHarness.tap(home.findViewById(R.id.home_hotel_search));
		Activity hotel = AppHarness.next(home);
		assertEquals("成都", ((TextView) hotel.findViewById(R.id.city)).getText().toString());
		AppHarness.tap(hotel.findViewById(R.id.linearlayout1));
		// Only the started intent is checked: the city picker opened from the hotel form must
		// receive CTU as its CityCode.
		Intent pick = AppHarness.waitForNextActivity(hotel, 5000);
		assertEquals("CTU", pick.getStringExtra("CityCode"));
		Activity flight = AppHarness.openFromHome(home, "机票预订");
		BarButton from = (BarButton) flight.findViewById(R.id.from_city);
		assertEquals("成都", from.getTextView().getText().toString());
		assertEquals("CTU", from.getCode());

		// The train search starts from the default city too and finds trains from any of its stations
		Activity trainForm = AppHarness.openFromHome(home, "火车票");
		// Only the arrival station is picked; the departure side must come from the default city.
		AppHarness.tap(trainForm.findViewById(R.id.to_city));
		Activity stations = AppHarness.next(trainForm);
		((EditText) stations.findViewById(R.id.editText1)).setText("重庆北");
		AppHarness.idle();
		AppHarness.tap(((ListView) stations.findViewById(R.id.list)).getChildAt(0));// 重庆北(chongqingbei)
		AppHarness.returnResult(trainForm, stations);
		AppHarness.tap(trainForm.findViewById(R.id.submitbtn));
		Activity trainList = AppHarness.next(trainForm);
		ListView trains = (ListView) trainList.findViewById(R.id.train_list);
		// Train rows load asynchronously. Exactly one train is expected, and it leaves from a
		// station of the default city other than the one named after it.
		AppHarness.waitUntil(() -> trains.getChildCount() > 0, 10000);
		assertEquals("成都→重庆北", ((TextView) trainList.findViewById(R.id.top_view_title)).getText().toString());
		assertEquals(1, trains.getChildCount());
		// AppHarness.texts joins the row's texts with newlines, so the prefix fixes the train, its
		// duration, its stations and its times in order.
		assertTrue(AppHarness.texts(trains).startsWith("D5101\n2时10分钟\n始\n成都东\n07:35\n终\n重庆北\n09:45\n"));
	}
}
