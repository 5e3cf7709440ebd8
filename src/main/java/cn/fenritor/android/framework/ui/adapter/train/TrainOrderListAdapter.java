/*
 * Shows a user's train ticket orders, one row each with route, train number, departure date and
 * time, total amount, status text and contact. Tapping a row opens TrainOrderDetailActivity for
 * that order. The amount is summed from string fields at bind time, so every order's pj and jy_sxf
 * must parse as numbers.
 */
package cn.fenritor.android.framework.ui.adapter.train;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderBean;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderDetailActivity;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderListActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainOrderListAdapter extends BaseAdapter{
	
	private LayoutInflater layoutInflater;
	private List<TrainOrderBean> list;
	private Context context;
	private String response = "";
	/**
	 * The order list activity serves both as the inflater's source and as the context that starts
	 * the detail screen on click.
	 */
	public TrainOrderListAdapter(TrainOrderListActivity requestActivity, List<TrainOrderBean> list) {
		this.context = requestActivity;
		this.list = list;
		layoutInflater = LayoutInflater.from(requestActivity);
	}
	public int getCount() {
		return list!=null?list.size():0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final TrainOrderBean trainorderbean = list.get(position);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.train_tickets_order_item_layout, null);
			holder.route = (TextView)convertView.findViewById(R.id.route);
			holder.trainnum = (TextView)convertView.findViewById(R.id.trainnum);
			holder.st_date = (TextView)convertView.findViewById(R.id.st_date);
			holder.flight_order_price = (TextView)convertView.findViewById(R.id.flight_order_price);
			holder.train_order_status = (TextView)convertView.findViewById(R.id.train_order_status);
			holder.cjry = (TextView)convertView.findViewById(R.id.cjry);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Adds pj and jy_sxf, then adds bxysje on top when it is non-blank. For example, "100",
		// "5" and "20" give 125.0, shown as "￥125.0" because the double is concatenated
		// unformatted. A blank pj or jy_sxf throws NumberFormatException.
		final double pj_jy = Double.parseDouble(trainorderbean.getPj())+Double.parseDouble(trainorderbean.getJy_sxf());
		holder.route.setText(trainorderbean.getSfzmc()+"-"+trainorderbean.getDdzmc());
		holder.trainnum.setText(trainorderbean.getCch());
		holder.st_date.setText(trainorderbean.getSfrq()+" "+trainorderbean.getSfsj());
		if(StringUtils.isNotBlank(trainorderbean.getBxysje())){
			Double bxje = Double.parseDouble(trainorderbean.getBxysje());
			holder.flight_order_price.setText("￥"+(pj_jy+bxje));
		}else{
			holder.flight_order_price.setText("￥"+pj_jy);
		}
		holder.train_order_status.setText(SelectDdzt(trainorderbean.getDdzt().toString()));
		holder.cjry.setText(trainorderbean.getLxr());
		// Opens the detail screen for this order, passing its number as "ddbh" and "forward" set
		// to "1".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrainOrderListAdapter.this.context,TrainOrderDetailActivity.class);
				intent.putExtra("ddbh",trainorderbean.getDdbh().toString());
				intent.putExtra("forward","1");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	public final class ViewHolder{
		public TextView route;//路线
		public TextView trainnum;//班次
		public TextView st_date;//出发日期
		public TextView flight_order_price;//订单合计
		public TextView depart_date;//出行日期
		public TextView train_order_status;
		public TextView cjry;
	}

	/**
	 * Maps ddzt codes 1, 2, 4, 7, 8 and 9 to their labels. Any other code, such as 3, 5 or 6,
	 * shows an empty status, and a null argument throws.
	 */
	public String SelectDdzt(String str){
		return str.equals("1")?"已申请":
				str.equals("2")?"已订座":
					str.equals("4")?"已出票":
					str.equals("7")?"客户消":
					str.equals("8")?"已取消":
					str.equals("9")?"已完成":"";
	}
}
