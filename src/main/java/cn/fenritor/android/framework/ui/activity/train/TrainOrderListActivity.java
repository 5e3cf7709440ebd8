/*
 * Lists the signed-in user's train ticket orders in a pull-to-refresh list and pages through them.
 * getData builds a TrainQueryOrderRequest from the three search fields, fetches and parses the
 * reply, then swaps in a new adapter and sets Page to 1. GetDataTask reuses that request and the
 * shared response field to fetch the next page and append it to list. The search screen hands its
 * filters back through onActivityResult, which loads the list again. getData runs from both
 * onCreate and onResume, so coming back to the screen reloads the first page.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshBase;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import cn.fenritor.android.framework.ui.adapter.train.TrainOrderListAdapter;
import cn.fenritor.android.framework.ui.view.BackArrowView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TrainOrderListActivity extends BaseActivity {
	
	/**
	 * Raw reply of the last order search; the fetch step writes it and the parse step reads it.
	 */
	private String result;
	private BackArrowView backarrow;
	private LinearLayout button;
	private TextView countview;//订单总数
	private PullToRefreshListView mPullRefreshListView;
	private TopView topView; //标题头
	/**
	 * Taken from the "forward" intent extra and trimmed, so a missing extra becomes empty; the
	 * value "1" makes onKeyDown leave the back key to the default handling.
	 */
	private String forward;
	/**
	 * Built anew by each getData; GetDataTask only updates its start, count, filters and user id
	 * before sending it again.
	 */
	TrainQueryOrderRequest request;
	private List<TrainOrderBean> list;
	TrainSearchOrderResponse response;
	TrainOrderListAdapter adapter;
	
	/**
	 * Filters returned by the search screen; an empty string means that filter is left out of the
	 * request.
	 */
	private String str_cc="";
	private String str_cfz="";
	private String str_ddz="";
	private final int TRAIN_SEARCH_ORDER=1;

	/**
	 * Pages already shown; GetDataTask asks for rows starting at Page * 10.
	 */
	private int Page = 0;

	/**
	 * Rows asked for per request, on the first load and on each further page.
	 */
	private int Count = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_list_layout);
		forward = StringUtils.trimToEmpty(getIntent().getStringExtra("forward"));
		this.inintview();
		this.getData();
	}
	/**
	 * 初始化控件
	 */
	private void inintview() {
		list = new ArrayList<TrainOrderBean>();
		topView=(TopView)findViewById(R.id.topview);
		topView.setTitle("火车票订单");
		backarrow = topView.getBackButton();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		button = (LinearLayout) findViewById(R.id.button);
		countview = (TextView) findViewById(R.id.text_size);
		backarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnPage();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						TrainOrderListActivity.this,
						TrainSearchOrderActivity.class);
				TrainOrderListActivity.this.startActivityForResult(intent,0);
			}
		});
		// Pulling the list starts loading the next page in the background.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new GetDataTask().execute();

				// This check runs right after the task is started, so it compares the rows held
				// before the new page arrives with the total reported in the last parsed response.
				if (list != null
						&& list.size() >= Integer
								.parseInt(response.getTotalCount())) {
					Toast.makeText(getApplicationContext(), "数据已经加载完啦",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		ImageView mTopImageView = (ImageView) findViewById(R.id.lv_backtotop);
		mPullRefreshListView.setBackToTopView(mTopImageView);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled, whatever the request code; each extra that is present
		// replaces its filter, and a missing extra keeps the earlier value.
		switch (resultCode) {
		case 1:
			Bundle bundle = data.getExtras();
			if(bundle.getString("edit_cc")!=null){
			str_cc = bundle.getString("edit_cc");
			}
			if(bundle.getString("edit_cfz")!=null){
			str_cfz = bundle.getString("edit_cfz");
			}
			if(bundle.getString("edit_ddz")!=null){
			str_ddz = bundle.getString("edit_ddz");
			}
			// With all three filters empty nothing is reloaded; otherwise the list is fetched
			// again with them.
			if("".equals(str_cc)&&"".equals(str_cfz)&&"".equals(str_ddz)){
				
			}else{
			this.getData();
				}
			break;

		}
	}
 
/**
 * 根据提供的查询条件查询然意见列表显示查询结果
 */
	private void Selectlist() {

		// Collects every row that fails any non-empty filter, and the set removes each such row
		// once even if it fails several. The train number must match ignoring case, and the
		// station names must contain the text. Example: with str_cc "G1" and the station filters
		// empty, a row "g1" stays and a row "G2" is removed.
		int i;
		 Set<TrainOrderBean> depList = new HashSet<TrainOrderBean>();
			for (i = 0; i < list.size(); i++) {

				if (!str_cc.equalsIgnoreCase(list.get(i).getCch()) && !str_cc.equals("")) {
					depList.add(list.get(i));
					}
				}
			for (i = 0; i < list.size(); i++) {
				if (!list.get(i).getSfzmc().contains(str_cfz) && !str_cfz.equals("")) {
					depList.add(list.get(i));
					}
				}	
			for (i = 0; i < list.size(); i++) {
				if (!list.get(i).getDdzmc().contains(str_ddz) && !str_ddz.equals("")) {
					depList.add(list.get(i));
					}
				}
	
		list.removeAll(depList);
		countview.setText(list.size() + "");
	}

//火车票订单查询
	private void getData() {

		new WaitProgress(new WaitProgress.WaitProgressCallBack() {

			@Override
			public void execute() {
				// Parses the result string that the fetch step stored; a null order list leaves
				// the old list, adapter and count as they were.
				response = PraseXML.getTrainOrderList(result);
				list = response.getTrainOrders();
				if(list!=null){
					countview.setText(String.valueOf(list.size()) + "");

					// A fresh adapter over the new list, so the rows start again from the first
					// page instead of being added to the old ones.
					adapter = new TrainOrderListAdapter(TrainOrderListActivity.this, list);
					mPullRefreshListView.getRefreshableView().setAdapter(adapter);
					// 已显示第一页（onCreate 与 onResume 都会加载，不能累加）
					Page = 1;
					// The linear layout is hidden when orders exist and shown when the list is
					// empty.
					if(list.size()>0){
						((LinearLayout)findViewById(R.id.linear)).setVisibility(View.GONE);
					}else{
						((LinearLayout)findViewById(R.id.linear)).setVisibility(View.VISIBLE);
					}
				}else{
					
				}
			}

		}, new WaitProgress.DataCallBack() {

			@Override
			public void execute() {
				// Zeroed so the first request starts at row 0; the display step then sets Page to
				// 1.
				Page = 0;
				RequestData r = new RequestDataImpl();
				//火车票订单查询请求
				request = new TrainQueryOrderRequest();
				Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();

				request.setStart(String.valueOf(Page));
				request.setCount(String.valueOf(Count));

				// Orders are asked for the user held by Ve_yhb.getVe_yhb().
				request.setKhid(ve_yhb.getId());
				if (!"".equals(str_cc)){
					request.setCch(str_cc);
				}				
				if (!"".equals(str_cfz)){
					request.setSfz(str_cfz);
				}
				if (!"".equals(str_ddz)){
					request.setDdz(str_ddz);
				}
				result = r.searchTrainOrder(request.toXML());
				Log.d("ssss", request.toXML() + "request.toXML()");

			}

		}).waitDialog(this);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean stu = true;
        // A first back press goes to ControlActivity2 unless forward is "1"; repeats and other
        // keys get the default handling, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0  && !"1".equals(forward)) {
            returnPage();
        } else {
            stu = super.onKeyDown(keyCode, event);
        }
        return stu;
    }

    /**
     * Opens ControlActivity2 and finishes this screen so it is dropped from the back stack.
     */
    private void returnPage(){
        Intent intent = new Intent(this, ControlActivity2.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        this.getData();
    }

    /**
     * Fetches the next page off the UI thread, and onPostExecute appends it to list on the UI
     * thread. It reuses the request built by the last getData.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<TrainOrderBean>> {

		@Override
		protected List<TrainOrderBean> doInBackground(Void... params) {
    		// Example: after the first load Page is 1, so this asks for start 10 with count 10;
    		// once the reply is handled Page is 2 and the next pull asks for start 20.
    		request.setStart(String.valueOf(Page * 10));
			request.setCount(String.valueOf(Count));
			if (!"".equals(str_cc)){
				request.setCch(str_cc);
			}				
			if (!"".equals(str_cfz)){
				request.setSfz(str_cfz);
			}
			if (!"".equals(str_ddz)){
				request.setDdz(str_ddz);
			}
			RequestData r = new RequestDataImpl();
			Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();
			request.setKhid(ve_yhb.getId());
			Log.d("ssss", request.toXML() + "request");
			result = r.searchTrainOrder(request.toXML());
			// An empty reply yields null, which onPostExecute treats as no new rows.
			if (!"".equals(result)) {

				response = PraseXML.getTrainOrderList(result);
				response = PraseXML.getTrainOrderList(result);
				return response.getTrainOrders();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<TrainOrderBean> liset) {

			// New rows are appended to list and the adapter is told to redraw; when list is null
			// nothing is counted and the refresh is not ended.
			if (list != null) {
				// A reply without an order list adds nothing.
				if (liset != null && liset.size() > 0) {
					list.addAll(liset);
				}

				// 更新自定的Listview
				adapter.notifyDataSetChanged();
				// Page moves on after every handled reply, even one that added no rows.
				Page++;
				// 更新订单总数
				countview.setText(list.size() + "");

				mPullRefreshListView.onRefreshComplete();
			}
			super.onPostExecute(liset);
		}
	}
}
