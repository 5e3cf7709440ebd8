/*
 * Shows either the administrative-area list or the district list from DataCache, picked by the
 * flag passed to the constructor, and marks the row whose name equals the matching value saved in
 * NewHotelSearchConditions. The list and the selection are read once at construction, and rows are
 * recycled through a ViewHolder stored as the view tag.
 */
package cn.fenritor.android.framework.core.newhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.newhotel.response.BaseData;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;

import java.util.List;

public class KeyWordAdapter extends BaseAdapter{
	private Context context;
	private List<BaseData> basedatalist;
	private String ischeck="";//当前选中
	/**
	 * flag must be non-null. Only "Admin" and "Districts" load a list and a selection; any other
	 * value leaves basedatalist unset and ischeck empty.
	 */
	public KeyWordAdapter(Context context,String flag) {
		this.context=context;
		if(flag.equals("Admin")){
			basedatalist=DataCache.getHotelbaseadminlist();
			if(NewHotelSearchConditions.getAdmin()!=null){
				ischeck=NewHotelSearchConditions.getAdmin();
			}
		}else if(flag.equals("Districts")){
			basedatalist=DataCache.getHotelbasedistrictlist();
			if(NewHotelSearchConditions.getDistricts()!=null){
				ischeck=NewHotelSearchConditions.getDistricts();
			}
		}
	}

	@Override
	public int getCount() {
		return basedatalist.size();
	}

	@Override
	public Object getItem(int position) {
		return basedatalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder  holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.newhotel_guarantee_list_item, null);
			holder.keywordk_itemname=(TextView)convertView.findViewById(R.id.keywordk_itemname);
			holder.keywordk_itemcheck=(ImageView)convertView.findViewById(R.id.keywordk_itemcheck);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.keywordk_itemname.setText(basedatalist.get(position).getName());
		// Matching is by exact name, and ischeck starts as "", so with nothing saved no row gets
		// the check image. Both branches set visibility so a recycled row loses an old mark.
		if(ischeck.equals(basedatalist.get(position).getName())){
			holder.keywordk_itemcheck.setVisibility(holder.keywordk_itemcheck.VISIBLE);
		}else{
			holder.keywordk_itemcheck.setVisibility(holder.keywordk_itemcheck.INVISIBLE);
		}
		return convertView;
	}
	public final class ViewHolder{
		public TextView keywordk_itemname;
		public ImageView keywordk_itemcheck;
	}
}
