/*
 * Lists the room types of a special hotel. It reuses the hotel room row layout to show room name,
 * room type name, breakfast and consumer price. An empty or null list shows one blank-message row.
 * The confirm button stores the chosen SpecialRoomType in DataCache and hands an intent for
 * SpecialHotelOrderEditActivity to DialogUtils.choseSpecialHotelDate instead of starting it
 * directly. No login check is made in this code.
 */
package cn.fenritor.android.framework.ui.adapter.hotel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.SpecialRoomType;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.ui.activity.hotel.SpecialHotelOrderEditActivity;

import java.util.List;

/**
 * 特殊酒店房间列表适配器
 * */
public class SpecialHotelRoomListAdapter extends BaseAdapter {
	
	private Context context;
	private List<SpecialRoomType> list ;
	private LayoutInflater inflater;
	
	//构造函数传参，填充适配器
	public SpecialHotelRoomListAdapter(Context context ,List<SpecialRoomType> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	//当前项数
	public int getCount() {
		// An empty list reports one row for the blank message. A null list throws inside the try,
		// which also leaves the count at 1.
		int count = 1;
		try {
			if(list.size()==0){
				count = 1;
			}else{
				count = list.size();	
			}	
		} catch (Exception e) {
		}
		return count;
	}

	//当前项
	public SpecialRoomType getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//更新项
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null or empty list gives the blank_message layout, so getItem is never called on an
		// empty list.
		if(list==null||list.size()<=0){
			convertView = inflater.inflate(R.layout.blank_message, null);
		}else{
			final SpecialRoomType room = getItem(position);
			final ViewHolder holder;
			View view = null;
			// view is always null here, so a new row is inflated on every call.
			if (view == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.hotel_room_detail_list_item, null);
				holder.roomname = (TextView)convertView.findViewById(R.id.roomname);
				holder.bedtype = (TextView)convertView.findViewById(R.id.bedtype);	
				holder.meal = (TextView)convertView.findViewById(R.id.meal);	
				holder.price = (TextView)convertView.findViewById(R.id.price);	
				holder.confurm_button = (TextView)convertView.findViewById(R.id.confurm_button);	
				convertView.setTag(holder);	
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			holder.roomname.setText(room.getRoomName());
			// The bed-type field of the shared layout shows the room type name.
			holder.bedtype.setText(room.getRoomTypeName());
			// The breakfast code is mapped by getMeal, for example "1" gives 单早.
			holder.meal.setText(getMeal(room.getBreakfast()));
			holder.price.setText("￥"+room.getConsumerPrice());
			//按钮确认事件
			holder.confurm_button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The room is cached first because the intent carries no extras. The room
					// reaches the order screen only through DataCache.
					DataCache.setSpecialRoomType(room);
					Intent intent = new Intent(context,SpecialHotelOrderEditActivity.class);
					DialogUtils.choseSpecialHotelDate(context,intent);
				}
			});
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView roomname ;
		public TextView bedtype ;
		public TextView meal ;
		public TextView price ;
		public TextView confurm_button ;	
	}
	//餐类型
	private String getMeal(String status){
		if("0".equals(status)){
			return "无早";
		}else if("1".equals(status)){
			return "单早";
		}else if("2".equals(status)){
			return "双早";
		}else{
			return "无早";
		}
	}
}
