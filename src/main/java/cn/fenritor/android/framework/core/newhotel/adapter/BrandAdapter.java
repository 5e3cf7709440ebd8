/*
 * Feeds the hotel brand list from DataCache into rows of the guarantee list item layout and puts a
 * check image on the row whose full brand name equals the brand saved in NewHotelSearchConditions.
 * The list and the selected name are both read once in the constructor, so later changes show only
 * in a new adapter.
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
import cn.fenritor.android.framework.core.newhotel.response.BrandInfo;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;

import java.util.List;

public class BrandAdapter extends BaseAdapter{
	private Context context;
	private List<BrandInfo> basedatalist;
	/**
	 * Empty rather than null so the equals call in getView works when no brand was chosen; then no
	 * row is checked.
	 */
	private String ischeck="";//当前选中
	public BrandAdapter(Context context) {
		this.context=context;
		basedatalist=DataCache.getHotelbandinfllist();
		if(NewHotelSearchConditions.getBrand()!=null){
			ischeck=NewHotelSearchConditions.getBrand();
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
		// Rows are recycled: a view is inflated and its holder stored as the tag only when none is
		// passed in.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.newhotel_guarantee_list_item, null);
			holder.keywordk_itemname=(TextView)convertView.findViewById(R.id.keywordk_itemname);
			holder.keywordk_itemcheck=(ImageView)convertView.findViewById(R.id.keywordk_itemcheck);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.keywordk_itemname.setText(basedatalist.get(position).getBrandFullName());
		// Both branches set the check image, because a recycled row may still show the mark of the
		// row it held before.
		if(ischeck.equals(basedatalist.get(position).getBrandFullName())){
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
