/*
 * Shows a hotel on three swipeable pages: a room list with an image strip, then name, address,
 * description and a map button, then a fixed layout. The header texts jump to their page, and a
 * cursor image slides under them with offsets computed from the screen width. On the first
 * onResume, WaitProgress fetches the full hotel. Its data step builds the request from the
 * intent's date_in, date_out and city extras and the passed hotel's property id, and its result
 * step fills the pages and caches the hotel and its city in DataCache. The init methods in
 * onCreate must run in their order, because the page listener reads offset and bmpW when it is
 * built.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AsyncImageLoader;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.hotel.HotelRoomListAdapter;
import cn.fenritor.android.framework.ui.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelRoomDetailActivity extends BaseActivity {
	private ImageView cursor;// 动画图片
	private TextView t1, t2, t3;// 页卡头标
	private ListView hotelroomlistview;
	private TextView textview1, textview2, textview3;
	private ImageView mapimage;
	private Hotel thehotel;
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private LayoutInflater mInflater;
	private Map<String, String> map;
	private MyPagerAdapter adapter;// 定义适配器
	private LinearLayout imageslayout;
	private List<View> imagelist = new ArrayList<View>();
	private AsyncImageLoader asyncImageLoader;
	private HorizontalListView HorizontalScrollViewPrices;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_room_detail);
		Log.i("Viewpage", "--onCreate--");
		initImageView();
		initTextView();
		initPageView();
		asyncImageLoader = new AsyncImageLoader(this);

	}

	/**
	 * True until the first fetch is started. It is then set to false, so coming back to this
	 * screen does not fetch again.
	 */
	private boolean dataLoaded = true;

	@Override
	protected void onResume() {
		if (dataLoaded) {
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {

				@Override
				public void execute() {
					// This relies on the data step below having assigned thehotel.
					// 地图上的酒店只有名称、编号和经纬度，预订页读的是这里查到的完整酒店和它的城市
					DataCache.setHotel(thehotel);
					// The fetched hotel's city code overwrites the search map's "city" entry for
					// the screens that follow.
					DataCache.getHotelSearchMap().put("city", thehotel.getCityCode());
					HotelRoomListAdapter adapter = new HotelRoomListAdapter(HotelRoomDetailActivity.this, thehotel.getRoomdetaillist());
					hotelroomlistview.setAdapter(adapter);
					textview1.setText(thehotel.getName());
					textview2.setText(thehotel.getAddress());
					textview3.setText(thehotel.getBasicInfo());
					// Each image URL gets a 200 by 200 view with 4-pixel margins, added in the
					// order the loads finish. A null array throws inside the for loop and is only
					// logged by the catch.
					String[] s = thehotel.getImages();
					try {
						for (String string : s) {
							asyncImageLoader.loadDrawable(string, new AsyncImageLoader.ImageCallback() {

								@Override
								public void imageLoaded(Bitmap imageDrawable) {
									ImageView i = new ImageView(HotelRoomDetailActivity.this);
									LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(200, 200);
									l.setMargins(4, 4, 4, 4);
									i.setImageBitmap(imageDrawable);
									imageslayout.addView(i, l);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mapimage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HotelRoomDetailActivity.this, ItemizedOverlayActivity.class);
							List<Hotel> listt = new ArrayList<Hotel>();
							listt.add(thehotel);
							// The shared hotel list is replaced with a one-element list holding
							// this hotel before the map screen opens.
							DataCache.setHotellist(listt);
							startActivity(intent);
						}
					});
				}
			}, new WaitProgress.DataCallBack() {

				@Override
				public void execute() {
					map = new HashMap<String, String>();
					// Only the property id is taken from the passed hotel; every other field comes
					// from the parsed reply.
					Hotel hotel = (Hotel) getIntent().getSerializableExtra("hotel");
					map.put("date_in", getIntent().getStringExtra("date_in"));
					map.put("date_out", getIntent().getStringExtra("date_out"));
					map.put("city", getIntent().getStringExtra("city"));
					map.put("hotel_code", hotel.getPropertyID());
					RequestData r = new RequestDataImpl();
					thehotel = PraseXML.parseOneHotel(r.singleHotel(AssemblyXML.assemblySingleHotel(map)));
				}
			}).waitDialog(this);
			dataLoaded = false;
		}
		super.onResume();
	}

	/**
	 * The page views are built once and kept in listViews, and the adapter adds and removes these
	 * same instances. mPager is assigned first because intiPage1 hands it to the horizontal list.
	 */
	private void initPageView() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mInflater = getLayoutInflater();

		// 初始化进来页面
		listViews = new ArrayList<View>();
		listViews.add(intiPage1());
		listViews.add(initPage2());

		// The third page is inflated with no child views looked up.
		listViews.add(mInflater.inflate(R.layout.hotel_room_detail_item3, null));

		adapter = new MyPagerAdapter(listViews);

		mPager.setAdapter(adapter);

		mPager.setCurrentItem(0);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private View intiPage1() {
		View v = mInflater.inflate(R.layout.hotel_room_detail_item1, null);
		hotelroomlistview = (ListView) v.findViewById(R.id.hotelroomlistview);
		imageslayout = (LinearLayout) v.findViewById(R.id.imageslayout);
		HorizontalScrollViewPrices = (HorizontalListView) v.findViewById(R.id.HorizontalScrollViewPrices);
		HorizontalScrollViewPrices.setViewPager(mPager);
		return v;
	}

	private View initPage2() {
		View v = mInflater.inflate(R.layout.hotel_room_detail_item2, null);
		mapimage = (ImageView) v.findViewById(R.id.mapimage);
		textview1 = (TextView) v.findViewById(R.id.textView1);// 酒店名称
		textview2 = (TextView) v.findViewById(R.id.textView2);// 地址
		textview3 = (TextView) v.findViewById(R.id.textView3);// 酒店描述
		return v;
	}

	private View initPage3() {
		View v = mInflater.inflate(R.layout.mapviewdemo, null);
		return v;
	}

	/**
	 * 初始化头标
	 */
	private void initTextView() {
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);
		t3 = (TextView) findViewById(R.id.text3);

		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 头标点击监听
	 */
	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * The page this header selects: 0, 1 or 2, as set in initTextView.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);// 跳转
		}
	};

	/**
	 * 初始化动画
	 */
	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		// The cursor bitmap is decoded only to learn its width.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.slide).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor within a third of the screen. For example, with screenW 720 and bmpW
		// 120, the offset is (240 - 120) / 2 = 60.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 定义适配器
	 */
	public class MyPagerAdapter extends PagerAdapter {

		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Each page is added at child index 0 and returned as its own key, which is why
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			System.out.println("---------------------------------");
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state, and restoreState ignores whatever
			// it receives.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * These initializers run when the listener is built, so initImageView must already have
		 * set offset and bmpW. With the numbers above, one = 60 * 2 + 120 = 240 (one tab width)
		 * and two = 480.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			Log.v("11", arg0 + "");
			// Each start position depends on the page being left (currIndex), and each end
			// position on the page selected.
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				}
				break;
			}
			// currIndex is updated only after the start positions have been chosen from the old
			// value.
			currIndex = arg0;
			// Fill-after keeps the cursor at its end position once the 300 ms slide finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

}
