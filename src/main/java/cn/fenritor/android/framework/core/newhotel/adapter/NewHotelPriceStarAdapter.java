/*
 * Lists price or star-rating options from a string array in newhotel_price_star_item rows. A check
 * image appears beside the option equal to the current selection. The selection defaults to "不限"
 * when blank and can be changed with setIsCheck. Rows reuse their views through a ViewHolder tag.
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
import cn.fenritor.android.framework.core.commons.StringUtils;

//价格星级adapter
public class NewHotelPriceStarAdapter extends BaseAdapter{
	private Context context;//上下文
	private String[] list;
	/**
	 * Never null after construction: a blank value becomes "不限", so that option is checked by
	 * default.
	 */
	private String isCheck;
	public final class ViewHolder{
		public TextView price_star_itemname;
		public ImageView price_star_check;
	}
	
	public NewHotelPriceStarAdapter(Context context,String[] list,String ischeck) {
		this.context = context;
		this.list = list;
		if(StringUtils.isNotBlank(ischeck)){
			this.isCheck=ischeck;
		}else{
			this.isCheck="不限";
		}
	}
	//设置选择的值
	public void setIsCheck(String check){
		if(StringUtils.isNotBlank(check)){
			this.isCheck=check;
		}else{
			this.isCheck="不限";
		}
	}
	@Override
	public int getCount() {		
		return list.length;
	}

	@Override
	public Object getItem(int arg0) {
		return list[arg0];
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
			conview = LayoutInflater.from(context).inflate(R.layout.newhotel_price_star_item, null);
			holder.price_star_itemname=(TextView) conview.findViewById(R.id.price_star_itemname);
			holder.price_star_check=(ImageView) conview.findViewById(R.id.price_star_itemcheck);
			conview.setTag(holder);
		} else {
			holder = (ViewHolder) conview.getTag();
		}
		holder.price_star_itemname.setText(list[arg0]);
		// The match is exact string equality. If no option equals isCheck, no row is checked.
		if(isCheck.equals(list[arg0])){
			holder.price_star_check.setVisibility(View.VISIBLE);
		}else{
			holder.price_star_check.setVisibility(View.GONE);
		}		
		return conview;
	}

}
