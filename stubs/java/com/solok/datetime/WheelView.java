/*
 * Stand-in for the solok date-time wheel library (com.solok.datetime), which no registry here
 * serves: a vertical wheel that draws the current item (with its label) between its neighbours and
 * moves by a vertical drag. Written from its callers (YiBaoPayActivity*, NewHotelBookGuaranteeActivity,
 * TimePicker; layout time_layout with ids year and month).
 */
package com.solok.datetime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {

	/** Item text size in sp, for every wheel; callers set it before the wheel is shown. */
	public static int TEXT_SIZE = 24;

	/** Items drawn: the current one and two above and below it. */
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float dragOffset;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	/** Selects index; a cyclic wheel wraps an index outside the range, otherwise it is ignored. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private float textPx() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, getResources().getDisplayMetrics());
	}

	private int itemHeight() {
		return Math.max(1, (int) (textPx() * 2));
	}

	/** Text of the item offset rows from the current one, or null where there is none. */
	private String itemAt(int offset) {
		int count = itemsCount();
		int index = currentItem + offset;
		if (count == 0) {
			return null;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(textPx());
		String widest = "";
		for (int i = 0; i < itemsCount(); i++) {
			String s = adapter.getItem(i);
			if (s.length() > widest.length()) {
				widest = s;
			}
		}
		int width = (int) (itemPaint.measureText(widest + (label == null ? "" : " " + label)) + textPx() * 2);
		int height = itemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = itemHeight();
		float centreY = getHeight() / 2f;
		float textPx = textPx();
		itemPaint.setTextSize(textPx);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.GRAY);
		canvas.drawLine(0, centreY - itemHeight / 2f, getWidth(), centreY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centreY + itemHeight / 2f, getWidth(), centreY + itemHeight / 2f, linePaint);
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int offset = -half; offset <= half; offset++) {
			String text = itemAt(offset);
			if (text == null) {
				continue;
			}
			float y = centreY + offset * itemHeight + dragOffset + textPx / 3f;
			boolean current = offset == 0;
			itemPaint.setColor(current ? Color.BLACK : Color.GRAY);
			itemPaint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			canvas.drawText(text, getWidth() / 2f, y, itemPaint);
			if (current && label != null) {
				itemPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(label, getWidth() / 2f + itemPaint.measureText(text) / 2f + textPx / 4f, y, itemPaint);
				itemPaint.setTextAlign(Paint.Align.CENTER);
			}
		}
	}

	/** A vertical drag moves the wheel one item per item height; release snaps to the current item. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (itemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragOffset = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			int itemHeight = itemHeight();
			// Dragging down brings the earlier items to the centre.
			while (dragOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				setCurrentItem(currentItem - 1);
				dragOffset -= itemHeight;
			}
			while (dragOffset < -itemHeight / 2f && (cyclic || currentItem < itemsCount() - 1)) {
				setCurrentItem(currentItem + 1);
				dragOffset += itemHeight;
			}
			// At either end of a non-cyclic wheel the items move no further than half a row.
			dragOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, dragOffset));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
