/*
 * Lists airlines for online check-in. Each row shows the airline's icon and name from its map, and
 * tapping the row opens that airline's URL through an ACTION_VIEW intent.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

/**
 * 网上值机：航空公司列表（Initialization.getHkgsList 中有 URL 的项）。每行显示航空公司图标
 * （IMGID，十六进制资源 id）和名称 HKGSMC，点击后用浏览器打开该公司的值机网址 URL。
 */
public class ZhiJiAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public ZhiJiAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zhiji_item, parent, false);
		}
		final Map<String, String> hkgs = list.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.hkgs_img);
		TextView name = (TextView) convertView.findViewById(R.id.hkgs_mc);
		name.setText(hkgs.get("HKGSMC"));
		// A recycled row may still show the previous airline's icon, so it is cleared first. A row
		// with a blank or unreadable IMGID is then left without an icon.
		img.setImageDrawable(null);
		if (StringUtils.isNotBlank(hkgs.get("IMGID"))) {
			try {
				// IMGID is parsed in base 16 into a drawable resource id. A parse failure or an
				// unknown resource falls into the catch below.
				img.setImageResource(Integer.parseInt(hkgs.get("IMGID"), 16));
			} catch (Exception e) {
				// 编号无效时不显示图标
			}
		}
		// A new listener is set on every bind so that it captures this row's map, not the one the
		// recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hkgs.get("URL")));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
