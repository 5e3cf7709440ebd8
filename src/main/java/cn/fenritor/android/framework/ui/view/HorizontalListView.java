/*
 * Horizontal scroll view that, on every dispatched, intercepted or handled touch event, asks the
 * ViewPager given through setViewPager not to intercept, so horizontal drags scroll this view
 * instead of turning pages. setViewPager must be called before the first touch, because each
 * handler calls a method on that field.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalListView extends HorizontalScrollView {

    private ViewPager viewPager;
    
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        viewPager.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
	   
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
	
	//禁止Touch事件传递给Father
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}

}
