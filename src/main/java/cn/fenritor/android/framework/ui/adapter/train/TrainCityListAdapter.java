/*
 * Lists train stations from a list of maps, reading each one's "zdmc", "zddm" and "zdqp" keys.
 * Tapping a row saves that station to the city history and closes the host activity, returning the
 * station's name and code as its result. setList swaps the data without calling
 * notifyDataSetChanged, so the caller must trigger the refresh itself.
 */
package cn.fenritor.android.framework.ui.adapter.train;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.ICityHistoryService;
import cn.fenritor.android.framework.core.service.impl.CityHistoryService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 城市列表
 *
 */
public class TrainCityListAdapter extends BaseAdapter{
	private List<Map<String, Object>> list;
	private Context context;

	public TrainCityListAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}
	
	public void setList(List<Map<String, Object>> list){
		this.list = list;
	}

	public Map<String, Object> getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call and convertView is ignored. Each row therefore gets its
	 * own listener, bound to that position's final copies of the values.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> data = getItem(position);
		View view = (View) LayoutInflater.from(context).inflate(R.layout.city_train_list_item, null);
		TextView title= (TextView)view.findViewById(R.id.title);
		// String.valueOf turns a missing key into the text "null", so an entry without "zdqp"
		// shows as "name(null)".
		title.setText(String.valueOf(data.get("zdmc")) + "("+String.valueOf(data.get("zdqp")).toLowerCase()+")");
		final String fromcity = String.valueOf(data.get("zdmc"));
		final String fromcitycode = String.valueOf(data.get("zddm"));
		final String zdqp = String.valueOf(data.get("zdqp"));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ICityHistoryService cityHistoryService = (ICityHistoryService) BeanFactory.getBean(CityHistoryService.class);
				Map<String, String> map = new HashMap<String, String>();
				map.put("zdmc", fromcity);
				map.put("zddm", fromcitycode);
				map.put("zdqp", zdqp);
				cityHistoryService.saveTrainCityHistory(map);
				finish_(fromcity, fromcitycode);
			}
		});
		return view;
	}
	
	/**
	 * The context must be an Activity or the casts throw. Both extras are written onto the
	 * activity's own launch intent, which is then returned with result code 200 just before the
	 * activity finishes.
	 */
	public void finish_(String fromcity,String fromcitycode) {
		((Activity)context).getIntent().putExtra("city", fromcity);
		((Activity)context).getIntent().putExtra("city_code", fromcitycode);
		((Activity)context).setResult(200, ((Activity)context).getIntent());
		((Activity)context).finish();
	}
}
