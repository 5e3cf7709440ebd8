/*
 * Feeds NewHotelNight entries into rows of the newhotel_night_item layout. A check image marks the
 * row whose night count equals the value given to the constructor. Views are reused through a
 * ViewHolder kept in each row's tag.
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
import cn.fenritor.android.framework.core.newhotel.response.NewHotelNight;

import java.util.List;

//入住退房时间
public class NewHotelNightAdapter  extends BaseAdapter{
	private Context context;//上下文
	/**
	 * The selected night count; an empty string means no row is checked.
	 */
	private String ischeck="";
	private List<NewHotelNight> basedatalist;
	public final class ViewHolder{
		public TextView night_count;//天数
		public ImageView night_check;//判断是否选中
		public TextView night_date;//对应时间
		public TextView night_week;//星期
	}
	/**
	 * night is compared with each item's getNightCount(). basedatalist must not be null, because
	 * getCount reads its size directly.
	 */
	public NewHotelNightAdapter(Context context,String night,
			List<NewHotelNight> basedatalist) {
		this.context = context;
		this.basedatalist = basedatalist;
		ischeck=night;
	}
	@Override
	public int getCount() {
		return basedatalist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return basedatalist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {	
		return arg0;
	}

	@Override
	public View getView(int arg0, View conview, ViewGroup arg2) {
		ViewHolder holder = null;
		if (conview == null) {
			holder = new ViewHolder();			
			conview = LayoutInflater.from(context).inflate(R.layout.newhotel_night_item, null);
			holder.night_count=(TextView) conview.findViewById(R.id.nigeht_itemname);			
			holder.night_check=(ImageView) conview.findViewById(R.id.nigeht_itemcheck);
			holder.night_date=(TextView) conview.findViewById(R.id.nigeht_itemcon);
			holder.night_week=(TextView) conview.findViewById(R.id.nigeht_week);
			conview.setTag(holder);
		} else {
			holder = (ViewHolder) conview.getTag();
		}
		// As assigned here, the night_count view gets the check-out date and night_date gets the
		// night count.
		holder.night_count.setText(basedatalist.get(arg0).getDateOut());
		holder.night_week.setText("（"+basedatalist.get(arg0).getWeek()+"）");
		holder.night_date.setText(basedatalist.get(arg0).getNightCount());
		// The empty test stops an item whose count is "" from matching when nothing is selected.
		// GONE removes the image's space on rows that are not chosen.
		if(!"".equals(ischeck)&&ischeck.equals(basedatalist.get(arg0).getNightCount())){
			holder.night_check.setVisibility(View.VISIBLE);
		}else{
			holder.night_check.setVisibility(View.GONE);
		}		
		return conview;
	}

}
