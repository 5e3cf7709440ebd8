/*
 * Lists the payment options described by PartnerConfig entries, each row showing a label, a detail
 * line and a logo. A null or empty list is given one placeholder entry whose PARTNER is the empty
 * string, and getView renders that entry with the blank_message layout. Other entries take one of
 * two paths: when TYPE is null, the label and logo come from the Djdm code; when TYPE is "1", they
 * come from the ZFKM code.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.alipay.PartnerConfig;

import java.util.ArrayList;
import java.util.List;

public class CheckPayTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<PartnerConfig> list;

	public CheckPayTypeAdapter(Context context, List<PartnerConfig> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// When the caller passes an empty non-null list, the placeholder is added to that same
		// list, so the caller sees it too.
		if(list==null||list.size()==0){
			if(list==null){
				list = new ArrayList<PartnerConfig>();
			}
			PartnerConfig partnerConfig = new PartnerConfig();
			partnerConfig.setPARTNER("");
			list.add(partnerConfig);
		}
		this.list = list;
		
		Log.d("11", "CheckPayTypeAdapter");
	}

	@Override
	public int getCount() {
		// Any exception while reading the size reports zero rows instead of propagating.
		try {
			return list.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public PartnerConfig getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {  
		Log.d("11", "getView");
		PartnerConfig partnerConfig = getItem(position);
		ViewHolder viewHolder;
		// The placeholder row gets a freshly inflated layout on each call and carries no
		// ViewHolder tag.
		if("".equals(partnerConfig.getPARTNER())){
			convertView = inflater.inflate(R.layout.blank_message, null);
		}else if(partnerConfig.getTYPE()==null){
			if(convertView == null){
				convertView = inflater.inflate(R.layout.check_pay_type_item, null);
				viewHolder = new ViewHolder();
				viewHolder.paytype = (TextView) convertView.findViewById(R.id.paytype);
				viewHolder.paydetail = (TextView) convertView.findViewById(R.id.paydetail);
				viewHolder.bankimage = (ImageView) convertView.findViewById(R.id.bankimage);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			setInfo(viewHolder, partnerConfig);
		}else{
			if(convertView == null){
				convertView = inflater.inflate(R.layout.check_pay_type_item, null);
				viewHolder = new ViewHolder();
				viewHolder.paytype = (TextView) convertView.findViewById(R.id.paytype);
				viewHolder.paydetail = (TextView) convertView.findViewById(R.id.paydetail);
				viewHolder.bankimage = (ImageView) convertView.findViewById(R.id.bankimage);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A TYPE other than null or "1" leaves the holder's views as they were last bound.
			if("1".equals(partnerConfig.getTYPE())){
				setInfo2(viewHolder, partnerConfig);
			}
		}
		
		return convertView;
	}
	/**
	 * Compares the Djdm code with six known values and sets the label, detail and logo for the one
	 * that matches; any other code changes nothing. Each match decodes a new bitmap from resources
	 * on every bind.
	 */
	private void setInfo(ViewHolder viewHolder , PartnerConfig config){
		if("1006398".equals(config.getDjdm())){
			viewHolder.paytype.setText("支付宝手机支付");
			viewHolder.paydetail.setText("大众选择，无需手续费");
			viewHolder.bankimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.paylogo1006397));
		}else if("1606367".equals(config.getDjdm())){
			viewHolder.paytype.setText("易联支付");
			viewHolder.paydetail.setText("无需绑定，更加方便快捷");
			viewHolder.bankimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.paylogo1606367));
		}else if("1006343".equals(config.getDjdm())){
			viewHolder.paytype.setText("易宝无卡支付");
			viewHolder.paydetail.setText("");
			viewHolder.bankimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.paylogo1006343));
		}else if("1606371".equals(config.getDjdm())){
			// Uses the same logo as the 1006398 branch.
			viewHolder.paytype.setText("支付宝无卡支付");
			viewHolder.paydetail.setText("");
			viewHolder.bankimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.paylogo1006397));
		}else if("1006312".equals(config.getDjdm())){
			viewHolder.paytype.setText("汇付无卡支付");
			viewHolder.paydetail.setText("");
			viewHolder.bankimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.paylogo1006394));
		}else if("1606380".equals(config.getDjdm())){
			viewHolder.paytype.setText("建行手机银行支付");
			viewHolder.paydetail.setText("支付无障碍");
			viewHolder.bankimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.paylogo1606380));
		}
	}
	/**
	 * Sets label and icon from ZFKM and clears paydetail, so a recycled row shows no old detail
	 * text.
	 */
	private void setInfo2(ViewHolder viewHolder , PartnerConfig config){
		viewHolder.paydetail.setText("");
		// Codes other than the two below leave the label and logo as they were.
		if("1006202".equals(config.getZFKM())){
			viewHolder.paytype.setText("预存款支付");
			viewHolder.bankimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ed));
		}else if("1006204".equals(config.getZFKM())){
			viewHolder.paytype.setText("协议欠款支付");
			viewHolder.bankimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.qk));
		}
	}

	/**
	 * Caches the three child views of check_pay_type_item so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView paytype , paydetail;
		public ImageView bankimage;
	}

}
