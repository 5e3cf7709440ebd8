/*
 * Draws a round home menu button in its ColorBean's color as three circles: white outside, a
 * lighter ring of the same color, then a solid disc, with the icon centered on top. A press
 * shrinks it to 90% and a release grows it back. Only a release calls the listener set through
 * setOnRoundClick.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.fenritor.android.framework.core.bean.ColorBean;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;

/**
 * 首页的圆形按钮：以 ColorBean 的颜色画实心圆，外圈白色、内圈浅色描边，图标居中。
 * 按下时缩小，抬起时恢复并回调 RoundImgClickListener。
 */
public class RoundImageView extends ImageView {
	private ColorBean bean;
	private Bitmap icon;
	private ControlActivity2.RoundImgClickListener listener;
	private Paint paint = new Paint();
	private int borderThickness;

	public RoundImageView(Context context, ColorBean bean) {
		super(context);
		this.bean = bean;
		if (bean.getIcon() != 0) {
			icon = BitmapFactory.decodeResource(getResources(), bean.getIcon());
		}
		// The border is never below 2 pixels, whatever getDimenT(4) yields, so both rings stay
		// visible.
		borderThickness = Math.max(2, AndroidUtils.getDimenT(4));
		paint.setAntiAlias(true);
	}

	public void setOnRoundClick(ControlActivity2.RoundImgClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 直径：父布局给定的宽度，未限定时用设计稿上的 140
		int size = AndroidUtils.getDimenT(140);
		// Under AT_MOST or EXACTLY the diameter is the smaller of 140 units and the offered width.
		// The height is ignored, so the view is always square.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			size = Math.min(size, MeasureSpec.getSize(widthMeasureSpec));
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, r, paint);
		// 内圈：同色半透明叠在白色上，显得较浅
		paint.setColor((bean.getColor() & 0x00FFFFFF) | 0x66000000);
		canvas.drawCircle(cx, cy, r - borderThickness, paint);
		paint.setColor(bean.getColor());
		canvas.drawCircle(cx, cy, r - 2 * borderThickness, paint);
		if (icon != null) {
			canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startAnimation(scale(1.0f, 0.9f));
			break;
		// The click fires on any release, wherever the finger ended up; a cancel only restores the
		// size.
		case MotionEvent.ACTION_UP:
			startAnimation(scale(0.9f, 1.0f));
			if (listener != null) {
				listener.onclick(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			startAnimation(scale(0.9f, 1.0f));
			break;
		}
		return true;
	}

	private Animation scale(float from, float to) {
		Animation animation = new ScaleAnimation(from, to, from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		// Keeps the last frame, so the button stays shrunk until the release animation replaces
		// it.
		animation.setFillAfter(true);
		return animation;
	}
}
