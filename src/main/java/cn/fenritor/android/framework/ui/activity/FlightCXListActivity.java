/*
 * Loads up to 50 price-promotion news items behind a wait dialog and lists them with
 * FlightCxListAdapter. The DataCallBack builds the request XML, fetches the reply and parses it
 * into list. The WaitProgressCallBack then binds list to the ListView, so it depends on the fetch
 * having run first.
 */
package cn.fenritor.android.framework.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.request.PricePromotionRequest;
import cn.fenritor.android.framework.core.newhotel.response.News;
import cn.fenritor.android.framework.core.newhotel.response.PricePromotionResponse;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.FlightCxListAdapter;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.List;

public class FlightCXListActivity extends BaseActivity {
	TopView topview;
	ListView listview;
	private RequestDataImpl requestDataImpl;
	private PricePromotionRequest request;
	private PricePromotionResponse response;
	private String returnJson = "";
	private String requestXML = "";
	TextView total;
	List<News> list;
	FlightCxListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_cx_layout);
		topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("促销信息");
		requestDataImpl = new RequestDataImpl();
		listview = (ListView) findViewById(R.id.listview);
		new WaitProgress(new WaitProgressCallBack() {

			@Override
			public void execute() {
				// A null list binds nothing. An empty one leaves adapter unset, so on the first
				// load the ListView gets a null adapter and shows no rows.
				if (list != null) {
					if (list.size() > 0) {
						adapter = new FlightCxListAdapter(FlightCXListActivity.this, list);
					}
					listview.setAdapter(adapter);
				}

			}

		}, new DataCallBack() {
			@Override
			public void execute() {
				// 数据返回调用
				request = new PricePromotionRequest();
				// Asks for the first page: items from offset 0, at most 50 of them.
				request.setStart("0");
				request.setCount("50");
				requestXML = request.toXML();
				returnJson = requestDataImpl.NewPricePromotion(requestXML);
				Log.v(TAG, requestXML);
				Log.i(TAG, returnJson);
				// The parsed response's news list becomes the adapter's data in the callback
				// above.
				response = PraseXML.getPricePromotion(returnJson);
				list = response.getNews();
			}

		}).waitDialog(this);
	}

}
