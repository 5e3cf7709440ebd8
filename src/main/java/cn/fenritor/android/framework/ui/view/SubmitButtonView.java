/*
 * Button-like view that paints a centered white caption over a background color read from the
 * "button_back_color" shared preference, with "#FF7407" as the fallback. The constructor registers
 * the view as its own touch listener, and onTouch swaps to a translucent version of the same color
 * while pressed.
 */
package cn.fenritor.android.framework.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;

public class SubmitButtonView extends View implements View.OnTouchListener
{
	int width, height, textwidth, textheight;
	private float textsize;
	Paint paint;
	Rect targetRect;
	String textstr, back_color;
	Context context;

	public SubmitButtonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// The stored value must be a "#RRGGBB" string, because onTouch builds its pressed color by
		// inserting two more hex digits after the '#'.
		back_color = SharedPreferencesUtils.get("button_back_color").toString();
		if (back_color == null || back_color.equals(""))
		{
			setBackgroundColor(Color.parseColor("#FF7407"));
			back_color = "#FF7407";
		} else
		{
			setBackgroundColor(Color.parseColor(back_color));
		}
		setOnTouchListener(this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonText);
		textstr = a.getString(R.styleable.ButtonText_textstr);
		textsize = a.getDimension(R.styleable.ButtonText_textsize, AndroidUtils.px2sp(context, AndroidUtils.getDimenT(30)));
		a.recycle();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Prefixes alpha D0, so "#FF7407" becomes "#D0FF7407": the same color drawn partly
			// transparent.
			setBackgroundColor(Color.parseColor("#D0" + back_color.replace("#", "")));
			postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.parseColor(back_color));
			postInvalidate();
			break;
		}
		// Returning false lets the touch continue to the view's normal handling, so click
		// listeners still fire.
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textsize);
		targetRect = new Rect();
		paint.getTextBounds(textstr, 0, textstr.length(), targetRect);
		height = getHeight();
		width = getWidth();
		textheight = targetRect.height();
		textwidth = targetRect.width();
		// Centers the text by its measured bounds: for a 300 by 80 view with text 100 wide and 30
		// tall, x is 100 and the baseline is 55.
		canvas.drawText(textstr, (width - textwidth) / 2, (height + textheight) / 2, paint);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}
}
