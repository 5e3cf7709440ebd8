/*
 * Lists the signed-in member's hotel orders ten at a time in a pull-to-refresh list, with
 * "loaded/total" shown in text_size. Each onResume calls getDate, which reloads page 1 and
 * replaces the adapter. Pulling to refresh runs GetDataTask, which fetches the next page and
 * appends it to the list the adapter already holds. listRequest is state that all of these share.
 * The search screen's result sets its guest and hotel-name filters, getDate resets its page and
 * date range, and GetDataTask advances its page, restoring it when nothing usable comes back.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.adapter.NewHotelOrderListAdpter;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshBase;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelOrderListRequest;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrder;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrderListResponse;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import cn.fenritor.android.framework.ui.activity.hotel.HotelOrderSearchActivity;
import cn.fenritor.android.framework.ui.view.BackArrowView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewHotelOrderListActivity extends BaseActivity {
	private TopView								topView;															// 标题
	private BackArrowView						back;												// 标题中的返回按钮		
	private LinearLayout						button;														// 筛选条件按钮
	/**
	 * Keeps filters and the current page between loads, so the next getDate or refresh uses
	 * whatever was last set.
	 */
	private NewHotelOrderListRequest			listRequest;													// sp封装对象
	private String								requestXml;													// 请求xml
	/**
	 * Reply to the page requests made by GetDataTask. The first-page reply goes to responseJson
	 * instead.
	 */
	private String								reponseJson;													// 相应json
	private List<NewHotelOrder>		hotelliset;													// 酒店列表
	private NewHotelOrderListAdpter	adapter;														// list的adapter
	private TextView							text_size;													// 订单数量
	private RequestData							r;
	private String								responseJson;
	private PullToRefreshListView				mPullRefreshListView;
	private String								forward;
	/**
	 * Null until a first load returns orders. After that it is the same list the adapter shows, so
	 * addAll in GetDataTask grows the displayed rows.
	 */
	private List<NewHotelOrder>		list;																// 存放酒店订单信息的list
	private NewHotelOrderListResponse			orderListResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_tickets_order_layout);
		forward = StringUtils.trimToEmpty(this.getIntent().getStringExtra(
				"forward"));
		initview();
	}

	private void initview() {
		r = new RequestDataImpl();
		listRequest=new NewHotelOrderListRequest();
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("酒店订单");
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		button = (LinearLayout) findViewById(R.id.button);
		text_size = (TextView) findViewById(R.id.text_size);
		back = topView.getBackButton();
		button.setOnClickListener(btn_ocl);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goback();
			}
		});
		// 下拉刷新
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// 刷新数据
						new GetDataTask().execute();
						// The check uses the list as it stands when the pull starts, before the
						// new page arrives. With 10 of a total of "10" already loaded, the toast
						// shows.
						if(list!=null&&list.size()>=Integer.parseInt(orderListResponse.getTotal())){
							Toast.makeText(getApplicationContext(),
									"数据已经加载完啦", Toast.LENGTH_LONG).show();
						}
					
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is both the request code used by btn_ocl and the result code the search screen must
		// return. A blank value clears that filter to "".
		if (requestCode == 100 && resultCode == 100) {
			if(cn.fenritor.android.framework.core.commons.StringUtils.isNotBlank(data.getStringExtra("rzr"))){
				listRequest.setGuest(data.getStringExtra("rzr"));
			} else {
				listRequest.setGuest("");
			}
			if(cn.fenritor.android.framework.core.commons.StringUtils.isNotBlank(data.getStringExtra("hotel_name"))){
				listRequest.setHotelName(data.getStringExtra("hotel_name"));
			}else{
				listRequest.setHotelName("");
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onActivityResult before onResume, so filters from the search screen take
		// effect in this reload.
		getDate();
		}

	/**
	 * 启动数据加载
	 */
	private void getDate() { 
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {

				@Override
				public void execute() {
						orderListResponse = PraseXML
													.queryOrderList(responseJson);
										// A non-zero status shows the empty view but leaves the
										// old adapter in place.
										if (orderListResponse.getStatus() == 0) {
											if (orderListResponse.getOrders()
													.size()>0) {
												list=orderListResponse
												.getOrders();
												text_size.setText(list
														.size() + "/" + orderListResponse.getTotal());
												// A fresh adapter drops any pages appended earlier,
												// so the count restarts at one page.
												adapter=new NewHotelOrderListAdpter(NewHotelOrderListActivity.this,list);
												((ListView) mPullRefreshListView.getRefreshableView()).setAdapter(adapter);
												((LinearLayout) findViewById(R.id.linear)).setVisibility(View.GONE);
											} else {
												text_size.setText("0/0");
												// An empty adapter clears rows left from an earlier
												// load.
												adapter=new NewHotelOrderListAdpter(NewHotelOrderListActivity.this,new ArrayList<cn.fenritor.android.framework.core.newhotel.response.NewHotelOrder>());
												((ListView) mPullRefreshListView.getRefreshableView()).setAdapter(adapter);
												((LinearLayout) findViewById(R.id.linear)).setVisibility(View.VISIBLE);
											}
										}else{
											((LinearLayout) findViewById(R.id.linear)).setVisibility(View.VISIBLE);
										}
				}
			}, new WaitProgress.DataCallBack() {

				@Override
				public void execute() {
					// Resetting the page to "1" here makes the next pull-to-refresh ask for page
					// 2. The date range is built by VeDate from today's short date string.
					listRequest.setMemberId(Ve_yhb.getVe_yhb()
							.getId());
					listRequest.setStartDate(VeDate
							.getMonthBegin(VeDate.getStringDateShort()));
					listRequest.setEndDate(VeDate.getNextDay(
							VeDate.getStringDateShort(), "1"));
					listRequest.setPage("1");
					listRequest.setCount("10");
					requestXml=listRequest.toXML();
					responseJson = r
							.NewHotelOrderList(requestXml);
				}
			}).waitDialog(NewHotelOrderListActivity.this);
	}

	/**
	 * 筛选条件按钮聚监听器
	 */
	View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button:
				Intent intent=new Intent(NewHotelOrderListActivity.this, HotelOrderSearchActivity.class);
				// The request code 100 here must match the check in onActivityResult.
				startActivityForResult(intent, 100);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 退出
	 */
	private void goback() {
		// Back starts ControlActivity2 and finishes this list.
		Intent intent = new Intent().setClass(NewHotelOrderListActivity.this,
				ControlActivity2.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!"1".equals(forward)) {
				goback();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() { 
		super.onPause();
	}
	
	/**
	 * Pull-to-refresh loads the next page and appends it to the current list. On an exception
	 * the page is restored and a message is shown, and the result is always null.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		// 后台处理部分
		@Override
		protected String[] doInBackground(Void... params) {
			// Saves the page so that any failure path can undo the increment. For example, page
			// "1" requests "2", and if that page is empty the page goes back to "1".
			String page = listRequest.getPage();
			try {
				// 这里是对下拉刷新进行数据重新加载
				listRequest.setCount("10");
				listRequest.setPage(String.valueOf(Integer.parseInt(listRequest.getPage())+1));
				requestXml=listRequest.toXML();
				reponseJson = r
						.NewHotelOrderList(requestXml);
				System.err.println(reponseJson);
				// An empty reply counts as no data.
				if (!"".equals(reponseJson)) {
					NewHotelOrderListResponse hotelListResponse = PraseXML
							.queryOrderList(reponseJson);
					hotelliset = hotelListResponse.getOrders();
					// onPostExecute appends a non-empty page to the list the current adapter shows.
					if(hotelliset.size()==0){
						listRequest.setPage(page);
						// Toast 只能在主线程显示
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(NewHotelOrderListActivity.this, "没有获得数据",
										Toast.LENGTH_LONG).show();
							}
						});
					}

				} else {
					listRequest.setPage(page);
				}
			} catch (Exception e) {
				listRequest.setPage(page);
				e.printStackTrace();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(NewHotelOrderListActivity.this, "加载失败，请稍后重试",
								Toast.LENGTH_LONG).show();
					}
				});
			}
			return null;
		}

		// 根据AsyncTask的原理，onPostExecute里的result的值就是onBackgroundDoInBackground的返回值
		@Override
		protected void onPostExecute(String[] result) {
			// 通知程序数据集已经改变，如果不做通知，那么将不会刷新mListItems的集合
			if (list!=null&&hotelliset!=null&&hotelliset.size()>0) {
				list.addAll(hotelliset);
				hotelliset.clear();
				adapter.notifyDataSetChanged();
				text_size.setText(list.size() + "/"+orderListResponse.getTotal());
			}
			// Always ends the refresh indicator, whether the page loaded, was empty or failed.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
