/*
 * Shows a list of string maps, putting the HKGSMC and HKGSBH values into two text views and
 * loading an image from IMGID. Row views are recycled through ViewHolder tags. A click on any row
 * is passed to the HkgsListCallBack given to setCallBack, which must be set before the first
 * click.
 */
package cn.fenritor.android.framework.ui.adapter;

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

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HkgsListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context mcontext = null;
	List<Map<String, String>> hkgslist;

	/**
	 * 类初始化
	 * @param context 上下文
	 * @param hkgslist 数据源
	 */
	public HkgsListAdapter(Context context, List<Map<String, String>> hkgslist) {
		layoutInflater = LayoutInflater.from(context);
		mcontext = context;
		this.hkgslist=hkgslist;
	}

	public int getCount() {
		// Unlike getItem, this does not check for null, so hkgslist must not be null.
		return hkgslist.size();
	}

	public Object getItem(int position) {
		return hkgslist != null ? hkgslist.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			// 获得容器
			convertView = layoutInflater.inflate(R.layout.hkgs_list_item, null);
			// 给容器的点击事件加上监听事件
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					callBack.execute(v);
				}
			});
			holder = new ViewHolder();

			holder.hkgsmc = (TextView) convertView.findViewById(R.id.hkgs_mc);
			holder.hkgsbh = (TextView) convertView.findViewById(R.id.hkgs_bh);
			holder.img = (ImageView) convertView.findViewById(R.id.hkgs_img);
			convertView.setTag(holder);
		} else {
			holder = (HkgsListAdapter.ViewHolder) convertView.getTag();
		}
		holder.hkgsmc.setText(hkgslist.get(position).get("HKGSMC"));
		holder.hkgsbh.setText(hkgslist.get(position).get("HKGSBH"));
		// Any parse or decode failure clears the image view, so it does not keep whatever it
		// showed before.
		try {
			if (StringUtils.isBlank(hkgslist.get(position).get("IMGID"))) {
				holder.img.setImageDrawable(null);
			} else {
				// IMGID is parsed as a hexadecimal resource id; for example "1a" becomes 26. A bad
				// number or a missing resource throws and lands in the catch.
				Bitmap btp = BitmapFactory.decodeResource(mcontext.getResources(), Integer.parseInt(hkgslist.get(position).get("IMGID"), 16));
				holder.img.setImageBitmap(btp);
			}
		} catch (Exception e) {
			holder.img.setImageDrawable(null);
		}
		return convertView;

	}

	/** 定义接口，用来监听当前点击的列表项 */
	public interface HkgsListCallBack {
		public void execute(View v);
	}

	private HkgsListCallBack callBack;

	/**
	 * 设置回调方法
	 * @param callBack 监听事件
	 */
	public void setCallBack(HkgsListCallBack callBack) {
		this.callBack = callBack;
	}

	public final class ViewHolder {
		public TextView hkgsmc;
		public TextView hkgsbh;
		public ImageView img;
	}

}
