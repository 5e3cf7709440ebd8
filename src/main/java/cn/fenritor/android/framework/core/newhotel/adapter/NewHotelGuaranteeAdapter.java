/*
 * Lists Item values as choices and checks the one equal to the value stored in
 * NewHotelGuaranteeCache under the field named by the constructor's key. The saved value is read
 * once at construction, and rows are recycled through a ViewHolder stored as the view tag.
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
import cn.fenritor.android.framework.core.newhotel.response.Item;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelGuaranteeCache;

import java.util.List;

public class NewHotelGuaranteeAdapter extends BaseAdapter{
	private Context context;
	private List<Item> chooses;
	//当前选中
	private String flag;
	/**
	 * ischeck names the cached field to compare: IssuingBankAerospace, IssuingBankElong,
	 * IssuingType or CertificateType. Any other key, null included, leaves flag null, so no row is
	 * checked.
	 */
	public NewHotelGuaranteeAdapter(List<Item> chooses,Context context,String ischeck) {
		this.chooses=chooses;
		this.context=context;
		if("IssuingBankAerospace".equals(ischeck)){
			flag=NewHotelGuaranteeCache.getIssuingBankAerospace();
		}else if("IssuingBankElong".equals(ischeck)){
			flag=NewHotelGuaranteeCache.getIssuingBankElong();
		}else if("IssuingType".equals(ischeck)){
			flag=NewHotelGuaranteeCache.getIssuingType();
		}else if("CertificateType".equals(ischeck)){
			flag=NewHotelGuaranteeCache.getCertificateType();
		}
	}
	
	

	@Override
	public int getCount() {
		return chooses.size();
	}

	@Override
	public Object getItem(int position) {
		return chooses.get(position);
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
		holder.keywordk_itemname.setText(chooses.get(position).getValue());
		// A null or empty saved value checks no row; otherwise the match is by exact value text.
		// Every path sets visibility, since a recycled row can carry an earlier mark.
		if(flag!=null&&!"".equals(flag)){
			if(flag.equals(chooses.get(position).getValue())){
				holder.keywordk_itemcheck.setVisibility(holder.keywordk_itemcheck.VISIBLE);
			}else{
				holder.keywordk_itemcheck.setVisibility(holder.keywordk_itemcheck.INVISIBLE);
			}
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
