/*
 * Shows a special-offer hotel in three ViewPager pages: rooms with pictures, hotel information,
 * and reviews. The user reaches each page by its header tab or by swiping. onCreate resolves the
 * hotel id and builds the pages. The first onResume starts a WaitProgress whose data callback
 * fetches the detail, room types and reviews, and whose UI callback fills the pages from the
 * fields those requests left. Submitting a review goes through a second WaitProgress and, on
 * success, reloads and redisplays the review list.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.SpecialHotelComment;
import cn.fenritor.android.framework.core.bean.SpecialHotelDetail;
import cn.fenritor.android.framework.core.bean.SpecialRoomType;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AsyncImageLoader;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.hotel.SpecialHotelRoomListAdapter;
import cn.fenritor.android.framework.ui.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 特价酒店详情：房型、酒店信息、酒店点评三页；点评页可写点评
 * 酒店编号取 intent 的 hotelid；没有时（预订失败后回到本页）取 DataCache 里的特价酒店。
 * 酒店详情存入 DataCache，预订页从那里读酒店名称、地址和编号。
 */
public class SpecialHotelRoomDetailActivity extends BaseActivity {
	/**
	 * Tabs for pages 0, 1 and 2. Clicking one moves the pager to its index, and selectTab
	 * recolours them.
	 */
	private TextView t1, t2, t3;// 页卡头标
	private ViewPager mPager;
	private LayoutInflater mInflater;
	private ListView hotelroomlistview;// 房型列表
	private LinearLayout imageslayout;// 酒店图片
	private TextView hotelname;
	private TextView textview1;// 酒店信息页的酒店名称
	private LinearLayout infolayout;// 酒店信息各项
	private ListView commentlistview;// 点评列表
	private TextView commentempty;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Sent with every request this page makes, including the review submission.
	 */
	private String hotelid;
	/**
	 * detail, rooms and comments are written by the data callback and read by the UI callback.
	 * comments is also replaced after a successful review.
	 */
	private SpecialHotelDetail detail;
	private List<SpecialRoomType> rooms;
	private List<SpecialHotelComment> comments;
	/**
	 * Limits the fetch to the first onResume. Without it, every return to this page would refetch
	 * and append the info rows and pictures a second time.
	 */
	private boolean dataLoaded = false;
	/**
	 * Outcome of the latest review submission, written by the data callback and read by the UI
	 * callback that follows it.
	 */
	private boolean commentSent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_hotel_room_detail);
		hotelid = getIntent().getStringExtra("hotelid");
		// isBlank treats null, empty and whitespace-only text alike, so a missing extra and an
		// empty one both take the cache path.
		if (StringUtils.isBlank(hotelid)) {
			hotelid = DataCache.getSpecialHotelDetail().getHotelId();
		}
		asyncImageLoader = new AsyncImageLoader(this);
		initPageView();
		initTextView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 只在第一次显示时查询
		if (!dataLoaded) {
			// Set before the request starts rather than on completion, so a failed lookup is not
			// retried on a later resume.
			dataLoaded = true;
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {

				@Override
				public void execute() {
					// Only result code "1" counts as found. In that case the detail is stored and
					// shown; otherwise only a toast appears.
					if ("1".equals(detail.getResultCode())) {
						// Uses the id the page was opened with when the response carries none, so
						// the booking page still finds an id in DataCache.
						if (StringUtils.isBlank(detail.getHotelId())) {
							detail.setHotelId(hotelid);
						}
						// Stored before the pages are filled; the booking page later reads the
						// name, address and id from here.
						DataCache.setSpecialHotelDetail(detail);
						showHotel();
					} else {
						// 没有酒店信息就不能预订，房型列表显示为空
						rooms = null;
						Toast.makeText(SpecialHotelRoomDetailActivity.this, "未查询到酒店信息", Toast.LENGTH_SHORT).show();
					}
					// Runs in both branches. After a failed lookup rooms was just set to null, and
					// the adapter receives that null.
					hotelroomlistview.setAdapter(new SpecialHotelRoomListAdapter(SpecialHotelRoomDetailActivity.this, rooms));
					// The empty hint shows only for an empty list. For example, 0 reviews makes it
					// VISIBLE and 3 make it GONE.
					commentempty.setVisibility(comments.size() > 0 ? View.GONE : View.VISIBLE);
					commentlistview.setAdapter(new CommentAdapter());
				}
			}, new WaitProgress.DataCallBack() {

				@Override
				public void execute() {
					RequestData r = new RequestDataImpl();
					// Three requests run one after another with the same hotel id, and each reply
					// is parsed by PraseXML into its field.
					detail = PraseXML.getSpecialHotelDetail(r.getSpecialHotelDetail(AssemblyXML.assemblygetSpecialHotelDetail(hotelid)));
					rooms = PraseXML.getSpecialRoomType(r.getSpecialRoomType(AssemblyXML.assemblygetRoomType(hotelid)));
					comments = PraseXML.getSpecialHotelComment(r.getSpecialHotelComment(AssemblyXML.assemblygetSpecialHotelComment(hotelid)));
				}
			}).waitDialog(this);
		}
	}

	/**
	 * 填写酒店名称、图片和酒店信息页
	 */
	private void showHotel() {
		hotelname.setText(detail.getHotelName());
		textview1.setText(detail.getHotelName());
		// trimToEmpty keeps a null level from failing the match. Only a single digit 1 to 5 is
		// shown: "4" adds "4星级", while "0", "45" or null add nothing.
		if (StringUtils.trimToEmpty(detail.getHotelLevel()).matches("[1-5]")) {
			addInfo("星级", detail.getHotelLevel() + "星级");
		}
		if (StringUtils.isNotBlank(detail.getHotelPrice())) {
			// Every ".00" is removed from the price text. For example, "388.00" displays as
			// "￥388起", while "388.50" stays "￥388.50起".
			addInfo("价格", "￥" + detail.getHotelPrice().replace(".00", "") + "起");
		}
		// addInfo skips blank values, so only fields the reply filled appear, always in this fixed
		// order.
		addInfo("地址", detail.getHotelAddress());
		addInfo("所在区域", detail.getRegionName());
		addInfo("商圈", detail.getCommercialAreas());
		addInfo("预订电话", detail.getBookingPhone());
		addInfo("酒店网址", detail.getHotelWebsite());
		addInfo("酒店介绍", detail.getHotelIntroduction());
		addInfo("酒店特色", detail.getHotelFeatures());
		addInfo("酒店服务", detail.getHotelServices());
		addInfo("客房设施", detail.getRoomFacilities());
		addInfo("餐饮设施", detail.getHotelDining());
		addInfo("会议设施", detail.getMeetingFacilities());
		addInfo("娱乐设施", detail.getRecreationalFacilities());
		addInfo("周边景点", detail.getNearbyAttractions());
		addInfo("预订须知", detail.getBookingRules());
		addInfo("备注", detail.getRemark());
		// 图片为相对路径（与列表页一致，前加服务地址），多张时以逗号或分号分隔
		for (String picture : StringUtils.split(StringUtils.trimToEmpty(detail.getHotelPictures()), ",;")) {
			String url = picture.trim().startsWith("http") ? picture.trim() : SysConfiguration.getNAMESPACE() + picture.trim();
			// A bitmap returned at once is added right away. Otherwise the callback adds the
			// picture when it arrives, so images are appended as they become available.
			Bitmap bitmap = asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {

				@Override
				public void imageLoaded(Bitmap imageDrawable) {
					addImage(imageDrawable);
				}
			});
			if (bitmap != null) {
				addImage(bitmap);
			}
		}
	}

	private void addImage(Bitmap bitmap) {
		ImageView i = new ImageView(this);
		// Each picture gets a fixed 200 × 200 pixel cell with 4 pixel margins and is appended at
		// the end of the row.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(200, 200);
		l.setMargins(4, 4, 4, 4);
		i.setImageBitmap(bitmap);
		imageslayout.addView(i, l);
	}

	/**
	 * 酒店信息页加一项：标题与内容，内容为空的不加
	 */
	private void addInfo(String title, String value) {
		// Blank covers null, empty and whitespace-only text, so such items leave no empty title
		// behind.
		if (StringUtils.isBlank(value)) {
			return;
		}
		TextView titleView = new TextView(this);
		titleView.setText(title);
		titleView.setTextColor(Color.parseColor("#666666"));
		titleView.setTextSize(15);
		// The 12 pixel top padding on each title separates it from the item above.
		titleView.setPadding(0, 12, 0, 0);
		TextView valueView = new TextView(this);
		valueView.setText(value);
		valueView.setTextColor(Color.parseColor("#333333"));
		valueView.setTextSize(15);
		infolayout.addView(titleView);
		infolayout.addView(valueView);
	}

	/**
	 * Inflates the three pages once and keeps references to the inner views that are filled later.
	 * The order 0 rooms, 1 info, 2 reviews matches the tab indices used by initTextView and
	 * selectTab.
	 */
	private void initPageView() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mInflater = getLayoutInflater();
		List<View> listViews = new ArrayList<View>();

		View v1 = mInflater.inflate(R.layout.special_hotel_room_detail_item1, null);
		hotelname = (TextView) v1.findViewById(R.id.hotelname);
		hotelroomlistview = (ListView) v1.findViewById(R.id.hotelroomlistview);
		imageslayout = (LinearLayout) v1.findViewById(R.id.imageslayout);
		((HorizontalListView) v1.findViewById(R.id.HorizontalScrollViewPrices)).setViewPager(mPager);
		listViews.add(v1);

		View v2 = mInflater.inflate(R.layout.special_hotel_room_detail_item2, null);
		textview1 = (TextView) v2.findViewById(R.id.textView1);
		infolayout = (LinearLayout) v2.findViewById(R.id.infolayout);
		listViews.add(v2);

		View v3 = mInflater.inflate(R.layout.special_hotel_room_detail_item3, null);
		commentlistview = (ListView) v3.findViewById(R.id.commentlistview);
		commentempty = (TextView) v3.findViewById(R.id.commentempty);
		v3.findViewById(R.id.writecomment).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				writeComment();
			}
		});
		listViews.add(v3);

		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		// Both swipes and tab clicks end here, so the highlighted tab follows the page on screen.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
	}

	/**
	 * 写点评：评分与内容，发送成功后重新取点评列表
	 */
	private void writeComment() {
		// Inflates a fresh dialog view on each press, so the rating and text start empty every
		// time.
		View view = mInflater.inflate(R.layout.write_comment, null);
		final RatingBar ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
		final EditText content = (EditText) view.findViewById(R.id.content);
		final AlertViewDialog dialog = new AlertViewDialog(this);
		dialog.show();
		dialog.setView(view);
		dialog.setTitle("写点评");
		view.findViewById(R.id.submitbtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are captured when submit is pressed, so later edits in the dialog do not
				// change this request.
				final Map<String, String> map = new HashMap<String, String>();
				map.put("hotelid", hotelid);
				// The rating is truncated to an integer and sent as comfortablePoints. For
				// example, 3.5 stars sends "3".
				map.put("comfortablePoints", String.valueOf((int) ratingbar.getRating()));
				map.put("content", content.getText().toString());
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {

					@Override
					public void execute() {
						// On failure the dialog stays open with its text intact, so the user can
						// submit again.
						if (commentSent) {
							dialog.dismiss();
							commentempty.setVisibility(comments.size() > 0 ? View.GONE : View.VISIBLE);
							// A new adapter is set because CommentAdapter reads the comments
							// field, which the data callback has just replaced.
							commentlistview.setAdapter(new CommentAdapter());
						}
						Toast.makeText(SpecialHotelRoomDetailActivity.this, commentSent ? "点评成功" : "点评失败", Toast.LENGTH_SHORT).show();
					}
				}, new WaitProgress.DataCallBack() {

					@Override
					public void execute() {
						RequestData r = new RequestDataImpl();
						// PraseXML.bookingHotel decides from the submit reply whether the review
						// was accepted. Only then is the review list fetched again.
						commentSent = PraseXML.bookingHotel(r.sendSpecialHotelComment(AssemblyXML.sendSpecialHotelComment(map)));
						if (commentSent) {
							comments = PraseXML.getSpecialHotelComment(r.getSpecialHotelComment(AssemblyXML.assemblygetSpecialHotelComment(hotelid)));
						}
					}
				}).waitDialog(SpecialHotelRoomDetailActivity.this);
			}
		});
	}

	/**
	 * 初始化头标，点击切换页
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
	 * 当前页的头标高亮
	 */
	private void selectTab(int index) {
		TextView[] tabs = { t1, t2, t3 };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundColor(Color.parseColor(i == index ? "#1792D2" : "#EEEEEE"));
			tabs[i].setTextColor(Color.parseColor(i == index ? "#FFFFFF" : "#333333"));
		}
	}

	/**
	 * Moves the pager to a fixed page index; onPageSelected then recolours the tabs.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 三个页面固定不变
	 */
	private class MyPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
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
			// Returning null means there is no pager state to save or restore.
			return null;
		}
	}

	/**
	 * 点评列表
	 */
	private class CommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the activity's comments field on every call, so it shows whatever list that
			// field holds now. The list must be non-null before this adapter is set.
			return comments.size();
		}

		@Override
		public SpecialHotelComment getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given, otherwise inflates hotel_comment_list_item.
			// Every text is set on each call, so a reused row keeps no old values.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.hotel_comment_list_item, null);
			}
			SpecialHotelComment comment = getItem(position);
			((TextView) convertView.findViewById(R.id.username)).setText(comment.getUserName());
			((TextView) convertView.findViewById(R.id.commentdate)).setText(comment.getCommentDate());
			((TextView) convertView.findViewById(R.id.totalpoints)).setText("总评分：" + comment.getTotalPoints());
			((TextView) convertView.findViewById(R.id.points)).setText("卫生 " + comment.getHealthPoints()
					+ "  服务 " + comment.getServicePoints() + "  设施 " + comment.getFacilitiesPoints()
					+ "  位置 " + comment.getLocationPoints() + "  舒适 " + comment.getComfortablePoints()
					+ "  性价比 " + comment.getPricePoints());
			((TextView) convertView.findViewById(R.id.content)).setText(comment.getContent());
			return convertView;
		}
	}
}
