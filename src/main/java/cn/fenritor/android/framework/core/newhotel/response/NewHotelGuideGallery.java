/*
 * Gallery that turns every fling into a single D-pad key press, so one swipe moves exactly one
 * image. It reports each selection change to the detail activity.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import cn.fenritor.android.framework.core.newhotel.activity.NewHotelDetailActivity;

/**
 * 酒店详情的图片画廊：每次滑动只翻一张，翻到新图片时让详情页更新下方的圆点。
 */
public class NewHotelGuideGallery extends Gallery {

	private NewHotelDetailActivity imageActivity;

	public NewHotelGuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 选中的图片变化时调用 activity.changePointView()。
	 */
	public void setImageActivity(NewHotelDetailActivity activity) {
		this.imageActivity = activity;
		// Until this method is called, no selection listener is installed and imageActivity stays
		// null.
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				imageActivity.changePointView();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 向右滑看上一张，向左滑看下一张
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		// Replaying a key press reuses Gallery's own one-item move instead of its velocity-based
		// scroll. Returning true marks the fling as handled.
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}

}
