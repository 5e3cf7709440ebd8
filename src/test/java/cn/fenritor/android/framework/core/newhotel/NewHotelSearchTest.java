/*
 * Robolectric tests that drive the new hotel module screen by screen through AppHarness: the
 * search screen is opened from the home menu, and each picker (city, nights, keyword, price/star)
 * is opened from it. A row is clicked, and the picker's result is handed back to the caller before
 * the search button opens the hotel list, room list or map. Most helpers follow that open, click,
 * return order, and a result picked two screens deep is returned one hop at a time. The stubbed
 * location lives in three system properties that some tests set and the @After method clears, so
 * tests share no position.
 */
package cn.fenritor.android.framework.core.newhotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.newhotel.activity.HotelMapsActivity;
import cn.fenritor.android.framework.core.newhotel.activity.KeyWordActivity;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelDetailActivity;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelListAcitiviy;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelRoomListActiviy;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelSearchActivity;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.core.newhotel.response.HotelInfo;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

/** The new hotel module's search (city, nights, keyword, price/star), its hotel list and its map. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewHotelSearchTest {

	/**
	 * Runs after every test, so a position stubbed by the located-city or nearby test cannot reach
	 * a later test; clearing a property that was never set just returns null.
	 */
	@After
	public void noLocation() {
		System.clearProperty("stub.location.latitude");
		System.clearProperty("stub.location.longitude");
		System.clearProperty("stub.location.address");
	}

	@Test
	public void searchWithCityNightsBrandAndStarListsTheMatchingHotels() throws Exception {
		// Each test starts from the home menu with a fresh search screen, so no earlier pick is
		// assumed.
		Activity search = openSearch(AppHarness.startToHome());

		Activity cities = AppHarness.open(search, R.id.check_in_city_infobar);
		EditText filter = (EditText) cities.findViewById(R.id.editText1);
		// The typed text filters the city list; idle() lets the list rebuild before pickItem looks
		// for the 上海 row, which would otherwise not be found.
		filter.requestFocus();
		filter.setText("上海");
		AppHarness.idle();
		pickItem(search, cities, (ListView) cities.findViewById(R.id.list), "上海");
		assertEquals("上海", AppHarness.text(search, R.id.check_in_city_value));

		Activity nights = AppHarness.open(search, R.id.night_count_infobar);
		// The nights picker lists plain numbers; picking "3" shows as "住3晚" on the search screen.
		pickItem(search, nights, (ListView) nights.findViewById(R.id.keywordshowlist), "3");
		assertEquals("住3晚", AppHarness.text(search, R.id.night_count_value));

		Activity keyword = AppHarness.open(search, R.id.key_word_infobar_layout);
		// Brands are a second screen opened from the keyword screen, so the pick returns to the
		// keyword screen first and only then to the search screen.
		Activity brands = AppHarness.open(keyword, R.id.keyword_BrandHotel);// hotelBrands
		pickItem(keyword, brands, (ListView) brands.findViewById(R.id.keywordshowlist), "和庭商务酒店");
		AppHarness.returnResult(search, keyword);
		assertEquals("和庭商务酒店", AppHarness.text(search, R.id.key_word_content));

		Activity priceStar = AppHarness.open(search, R.id.price_star_infobar_layout);
		AppHarness.tap(priceStar.findViewById(R.id.chose_star_radio));
		ListView stars = (ListView) priceStar.findViewById(R.id.list_hotel_star);
		// The row is found by its visible text and clicked at its own adapter position, as a user
		// tap would deliver it.
		View four = AppHarness.row(stars, "四星/高档");
		stars.performItemClick(four, stars.getPositionForView(four), 0);
		// The choice counts only after the 确定 button; the search screen then shows the short star
		// label "四星".
		AppHarness.tap(priceStar.findViewById(R.id.linear_right));// 确定
		AppHarness.returnResult(search, priceStar);
		assertEquals("四星", AppHarness.text(search, R.id.inquire_inland_price_value));

		AppHarness.tap(search.findViewById(R.id.search_button));
		Activity list = AppHarness.next(search);
		assertEquals(NewHotelListAcitiviy.class, list.getClass());
		// Waits up to 10000 ms for the "共…家酒店" count line, which appears only after the hotel
		// reply has been drawn.
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("家酒店"), 10000);
		String shown = AppHarness.texts(list);
		// "共1/1家酒店" is one hotel shown out of one found, so city, brand and star together leave a
		// single match.
		assertTrue(shown, shown.contains("上海") && shown.contains("上海陆家嘴和庭商务酒店") && shown.contains("共1/1家酒店"));

		// The stay runs three nights from today
		Activity rooms = tapHotel(list, "上海陆家嘴和庭商务酒店");
		// With 住3晚, check-in is day(0) and check-out is day(3), three days later.
		assertEquals(AppHarness.day(0), AppHarness.text(rooms, R.id.checkin));
		assertEquals(AppHarness.day(3), AppHarness.text(rooms, R.id.checkout));

		// Another city empties the brand list and the brand with it
		AppHarness.back(rooms);
		AppHarness.back(list);
		// Changing the city must reset the keyword field to its placeholder text, since a brand
		// belongs to one city.
		AppHarness.pickCity(search, R.id.check_in_city_infobar, "南京");
		assertEquals("位置/品牌/酒店名", AppHarness.text(search, R.id.key_word_content));
	}

	@Test
	public void cityPickerOffersTheLocatedCityAndKeepsThePickedOnes() throws Exception {
		// A position in central Shanghai, together with an address; noLocation removes all three
		// afterwards.
		System.setProperty("stub.location.latitude", "31.2304");
		System.setProperty("stub.location.longitude", "121.4737");
		System.setProperty("stub.location.address", "上海市黄浦区人民大道");
		Activity home = AppHarness.startToHome();
		Activity search = openSearch(home);

		// The first row is the city getLocateCity finds for the stored position
		Activity cities = AppHarness.open(search, R.id.check_in_city_infobar);
		ListView list = (ListView) cities.findViewById(R.id.list);
		// firstCityRow scrolls back to the top on every poll, so the wait sees the row right after
		// the header once the located city is filled in.
		AppHarness.waitUntil(() -> "上海".equals(((TextView) firstCityRow(list).findViewById(R.id.title)).getText().toString()), 10000);
		// The catalog label on that row is its group heading, marking it as the current city.
		assertEquals("当前城市", ((TextView) firstCityRow(list).findViewById(R.id.catalog)).getText().toString());
		View located = firstCityRow(list);
		list.performItemClick(located, list.getPositionForView(located), 0);
		// Clicking the located row returns it just like any other pick.
		AppHarness.returnResult(search, cities);
		assertEquals("上海", AppHarness.text(search, R.id.check_in_city_value));

		// A city picked from the list goes to the history group
		cities = AppHarness.open(search, R.id.check_in_city_infobar);
		pickItem(search, cities, (ListView) cities.findViewById(R.id.list), "成都");
		assertEquals("成都", AppHarness.text(search, R.id.check_in_city_value));
		cities = AppHarness.open(search, R.id.check_in_city_infobar);
		String shown = AppHarness.texts(cities);
		// The history group lists the newest pick first: 上海 was picked before 成都, so 成都 comes
		// above 上海, between the current-city and hot-city groups.
		assertTrue(shown, shown.contains("当前城市\n上海\n历史选择\n成都\n上海\n热门城市"));
		pickItem(search, cities, (ListView) cities.findViewById(R.id.list), "成都");
		AppHarness.tap(search.findViewById(R.id.search_button));
		Activity hotels = AppHarness.next(search);
		// Searching with the re-picked history city lists a Chengdu hotel.
		AppHarness.waitUntil(() -> AppHarness.texts(hotels).contains("成都春熙路悦途大酒店"), 10000);
	}

	@Test
	public void aNewCheckInDateKeepsTenOrMoreNights() throws Exception {
		Activity search = openSearch(AppHarness.startToHome());
		Activity nights = AppHarness.open(search, R.id.night_count_infobar);
		// Picks a stay of more than ten nights before moving the check-in date.
		pickItem(search, nights, (ListView) nights.findViewById(R.id.keywordshowlist), "12");
		assertEquals("住12晚", AppHarness.text(search, R.id.night_count_value));
		AppHarness.pickDate(search, R.id.check_in_datelayout, AppHarness.day(2));
		// The check-in is moved to two days from today after the nights were set.
		assertEquals(AppHarness.day(2), AppHarness.text(search, R.id.check_in_date_value));

		AppHarness.tap(search.findViewById(R.id.search_button));
		Activity list = AppHarness.next(search);
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("武汉光谷驿家酒店"), 10000);
		Activity rooms = tapHotel(list, "武汉光谷驿家酒店");
		assertEquals(AppHarness.day(2), AppHarness.text(rooms, R.id.checkin));
		// Check-out is day(2) + 12 = day(14), so the new date kept the 12 nights rather than
		// resetting them.
		assertEquals(AppHarness.day(14), AppHarness.text(rooms, R.id.checkout));
	}

	@Test
	public void keywordPlacesNarrowTheSearch() throws Exception {
		Activity search = openSearch(AppHarness.startToHome());

		// 商业区 and 行政区 come from baseData
		search(search, R.id.keyword_BusinessDistrict, "光谷商圈");
		// A business-district pick lists only the four hotels of that district.
		assertHotels(search, "武汉光谷驿家酒店", "武汉光谷和庭商务酒店", "武汉光谷行云酒店", "武汉光谷悦途大酒店");

		// "查找包含…" searches the typed text as a hotel name
		Activity keyword = AppHarness.open(search, R.id.key_word_infobar_layout);
		((EditText) keyword.findViewById(R.id.editview)).setText("悦途");
		// tv1 is the "查找包含…" row, which shows only after the typed text has been handled; tapping
		// it before then would miss.
		AppHarness.waitUntil(() -> keyword.findViewById(R.id.tv1).getVisibility() == View.VISIBLE, 10000);
		AppHarness.tap(keyword.findViewById(R.id.tv1));
		AppHarness.returnResult(search, keyword);
		assertEquals("悦途", AppHarness.text(search, R.id.key_word_content));
		// The typed 悦途 is searched as a name, giving the three Wuhan hotels whose names contain
		// it.
		assertHotels(search, "武汉江汉路悦途大酒店", "武汉中南路悦途大酒店", "武汉光谷悦途大酒店");

		// A place typed in the keyword box (poiList): the hotels around it
		poi(search, "江汉", "江汉路步行街");
		// A suggestion picked from the typed place gives the four hotels around 江汉路.
		assertHotels(search, "武汉江汉路悦途大酒店", "武汉江汉路和庭商务酒店", "武汉江汉路驿家酒店", "武汉江汉路行云酒店");
		// A 行政区 after the place: the district's hotels, the place's name gone
		search(search, R.id.keyword_AdministrativeRegion, "武昌区");
		// The district replaces the place as the keyword, so only that district's four hotels
		// remain.
		assertHotels(search, "武汉中南路和庭商务酒店", "武汉中南路驿家酒店", "武汉中南路行云酒店", "武汉中南路悦途大酒店");

		// Cleared: the whole city again; the place then another city: that city's hotels, the place's name gone
		AppHarness.tap(search.findViewById(R.id.keyword_clear_layout));
		AppHarness.tap(search.findViewById(R.id.search_button));
		Activity all = AppHarness.next(search);
		AppHarness.waitUntil(() -> AppHarness.texts(all).contains("共10/12家酒店"), 10000);
		AppHarness.back(all);
		poi(search, "江汉", "江汉路步行街");
		// The keyword field goes back to its placeholder after the city change, and the search
		// lists only Nanjing hotels.
		AppHarness.pickCity(search, R.id.check_in_city_infobar, "南京");
		assertEquals("位置/品牌/酒店名", AppHarness.text(search, R.id.key_word_content));
		assertHotels(search, "南京新街口悦途大酒店", "南京夫子庙和庭商务酒店", "南京湖南路驿家酒店");
	}

	@Test
	public void hotelListLoadsPageByPageSortsFiltersAndOffersARetry() throws Exception {
		Activity search = openSearch(AppHarness.startToHome());
		AppHarness.tap(search.findViewById(R.id.search_button));
		Activity list = AppHarness.next(search);
		// A search with no keyword: the first page holds 10 of the city's 12 hotels.
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("共10/12家酒店"), 10000);

		// Price, highest first; back from a hotel, pulling up at the end loads the next page of that order
		AppHarness.tap(list.findViewById(R.id.hotellist_sortbyprice));
		// The first price tap sorts highest first; firstHotel is polled until the dearest hotel is
		// at the top.
		AppHarness.waitUntil(() -> "武汉中南路悦途大酒店".equals(firstHotel(list)), 10000);
		// Opening a hotel and coming back first checks that the pull-up works on the list as it
		// was left, in the same order.
		AppHarness.back(tapHotel(list, "武汉中南路悦途大酒店"));
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.hotellistview);
		AppHarness.pullUp(pull);
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("共12/12家酒店"), 10000);
		// hotelNames collects the adapter's items into a set, so 12 means 12 distinct hotels: the
		// second page added 2 and repeated none.
		assertEquals(12, hotelNames(list).size());
		// and after another hotel, no page again
		AppHarness.back(tapHotel(list, "武汉光谷驿家酒店"));
		AppHarness.pullUp(pull);
		// With all 12 loaded, a further pull-up only shows this toast.
		assertEquals("数据已经加载完啦", ShadowToast.getTextOfLatestToast());
		// The footer text returns to "上拉加载更多" once the empty page has come in; the row count must
		// stay 12.
		AppHarness.waitUntil(() -> AppHarness.texts(pull).contains("上拉加载更多"), 10000);// the (empty) next page is in
		assertEquals(12, hotelList(list).getCount());

		// Price, lowest first; star: five stars first
		AppHarness.tap(list.findViewById(R.id.hotellist_sortbyprice));
		// A second price tap reverses the order, lowest first.
		AppHarness.waitUntil(() -> "武汉中南路驿家酒店".equals(firstHotel(list)), 10000);
		AppHarness.tap(list.findViewById(R.id.hotellist_sortbystar));
		// Sorting by star puts a five-star hotel first.
		AppHarness.waitUntil(() -> "武汉江汉路悦途大酒店".equals(firstHotel(list)), 10000);

		// Filter: under ￥150
		filter(list, R.id.hotellist_filteringlayout, R.id.chose_price_radio, R.id.list_hotel_price, "￥150以下");
		// The price filter applies to the sorted list: 2 of 2 hotels under ￥150.
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("共2/2家酒店"), 10000);
		String shown = AppHarness.texts(list);
		assertTrue(shown, shown.contains("武汉中南路驿家酒店") && shown.contains("武汉江汉路驿家酒店"));

		// Nothing found: the retry panel, which searches again
		filter(list, R.id.hotellist_filteringlayout, R.id.chose_star_radio, R.id.list_hotel_star, "五星/豪华");
		// A five-star filter finds nothing here, which shows the retry panel hotle_chongshi with
		// an empty list.
		View retry = list.findViewById(R.id.hotle_chongshi);
		AppHarness.waitUntil(() -> retry.getVisibility() == View.VISIBLE, 10000);
		assertEquals(0, hotelList(list).getCount());
		AppHarness.tap(list.findViewById(R.id.hotle_chongshibutton));
		// The retry searches again with the same filter, so the panel is expected to be visible
		// again afterwards.
		AppHarness.waitUntil(() -> retry.getVisibility() == View.VISIBLE, 10000);
	}

	@Test
	public void mapShowsTheListedHotelsAndAMarkerLeadsToTheRoomsAndTheHotelsOwnMap() throws Exception {
		Activity search = openSearch(AppHarness.startToHome());
		AppHarness.tap(search.findViewById(R.id.search_button));
		Activity list = AppHarness.next(search);
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("共10/12家酒店"), 10000);

		Activity map = AppHarness.open(list, R.id.hotellist_maplayout);
		assertEquals(HotelMapsActivity.class, map.getClass());
		// The map takes the list's hotels: 10 shown of 12, with one price marker for each.
		assertEquals("显示10/12家酒店", AppHarness.text(map, R.id.hotelsize));
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		assertEquals(10, markers(mapView).size());

		// A marker shows the hotel's name; the name opens its rooms (roomList)
		AppHarness.tap(markers(mapView).get(0));
		// Tapping a marker fills the overlay inside the MapView; its clicklayout opens that
		// hotel's rooms.
		View name = mapView.findViewById(R.id.clicklayout);
		assertEquals("武汉江汉路悦途大酒店", ((TextView) mapView.findViewById(R.id.hotelname)).getText().toString());
		AppHarness.tap(name);
		Activity rooms = AppHarness.next(map);
		assertEquals(NewHotelRoomListActiviy.class, rooms.getClass());
		assertEquals("武汉江汉路悦途大酒店", AppHarness.text(rooms, R.id.hotelname));

		// The hotel's detail (hotelDetail) and its own map with the one hotel
		Activity detail = AppHarness.open(rooms, R.id.hotelimage);
		assertEquals(NewHotelDetailActivity.class, detail.getClass());
		Activity own = AppHarness.open(detail, R.id.mapimg);
		MapView ownMap = (MapView) own.findViewById(R.id.bmapView);
		// The hotel's own map has a single child, the marker for that one hotel.
		assertEquals(1, ownMap.getChildCount());
		GeoPoint at = ((MapView.LayoutParams) ownMap.getChildAt(0).getLayoutParams()).point;
		// Map points are in microdegrees: 30580100 is 30.5801° N and 114290200 is 114.2902° E.
		assertEquals(30580100, at.getLatitudeE6());
		assertEquals(114290200, at.getLongitudeE6());

		// Back on the city's map, its filter: the city's five-star hotels, on the map and then the list
		AppHarness.back(own);
		AppHarness.back(detail);
		AppHarness.back(rooms);
		// The city map has its own filter, with the same price/star picker the list uses.
		filter(map, R.id.choose, R.id.chose_star_radio, R.id.list_hotel_star, "五星/豪华");
		AppHarness.waitUntil(() -> "显示3/3家酒店".equals(AppHarness.text(map, R.id.hotelsize)), 10000);
		assertEquals(3, markers(mapView).size());
		// tolist returns to the existing list, which must now hold the same 3 hotels as the map.
		AppHarness.tap(map.findViewById(R.id.tolist));
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("共3/3家酒店"), 10000);
		assertEquals(3, hotelList(list).getCount());

		// The map's filter 不限 (20 rows a page): all twelve; pulled up, the list asks for the rows after them
		Activity again = AppHarness.open(list, R.id.hotellist_maplayout);
		filter(again, R.id.choose, R.id.chose_star_radio, R.id.list_hotel_star, "不限");
		// 不限 brings back all 12 hotels, this time in one page.
		AppHarness.waitUntil(() -> "显示12/12家酒店".equals(AppHarness.text(again, R.id.hotelsize)), 10000);
		AppHarness.tap(again.findViewById(R.id.tolist));
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("共12/12家酒店"), 10000);
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.hotellistview);
		AppHarness.pullUp(pull);
		// Since all 12 rows are already in, the pull-up gets the finished toast and adds nothing.
		assertEquals("数据已经加载完啦", ShadowToast.getTextOfLatestToast());
		AppHarness.waitUntil(() -> AppHarness.texts(pull).contains("上拉加载更多"), 10000);
		assertEquals(12, hotelList(list).getCount());
	}

	@Test
	public void nearbyHotelsAreTheOnesAroundTheReportedPosition() throws Exception {
		// A position on 江汉路 in Wuhan, so the nearby search finds that street's hotels.
		System.setProperty("stub.location.latitude", "30.5805");
		System.setProperty("stub.location.longitude", "114.2890");
		System.setProperty("stub.location.address", "武汉市江汉区江汉路");
		Activity search = openSearch(AppHarness.startToHome());
		View nearby = search.findViewById(R.id.roundHotel);
		// The nearby entry becomes clickable only once the position has been resolved to an
		// address.
		AppHarness.waitUntil(() -> nearby.isClickable(), 10000);
		assertEquals("武汉市江汉区江汉路", AppHarness.text(search, R.id.address));

		AppHarness.tap(nearby);
		Activity map = AppHarness.next(search);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		// Nearby hotels open on the map first; four markers are expected around the position.
		AppHarness.waitUntil(() -> markers(mapView).size() == 4, 10000);
		assertEquals("显示4/4家酒店", AppHarness.text(map, R.id.hotelsize));

		// The list of the same hotels, with their distance
		AppHarness.tap(map.findViewById(R.id.tolist));
		Activity list = AppHarness.next(map);
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("共4/4家酒店"), 10000);
		String shown = AppHarness.texts(list);
		// "(距我" is the distance text that list rows carry when they come from a position search.
		assertTrue(shown, shown.contains("武汉江汉路悦途大酒店") && shown.contains("(距我"));
	}

	// ---- helpers ----

	/** The new hotel search from the home menu; closed after the test (its location timer and polling stop). */
	private Activity openSearch(Activity home) throws Exception {
		// openFromHome taps the home-menu entry with this label, and the class check catches a
		// wrong entry.
		Activity search = AppHarness.openFromHome(home, "酒店预订");
		assertEquals(NewHotelSearchActivity.class, search.getClass());
		return search;
	}

	/** Opens the list's or the map's filter, picks one price or star and confirms. */
	private static void filter(Activity screen, int button, int tab, int listId, String choice) throws Exception {
		// Order matters: open the picker, switch to the price or star tab, click the row, confirm
		// with 确定, then return the result to the screen that opened it.
		Activity priceStar = AppHarness.open(screen, button);
		AppHarness.tap(priceStar.findViewById(tab));
		ListView choices = (ListView) priceStar.findViewById(listId);
		View row = AppHarness.row(choices, choice);
		choices.performItemClick(row, choices.getPositionForView(row), 0);
		AppHarness.tap(priceStar.findViewById(R.id.linear_right));// 确定
		AppHarness.returnResult(screen, priceStar);
	}

	private static String firstHotel(Activity list) {
		ListView hotels = hotelList(list);
		// Scrolls to the top and idles, so the first child drawn is the first hotel; "" stands for
		// a list with no rows drawn yet.
		hotels.setSelection(0);
		AppHarness.idle();
		return hotels.getChildCount() == 0 ? "" : ((TextView) hotels.getChildAt(0).findViewById(R.id.hotelname)).getText().toString();
	}

	/** The price markers on the map. */
	private static List<View> markers(MapView map) {
		List<View> found = new ArrayList<View>();
		// Scans the MapView's children and keeps only the R.id.image labels whose text ends in 起;
		// children without that label, such as the name overlay, are skipped.
		for (int i = 0; i < map.getChildCount(); i++) {
			View image = map.getChildAt(i).findViewById(R.id.image);
			if (image != null && ((TextView) image).getText().toString().endsWith("起")) {
				found.add(image);
			}
		}
		return found;
	}

	/** Picks a place through the keyword screen's list (KeyWordShowActivity). */
	private static void search(Activity search, int kind, String place) throws Exception {
		Activity keyword = AppHarness.open(search, R.id.key_word_infobar_layout);
		// kind is the button for the place type (business district, district or brand), and each
		// opens the shared place list screen.
		Activity places = AppHarness.open(keyword, kind);
		pickItem(keyword, places, (ListView) places.findViewById(R.id.keywordshowlist), place);
		AppHarness.returnResult(search, keyword);
		assertEquals(place, AppHarness.text(search, R.id.key_word_content));
	}

	/** Picks a place typed in the keyword box (poiList). */
	private static void poi(Activity search, String typed, String place) throws Exception {
		Activity keyword = AppHarness.open(search, R.id.key_word_infobar_layout);
		assertEquals(KeyWordActivity.class, keyword.getClass());
		((EditText) keyword.findViewById(R.id.editview)).setText(typed);
		// Suggestions for the typed text come in asynchronously, so the wait is for the wanted
		// place to be listed.
		ListView pois = (ListView) keyword.findViewById(R.id.listview);
		AppHarness.waitUntil(() -> AppHarness.texts(pois).contains(place), 10000);
		AppHarness.tap(AppHarness.row(pois, place));
		AppHarness.returnResult(search, keyword);
		assertEquals(place, AppHarness.text(search, R.id.key_word_content));
	}

	/** Searches and checks that exactly these hotels are listed. */
	private static void assertHotels(Activity search, String... names) throws Exception {
		AppHarness.tap(search.findViewById(R.id.search_button));
		Activity list = AppHarness.next(search);
		AppHarness.waitUntil(() -> AppHarness.texts(list).contains("家酒店"), 10000);
		String shown = AppHarness.texts(list);
		// With n names the count line must read "共n/n家酒店", for example 4 names need "共4/4家酒店";
		// together with each name being present, this pins down the set shown.
		assertTrue(shown, shown.contains("共" + names.length + "/" + names.length + "家酒店"));
		for (String name : names) {
			assertTrue(name + " missing:\n" + shown, shown.contains(name));
		}
		// Finishing the list returns to the search screen, so the next search starts from there.
		list.finish();
	}

	/** Taps a hotel of the list (roomList) and follows to its rooms. */
	private static Activity tapHotel(Activity list, String name) throws Exception {
		AppHarness.tap(AppHarness.row(hotelList(list), name));
		Activity rooms = AppHarness.next(list);
		assertEquals(NewHotelRoomListActiviy.class, rooms.getClass());
		return rooms;
	}

	/** The names of the hotels the list holds. */
	private static Set<String> hotelNames(Activity list) {
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < hotelList(list).getCount(); i++) {
			// Items are read from the adapter, not from drawn rows, so rows scrolled out of view
			// still count.
			names.add(((HotelInfo) hotelList(list).getItemAtPosition(i)).getHotelName());
		}
		return names;
	}

	private static ListView hotelList(Activity list) {
		// PullToRefreshListView wraps the real ListView, and positions and counts come from that
		// inner view.
		return ((PullToRefreshListView) list.findViewById(R.id.hotellistview)).getRefreshableView();
	}

	/** Taps the list item showing this text and hands the picker's result back. */
	private static void pickItem(Activity caller, Activity picker, ListView list, String text) {
		View row = AppHarness.row(list, text);
		// Position comes from the row view itself, so header rows are counted correctly.
		list.performItemClick(row, list.getPositionForView(row), 0);
		AppHarness.returnResult(caller, picker);
	}

	/** The city list's first row after its header. */
	private static View firstCityRow(ListView list) {
		list.setSelection(0);
		AppHarness.idle();
		// Skips the header rows; the result is null when no city row is drawn yet.
		return list.getChildAt(list.getHeaderViewsCount());
	}
}
