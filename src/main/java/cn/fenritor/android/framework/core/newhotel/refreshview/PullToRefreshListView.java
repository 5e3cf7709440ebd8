/*
 * ListView version of the pull-up container. It builds a plain ListView as the wrapped view and
 * counts as ready to pull only when that list is scrolled fully to its end. It can also attach a
 * back-to-top button driven by the list's scroll listener.
 */
package cn.fenritor.android.framework.core.newhotel.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 可上拉加载下一页的 ListView（通过 getRefreshableView() 取得内部的 ListView）。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// A cache colour hint of 0 is transparent, so the list's background shows while it
		// scrolls.
		listView.setCacheColorHint(0);
		return listView;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		int count = list.getChildCount();
		// A list with no child views counts as ready, so an empty list can still be pulled.
		if (count == 0) {
			return true;
		}
		// The last adapter item must be visible, and its bottom edge must sit within the padding;
		// a partly cut-off last row blocks the pull.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/**
	 * 列表滚过第一屏后显示“回到顶部”按钮，点击回到第一项。
	 */
	public void setBackToTopView(final ImageView backToTop) {
		backToTop.setVisibility(View.GONE);
		backToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getRefreshableView().setSelection(0);
				backToTop.setVisibility(View.GONE);
			}
		});
		// A ListView holds a single OnScrollListener, so this replaces any listener set on the
		// list before.
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The button shows once the first visible index exceeds the visible count. For
				// example, with 12 rows on screen the list must start past item 12.
				backToTop.setVisibility(firstVisibleItem > visibleItemCount ? View.VISIBLE : View.GONE);
			}
		});
	}
}
