package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import cn.fenritor.android.framework.R;

/**
 * 横向翻页的 AdapterView：每页占满整个视图，左右滑动切换。只保留当前页两侧各 sidebuffer 页的
 * 视图；切换完成后回调 ViewSwitchListener，并通知 FlowIndicator。
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		/**
		 * @param view 切换后显示的视图
		 * @param position 它在适配器中的位置
		 */
		void onSwitched(View view, int position);
	}

	private static final int SNAP_VELOCITY = 1000;
	private Adapter adapter;
	private int sideBuffer = 2;
	private int currentPosition = 0;
	private int firstPosition = 0;// 第 0 个子视图在适配器中的位置
	private int pendingChild = -1;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastX;
	private boolean dragging;
	private int touchSlop;
	private ViewSwitchListener switchListener;
	private FlowIndicator indicator;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			setSelection(currentPosition);
		}
	};

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		sideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 2);
		a.recycle();
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		switchListener = listener;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		int index = currentPosition - firstPosition;
		return index < getChildCount() ? getChildAt(index) : null;
	}

	/** 直接显示第 position 页，并重建两侧缓存的视图 */
	@Override
	public void setSelection(int position) {
		removeAllViewsInLayout();
		if (adapter == null || adapter.getCount() == 0) {
			requestLayout();
			return;
		}
		currentPosition = Math.max(0, Math.min(adapter.getCount() - 1, position));
		firstPosition = Math.max(0, currentPosition - sideBuffer);
		int last = Math.min(adapter.getCount() - 1, currentPosition + sideBuffer);
		for (int p = firstPosition; p <= last; p++) {
			View child = adapter.getView(p, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		scrollTo((currentPosition - firstPosition) * getWidth(), 0);
		View selected = getSelectedView();
		if (switchListener != null) {
			switchListener.onSwitched(selected, currentPosition);
		}
		if (indicator != null) {
			indicator.onSwitched(selected, currentPosition);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, i * width + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		if (scroller.isFinished() && !dragging) {
			scrollTo((currentPosition - firstPosition) * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = ev.getX();
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			int maxX = (getChildCount() - 1) * getWidth();
			int x = getScrollX() + (int) (lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(maxX, x)), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			int index = (getScrollX() + getWidth() / 2) / getWidth();
			int current = currentPosition - firstPosition;
			if (velocity > SNAP_VELOCITY && current > 0) {
				index = current - 1;
			} else if (velocity < -SNAP_VELOCITY && current < getChildCount() - 1) {
				index = current + 1;
			}
			snapToChild(index);
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	private void snapToChild(int index) {
		index = Math.max(0, Math.min(getChildCount() - 1, index));
		int dx = index * getWidth() - getScrollX();
		pendingChild = index;
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (pendingChild != -1) {
			int position = firstPosition + pendingChild;
			pendingChild = -1;
			if (position != currentPosition) {
				setSelection(position);
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// 换算成相对第 0 页的滚动距离
			int offset = firstPosition * getWidth();
			indicator.onScrolled(h + offset, v, oldh + offset, oldv);
		}
	}
}
