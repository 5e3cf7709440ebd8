/*
 * Lists a hotel's rooms, one RoomDetail per row showing name, bed type, breakfast plan and rate.
 * An empty or null list shows one blank-message row instead. Pressing a row's confirm button
 * stores that room in DataCache. It then opens HotelOrderEditActivity when Ve_yhb.LOGINSTATUS is
 * "1", and otherwise shows the login choice dialog. The intent carries no extras, so the room
 * reaches the edit screen only through the cache.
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
import cn.fenritor.android.framework.core.bean.RoomDetail;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.ui.activity.hotel.HotelOrderEditActivity;

import java.util.List;

/**
 * 酒店房间列表适配器
 * */
public class HotelRoomListAdapter extends BaseAdapter {
	
	private Context context;
	private List<RoomDetail> list ;
	private LayoutInflater inflater;
	
	//构造函数传参，填充适配器
	public HotelRoomListAdapter(Context context ,List<RoomDetail> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	//当前项数
	public int getCount() {
		// An empty list still reports one row, so the blank message can show. A null list throws
		// inside the try, which also leaves the count at 1.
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
	public RoomDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//更新项
	public View getView(final int position, View convertView, ViewGroup parent) {
		// For a null or empty list, the single row that getCount reports becomes the blank_message
		// layout, so getItem is never called on an empty list.
		if(list==null||list.size()<=0){
			convertView = inflater.inflate(R.layout.blank_message, null);
		}else{
			final RoomDetail room = getItem(position);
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
			holder.bedtype.setText(room.getBedType());
			// The breakfast code is shown as text, for example "2" gives 双早.
			holder.meal.setText(getMeal(room.getMealPlan()));
			holder.price.setText("￥"+room.getRateAmount());
			//按钮确认事件
			holder.confurm_button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The room is cached before the login check, so it is stored on both branches.
					DataCache.setRoomDetail(room);
					if("1".equals(Ve_yhb.LOGINSTATUS)){
						Intent intent = new Intent(context,HotelOrderEditActivity.class);
						context.startActivity(intent);	
					}else{
						DialogUtils.login_chose(context);
					}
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
