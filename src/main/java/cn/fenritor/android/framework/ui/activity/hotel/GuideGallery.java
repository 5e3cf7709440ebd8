/*
 * Turns each fling into one directional key press, so a swipe moves the gallery by exactly one
 * image instead of scrolling with the fling's speed. Once setImageActivity has run, every change
 * of selected image makes the attached HotelDetailActivity refresh its indicator.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 酒店详情的图片画廊：每次滑动只翻一张，翻到新图片时让详情页更新下方的圆点。
 */
public class GuideGallery extends Gallery {

	/**
	 * Set only by setImageActivity. The selection listener reads it on every change.
	 */
	private HotelDetailActivity imageActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 选中的图片变化时调用 activity.changePointView()。
	 */
	public void setImageActivity(HotelDetailActivity activity) {
		this.imageActivity = activity;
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
		// A synthetic D-pad press makes Gallery step one item. Returning true consumes the fling.
		// For example, velocityX = 900 (a right swipe) sends KEYCODE_DPAD_LEFT and shows the
		// previous image.
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}

}
