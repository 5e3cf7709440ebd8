/*
 * Shows a list of cities that can be narrowed by typed text or by voice, and returns the tapped
 * city's name and code to the caller. Typed text goes through afterTextChanged to the city
 * service. Voice results arrive either via onActivityResult from a recognizer intent or via
 * onResults then onEnd. Both voice paths join the phrases into a quoted, comma-separated string
 * for searchCityByName. Every search replaces cityList and rebuilds the adapter, and onScroll
 * reads that same list to fill a floating overlay window. The overlay is added in onCreate, shown
 * while scrolling, hidden by DisapearThread after scrolling stops, and removed in onDestroy.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.impl.CityService;
import cn.fenritor.android.framework.ui.VoiceBaseActivity;
import cn.fenritor.android.framework.ui.adapter.CityListAdapter;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityListActivity extends VoiceBaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView listMain;
	/**
	 * Must stay non-null, because onScroll calls size() on it from the first scroll event.
	 */
	private List<Map<String, String>> cityList = new ArrayList<Map<String, String>>();
	private CityListAdapter listAdapter;
	private Handler handler;
	/**
	 * One Runnable instance is both posted and removed, so removeCallbacks can cancel a hide that
	 * is still pending.
	 */
	private DisapearThread disapearThread;
	/**
	 * Kept so DisapearThread can see, when it finally runs, whether scrolling has started again
	 * since the hide was posted.
	 */
	private int scrollState;
	private TextView txtOverlay;
	private WindowManager windowManager;
	private ICityService iCityService;
	private EditText search_text;
	private String resultjson = "";
	/**
	 * Raw list shared across callbacks: onResults replaces it, and onActivityResult assigns it
	 * before onEnd and the recognizer path read it.
	 */
	private ArrayList matches;
	private ImageView speek;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		cityList = Initialization.getCityList();
		handler = new Handler();
		// Looked up from the bean factory by implementation class and used through the service
		// interface.
		iCityService = (ICityService) BeanFactory.getBean(CityService.class);
		listMain = (ListView) findViewById(R.id.listInfo);
		speek = (ImageView) findViewById(R.id.speek);
		speek.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				speek();
			}
		});
		search_text = (EditText) findViewById(R.id.search_text);
		search_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				List<Map<String, Object>> list = null;
				// Empty text skips the query and leaves list null, which sends control to the else
				// branch.
				if (!s.toString().equals("")) {
					list = iCityService
							.searchCity(s.toString());
				}
				// The cityList field always holds the rows on screen, so the scroll hint reads the
				// same list. The else branch shows the full list for empty text or when nothing
				// matches.
				if (list != null && list.size() > 0) {
					cityList = Initialization
							.initCityList(list);
					listAdapter = new CityListAdapter(
							CityListActivity.this, cityList,
							CityListActivity.this);
					listMain.setAdapter(listAdapter);
				} else {
					cityList = Initialization.getCityList();
					listAdapter = new CityListAdapter(
							CityListActivity.this, cityList,
							CityListActivity.this);
					listMain.setAdapter(listAdapter);
				}
			}
		});
		// Inflated without a parent because it is attached to its own window below rather than to
		// this layout.
		txtOverlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.popup_char_hint, null);
		txtOverlay.setVisibility(View.INVISIBLE);
		// Sized to wrap its text. Not focusable and not touchable, so touches fall through to the
		// list under it. Translucent pixel format.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		txtOverlay.setTextAppearance(this, R.style.text_16_orange_bold);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The overlay now lives in a separate window and must be removed in onDestroy.
		windowManager.addView(txtOverlay, lp);

		listAdapter = new CityListAdapter(this, cityList, this);

		listMain.setCacheColorHint(0);
		listMain.setOnItemClickListener(this);
		listMain.setOnScrollListener(this);
		listMain.setAdapter(listAdapter);
		changeFastScrollerDrawable(listMain);

		disapearThread = new DisapearThread();
	}

	/**
	 * Reaches the ListView's fast scroller thumb drawable field via reflection.
	 * 
	 * @param list
	 */
	private void changeFastScrollerDrawable(ListView list) {
		// Any exception, such as a private field absent on a given platform, is printed and
		// swallowed so onCreate continues.
		try {
			Field f = AbsListView.class.getDeclaredField("mFastScroller");
			f.setAccessible(true);
			f.get(list);
			f = f.getType().getDeclaredField("mThumbDrawable");
			f.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Uses the middle visible row: with firstVisibleItem 10 and 7 visible rows, 7 >> 1 is 3,
		// giving row 13. The size check keeps get() in bounds after a search shrinks the list.
		if (cityList.size() > (firstVisibleItem + (visibleItemCount >> 1)))
			txtOverlay.setText(String.valueOf(cityList.get(firstVisibleItem
					+ (visibleItemCount >> 1)).get("INDEX")));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Idle schedules a hide; any other state shows the overlay at once.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			handler.removeCallbacks(disapearThread);
			// Any earlier pending hide was just cancelled, so the overlay disappears 1500 ms after
			// the latest stop. postDelayed returns false if the message could not be queued.
			boolean bool = handler.postDelayed(disapearThread, 1500);
			Log.d("ANDROID_INFO", "postDelayed=" + bool);
		} else {
			txtOverlay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The result comes from the texts shown in the tapped row, not from cityList, so the row
		// layout must be a LinearLayout holding both ids.
		LinearLayout layout = (LinearLayout) view;
		TextView textView = (TextView) layout
				.findViewById(R.id.text_website_name);
		TextView textView_code = (TextView) layout
				.findViewById(R.id.text_website_code);
		finish(textView, textView_code);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the recognizer. The request happens in
		// the DataCallBack, and the other callback does nothing here.
		WaitProgress waitProgress = new WaitProgress(
				new WaitProgress.WaitProgressCallBack() {

					@Override
					public void execute() {
					}
				}, new WaitProgress.DataCallBack() {

					@Override
					public void execute() {
						RequestData requestData = new RequestDataImpl();
						resultjson = requestData
								.getWebParamsLP(AssemblyXML
										.assemblyGetWebParamsLP("7810"));

						System.out.println(resultjson);
					}
				});
		waitProgress.waitDialog(this);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Overload of finish that reuses the launching intent as the result, putting the name under
	 * "city" and the code under "city_code", with result code 200.
	 */
	public void finish(TextView textView, TextView textView_code) {
		getIntent().putExtra("city", textView.getText().toString());
		getIntent().putExtra("city_code", textView_code.getText().toString());
		setResult(200, getIntent());
		finish();
	}

	private class DisapearThread implements Runnable {

		@Override
		public void run() {
			// Rechecked because scrolling may have resumed after this was posted.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				txtOverlay.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		txtOverlay.setVisibility(View.INVISIBLE);
		// Balances the addView in onCreate so the overlay window does not outlive the activity.
		windowManager.removeView(txtOverlay);
		super.onDestroy();
	}
	/**
	 * 声音采集并解析
	 */
	public void speek() {
		// For the recognizer-intent path, results come back through onActivityResult below.
		VoiceUtil voiceUtil = new VoiceUtil();
	    voiceUtil.getVoice(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("11", requestCode+"="+resultCode);
		// Only recognizer results with VoiceUtil's request code and RESULT_OK are handled.
		// Everything else still reaches super.
		if (requestCode == VoiceUtil.VOICE_RECOGNITION_REQUEST_CODE && resultCode== RESULT_OK) {
			matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Joins every match as a quoted literal, e.g. ["Beijing", "Xi'an"] becomes
			// 'Beijing','Xi''an'.
			StringBuffer str = new StringBuffer("");
			for (int i = 0; i < matches.size(); i++) {
				if(i==0){
					str.append(quoteLiteral(matches.get(i)));
				}else{
					str.append(",")
					.append(quoteLiteral(matches.get(i)));
				}
			}
			List<Map<String, Object>> list = iCityService
					.searchCityByName(str.toString());
			// With no matches the current list stays on screen and only a toast appears.
			if (list.size() > 0) {
				cityList = Initialization
						.initCityList(list);
				listAdapter = new CityListAdapter(
						CityListActivity.this, cityList,
						CityListActivity.this);
				listMain.setAdapter(listAdapter);
			} else {
				Toast.makeText(CityListActivity.this, "没有搜索到结果",
						Toast.LENGTH_LONG).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onEnd(SpeechError error) {
		// On a recognizer error nothing is searched and the list is left as it was.
		if (error != null) {
			return;
		}
		try {
			StringBuffer str = new StringBuffer("");
			// Reads the phrases gathered by onResults, joined the same way as in onActivityResult.
			for (int i = 0; i < matches.size(); i++) {
				if(i==0){
					str.append(quoteLiteral(matches.get(i)));
				}else{
					str.append(",")
					.append(quoteLiteral(matches.get(i)));
				}
			}
			List<Map<String, Object>> list = iCityService
					.searchCityByName(str.toString());
			if (list.size() > 0) {
				cityList = Initialization
						.initCityList(list);
				listAdapter = new CityListAdapter(
						CityListActivity.this, cityList,
						CityListActivity.this);
				listMain.setAdapter(listAdapter);
			} else {
				Toast.makeText(CityListActivity.this, "没有搜索到结果",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the text in single quotes and doubles any quote inside, e.g. a'b becomes 'a''b'.
	 */
	private static String quoteLiteral(Object value) {
		return "'" + value.toString().replace("'", "''") + "'";
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// The builder accumulates across results, so each entry is the whole text so far.
		// Fragments "Shang" then "hai。" yield "Shang" and "Shanghai". Full-width commas and full
		// stops are stripped, and matches is replaced on each call.
		StringBuilder builder = new StringBuilder();
		matches = new ArrayList();
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
			matches.add(builder.toString().trim().replace("，","").replace("。", ""));
		}
	}

}
