/*
 * Shows stored flight reminders from IFlightOrderService as list rows with route, flight number,
 * departure time, a countdown and a departure state. The constructor picks the rows: the ids in
 * the intent's "id" extra when present, otherwise every stored reminder. It substitutes one
 * placeholder row when nothing is found. Each row's cancel icon deletes the reminder by flight
 * number, drops it from the list and refreshes the view.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IFlightOrderService;
import cn.fenritor.android.framework.core.service.impl.FlightOrderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 航班提醒适配器
 * 
 */
public class FlightRemindAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	private boolean hasData = true;
	/**
	 * Service used by the cancel listeners. The constructor works through its own local service
	 * instance.
	 */
	private IFlightOrderService service = (IFlightOrderService) BeanFactory.getBean(FlightOrderService.class);

	public FlightRemindAdapter(Context context, Intent intent) {
		super();
		this.context = context;
		IFlightOrderService service = (IFlightOrderService) BeanFactory.getBean(FlightOrderService.class);
		// Ids arrive joined by '#'. Each is quoted with sqlEscapeString and joined with commas, so
		// "a#b" becomes 'a','b' for searchFlightOrderById and updateFilight.
		if (intent.getStringExtra("id") != null && !"".equals(intent.getStringExtra("id"))) {
			Log.d("11", intent.getStringExtra("id"));
			String[] ids = intent.getStringExtra("id").split("#");
			String id = "";
			for (int i = 0; i < ids.length; i++) {
				if (i == 0) {
					id = id + DatabaseUtils.sqlEscapeString(ids[i]);
				} else {
					id = id + "," + DatabaseUtils.sqlEscapeString(ids[i]);
				}
			}
			Log.d("11", id);
			list = service.searchFlightOrderById(id);
			Log.d("11", (list == null ? 0 : list.size()) + "");
			service.updateFilight(id);
		} else {
			list = service.searchFlightOrder();
		}
		// An empty or null result becomes a one-entry list whose map holds "NULL" under the key
		// "NULL". getCount is then at least 1, and getView shows the blank message layout for that
		// entry.
		if (list == null || list.size() == 0) {
			if (list == null) {
				list = new ArrayList<Map<String, Object>>();
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("NULL", "NULL");
			list.add(map);
		}
		Map<String, Object> m = new HashMap<String, Object>();
		service.delete(m);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> map = getItem(position);
		if ("NULL".equals(map.get("NULL"))) {
			convertView = inflater.inflate(R.layout.blank_message, null);
		} else {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.flight_remind_layout_item, null);
				holder = new ViewHolder();
				holder.hc = (TextView) convertView.findViewById(R.id.hc);
				holder.hbh = (TextView) convertView.findViewById(R.id.hbh);
				holder.cftime = (TextView) convertView.findViewById(R.id.cftime);
				holder.msg = (TextView) convertView.findViewById(R.id.msg);
				holder.cjr = (TextView) convertView.findViewById(R.id.cjr);
				holder.ztzt = (TextView) convertView.findViewById(R.id.ztzt);
				holder.cancel = (ImageView) convertView
						.findViewById(R.id.cancel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Odd positions get one background drawable and even positions the other, so rows
			// alternate.
			if (position % 2 != 0) {
				convertView
						.setBackgroundResource(R.drawable.list_color_bg_state);
			} else {
				convertView
						.setBackgroundResource(R.drawable.list_color_bg_state3);
			}
			holder.hc.setText(FormatUtils.route((String) map.get("cfcity")
					+ (String) map.get("ddcity")));
			holder.hbh.setText((String) map.get("hbh"));
			String cftime = (String) map.get("cftime");
			holder.cftime.setText(cftime);
			holder.cjr.setText((String) map.get("ddtime"));
			// Deletes by the map's "flightNo" value, then removes that same map object from the
			// list, and notifyDataSetChanged redraws.
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("flightNo", map.get("flightNo"));
					service.deleteByFlightNo(m);
					list.remove(map);
					notifyDataSetChanged();
				}
			});
			// 距起飞的分钟数
			String d = VeDate.getTwoMil(cftime, VeDate.getStringDate());
			// A countdown that does not parse as a number leaves dd at 0, so the row is shown as
			// already departed.
			double dd = 0.0;
			try {
				dd = Double.parseDouble(d);
			} catch (Exception e) {
			}
			holder.msg.setText(thetime(d));
			// At zero minutes or less, the departed label replaces the countdown and also fills
			// the state view. Under 140 minutes, the row is flagged as about to depart with orange
			// bold styles. Otherwise the state view is made invisible but keeps its space.
			if (dd <= 0) {
				holder.msg.setTextAppearance(context, R.style.text_13_black);
				holder.ztzt.setTextAppearance(context,
						R.style.text_13_orange_bold);
				holder.ztzt.setText("已起飞");
				holder.ztzt.setVisibility(View.VISIBLE);
				holder.msg.setText("已起飞");
			} else if (dd < 120 + 20) {
				holder.msg.setTextAppearance(context,
						R.style.text_13_orange_bold);
				holder.ztzt.setTextAppearance(context,
						R.style.text_16_orange_bold);
				holder.ztzt.setText("即将起飞");
				holder.ztzt.setVisibility(View.VISIBLE);
			} else {
				holder.msg.setTextAppearance(context, R.style.text_13_black);
				holder.ztzt.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Turns a whole number of minutes into days, hours and minutes. For example, 1505 gives 1 day
	 * (1505/1440), and the 65 left give 1 hour and 5 minutes. Text that is not an integer is
	 * returned unchanged.
	 */
	private String thetime(String cftime) {
		try {
			int ss = Integer.parseInt(cftime);
			cftime = ss / 1440 + "天" + (ss % 1440) / 60 + "小时" + (ss % 1440) % 60 + "分钟";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cftime;
	}

	public final class ViewHolder {
		public TextView hc;

		public TextView hbh;

		public TextView cftime;

		public TextView msg;

		public TextView cjr;

		public TextView ztzt;

		public ImageView cancel;

	}
}
