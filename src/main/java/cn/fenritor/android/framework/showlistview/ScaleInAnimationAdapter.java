/*
 * Delegating adapter: the count, item, id and view-type calls go straight to the wrapped adapter.
 * getView adds a scale animation only for positions beyond the highest one already animated. A
 * data observer on the wrapped adapter forwards change and invalidation notices so the list
 * refreshes. Staggering needs setListView first; without it, each new item animates with no
 * offset.
 */
package cn.fenritor.android.framework.showlistview;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;

/**
 * 包装另一个适配器：每一项第一次出现时从 scaleFrom 倍放大到原大小。首屏的各项依次错开出现，
 * 之后滚动出来的新项随出现随放大；已经出现过的项不再做动画。被包装的适配器数据变化时一并刷新。
 */
public class ScaleInAnimationAdapter extends BaseAdapter {
	private static final long DURATION = 300;
	private static final long DELAY = 80;
	private final BaseAdapter adapter;
	private final float scaleFrom;
	private ListView listView;
	/**
	 * Highest position animated so far. Starting at -1 lets position 0 animate. The value never
	 * decreases, so after a data change the positions below it are not animated again.
	 */
	private int lastAnimatedPosition = -1;
	/**
	 * Uptime of the last animation start, used to tell items laid out together from items that
	 * scroll in one at a time.
	 */
	private long lastAnimationTime;

	public ScaleInAnimationAdapter(BaseAdapter adapter, float scaleFrom) {
		this.adapter = adapter;
		this.scaleFrom = scaleFrom;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/** 显示本适配器的列表，用来计算同时出现的各项的错开时间 */
	public void setListView(PullToRefreshListView listView) {
		this.listView = listView.getRefreshableView();
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = adapter.getView(position, convertView, parent);
		if (position > lastAnimatedPosition) {
			Animation animation = new ScaleAnimation(scaleFrom, 1.0f, scaleFrom, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(DURATION);
			// 同一次布局中出现的多项（如首屏）按在屏幕上的次序错开；滚动时逐个出现的项不延迟
			long now = SystemClock.uptimeMillis();
			// Example: with first visible position 0 and items 0, 1 and 2 built within 80 ms of
			// each other, item 0 has no offset because the previous start was long ago. Item 1
			// starts after 80 ms and item 2 after 2 × 80 = 160 ms.
			if (listView != null && now - lastAnimationTime < DELAY) {
				animation.setStartOffset(Math.max(0, position - listView.getFirstVisiblePosition()) * DELAY);
			}
			lastAnimationTime = now;
			view.startAnimation(animation);
			lastAnimatedPosition = position;
		}
		return view;
	}
}
