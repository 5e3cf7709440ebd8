/*
 * Exercises the city picker reached from the flight and hotel screens: a located-city group driven
 * by stub.location system properties, search by code, name, initials or pinyin, a history group of
 * earlier picks, and a result of 200 carrying city and city_code back to the caller. The helpers
 * read the ListView through its CityListAdapter.ViewHolder tags: rows and names give the on-screen
 * rows with their group, letter finds a row's group bar, cities walks every adapter position, and
 * pick taps a visible row. noLocation empties DataCache.LOCATION before each test and
 * clearLocation drops the stub coordinates after, so a location only shows when a test sets one.
 */
package cn.fenritor.android.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.ui.view.BarButton;

/** Picking a city (ui.CityListActivity): the located city, search, history; result 200 with city and city_code. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityPickerJobsTest {

	@Before
	public void noLocation() {
		// A fresh three-slot array of nulls means no location is left cached from an earlier test.
		DataCache.LOCATION = new String[3];
	}

	@After
	public void clearLocation() {
		System.clearProperty("stub.location.latitude");
		System.clearProperty("stub.location.longitude");
	}

	@Test
	public void flightSearchPicksACitySearchedForThenTheLocatedOneAndRemembersThePick() throws Exception {
		System.setProperty("stub.location.latitude", "34.26");// 西安
		System.setProperty("stub.location.longitude", "108.95");
		Activity home = AppHarness.startToHome();
		Activity flight = AppHarness.openFromHome(home, "机票预订");

		AppHarness.tap(flight.findViewById(R.id.from_city));
		Activity picker = AppHarness.next(flight);
		assertEquals(CityListActivity.class, picker.getClass());
		// The location arrives later, so this polls up to 10000 ms for the located-city row.
		AppHarness.waitUntil(() -> rows(picker).contains("当前城市 西安"), 10000);
		// The initials wuh should leave exactly one row, and names strips its group prefix.
		search(picker, "wuh");
		assertEquals("[武汉]", names(picker).toString());
		pick(picker, "武汉");
		assertEquals(200, shadowOf(picker).getResultCode());
		// returnResult hands the picker's result to the flight screen, which fills the button's
		// text and code.
		AppHarness.returnResult(flight, picker);
		BarButton from = (BarButton) flight.findViewById(R.id.from_city);
		assertEquals("武汉", from.getTextView().getText().toString());
		assertEquals("WUH", from.getCode());

		AppHarness.tap(flight.findViewById(R.id.to_city));
		Activity picker2 = AppHarness.next(flight);
		AppHarness.waitUntil(() -> rows(picker2).contains("当前城市 西安"), 10000);
		// Row 0 is the located city and row 1 the history group holding the earlier pick, so the
		// first pick was remembered.
		assertEquals("历史选择 武汉", rows(picker2).get(1));
		pick(picker2, "西安");
		AppHarness.returnResult(flight, picker2);
		BarButton to = (BarButton) flight.findViewById(R.id.to_city);
		assertEquals("西安", to.getTextView().getText().toString());
		assertEquals("SIA", to.getCode());
	}

	@Test
	public void searchFindsACityByCodeNameOrPinyinAndShowsAllWhenNothingMatches() throws Exception {
		Activity home = AppHarness.startToHome();
		AppHarness.tap(home.findViewById(R.id.home_hotel_search));
		Activity hotel = AppHarness.next(home);
		AppHarness.tap(hotel.findViewById(R.id.linearlayout1));
		Activity picker = AppHarness.next(hotel);
		assertEquals(CityListActivity.class, picker.getClass());
		// With no stub coordinates the picker shows the not-found placeholder instead of a located
		// city.
		assertTrue(AppHarness.texts(picker.getWindow().getDecorView()).contains("未找到您所在的城市"));
		// Each search replaces the field text; an airport code, a Chinese name, initials and full
		// pinyin must each narrow the list to one city.
		search(picker, "ctu");
		assertEquals("[成都]", names(picker).toString());
		search(picker, "重庆");
		assertEquals("[重庆]", names(picker).toString());
		search(picker, "xm");
		assertEquals("[厦门]", names(picker).toString());
		search(picker, "qingdao");
		assertEquals("[青岛]", names(picker).toString());
		// A query that matches nothing brings back the whole list, whose second row opens the
		// hot-cities group.
		search(picker, "zzz");
		assertEquals("热门城市 北京", rows(picker).get(1));
		List<String> cities = cities(picker);
		// The set and list sizes agree only when no city name repeats below the current-city and
		// history groups; the list itself is the failure message.
		assertEquals(cities.toString(), new HashSet<String>(cities).size(), cities.size());

		// The placeholder row drawn in a row that showed a city is still no city to pick
		ListView list = (ListView) picker.findViewById(R.id.list);
		// Scrolling to the end and back makes the ListView reuse row views, so the first row after
		// the headers may be a view that last drew a city.
		list.setSelection(list.getCount() - 1);
		AppHarness.idle();
		list.setSelection(0);
		AppHarness.idle();
		View placeholder = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("未找到您所在的城市", ((CityListAdapter.ViewHolder) placeholder.getTag()).locationtext.getText().toString());
		// Clicking the placeholder must leave the picker open; the result checked below comes from
		// the later pick of the hot city.
		list.performItemClick(placeholder, list.getHeaderViewsCount(), 0);
		assertFalse(picker.isFinishing());
		pick(picker, "北京");
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("北京", result.getStringExtra("city"));
		assertEquals("PEK", result.getStringExtra("city_code"));
	}

	/** Taps the search field and types. */
	private static void search(Activity picker, String text) {
		EditText field = (EditText) picker.findViewById(R.id.editText1);
		// The field is tapped and focused only the first time, so repeated searches just replace
		// the text; idle then lets the list refilter.
		if (!field.hasFocus()) {
			AppHarness.tap(field);
			field.requestFocus();
		}
		field.setText(text);
		AppHarness.idle();
	}

	/** The rows on screen, "group name" each. */
	private static List<String> rows(Activity picker) {
		AppHarness.idle();
		ListView list = (ListView) picker.findViewById(R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.getTag() instanceof CityListAdapter.ViewHolder) {
				CityListAdapter.ViewHolder h = (CityListAdapter.ViewHolder) row.getTag();
				// A row with its main layout hidden is the location placeholder, so its text comes
				// from locationtext.
				String title = h.mainlayout.getVisibility() == View.VISIBLE ? h.tvTitle.getText().toString()
						: h.locationtext.getText().toString();
				rows.add(letter(row, i == 0 ? null : list.getChildAt(i - 1)) + title);
			}
		}
		return rows;
	}

	/** The cities of the whole list, below its current city and history rows. */
	private static List<String> cities(Activity picker) {
		ListView list = (ListView) picker.findViewById(R.id.list);
		List<String> cities = new ArrayList<String>();
		String group = "";
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			// getView with no view to reuse builds each position fresh, so positions off screen
			// are read too.
			CityListAdapter.ViewHolder h = (CityListAdapter.ViewHolder) list.getAdapter().getView(i, null, list).getTag();
			// A row with a hidden bar keeps the group of the last bar seen.
			if (h.tvLetter.getVisibility() == View.VISIBLE) {
				group = h.tvLetter.getText().toString();
			}
			if (!group.equals("当前城市") && !group.equals("历史选择")) {
				cities.add(h.tvTitle.getText().toString());
			}
		}
		return cities;
	}

	/** The cities on screen. */
	private static List<String> names(Activity picker) {
		List<String> names = new ArrayList<String>();
		for (String row : rows(picker)) {
			// Takes the text after the first space; with no group prefix, indexOf gives -1, so
			// substring(0) keeps the whole row.
			names.add(row.substring(row.indexOf(' ') + 1));
		}
		return names;
	}

	/** The group of a row: its own letter bar, or the one shown above it. */
	private static String letter(View row, View above) {
		TextView bar = (TextView) row.findViewById(R.id.catalog);
		if (bar.getVisibility() == View.VISIBLE) {
			return bar.getText() + " ";
		}
		// Only the row directly above is checked, since the recursive call passes null: a row two
		// below its bar gets an empty prefix.
		return above == null || !(above.getTag() instanceof CityListAdapter.ViewHolder) ? ""
				: letter(above, null);
	}

	/** Taps the row of this city. */
	private static void pick(Activity picker, String city) {
		ListView list = (ListView) picker.findViewById(R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.getTag() instanceof CityListAdapter.ViewHolder
					&& city.equals(((CityListAdapter.ViewHolder) row.getTag()).tvTitle.getText().toString())) {
				// Only on-screen children are searched; getPositionForView turns the child into
				// its list position for the click.
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				AppHarness.idle();
				return;
			}
		}
		// The failure lists the visible rows to show what was on screen instead.
		throw new AssertionError("no row " + city + ": " + rows(picker));
	}
}
