/*
 * Shows a list of hotel orders, each held as a string map, and lets the user open an order's
 * detail or cancel it. Tapping a row starts a WaitProgress with two callbacks. The data callback
 * stores the detail reply in responsestr, and the UI callback parses that reply and opens
 * HotelOrderDetailActivity, so the code relies on the data callback running first. Cancelling
 * works the same way through the result field. On success the row's own map is set to status 2 and
 * the list is redrawn. The reply fields are shared by every row, so each request overwrites the
 * last one's reply.
 */
package cn.fenritor.android.framework.ui.adapter.hotel;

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
import cn.fenritor.android.framework.core.bean.HotelOrderDetail;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.activity.hotel.HotelOrderDetailActivity;

import java.util.List;
import java.util.Map;

/**
 * 酒店订单列表适配器
 * */
public class HotelOrderListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Each map is one order. getView reads hotelName, orderAmount, bookDate, orderStatus,
	 * contactName, phone and orderNumber from it. A successful cancel writes orderStatus back into
	 * the same map object.
	 */
	private List<Map<String,String>> list ;
	private LayoutInflater inflater;
	/**
	 * Sends both the detail search and the cancel request.
	 */
	private RequestData r;
	/**
	 * The parsed detail list and its first entry. Both are rebuilt on each row tap and shared by
	 * all rows.
	 */
	private List<HotelOrderDetail> details;
	private HotelOrderDetail hotelOrder;
	/**
	 * Holds the raw detail reply. The data callback writes it and the UI callback reads it. It
	 * keeps the last reply until the next tap.
	 */
	private String responsestr="";
	/**
	 * Holds the raw cancel reply, used the same way as responsestr.
	 */
	private String result="";
	
	public HotelOrderListAdapter(Context context ,List<Map<String,String>> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		r = new RequestDataImpl();
	}
	
	//当前项数
	public int getCount() {
		int count = 0;
		try {
			// If the list is null, the exception is caught and the count stays 0, so the list
			// shows no rows.
			count = list.size();
		} catch (Exception e) {
		}
		return count;
	}

	//当前项
	public Map<String,String> getItem(int position) {
		// There is no bounds check, so an out-of-range position throws.
		return list.get(position);
	}

	//当前项id
	public long getItemId(int position) {
		return position;
	}

	//更新项
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String,String> map = getItem(position);
		final ViewHolder holder;
		View view = null;
		// view is always null at this point. Every call therefore inflates a new row and replaces
		// whatever convertView was passed in.
		if (view == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hotel_tickets_order_item, null);
			holder.hotelname = (TextView)convertView.findViewById(R.id.hotelname);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.bookDate = (TextView)convertView.findViewById(R.id.bookDate);
			holder.orderStatus = (TextView)convertView.findViewById(R.id.orderStatus);
			holder.contactName = (TextView)convertView.findViewById(R.id.contactName);
			holder.phone = (TextView)convertView.findViewById(R.id.phone);
			holder.cancel = (TextView)convertView.findViewById(R.id.cancel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.hotelname.setText(map.get("hotelName"));
		// The amount is shown as given, after a yuan sign.
		holder.price.setText("￥"+map.get("orderAmount"));
		holder.bookDate.setText(map.get("bookDate"));
		// Turns the status code into a label, for example "3" gives 已确认 and an unknown code gives
		// an empty string.
		holder.orderStatus.setText(getStatus(map.get("orderStatus")));
		holder.contactName.setText(map.get("contactName"));
		holder.phone.setText(map.get("phone"));
		//更新界面
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						// Parses the reply saved by the data callback below and keeps only the
						// first detail. An empty result leaves hotelOrder null, which leads to the
						// failure toast.
						details = PraseXML.getHotelOrderDetail(responsestr);
						hotelOrder = null;
						if(details.size()>0){
							hotelOrder = details.get(0);
						}
						if(hotelOrder!=null){
							Intent intent = new Intent(context,HotelOrderDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("hotelOrder", hotelOrder);
							// The booking date comes from the list row, not from the parsed
							// detail.
							bundle.putString("bookDate",map.get("bookDate"));
							intent.putExtra("bundle", bundle);
							context.startActivity(intent);
						}else{
							// 0 is Toast.LENGTH_SHORT.
							Toast.makeText(context, "获取订单详情失败，请重试。", 0).show();
						}
					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						// Builds the request XML from the whole row map and saves the raw reply
						// for the UI callback above.
						responsestr=r.hotelOrdersDetailSearch(AssemblyXML.assemblyhotelOrdersDetail(map));
					}
				}).waitDialog(context);
			}
		});
		// Only status 0 or 1 can be cancelled. Other codes make the button INVISIBLE, so it still
		// takes up its space.
		if("0".equals(map.get("orderStatus"))||"1".equals(map.get("orderStatus"))){
			holder.cancel.setVisibility(View.VISIBLE);
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new AlertDialog.Builder(context).setTitle("提示").setMessage("确定要取消订单?").setIcon(android.R.drawable.ic_dialog_info).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Choosing the negative button only closes the dialog and sends
							// nothing.
							dialog.dismiss();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new WaitProgress(new WaitProgress.WaitProgressCallBack() {
								@Override
								public void execute() {
									// A resultCode of "1" means the cancel worked. The row map is
									// switched to "2" (已取消 in getStatus), and invalidating the
									// data set redraws the rows, which now hide the cancel button.
									if("1".equals(PraseXML.parse(result).getOneChildByName("resultCode").getElementValue())){
										map.put("orderStatus", "2");
										HotelOrderListAdapter.this.notifyDataSetInvalidated();
									}else{
										Toast.makeText(context, "取消订单失败！", 0).show();
									}	
								}
							}, new WaitProgress.DataCallBack() {
								@Override
								public void execute() {
									String ordernumber = map.get("orderNumber");
									// The order number comes from the row map, and the reply is
									// stored in the shared result field.
									result = r.cancelHotelOrder(AssemblyXML.cancelHotelOrder(ordernumber));
								}
							}).waitDialog(context);
							// Closes the confirmation dialog right after starting the request,
							// without waiting for the reply.
							dialog.dismiss();
						}
					}).show();		
				}
			});	
		}else{
			holder.cancel.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView hotelname ;
		public TextView price ;
		public TextView bookDate ;
		public TextView orderStatus ;
		public TextView contactName ;
		public TextView phone ;
		public TextView cancel;
	}
	
	/**
	 * Maps a status code to its label. Codes include the letter "A" as well as digits, and null or
	 * unknown codes give an empty label. HotelOrderDetailActivity shows its status with it too.
	 */
	public static String getStatus(String orderStatus){
		if("0".equals(orderStatus)){
			return "申请中";
		}else if("1".equals(orderStatus)){
			return "已预订";
		}else if("2".equals(orderStatus)){
			return "已取消";
		}else if("3".equals(orderStatus)){
			return "已确认";
		}else if("4".equals(orderStatus)){
			return "已入住";
		}else if("A".equals(orderStatus)){
			return "待审核";
		}else if("5".equals(orderStatus)){
			return "管理员取消";
		}else {
			return "";
		}		
	}
	
}
