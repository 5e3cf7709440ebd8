/*
 * Lets the user set a hotel keyword condition by typing, speaking, or picking an administrative
 * region, business district or brand, then returns the choice to NewHotelSearchActivity through
 * setResult and finish. Each edit triggers afterTextChanged, which calls getPoi. getPoi runs the
 * POI query on a background thread and posts the reply to handler, which fills the PoiAdapter list
 * only for the latest query. The three picker rows load base data once into DataCache through
 * WaitProgress, then open KeyWordShowActivity, whose result codes onActivityResult turns into its
 * own. Selections are also written to the static NewHotelSearchConditions.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.adapter.PoiAdapter;
import cn.fenritor.android.framework.core.newhotel.request.HotelBaseDataRequest;
import cn.fenritor.android.framework.core.newhotel.request.HotelPOIListRequest;
import cn.fenritor.android.framework.core.newhotel.response.BaseData;
import cn.fenritor.android.framework.core.newhotel.response.BrandInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelPOIListResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.core.newhotel.response.Pois;
import cn.fenritor.android.framework.ui.VoiceBaseActivity;
import cn.fenritor.android.framework.ui.activity.VoiceUtil;
import cn.fenritor.android.framework.ui.view.TopView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店关键字（行政区、商业区、品牌酒店）查询（复杂条件）
 */
public class KeyWordActivity extends VoiceBaseActivity {

	private TextView names;
	private LinearLayout tv1;
	private ListView listview;
	private TextView tv2;
	private RelativeLayout poilayout;
	private ImageView cancel;
	private LinearLayout mlayout;
	private LinearLayout keyword_BrandHotel, keyword_AdministrativeRegion,
			keyword_BusinessDistrict;
	private EditText editview;
	private ImageView voice1;
	private VoiceUtil voiceUtil;
	private RequestDataImpl requestDate;
	/**
	 * Shared by the administrative-region and business-district clicks; need and city are set
	 * again before each toXML, so the last click decides what requestXml holds.
	 */
	private HotelBaseDataRequest request = new HotelBaseDataRequest();
	private String requestXml;// 查询酒店基础数据的请求报文
	private PoiAdapter adapter;
	/**
	 * Starts as the list given to the PoiAdapter; handler later replaces the field with each
	 * reply's list.
	 */
	private List<Pois> list;
	/**
	 * Rebuilt by onResults and read by onEnd to fill the search box.
	 */
	private ArrayList<String> matches;
	/**
	 * Raw reply shared by all three pickers: a WaitProgress data callback stores it here and the
	 * paired callback parses it.
	 */
	String result;
	/**
	 * Used only by the getPoi thread; the picker requests go through requestDate.
	 */
	RequestDataImpl rd = new RequestDataImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhotle_keyword);
		((TopView) findViewById(R.id.topview)).setTitle("关键字");// 设置标题

		initview();

	}

	private void initview() {

		voiceUtil = new VoiceUtil();
		requestDate = new RequestDataImpl();
		names = (TextView) findViewById(R.id.names);
		tv1 = (LinearLayout) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		mlayout = (LinearLayout) findViewById(R.id.mlayout);
		keyword_BrandHotel = (LinearLayout) findViewById(R.id.keyword_BrandHotel);
		keyword_AdministrativeRegion = (LinearLayout) findViewById(R.id.keyword_AdministrativeRegion);
		keyword_BusinessDistrict = (LinearLayout) findViewById(R.id.keyword_BusinessDistrict);

		
		((TopView) findViewById(R.id.topview)).setRightButtontext("确定");// 显示右侧按钮
		((TopView) findViewById(R.id.topview))
				.setDobutton(new TopView.Dobutton() {

					@Override
					public void execute() {

						// The right button saves the typed text as the hotel name and returns code
						// 2222 with no extras.
						Intent intents = new Intent().setClass(
								KeyWordActivity.this,
								NewHotelSearchActivity.class);
						// Empty text stores "" so a hotel name from an earlier visit is not kept.
						if (editview.getText().toString() != null
								&& !"".equals(editview.getText().toString())) {
							NewHotelSearchConditions.setHotelname(editview
									.getText().toString());
						}else{
							NewHotelSearchConditions.setHotelname("");
						}

						setResult(2222, intents);
						finish();

					}
				});// 右侧按钮点击事件
		editview = (EditText) findViewById(R.id.editview);
		voice1 = (ImageView) findViewById(R.id.keyword_voice1);
		voice1.setOnClickListener(layout_ocl);
		keyword_BrandHotel.setOnClickListener(layout_ocl);
		keyword_AdministrativeRegion.setOnClickListener(layout_ocl);
		keyword_BusinessDistrict.setOnClickListener(layout_ocl);
		tv1.setOnClickListener(layout_ocl);

		poilayout = (RelativeLayout) findViewById(R.id.poilayout);
		cancel = (ImageView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the picker layout without clearing the search box, so the typed text
				// stays.
				poilayout.setVisibility(View.GONE);
				mlayout.setVisibility(View.VISIBLE);
				tv1.setVisibility(View.GONE);
				tv2.setVisibility(View.GONE);

			}
		});

		listview = (ListView) findViewById(R.id.listview);
		list = new ArrayList<Pois>();
		adapter = new PoiAdapter(this, list);
		listview.setAdapter(adapter);

		editview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any non-empty text starts a query, even spaces only. Emptying the box resets the
				// panels the same way cancel does.
				if (!s.toString().equals("")) {

					getPoi(s.toString().trim());

				} else {
					poilayout.setVisibility(View.GONE);
					mlayout.setVisibility(View.VISIBLE);
					tv1.setVisibility(View.GONE);
					tv2.setVisibility(View.GONE);
				}

			}
		});

	}

	/**
	 * 点击事件监听
	 */
	View.OnClickListener layout_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intents = null;
			switch (v.getId()) {
			// The row that reads "find hotels containing ..." returns the typed text twice: as the
			// stored hotel name and as the "names" extra under POI_RESOPNSE2.
			case R.id.tv1:

				intents = new Intent().setClass(KeyWordActivity.this,
						NewHotelSearchActivity.class);
				if (editview.getText().toString() != null
						&& !"".equals(editview.getText().toString())) {

					NewHotelSearchConditions.setHotelname(editview.getText()
							.toString());
					intents.putExtra("names", editview.getText().toString());
				}else{
					NewHotelSearchConditions.setHotelname("");
				}

				setResult(NewHotelSearchActivity.POI_RESOPNSE2, intents);
				finish();

				break;
			case R.id.keyword_voice1:
				// onResults and onEnd below receive the recognizer output and write it into
				// editview.
				voiceUtil.getVoice(KeyWordActivity.this);
				break;
			case R.id.keyword_BrandHotel:
				HotelBaseDataRequest basequest = new HotelBaseDataRequest();
				// Brands are fetched only while DataCache holds none. If the reply parses to an
				// empty list, no picker opens and the next click fetches again.
				if (DataCache.getHotelbandinfllist().size() == 0) {
					new WaitProgress(new WaitProgress.WaitProgressCallBack() {
						@Override
						public void execute() {
							// An empty reply opens nothing.
							if (!"".equals(result)) {
								List<BrandInfo> baselist = PraseXML
										.queryBrandhotel(result)
										.getBrands();
								if (baselist.size() > 0) {
									DataCache.setHotelbandinfllist(baselist);
									Intent intentadmin = new Intent().setClass(
											KeyWordActivity.this,
											KeyWordShowActivity.class);
									intentadmin.putExtra("title", "品牌酒店");
									// Only resultCode is checked in onActivityResult, so request
									// codes 2 and 3 do not decide the outcome.
									startActivityForResult(intentadmin, 2);
								}
							}
						}
					}, new WaitProgress.DataCallBack() {
						@Override
						public void execute() {
							result = requestDate
									.NewHotelBrandList(basequest.toXML());
						}
					}).waitDialog(KeyWordActivity.this);
				} else {
					Intent intentadmin = new Intent().setClass(
							KeyWordActivity.this,
							KeyWordShowActivity.class);
					intentadmin.putExtra("title", "品牌酒店");
					startActivityForResult(intentadmin, 2);
				}
				break;
			case R.id.keyword_AdministrativeRegion:
				// The cache check below ignores the city code, so a list that DataCache already
				// holds is reused even after the city changes.
				request.setNeed("admin");
				request.setCity(NewHotelSearchConditions.getCitycode());
				requestXml = request.toXML();

				if (DataCache.getHotelbaseadminlist().size() == 0) {
					new WaitProgress(new WaitProgress.WaitProgressCallBack() {

						@Override
						public void execute() {
							if (!"".equals(result)) {
								List<BaseData> baselist = PraseXML
										.queryHotelbaseData(result, "Admin");
								if (baselist.size() > 0) {
									DataCache.setHotelbaseadminlist(baselist);
									Intent intentadmin = new Intent().setClass(
											KeyWordActivity.this,
											KeyWordShowActivity.class);
									intentadmin.putExtra("title", "行政区");
									startActivityForResult(intentadmin, 2);
								}
							}
						}
					}, new WaitProgress.DataCallBack() {

						@Override
						public void execute() {

							result = requestDate.NewHotelBaseData(requestXml);

						}
					}).waitDialog(KeyWordActivity.this);

				} else {
					Intent intentadmin = new Intent().setClass(
							KeyWordActivity.this,
							KeyWordShowActivity.class);
					intentadmin.putExtra("title", "行政区");
					startActivityForResult(intentadmin, 2);
				}

				break;
			case R.id.keyword_BusinessDistrict:
				request.setNeed("district");
				request.setCity(NewHotelSearchConditions.getCitycode());
				requestXml = request.toXML();
				if (DataCache.getHotelbasedistrictlist().size() == 0) {

					new WaitProgress(new WaitProgress.WaitProgressCallBack() {

						@Override
						public void execute() {
							if (!"".equals(result)) {
								List<BaseData> baselist = PraseXML
										.queryHotelbaseData(result, "Districts");
								if (baselist.size() > 0) {
									DataCache.setHotelbasedistrictlist(baselist);
									Intent intentDistricts = new Intent()
											.setClass(KeyWordActivity.this,
													KeyWordShowActivity.class);
									intentDistricts
											.putExtra("title", "商业区");
									startActivityForResult(intentDistricts, 3);
								}
							}
						}
					}, new WaitProgress.DataCallBack() {

						@Override
						public void execute() {
							result = requestDate.NewHotelBaseData(requestXml);

						}
					}).waitDialog(KeyWordActivity.this);
				} else {
					Intent intentDistricts = new Intent().setClass(
							KeyWordActivity.this, KeyWordShowActivity.class);
					intentDistricts.putExtra("title", "商业区");
					startActivityForResult(intentDistricts, 3);
				}

				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Maps picker codes to this activity's codes and forwards "value": 3 (region) gives 2, 33
		// (district) gives 22, 333 (brand) gives 222. A null data intent, or any other code, keeps
		// this activity open.
		if (data != null) {
			if (resultCode == 3) {
				Intent intent = new Intent().setClass(KeyWordActivity.this,
						NewHotelSearchActivity.class);
				intent.putExtra("value", data.getExtras().getString("value"));
				setResult(2, intent);
				finish();
			} else if (resultCode == 33) {
				Intent intent = new Intent().setClass(KeyWordActivity.this,
						NewHotelSearchActivity.class);
				intent.putExtra("value", data.getExtras().getString("value"));
				setResult(22, intent);
				finish();
			} else if (resultCode == 333) {
				Intent intent = new Intent().setClass(KeyWordActivity.this,
						NewHotelSearchActivity.class);
				intent.putExtra("value", data.getExtras().getString("value"));
				setResult(222, intent);
				finish();
			}
		}
	}

	/**
	 * Replaces the search icon with an animated loading drawable. handler restores the icon when
	 * it gets a reply for the current version, or any what 2 message.
	 */
	private void getPoi(String poiname) {
		Drawable drawable = getResources().getDrawable(R.drawable.loading_anim);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		editview.setCompoundDrawables(drawable, null, null, null);
		// The cast requires loading_anim to be an AnimationDrawable.
		animationDrawable = (AnimationDrawable) editview.getCompoundDrawables()[0];
		animationDrawable.start();
		// A version token that grows with each query. The handler shows a reply only while its
		// token still equals dateversion, so a slower reply to an earlier keystroke is dropped.
		final int version = dateversion + 1;
		dateversion = version;

		// The SOAP call runs off the main thread. handler was created as a field while the
		// activity was built, so it handles messages on the main thread and may touch the views.
		new Thread() {
			public void run() {
				HotelPOIListRequest poiListRequest = new HotelPOIListRequest();
				poiListRequest.setCityId(NewHotelSearchConditions.getCitycode());
				// Reads the box again when the thread runs, so the request uses the text present
				// at that moment, not poiname.
				poiListRequest.setPoiName(editview.getText().toString().trim());
				String requestXML = poiListRequest.toXML();
				String returnJson = rd.returnSoapObject(requestXML, "poiList",
						"B2CHotelWebService");
				Log.v(TAG, requestXML);
				Log.v(TAG, returnJson);
				HotelPOIListResponse poiListResponse = PraseXML.getPOIList(returnJson);
				// Status 0 with a non-null list is posted with its version. Every other outcome
				// goes to noData.
				if (poiListResponse.getStatus() == 0) {
					List<Pois> list = new ArrayList<Pois>();
					list = poiListResponse.getPois();
					if (list != null) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = list;
						msg.arg1 = version;
						handler.sendMessage(msg);
					} else {
						noData();
					}
				} else {
					noData();
				}
			};
		}.start();

	}

	/**
	 * The what 2 message has no version, so handler resets the icon whichever query failed, and
	 * leaves the panel and list as they were.
	 */
	public void noData() {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = "没有查询到数据";
		handler.sendMessage(msg);
	}

	// 最近一次查询的版本号，用于丢弃过期的查询结果
	private int dateversion = 0;
	AnimationDrawable animationDrawable;

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				// A stale reply is dropped without touching the icon, because a newer query is
				// still loading.
				if (msg.arg1 == dateversion) {
					poilayout.setVisibility(View.VISIBLE);
					mlayout.setVisibility(View.GONE);
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					names.setText("查找包含“" + editview.getText().toString() + "”的酒店");
					Drawable drawable = getResources().getDrawable(
							R.drawable.search_bar_icon_normal);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					editview.setCompoundDrawables(drawable, null, null, null);
					// Clears the list the field holds now, before the field is pointed at the
					// reply's list.
					list.clear();
					adapter.notifyDataSetChanged();
					list = (List) msg.obj;
					// An empty reply leaves the adapter with an empty list while the result panel is
					// still shown.
					if (list.size() > 0) {
						listview.setAdapter(adapter);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}
			} else if (msg.what == 2) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.search_bar_icon_normal);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				editview.setCompoundDrawables(drawable, null, null, null);
			}
		};
	};

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {

		// sb joins all results into one entry with the Chinese comma and full stop removed. For
		// example, "北京" then "饭店。" gives ["北京饭店"].
		StringBuilder sb = new StringBuilder();
		// A new list is made on each call, so onEnd sees only the last batch of results.
		matches = new ArrayList<String>();
		for (RecognizerResult recognizerResult : results) {
			sb.append(recognizerResult.text);
		}
		// 删除字符串中的，。
		matches.add(sb.toString().trim().replace("，", "").replace("。", ""));

	}

	@Override
	public void onEnd(SpeechError arg0) {

		// A null SpeechError means recognition ended without error. On error the box keeps its
		// text.
		if (arg0 == null) {
			// List.toString without brackets joins the entries with ", ". The example above gives
			// "北京饭店". Setting the text fires afterTextChanged, which starts a POI query.
			editview.setText(matches.toString().replace("[", "")
					.replace("]", ""));
		}

	}

}
