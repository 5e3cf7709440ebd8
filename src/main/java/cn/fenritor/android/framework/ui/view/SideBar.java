/*
 * Draws 27 index marks, # then A to Z, and turns a touch on them into a jump in a list. Each down
 * or move picks the mark under the finger and shows it in the optional floating TextView. It then
 * asks the list's adapter, when that adapter is a SectionIndexer, for the row to select. Up or
 * cancel hides the floating text and removes the shade drawn while touching.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条。按下或滑动到某个字母时，在 TextView 中显示该字母，并让列表跳到
 * 适配器（SectionIndexer）给出的位置。第一个索引 '!'（显示为 #）跳到列表顶部，
 * 即当前城市、历史和热门城市。
 */
public class SideBar extends View {
	/**
	 * '!' stands for the # mark and is the character passed to the indexer for it.
	 */
	private char[] letters = "!ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private ListView list;
	private TextView mDialogText;
	private Paint paint = new Paint();
	private boolean touching = false;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 城市列表（CityListAdapter） */
	public void setListView(ListView list) {
		this.list = list;
	}

	/** 银行列表（BankListAdapter） */
	public void setListView1(ListView list) {
		setListView(list);
	}

	/** 酒店城市列表（NewHotelCityListAdapter） */
	public void setListView2(ListView list) {
		setListView(list);
	}

	/** 滑动时显示当前字母的浮层 */
	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			if (mDialogText != null) {
				mDialogText.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		touching = true;
		// Maps the finger's height onto the 27 slots: y 100 on a 540-pixel bar gives 100*27/540 =
		// 5, which is E. The clamp covers a finger dragged above or below the bar.
		int idx = (int) (event.getY() * letters.length / getHeight());
		idx = Math.max(0, Math.min(letters.length - 1, idx));
		if (mDialogText != null) {
			mDialogText.setVisibility(View.VISIBLE);
			mDialogText.setText(label(idx));
		}
		SectionIndexer indexer = getIndexer();
		if (indexer != null) {
			// The mark's character code is passed as the section number, so the adapter must treat
			// sections as characters. A result of -1 means no row for that mark, and the list
			// stays where it is.
			int position = indexer.getPositionForSection(letters[idx]);
			if (position != -1) {
				list.setSelection(position);
			}
		}
		invalidate();
		return true;
	}

	/** 列表当前的适配器；加了头部时取被包装的适配器 */
	private SectionIndexer getIndexer() {
		if (list == null) {
			return null;
		}
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// A list with header views wraps its adapter, which would otherwise hide the
			// SectionIndexer.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	private String label(int idx) {
		return letters[idx] == '!' ? "#" : String.valueOf(letters[idx]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			canvas.drawColor(0x22000000);
		}
		float itemHeight = (float) getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.6f));
		for (int i = 0; i < letters.length; i++) {
			// Each mark's baseline sits at 80% of its slot's height, so the text stays inside its
			// slot.
			canvas.drawText(label(i), getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}
}
