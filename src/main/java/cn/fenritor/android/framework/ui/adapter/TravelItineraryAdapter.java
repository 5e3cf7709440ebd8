/*
 * Lists MyListItem entries as name and code rows and reports each click to a Handler. The flag
 * given at construction becomes msg.what and picks which static field of TravelItineraryActivity
 * receives the clicked code. Flag 1 sets city_code and arg1 11, flag 2 sets areas_code, and any
 * other flag sets neither. The message carries the item's name as its obj.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.MyListItem;
import cn.fenritor.android.framework.ui.activity.TravelItineraryActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**<pre>
 * 类介绍:自定义适配器，用来加载填充mylistview的数据
 * 类属性：
 *</pre>
 */

public class TravelItineraryAdapter extends BaseAdapter {
	private Context context;

	private List<MyListItem> myList;
	private Handler handler;// 传递城市与区域所需要的参数
	/**
	 * Expected to be 1 or 2. It is copied into msg.what on each click, so the handler can tell
	 * city picks from area picks.
	 */
	private int flag;// 标示，第一次加载城市，点击后flag=1，点击后flag=2；
	public static String names;// 城市
	public static String codes;// 城市代码
	private LayoutInflater inflater;

	public TravelItineraryAdapter(Context context, List<MyListItem> mList,
			Handler handler, int flag) {
		this.context = context;
		this.myList = mList;
		this.handler = handler;
		this.flag = flag;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return myList.size();
	}

	public Object getItem(int arg0) {
		return myList.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder viewHolder = new ViewHolder();
		final MyListItem myListItem = (MyListItem) getItem(arg0);
		// A new row is inflated on every call, so no state is shared between rows.
		View view = inflater.inflate(R.layout.items, null);
		viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
		viewHolder.tv2 = (TextView) view.findViewById(R.id.tv2);

		viewHolder.tv1.setText(myListItem.getName());
		viewHolder.tv2.setText(myListItem.getPcode());
		view.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Message msg = new Message();
				if (flag == 1) {
					// arg1 is 11 only for city clicks; other flags leave it at 0.
					msg.arg1 = 11;
					TravelItineraryActivity.city_code = myListItem.getPcode();
				} else if (flag == 2) {
					TravelItineraryActivity.areas_code = myListItem.getPcode();
				}
				msg.what = flag;
				// msg.obj is always a String: the name, or "" when the item is null or its name is
				// blank.
				if (myListItem != null
						&& StringUtils.isNotBlank(myListItem.getName())) {
					msg.obj = myListItem.getName();
				} else {
					msg.obj = "";
				}
				handler.sendMessage(msg);
			}
		});
		return view;
	}

	private View createView(final MyListItem myListItem) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 50);
		layout.setBackgroundColor(Color.TRANSPARENT);
		layoutParams.setMargins(15, 5, 5, 5);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		TextView name = new TextView(context);

		name.setTextColor(Color.BLACK);
		name.setBackgroundColor(Color.TRANSPARENT);

		name.setText(myListItem.getName());
		name.setLayoutParams(layoutParams);

		TextView code = new TextView(context);
		layout.addView(name, layoutParams);

		code.setText(myListItem.getPcode());

		code.setVisibility(View.GONE);
		layout.addView(code);
		return layout;
	}

	public class ViewHolder {
		public TextView tv1;
		public TextView tv2;
	}
}
