/*
 * Lists ticket refund orders, one row per refund, showing ticket number, passenger, apply time,
 * status label and refund amount. Tapping a row fetches that refund's detail through WaitProgress.
 * The data callback stores the reply in the shared result field. The other callback parses it and
 * either opens TicketRefundDetailActivity or shows a toast when the result code is not "1".
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.TicketReturnOrder;
import cn.fenritor.android.framework.core.bean.cps.TicketReturnOrderDetailQueryResponse;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.activity.TicketRefundDetailActivity;

import java.util.List;

/**
 * 
 * 机票退票列表适配器
 * 
 */
public class FlightRefundListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TicketReturnOrder> list;
	/**
	 * Raw reply of the latest detail request. All rows share it, and it is read only by the
	 * parsing callback after the data callback has written it.
	 */
	private String result = "";
	/**
	 * A single RequestDataImpl, made in the constructor and reused for every detail request.
	 */
	private RequestData r;

	public FlightRefundListAdapter(Context context, List<TicketReturnOrder> list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		r = new RequestDataImpl();
	}

	@Override
	public int getCount() {
		// A null list makes size() throw, and the catch turns that into a count of 0.
		int i = 0;
		try {
			i = list.size();
		} catch (Exception e) {
		}
		return i;
	}

	@Override
	public TicketReturnOrder getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TicketReturnOrder returnOrder = getItem(position);
		// A new view is inflated on every call and convertView is not reused, so no holder or
		// state reset is involved.
		View view = inflater.inflate(R.layout.ticket_refund_list_item, null);
		TextView ph = (TextView) view.findViewById(R.id.ph);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView date = (TextView) view.findViewById(R.id.date);
		TextView zt = (TextView) view.findViewById(R.id.zt);
		TextView je = (TextView) view.findViewById(R.id.je);

		ph.setText(returnOrder.getTicketno());
		name.setText(returnOrder.getPassengername());
		date.setText(returnOrder.getApplytime());
		zt.setText(getStatus(returnOrder.getReturnflag()));
		je.setText("￥" + returnOrder.getRefundprice());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						TicketReturnOrderDetailQueryResponse response = CPSPraseJson
								.queryTicketReturnOrderDetail(result);
						// On success, the parsed response and the refund's return id, as "tfdh",
						// go to the detail screen.
						if ("1".equals(response.getResultCode())) {
							Intent intent = new Intent(context,
									TicketRefundDetailActivity.class);
							intent.putExtra("response", response);
							intent.putExtra("tfdh", returnOrder.getReturnid());
							context.startActivity(intent);
						} else {
							Toast.makeText(context, "查询退票详细失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						result = r
								.queryTicketReturnOrderDetail(AssemblyXML
										.queryTicketReturnOrderDetail(returnOrder
												.getReturnid()));
					}
				}).waitDialog(context);
			}
		});
		return view;
	}

	/**
	 * Maps return flags 1, 2, 3, 5 and 6 to their labels. Any other flag, including 4 and null,
	 * gives an empty string, because equals is called on the literals and accepts null.
	 */
	public static String getStatus(String returnFlag) {
		if ("1".equals(returnFlag)) {
			return "已申请";
		} else if ("2".equals(returnFlag)) {
			return "处理中";
		} else if ("3".equals(returnFlag)) {
			return "已退款";
		} else if ("5".equals(returnFlag)) {
			return "已完成";
		} else if ("6".equals(returnFlag)) {
			return "拒绝";
		}
		return "";
	}

}
