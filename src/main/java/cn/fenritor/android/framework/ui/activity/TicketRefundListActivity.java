/*
 * Lists the user's refund requests and fetches them again on each resume. The data callback stores
 * the raw query reply in reslut; the result callback parses it and, when the result code is "1",
 * sets a new FlightRefundListAdapter over the orders, otherwise it shows a no-records toast.
 */
package cn.fenritor.android.framework.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.TicketReturnOrderQueryResponse;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.FlightRefundListAdapter;
import cn.fenritor.android.framework.ui.view.TopView;

public class TicketRefundListActivity extends BaseActivity {
	private ListView listview;
	private RequestData r;
	private FlightRefundListAdapter adapter;
	/**
	 * Holds the raw query reply; the data callback replaces it before the result callback parses
	 * it.
	 */
	private String reslut="'";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_refund_list_layout);
		TopView topView=(TopView) findViewById(R.id.topview);
		topView.setTitle("退票记录");
		r = new RequestDataImpl();
		listview = (ListView) findViewById(R.id.listview);
	}

	/**
	 * Runs on every resume, so returning from a detail screen reloads the list and replaces the
	 * adapter.
	 */
	@Override
	protected void onResume() {
		super.onResume();
			WaitProgress progress = new WaitProgress(
				new WaitProgressCallBack() {

					@Override
					public void execute() {
						
						TicketReturnOrderQueryResponse reason =CPSPraseJson.queryTicketReturnOrder(reslut);
						if("1".equals(reason.getResultCode())){
							adapter = new FlightRefundListAdapter( 
									TicketRefundListActivity.this, reason.getOrders());
							listview.setAdapter(adapter);
						}else{
							Toast.makeText(TicketRefundListActivity.this, "未查询到申请退票记录",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new DataCallBack() {

					@Override
					public void execute() {
						
						reslut = r.queryTicketReturnOrder(AssemblyXML.queryTicketReturnOrder() );
					}

				});
			progress.waitDialog(this);
		}
	}
