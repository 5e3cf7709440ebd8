/*
 * Adapter that shows one list row per PartnerConfig. The constructor makes sure a shared bitmap
 * map in DataCache holds four logos under the string keys that `getView` reads. `getView` picks
 * the label, detail text and logo by matching the config's `paySubjectCode`. For the
 * `payListArr[1]` code, the first such row reads as debit card and any later one as credit card.
 * Rendering also updates flag fields on the adapter and on each row's holder.
 */
package cn.fenritor.android.framework.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PayListAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	List<PartnerConfig> list;
	Context context;
	/**
	 * `getView` sets this to "2" after drawing the first card row and to "-1" after a later card
	 * row, so it tracks the most recently drawn card row.
	 */
	String flag = "1";

	/**
	 * If the cache map already exists, only missing logos are decoded, which avoids repeated
	 * decoding across adapter instances. Otherwise the map is created and all four logos are
	 * loaded.
	 */
	public PayListAdapter(Context context, List<PartnerConfig> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		if(DataCache.getBitMap()!=null){
			if(DataCache.getBitMap().get("1006398")==null){
				Bitmap b = BitmapFactory.decodeResource(context.getResources(),R.drawable.paylogo1006397);
				DataCache.getBitMap().put("1006398", b);
			}
			if(DataCache.getBitMap().get("1006343")==null){
				Bitmap b = BitmapFactory.decodeResource(context.getResources(),R.drawable.paylogo1606384);
				DataCache.getBitMap().put("1006343", b);
			}
			if(DataCache.getBitMap().get("1006320")==null){
				Bitmap b = BitmapFactory.decodeResource(context.getResources(),R.drawable.pay_yl_logo);
				DataCache.getBitMap().put("1006320", b);
			}
			if(DataCache.getBitMap().get("1006202")==null){
				Bitmap b = BitmapFactory.decodeResource(context.getResources(),R.drawable.yyk);
				DataCache.getBitMap().put("1006202", b);
			}
		}else{
			DataCache.setBitMap(new HashMap<String, Bitmap>());
			Bitmap b = BitmapFactory.decodeResource(context.getResources(),R.drawable.paylogo1006397);
			DataCache.getBitMap().put("1006398", b);
			Bitmap b2 = BitmapFactory.decodeResource(context.getResources(),R.drawable.paylogo1606384);
			DataCache.getBitMap().put("1006343", b2);
			Bitmap b3 = BitmapFactory.decodeResource(context.getResources(),R.drawable.pay_yl_logo);
			DataCache.getBitMap().put("1006320", b3);
			Bitmap b4 = BitmapFactory.decodeResource(context.getResources(),R.drawable.yyk);
			DataCache.getBitMap().put("1006202", b4);
		}
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Scans the rows before `position` and returns false if any has the `payListArr[1]` code. For
	 * codes [A, card, card], position 1 gives true and position 2 gives false.
	 */
	private boolean isFirstCardRow(int position) {
		for (int i = 0; i < position; i++) {
			if (PayOrderActivity.payListArr[1].equals(this.list.get(i).getPaySubjectCode())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is passed in. The child views are
		// looked up once and kept in the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pay_list_item, null);
			holder.paytype = (TextView) convertView.findViewById(R.id.paytype);
			holder.paydetail = (TextView) convertView.findViewById(R.id.paydetail);
			holder.bankimage = (ImageView) convertView.findViewById(R.id.bankimage);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		PartnerConfig p = this.list.get(position);
		// Codes are tested in this order: `payListArr[0]`, `[1]`, `[2]`, then "1006202". A code
		// matching none leaves a recycled row's previous content unchanged.
		if(PayOrderActivity.payListArr[0] .equals(p.getPaySubjectCode())){
			holder.paytype.setText("支付宝快捷支付");
			holder.paydetail.setText("大众选择，无需手续费");
			holder.paydetail.setVisibility(View.VISIBLE);
			holder.bankimage.setImageBitmap(DataCache.getBitMap().get("1006398"));
		}else if(PayOrderActivity.payListArr[1].equals(p.getPaySubjectCode())){
			if (isFirstCardRow(position)) {
				holder.paytype.setText("储蓄卡支付");
				holder.paydetail.setVisibility(View.GONE);
				holder.bankimage.setImageBitmap(DataCache.getBitMap().get("1006343"));
				holder.setFlag("1");
				setFlag("2");
			} else {
				holder.paytype.setText("信用卡支付");
				holder.paydetail.setVisibility(View.GONE);
				holder.bankimage.setImageBitmap(DataCache.getBitMap().get("1006343"));
				holder.setFlag("2");
				setFlag("-1");
			}
		}else if(PayOrderActivity.payListArr[2].equals(p.getPaySubjectCode())){
			holder.paytype.setText("全民付收银台");
			holder.paydetail.setVisibility(View.GONE);
			holder.bankimage.setImageBitmap(DataCache.getBitMap().get("1006320"));
		}else if("1006202".equals(p.getPaySubjectCode())){
			holder.paytype.setText("预存款支付");
			// The balance line appears only when the prepaid amount is non-blank.
			if(StringUtils.isNotBlank(Ve_yhb.getVe_yhb().getYckje())){
				holder.paydetail.setText("预存款余额："+Ve_yhb.getVe_yhb().getYckje());
				holder.paydetail.setVisibility(View.VISIBLE);
			}
			holder.bankimage.setImageBitmap(DataCache.getBitMap().get("1006202"));
		}
		return convertView;
	}

	/**
	 * Caches one row's views. `flag` is set to "1" for the debit row and "2" for the credit row,
	 * and stays "-1" for other rows.
	 */
	class ViewHolder {
		TextView paytype;
		TextView paydetail;
		ImageView bankimage;
		String flag = "-1";

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}
	}

}
