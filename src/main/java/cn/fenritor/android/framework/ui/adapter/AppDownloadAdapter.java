/*
 * Shows the update entries kept in DataCache as a list, one row per entry with a type label,
 * version, description and download button. Rows are recycled through a ViewHolder stored as the
 * view's tag. Tapping the button hides it and hands the row's progress bar and its entry to a
 * DownLoadManager, which starts the download.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.UpdateInfo;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DownLoadManager;

public class AppDownloadAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;

	public AppDownloadAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the shared DataCache list on every call, so the adapter keeps no copy of its own
		// and reflects whatever that list holds.
		return DataCache.getUpdateInfolist().size();
	}

	@Override
	public UpdateInfo getItem(int position) {
		// The cast requires every element of the cached list to be an UpdateInfo.
		return (UpdateInfo) DataCache.getUpdateInfolist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UpdateInfo updateInfo = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.apk_download_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mc = (TextView) convertView.findViewById(R.id.mc);
			viewHolder.version = (TextView) convertView
					.findViewById(R.id.version);
			viewHolder.button = (TextView) convertView
					.findViewById(R.id.button);
			viewHolder.des = (TextView) convertView.findViewById(R.id.des);
			viewHolder.progressbar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Type "1" gets the bug-fix label; any other value, null included, gets the main-version
		// label.
		viewHolder.mc.setText("1".equals(updateInfo.getType()) ? "程序BUG修正"
				: "主程序版本更新");
		viewHolder.version.setText("V" + updateInfo.getVersion());
		viewHolder.des.setText(updateInfo.getDescription());
		viewHolder.button.setText("下载");
		// The progress bar is stored as the button's tag so the click handler can find the bar of
		// the row that the button belongs to.
		viewHolder.button.setTag(viewHolder.progressbar);
		// Set again on every bind so that a recycled row's button targets the position it now
		// shows.
		viewHolder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.INVISIBLE);
				DownLoadManager downLoadManager = new DownLoadManager(context,
						(ProgressBar) v.getTag(), getItem(position));
				downLoadManager.downLoadApk();
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public TextView mc, version, des;
		public TextView button;
		public ProgressBar progressbar;
	}

}
