/*
 * Shows point-of-interest search results as single titles in poi_search_list_item rows. Tapping a
 * result stores its name in NewHotelSearchConditions and returns its longitude and latitude to the
 * calling activity with result code POI_RESOPNSE1, then closes that activity. An empty list given
 * to setList gets a placeholder item named "-1", drawn as a grey no-data row with no click action.
 */
package cn.fenritor.android.framework.core.newhotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelSearchActivity;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.core.newhotel.response.Pois;

import java.util.List;

public class PoiAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<Pois> list;
	
	public PoiAdapter(Context context,List<Pois> list){
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * Keeps the caller's list, so the placeholder is added to that same list. A list passed only
	 * to the constructor gets no placeholder.
	 */
	public void setList(List<Pois> list) {
		this.list = list;
		if(this.list.size() < 1){
			Pois Pois = new Pois();
			Pois.setName("-1");
			this.list.add(Pois);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Pois getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Pois Pois = getItem(position);
		// A new row is inflated on every call and convertView is ignored.
		View view = inflater.inflate(R.layout.poi_search_list_item, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		if("-1".equals(Pois.getName())){
			title.setText("未查询到数据");
			title.setTextColor(Color.GRAY);
		}else{
			title.setText(Pois.getName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null or empty name is stored as "", so the search condition is never set
					// to null.
					if(Pois.getName() != null && !"".equals(Pois.getName())){
						NewHotelSearchConditions.setHotelname(Pois.getName());
					}else{
						NewHotelSearchConditions.setHotelname("");
					}
					// The intent carries the coordinates back. context must be an Activity,
					// because it is cast to set the result and finish.
					Intent intent = new Intent();  
					intent.putExtra("Longitude",Pois.getLongitude());
					intent.putExtra("Latitude",Pois.getLatitude());
					((Activity)context).setResult(NewHotelSearchActivity.POI_RESOPNSE1,intent);  
					((Activity)context).finish();
				}
			});
		}
		return view;
	}

}
