/*
 * Builds a grid of round function buttons: each ColorBean becomes a RoundImageView placed in a
 * grid_item cell, with the bean's title shown below it. setIdForRoundImageView matches the title
 * against ControlActivity2.function and gives the image one of the ROUND_* ids. The shared
 * roundListener switches on that id to start the matching activity. Train orders and the login
 * screen are started for a result with request code 1, so the context must be an Activity. While
 * Ve_yhb.LOGINSTATUS is "1", the cell titled 会员中心 shows a greeting with the user's name instead.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.ColorBean;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelSearchActivity;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import cn.fenritor.android.framework.ui.activity.FlightCXListActivity;
import cn.fenritor.android.framework.ui.activity.FlightOrderActivity;
import cn.fenritor.android.framework.ui.activity.FlightRemindActivity;
import cn.fenritor.android.framework.ui.activity.LoginActivity;
import cn.fenritor.android.framework.ui.activity.MemberCenterActivity;
import cn.fenritor.android.framework.ui.activity.SettingActivity;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderActivity;
import cn.fenritor.android.framework.ui.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

//格子控件适配器
public class GridVewAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context context;
	private List<ColorBean> list=new ArrayList<ColorBean>();
	LinearLayout.LayoutParams params;

	/**
	 * View ids given to the round images. roundListener dispatches on these values, so they must
	 * stay distinct and match the ids set in setIdForRoundImageView.
	 */
	public static final int ROUND_FLIGHT = 1000;
	public static final int ROUND_HOTEL = 1001;
	public static final int ROUND_TRAIN = 1002;
	public static final int ROUND_USER = 1003;
	public static final int ROUND_SALE = 1004;
	public static final int ROUND_REMIND = 1005;
	public static final int ROUND_SETTING = 1006;

	/**
	 * One listener is shared by every round image and reads only the clicked view's id. Ids that
	 * setIdForRoundImageView did not assign reach the default branch and do nothing.
	 */
	ControlActivity2.RoundImgClickListener roundListener = new ControlActivity2.RoundImgClickListener() {
		
		@Override
		public void onclick(View v) {
			
			switch (v.getId()) {
			case ROUND_FLIGHT:

				Intent intent = new Intent();
    			intent.setClass(context, FlightOrderActivity.class);
    			context.startActivity(intent);
				
				break;

			case ROUND_HOTEL:
    			Intent intent3 = new Intent();
    			intent3.setClass(context, NewHotelSearchActivity.class);
    			context.startActivity(intent3);
				break;
				
			case ROUND_TRAIN:
				Intent intent1=new Intent(context,TrainOrderActivity.class);
				((Activity)context).startActivityForResult(intent1, 1);
				break;
			case ROUND_USER:
				// LOGINSTATUS "1" counts as logged in and opens the member center. Any other value
				// opens login for a result with request code 1.
				if(Ve_yhb.LOGINSTATUS.equals("1")){
    				Intent intent2=new Intent(context, MemberCenterActivity.class);
    				context.startActivity(intent2);
    			}else{
    				Intent intent2=new Intent(context, LoginActivity.class);
    				((Activity)context).startActivityForResult(intent2, 1);
    			}				
				break;
				
			case ROUND_SALE:
				
				Intent intent4=new Intent(context, FlightCXListActivity.class);
				context.startActivity(intent4);
				break;
			case ROUND_REMIND:
				Intent intent5=new Intent(context, FlightRemindActivity.class);
				context.startActivity(intent5);
				break;
			case ROUND_SETTING:
				Intent intent6=new Intent(context, SettingActivity.class);
    			context.startActivity(intent6);
				break;
			default:
				break;
			}
			
		}
	};
	
	//构造方法
	public GridVewAdapter(Context context, List<ColorBean> list) {
		// The caller's list is kept by reference, so later changes to it show once the grid is
		// refreshed.
		this.context = context;
		this.list = list;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
	}

	public int getCount() {
		return list.size();
	}
	
	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Works for both fresh and recycled cells. The holder comes from the tag when a cell is
	 * reused, and the round image is rebuilt for the current bean each time.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		final ColorBean colorBean = (ColorBean) getItem(position);
		// The round image, its id and listener, and the title are set for the current position
		// on every call, whether the view is newly inflated or recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout0);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled cell still holds the image of the row it showed before. Removing it first
		// keeps exactly one image per cell. A freshly inflated holder has no image yet, so nothing
		// is removed.
		if (viewHolder.roundImageView != null) {
			viewHolder.layout.removeView(viewHolder.roundImageView);
		}
		RoundImageView roundImageView = new RoundImageView(context, colorBean);
		
		setIdForRoundImageView(roundImageView, colorBean);
		roundImageView.setOnRoundClick(roundListener);
		
		viewHolder.layout.addView(roundImageView);
		viewHolder.roundImageView = roundImageView;
		viewHolder.title.setText(colorBean.getTitle());
		// The title set just above is overwritten with 您好, plus the name from Ve_yhb.getVe_yhb(),
		// only for the member-center cell while logged in.
		if("会员中心".equals(colorBean.getTitle())&&Ve_yhb.LOGINSTATUS.equals("1")){
			Ve_yhb yhb=Ve_yhb.getVe_yhb();
			viewHolder.title.setText("您好,"+yhb.getXm());
		}
		return convertView;
	}
	
	public static class ViewHolder
	{
		public LinearLayout layout;
		public TextView title;
		public RoundImageView roundImageView;
	}
	
	/**
	 * Compares the title with function[0] through function[6] using independent ifs, so if two
	 * entries were equal the later one would win. For example, a title equal to function[1] gets
	 * ROUND_HOTEL. A title matching none of them leaves the image's id unchanged. The function
	 * array needs at least seven entries, or the index throws.
	 */
	public void setIdForRoundImageView(RoundImageView imageView, ColorBean bean) {
		
		if(ControlActivity2.function[0].equals(bean.getTitle())){
			imageView.setId(ROUND_FLIGHT);
		}
		
		if(ControlActivity2.function[1].equals(bean.getTitle())){
			imageView.setId(ROUND_HOTEL);
		}
		
		if(ControlActivity2.function[2].equals(bean.getTitle())){
			imageView.setId(ROUND_TRAIN);
		}
		
		if(ControlActivity2.function[3].equals(bean.getTitle())){
			imageView.setId(ROUND_USER);
		}
		
		if(ControlActivity2.function[4].equals(bean.getTitle())){
			imageView.setId(ROUND_SALE);
		}
		
		if(ControlActivity2.function[5].equals(bean.getTitle())){
			imageView.setId(ROUND_REMIND);
		}
		
		if(ControlActivity2.function[6].equals(bean.getTitle())){
			imageView.setId(ROUND_SETTING);
		}
	}
	
}
