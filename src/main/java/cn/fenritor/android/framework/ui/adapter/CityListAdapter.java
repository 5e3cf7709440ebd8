/*
 * Feeds the voice city picker list from a list of city maps. It binds each row's name and code,
 * and shows a group heading where a new INDEX group starts.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.activity.CityListActivity;

import java.util.List;
import java.util.Map;

/**
 * 语音城市选择的列表（ui.activity.CityListActivity）。每项为 Initialization 的城市 Map
 * （INDEX 分组、NAME 名称、CODE 三字码）；分组与上一项不同时显示分组标题。
 * 行布局 list_item 的 text_website_name、text_website_code 由 Activity 的点击事件读取。
 */
public class CityListAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private CityListActivity activity;

	public CityListAdapter(Context context, List<Map<String, String>> list, CityListActivity activity) {
		this.list = list;
		this.activity = activity;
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
		// Rows are recycled, so every view below is set again on each call, including the
		// heading's visibility.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);
		}
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		TextView name = (TextView) convertView.findViewById(R.id.text_website_name);
		TextView code = (TextView) convertView.findViewById(R.id.text_website_code);
		Map<String, String> city = list.get(position);
		String index = city.get("INDEX");
		// The heading shows for the first row and wherever INDEX differs from the row above. For
		// INDEX values A, A, B, rows 0 and 2 show A and B and row 1 hides it. A null INDEX always
		// shows the heading.
		if (position > 0 && index != null && index.equals(list.get(position - 1).get("INDEX"))) {
			catalog.setVisibility(View.GONE);
		} else {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(index);
		}
		name.setText(city.get("NAME"));
		code.setText(city.get("CODE"));
		return convertView;
	}
}
