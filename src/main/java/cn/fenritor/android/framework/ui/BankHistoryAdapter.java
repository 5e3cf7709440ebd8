/*
 * Lists previously used payment cards. Each row shows the bank name from bankMap and the card's
 * last four digits, and tapping a row returns the chosen record to the calling activity.
 */
package cn.fenritor.android.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BankHistoryAdapter extends BaseAdapter{
	private Context mContext;
	private List<Map<String, Object>> list = null;
	private Map<String, String> bankMap;

	public BankHistoryAdapter(Context mContext, List<Map<String, Object>> list,Map<String, String> bankMap) {
		this.mContext = mContext;
		this.list = list;
		this.bankMap = bankMap;
	}
	

	public void setList(List<Map<String, Object>> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = new ViewHolder();
		final Map<String, Object> map = list.get(position);
		// A new row view is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item, null);		
		viewHolder.time = (TextView) view.findViewById(R.id.title);
		viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
		viewHolder.imageview=(ImageView)view.findViewById(R.id.imageview);
		String kh=String.valueOf(map.get("edit_zfkh"));
		// The bank name is looked up by the edit_fkyh value. The card number from edit_zfkh must
		// have at least four characters, or substring throws; for example, "6222021234" shows
		// "****1234".
		viewHolder.time.setText(bankMap.get(String.valueOf(map.get("edit_fkyh")))+"   ****"+ kh.substring(kh.length()-4, kh.length()));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent();
				// Hands the whole record back under MAP with result code 201 and closes the
				// screen. So mContext must be the Activity that opened this list, and the map must
				// be Serializable.
				intent.putExtra("MAP", (Serializable)map);
				((Activity) mContext).setResult(201, intent);
				((Activity) mContext).finish();
			}
		});
		try{
			// Only the first row shows the history header.
			if(position==0){
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText("历史记录");
			}else{
				viewHolder.tvLetter.setVisibility(View.GONE);
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		return view;
	}
	public final static class ViewHolder {
		public TextView time;
		public ImageView imageview;
		public TextView tvLetter;
	}
}
