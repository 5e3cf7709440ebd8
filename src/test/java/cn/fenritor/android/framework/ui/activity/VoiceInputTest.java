/*
 * Exercises voice input from the flight search's city bars, the home menu's voice city list, the
 * hotel search and its keyword screen. The first voice tap shows an alert prompt with a noshow
 * checkbox, and OK on it leads to listening. In most tests listening is the recognizer dialog that
 * speak fills and confirms. In the test that registers a system recognizer with the package
 * manager, OK starts a speech activity for a result instead. Each test then reads what the screen
 * filled in, or the toast it showed.
 */
package cn.fenritor.android.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.iflytek.ui.RecognizerDialog;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;

/** Voice input (VoiceUtil): the first-use prompt, the iFlytek dialog or the system recognizer, and what the text fills. */
@RunWith(AppTestRunner.class)
public class VoiceInputTest {

	/**
	 * A route phrase must fill both city bars, while a single city fills only the bar whose arrow
	 * was tapped.
	 */
	@Test
	public void spokenRouteFillsBothFlightCitiesAndTheTickedPromptStaysAway() throws Exception {
		Activity flight = AppHarness.openFromHome(AppHarness.startToHome(), "机票预订");
		AppHarness.tap(flight.findViewById(R.id.from_city).findViewById(R.id.arrow));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		AppHarness.tap(prompt.findViewById(R.id.noshow));
		pressOk(prompt);

		speak("北京到上海");
		assertEquals("北京", value(flight, R.id.from_city));
		assertEquals("上海", value(flight, R.id.to_city));

		// 勾了“不再提示”：再点语音直接出听写框，说一个城市只填点的那一栏
		AppHarness.tap(flight.findViewById(R.id.to_city).findViewById(R.id.arrow));
		// Comparing by reference proves that no new prompt was built on the second tap.
		assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
		speak("广州");
		assertEquals("北京", value(flight, R.id.from_city));
		assertEquals("广州", value(flight, R.id.to_city));
	}

	/**
	 * OK without the tick must still start listening. An unknown city gives the departure toast,
	 * and the next tap builds a fresh prompt with the box unticked.
	 */
	@Test
	public void promptOkWithoutTickListensNowAndAsksAgainNextTime() throws Exception {
		Activity flight = AppHarness.openFromHome(AppHarness.startToHome(), "机票预订");
		View arrow = flight.findViewById(R.id.from_city).findViewById(R.id.arrow);
		AppHarness.tap(arrow);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		pressOk(first);
		// 不勾选也要进入听写，而不是再弹一次提示
		assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());
		speak("火星");
		assertEquals("出发城市未识别", ShadowToast.getTextOfLatestToast());

		AppHarness.tap(arrow);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// Reference inequality tells the new dialog from the first one, which is still the same
		// object.
		assertTrue(second != first && second.isShowing());
		assertFalse(((CheckBox) second.findViewById(R.id.noshow)).isChecked());
	}

	@Test
	public void systemRecognizerPicksTheCityOfTheVoiceCityList() throws Exception {
		Activity home = AppHarness.startToHome();
		// A recognizer activity is registered for ACTION_RECOGNIZE_SPEECH; the package and class
		// names only need to resolve, and the activity never runs.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "com.example.speech";
		recognizer.activityInfo.name = "com.example.speech.Recognize";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
				recognizer);
		AppHarness.tap(home.findViewById(R.id.home_voice_city));
		Activity cities = AppHarness.next(home);
		ListView list = (ListView) cities.findViewById(R.id.listInfo);
		// 输入时只列出相符的城市，清空后又列出全部
		int all = list.getAdapter().getCount();
		// A typed filter must narrow the adapter's count, and emptying the field must restore the
		// full count.
		AppHarness.type(cities, R.id.search_text, "xm");
		assertTrue(list.getAdapter().getCount() < all);
		AppHarness.type(cities, R.id.search_text, "");
		assertEquals(all, list.getAdapter().getCount());
		AppHarness.tap(cities.findViewById(R.id.speek));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		AppHarness.tap(prompt.findViewById(R.id.noshow));
		pressOk(prompt);

		// The test answers the started request itself: receiveResult sends back two heard cities
		// in EXTRA_RESULTS, as a recognizer would.
		Intent asked = shadowOf(cities).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		ArrayList<String> heard = new ArrayList<String>();
		heard.add("上海");
		heard.add("北京");
		shadowOf(cities).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		AppHarness.idle();

		// 只列出听到的城市
		assertTrue(AppHarness.texts(list), AppHarness.texts(list).contains("北京") && !AppHarness.texts(list).contains("广州"));
		// The row is found by its text, so the test does not depend on where the heard cities land
		// in the filtered list.
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHarness.texts(list.getChildAt(i)).contains("上海")) {
				row = list.getChildAt(i);
			}
		}
		assertNotNull(AppHarness.texts(list), row);
		// Clicking the row must finish the list and return both the city name and its code as
		// extras.
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertTrue(cities.isFinishing());
		assertEquals("上海", shadowOf(cities).getResultIntent().getStringExtra("city"));
		assertEquals("SHA", shadowOf(cities).getResultIntent().getStringExtra("city_code"));
	}

	@Test
	public void spokenCityAndKeywordFillTheHotelSearch() throws Exception {
		Activity hotel = AppHarness.openFromHome(AppHarness.startToHome(), "酒店预订");
		AppHarness.tap(hotel.findViewById(R.id.search_voice));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		AppHarness.tap(prompt.findViewById(R.id.noshow));
		pressOk(prompt);
		speak("广州");
		assertEquals("广州", ((TextView) hotel.findViewById(R.id.check_in_city_value)).getText().toString());
		// The box was ticked, so this tap goes straight to the recognizer. An unknown city must
		// leave the city already picked in place.
		AppHarness.tap(hotel.findViewById(R.id.search_voice));
		speak("火星");
		assertEquals("不存在该城市!", ShadowToast.getTextOfLatestToast());
		assertEquals("广州", ((TextView) hotel.findViewById(R.id.check_in_city_value)).getText().toString());

		AppHarness.tap(hotel.findViewById(R.id.key_word_infobar_layout));
		Activity keyword = AppHarness.next(hotel);
		AppHarness.tap(keyword.findViewById(R.id.keyword_voice1));
		speak("白云机场");
		assertEquals("白云机场", ((EditText) keyword.findViewById(R.id.editview)).getText().toString());
	}

	/** The prompt's OK button. */
	private static void pressOk(AlertDialog prompt) {
		// Clicks OK, then idles so that the recognizer dialog, or the started activity, is in
		// place before the caller looks.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
	}

	/** Says the text into the showing recognizer dialog (the stand-in takes it typed) and confirms. */
	private static void speak(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails early and names the latest dialog when it is not a showing RecognizerDialog.
		assertTrue("no recognizer dialog but " + dialog, dialog instanceof RecognizerDialog && dialog.isShowing());
		View root = dialog.getWindow().getDecorView();
		((EditText) AppHarness.find(root, EditText.class)).setText(text);
		// The dialog's text field and button are found by class, not by id.
		AppHarness.tap(AppHarness.find(root, Button.class));
	}

	private static String value(Activity a, int barButton) {
		// A BarButton shows its current value in its value_view child.
		return ((TextView) a.findViewById(barButton).findViewById(R.id.value_view)).getText().toString();
	}
}
