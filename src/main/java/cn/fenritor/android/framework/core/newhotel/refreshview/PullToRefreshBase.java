/*
 * Wraps a subclass-supplied view in a vertical LinearLayout whose footer sits hidden below the
 * bottom edge, and drives pull-up loading by scrolling the whole layout. onInterceptTouchEvent
 * claims a drag once the finger has moved up past the touch slop while isReadyForPullUp() holds.
 * onTouchEvent then scrolls by half the finger distance. On release past the footer height it sets
 * refreshing, parks at footerHeight and calls the listener. Animated moves share one Scroller that
 * computeScroll steps each frame. Touches are ignored until onRefreshComplete() clears refreshing.
 */
package cn.fenritor.android.framework.core.newhotel.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

/**
 * 可上拉刷新的容器：上面是子类创建的可刷新视图，下面是提示条（布局
 * newhotel_pull_to_refresh_header），提示条平时藏在底边之外。视图已到底时继续上拉就露出提示条，
 * 拉过提示条高度后松手即进入刷新状态并回调 OnRefreshListener.onRefresh()（各列表在此加载下一页），
 * 加载完后调用 onRefreshComplete() 收回提示条。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private T refreshableView;
	private View footer;
	private TextView footerText;
	private ProgressBar footerProgress;
	/**
	 * True from a release past the footer until onRefreshComplete(); while it is set, both touch
	 * handlers return false.
	 */
	private boolean refreshing;
	private boolean beingDragged;
	/**
	 * Measured once in the constructor; it serves both as the depth the footer is hidden by and as
	 * the pull distance needed to trigger loading.
	 */
	private int footerHeight;
	private int touchSlop;
	/**
	 * Reset to the finger position when a drag is claimed, so the pull distance starts at zero
	 * rather than at the slop.
	 */
	private float initialY;
	private Scroller scroller;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 gives the wrapped view all the space left after the footer.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		footer = LayoutInflater.from(context).inflate(R.layout.newhotel_pull_to_refresh_header, this, false);
		footerText = (TextView) footer.findViewById(R.id.tv);
		footerProgress = (ProgressBar) footer.findViewById(R.id.progressbar);
		addView(footer);
		// The footer is measured with unspecified specs before any layout pass, so its natural
		// height is known inside the constructor.
		footer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		footerHeight = footer.getMeasuredHeight();
		// 负的底边距把提示条放到可见区域之外
		setPadding(0, 0, 0, -footerHeight);
		setFooter("上拉加载更多", false);
	}

	/** 子类创建被包装的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 视图已到底，可以上拉 */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/** 数据加载完成后调用：收回提示条 */
	public final void onRefreshComplete() {
		refreshing = false;
		setFooter("上拉加载更多", false);
		smoothScrollTo(0);
	}

	private void setFooter(String text, boolean loading) {
		footerText.setText(text);
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// initialY minus the current y is positive when the finger moves up. For example, with
			// a slop of 8, a 10 px upward move starts a drag when the view is ready.
			if (initialY - ev.getY() > touchSlop && isReadyForPullUp()) {
				beingDragged = true;
				initialY = ev.getY();
			}
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!beingDragged || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 拉动距离为手指移动的一半
			int scroll = Math.max(0, Math.round((initialY - ev.getY()) / 2));
			// With the pull halved, a 120 px upward move scrolls 60 px. A finger moved back below
			// its start would give a negative value, which is clamped to 0.
			scrollTo(0, scroll);
			setFooter(scroll >= footerHeight ? "松开加载更多" : "上拉加载更多", false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			// A scroll at or beyond footerHeight starts a refresh and keeps the footer shown;
			// anything less springs back to 0.
			if (getScrollY() >= footerHeight) {
				refreshing = true;
				setFooter("正在加载...", true);
				smoothScrollTo(footerHeight);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				smoothScrollTo(0);
			}
			break;
		}
		return true;
	}

	private void smoothScrollTo(int y) {
		// Any running animation is stopped first, so the new target replaces it instead of
		// competing with it.
		scroller.forceFinished(true);
		scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called while drawing; each step scrolls to the Scroller's current y and asks for another
		// frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}
}
