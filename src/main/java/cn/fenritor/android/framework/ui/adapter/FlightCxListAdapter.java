/*
 * Shows a list of News items, each row with a title, release date, introduction, keyword and a new
 * badge, recycled through a ViewHolder. Clicking a row opens FlightCXListInfoActivity and passes
 * the item's code under the key code.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.newhotel.response.News;
import cn.fenritor.android.framework.ui.activity.FlightCXListInfoActivity;

import java.util.List;

public class FlightCxListAdapter extends BaseAdapter {

	Context context;
	List<News> list ;
	LayoutInflater inflater ;

	/**
	 * Keeps the caller's list by reference, so changes to it appear after notifyDataSetChanged.
	 */
	public FlightCxListAdapter(Context context, List<News> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public News getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 需要显示的内容数据
		final News map = getItem(position);
		// An empty list is shown with the blank_message layout instead of a news row.
		if(list!=null&&list.size()==0){
			convertView = inflater.inflate(R.layout.blank_message, null);
			return convertView;
		}
		// 构造一个ViewHolder对象，减少对象的创建
		ViewHolder viewHolder;
		// 如果convertView为空，就是说第一次创建，然后设置tag为convertView
		if (convertView == null) {
			// 加载实例化一个Item布局文件
			convertView = inflater.inflate(R.layout.flight_cx_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tjd = (ImageView) convertView.findViewById(R.id.tjd);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.keyWord = (TextView) convertView
					.findViewById(R.id.keyWord);
			viewHolder.xin = (TextView) convertView
					.findViewById(R.id.xin);
			convertView.setTag(viewHolder);
			// 如果已经存在了，那么就不用重新创建，拿到被创建的对象convertView,拿到tag
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(map.getTitle());
		// Keeps only the text before the first space of the release time, dropping any time-of-day
		// part, and then appends the published suffix.
		viewHolder.date.setText(map.getReleaseTime().split(" ")[0]+"发布");
		viewHolder.content.setText(map.getContentIntroduction());
		viewHolder.keyWord.setText(map.getKeyWord());
		// 发布时间在7天以内的显示“新”标记
		try{
			// The badge shows when the day difference between today and the release date is 7 or
			// less. If parsing fails, the badge is hidden.
			if (Integer.parseInt(VeDate.getTwoDay(
							VeDate.getStringDateShort(),
							map.getReleaseTime().split(" ")[0]))<=7) {
				viewHolder.xin.setVisibility(View.VISIBLE);
			} else {
				viewHolder.xin.setVisibility(View.GONE);
			}
		}catch(Exception e){
			viewHolder.xin.setVisibility(View.GONE);
			
		}
		
		// Set on every bind so a recycled row opens the item it now shows; map is final so the
		// listener can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, FlightCXListInfoActivity.class);
				Bundle bundle = new Bundle();
				// FlightCXListInfoActivity must read the news code from the extras under this same
				// key.
				bundle.putString("code", map.getCode());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// 返回渲染后的布局
		return convertView;
	}

	/**
	 * Holds the child views of flight_cx_item so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView title, content, date, keyWord , xin;
		public ImageView tjd;
	}
}
