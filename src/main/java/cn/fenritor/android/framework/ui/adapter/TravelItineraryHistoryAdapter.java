/*
 * Shows saved addresses as rows of name, postal code and address, each with a delete icon. Nothing
 * is removed here. After the user confirms in a yes/no dialog, the handler gets a message with
 * what 1 and the address id as obj. Any actual removal and refresh happen wherever that message is
 * handled.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.AddressInfo;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.ui.IYesNoNotice;

import java.util.List;

/**<pre>
 * 类介绍:自实现适配器
 * 类属性：
 *</pre>
 */
public class TravelItineraryHistoryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<AddressInfo> list;
	private Handler handler;

	public TravelItineraryHistoryAdapter(Context context, List<AddressInfo> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		final AddressInfo adressInfo = (AddressInfo) getItem(position);
		// A fresh row is inflated for every position, so each delete listener captures its own
		// AddressInfo.
		View view = inflater.inflate(R.layout.travel_itinerary_history_item, null);
		viewHolder.name = (TextView) view.findViewById(R.id.name);
		viewHolder.post = (TextView) view.findViewById(R.id.post);
		viewHolder.address = (TextView) view.findViewById(R.id.address);
		viewHolder.delete = (ImageView) view.findViewById(R.id.delete);
		viewHolder.name.setText(adressInfo.getName());
		viewHolder.post.setText(adressInfo.getPostalcode());
		viewHolder.address.setText(adressInfo.getAddressInfo());
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DialogUtils.yesNo(context, "确定删除【" + adressInfo.getName() + "】?", new IYesNoNotice() {

					public void onYes(Context context) {
						// what 1 marks a confirmed delete request, and obj carries the id of the
						// address to drop.
						Message message = new Message();
						message.what = 1;
						message.obj = adressInfo.getId();
						handler.sendMessage(message);
					}

					public void onNo(Context context) {
					}
				});
			}
		});

		return view;
	}

	public class ViewHolder {
		public TextView name;
		public TextView post;
		public TextView address;
		public ImageView delete;
	}
}
