/*
 * Shows hotel orders in hotel_tickets_order_item rows with the name, price, creation time, a
 * readable status and the guest. Tapping a row requests that order's detail through RequestData
 * inside a WaitProgress dialog, then opens NewHotelOrderDetailActivity with the result. The cancel
 * label asks for confirmation and sends a cancel request the same way. On success it marks the
 * order as status "7" and redraws the list. Both flows pass their request and reply through the
 * shared requestXml and reponseJson fields: the data callback stores the reply and the result
 * callback parses it.
 */
package cn.fenritor.android.framework.core.newhotel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelOrderDetailActivity;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelCancelOrderRequest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelOrderDetailRequest;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrder;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrderDetailResponse;
import cn.fenritor.android.framework.core.newhotel.response.Response;

import java.util.List;

public class NewHotelOrderListAdpter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<NewHotelOrder> details;
	/**
	 * Holds the last request XML and reply built by a click. The detail and cancel flows share
	 * these fields, so each new request overwrites the previous reply.
	 */
	private String requestXml;
	private String reponseJson;
	/**
	 * One request helper is created per adapter and used for every row's calls.
	 */
	private RequestData r;
	
	public NewHotelOrderListAdpter(Context context,List<NewHotelOrder> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		r = new RequestDataImpl();
		this.details = list;
	}

	@Override
	public int getCount() {
		// A null list ends in the caught exception, so the list shows no rows instead of failing.
		int count = 0;
		try {
			count = this.details.size();
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public NewHotelOrder getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NewHotelOrder order = getItem(position);
		ViewHolder holder = null;
		//每行都重新创建视图
		if(true){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hotel_tickets_order_item, null);
			holder.hotelname = (TextView) convertView.findViewById(R.id.hotelname);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.bookDate = (TextView) convertView.findViewById(R.id.bookDate);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);
			holder.contactName = (TextView) convertView.findViewById(R.id.contactName);
			holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.hotelname.setText(order.getHotelName());
		// The price gets a yuan sign in front, e.g. price "320" is shown as "￥320".
		holder.price.setText("￥" + order.getPrice());
		holder.bookDate.setText(order.getCreateTime());
		holder.orderStatus.setText(getStatus(order.getStatus()));
		holder.contactName.setText(order.getGuest());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			//点击订单进入订单详情
			@Override
			public void onClick(View v) {
				// The first callback handles the reply and the second builds and sends the
				// request. order is the row item captured when the row was bound.
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						NewHotelOrderDetailResponse orderDetailResponse = PraseXML.queryOrderDetail(reponseJson);
						// A parsed status of 0 counts as success. Any other value shows a retry
						// toast.
						if(orderDetailResponse.getStatus() == 0){
							Intent intent = new Intent(context,NewHotelOrderDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("HotelOrderDetail", orderDetailResponse);
							intent.putExtra("bundle", bundle);
							// The detail screen receives the parsed response under
							// "HotelOrderDetail" inside a "bundle" extra, plus forward set to "1".
							intent.putExtra("forward", "1");
							context.startActivity(intent);
						}else{
							Toast.makeText(context, "获取订单详情失败，请重试。", Toast.LENGTH_SHORT).show();
						}
					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						NewHotelOrderDetailRequest newHotelOrderDetail = new NewHotelOrderDetailRequest();
						newHotelOrderDetail.setOrderId(order.getOrderId());
						requestXml = newHotelOrderDetail.toXML();
						reponseJson = r.NewHotelOrderDetail(requestXml);
					}
				}).waitDialog(context);
			}
		});
		// Orders with status 7 or 8 (cancelled, per getStatus) or 4 (checked in) offer no cancel.
		// INVISIBLE keeps the label's space so rows stay aligned.
		if("7".equals(order.getStatus()) || "8".equals(order.getStatus()) || "4".equals(order.getStatus())){
			holder.cancel.setVisibility(View.INVISIBLE);
		}else {
			holder.cancel.setVisibility(View.VISIBLE);
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				//点击取消订单
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(context).setTitle("提示")
			        .setMessage("确定要取消订单?").setIcon(android.R.drawable.ic_dialog_info)
			        .setNegativeButton("取消", new AlertDialog.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                dialog.dismiss();
			            }
			        }).setPositiveButton("确定", new AlertDialog.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			            		@Override
			            		public void execute() {
			            			Response res = PraseXML.qureyOrderCancel(reponseJson);
			            			// On success the item is changed in place to "7", so after the
			            			// redraw its row reads as customer-cancelled and the cancel
			            			// label is hidden. On failure the server's error text is
			            			// shown.
			            			if(0 == res.getStatus()){
										order.setStatus("7");
										Toast.makeText(context, "取消成功！" , Toast.LENGTH_LONG).show();
										notifyDataSetInvalidated();
									}else{
										Toast.makeText(context, res.getError() , Toast.LENGTH_LONG).show();
									}
			            		}
			            	}, new WaitProgress.DataCallBack() {
								@Override
								public void execute() {
									NewHotelCancelOrderRequest newHotelCancelOrderRequest = new NewHotelCancelOrderRequest();
									newHotelCancelOrderRequest.setOrderId(order.getOrderId());
									requestXml = newHotelCancelOrderRequest.toXML();
									reponseJson = r.NewHotelCancelOrder(requestXml);
								}
							}).waitDialog(context);
			                // The confirm dialog closes at once while the WaitProgress dialog
			                // covers the request.
			                dialog.dismiss();
			            }
			        }).show();
				}
			});
		}
		return convertView;
	}
	/**
	 * 设置新的数据集合
	 * @param list
	 */
	public void setList(List<NewHotelOrder> list){
		// Replaces the backing list without triggering a redraw.
		this.details = list;
	}
	/**
	 * Maps a status code to its label, e.g. "2" gives the confirmed-unpaid text. Any code other
	 * than 0 to 5, 7, 8 or A, including null, gives an empty string.
	 */
	private String getStatus(String status){
		if("0".equals(status)){
			return "已申请";
		}else if("1".equals(status)){
			return "已预订未确认";
		}else if("2".equals(status)){
			return "已确认未支付";
		}else if("3".equals(status)){
			return "已确认已支付";
		}else if("4".equals(status)){
			return "已入住";
		}else if("A".equals(status)){
			return "待审核";
		}else if("5".equals(status)){
			return "未入住";
		}else if("7".equals(status)){
			return "客户消";
		}else if("8".equals(status)){
			return "系统消";
		}else{
			return "";
		}
		
	}
	public final class ViewHolder{
		public TextView hotelname;
		public TextView price;
		public TextView bookDate;
		public TextView orderStatus;
		public TextView contactName;
		public TextView cancel;
	}
}
