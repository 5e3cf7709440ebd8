/*
 * Builds a scrolling month-by-month date picker: init turns a minimum and maximum date into one
 * first-of-month Calendar per list row, MonthAdapter draws each row as a grid of week lines, and
 * tapping a selectable day stores selectedCal, redraws the list and reports the day through
 * CallBackDate. Every day value is cut to local midnight by dayOf, so before() and millisecond
 * equality compare whole days. The FluentInitializer that adds a preselected date is only handed
 * out by init, so it always runs after minCal, maxCal and months are filled.
 */
package cn.fenritor.android.datecontrolslibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按月排列的日历列表：从最小日期所在月到最大日期前一天所在月，每月一块（布局 month，
 * 每周一行，布局 week，周日在第一列）。最小日期（含）到最大日期（不含）之间的日子可以点选，
 * 点选后回调 CallBackDate（年、月、日，月从 1 起）。火车票模式（trainflag 为 2）下，
 * 预售期之后的日子标出“未开售”。
 */
public class CalendarPickerView extends ListView {

	/**
	 * SINGLE is the only mode, and onDayClick replaces selectedCal only in this mode.
	 */
	public enum SelectionMode {
		SINGLE
	}

	/**
	 * Receives year, month (1 to 12) and day as decimal strings, after the list has been told to
	 * redraw.
	 */
	public interface CallBackDate {
		void exceut(String year, String month, String day);
	}

	/**
	 * One first-of-month Calendar per list row; init clears and rebuilds it, and the adapter reads
	 * it directly.
	 */
	private final List<Calendar> months = new ArrayList<Calendar>();
	private final MonthAdapter adapter = new MonthAdapter();
	private Calendar minCal;
	private Calendar maxCal;
	/**
	 * Midnight of the day init ran; that cell gets the today background unless it is the selected
	 * day.
	 */
	private Calendar today;
	private Calendar selectedCal;
	private SelectionMode selectionMode = SelectionMode.SINGLE;
	/**
	 * Only the value 2 turns on the 未开售 label; it is read while cells are bound, so set it before
	 * init or the label appears only on later redraws.
	 */
	private int trainflag = 1;
	private CallBackDate callBackDate;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A transparent cache color hint lets the row backgrounds show while scrolling, and
		// removing the divider keeps month blocks flush.
		setCacheColorHint(0);
		setDivider(null);
	}

	public void setTrainflag(int trainflag) {
		this.trainflag = trainflag;
	}

	public void setCallBackDate(CallBackDate callBackDate) {
		this.callBackDate = callBackDate;
	}

	/**
	 * 设置可选范围：minDate 当天起，到 maxDate 当天止（不含）。
	 */
	public FluentInitializer init(Date minDate, Date maxDate) {
		minCal = dayOf(minDate);
		maxCal = dayOf(maxDate);
		// Equal dates are rejected too, because a range that starts and ends on the same day has
		// no selectable day.
		if (!minCal.before(maxCal)) {
			throw new IllegalArgumentException("minDate must be before maxDate");
		}
		today = dayOf(new Date());
		// A new range drops any earlier selection, which may lie outside it.
		selectedCal = null;
		months.clear();
		Calendar month = (Calendar) minCal.clone();
		// Stepping from day 1 keeps every entry on the 1st; stepping from the 31st would clamp in
		// short months, and getView needs the 1st to find the weekday offset.
		month.set(Calendar.DAY_OF_MONTH, 1);
		Calendar lastDay = (Calendar) maxCal.clone();
		// The last selectable day decides the last month: with minDate on the 15th of one month
		// and maxDate on the 1st two months later, lastDay falls in the month between, giving two
		// rows and no empty third one.
		lastDay.add(Calendar.DATE, -1);
		while (!month.after(lastDay)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		// Set after months is filled so the adapter sees the new count.
		setAdapter(adapter);
		return new FluentInitializer();
	}

	public class FluentInitializer {
		public FluentInitializer inMode(SelectionMode mode) {
			selectionMode = mode;
			return this;
		}

		/** 预先选中某天并滚动到它所在的月；不在可选范围内则不选 */
		public FluentInitializer withSelectedDate(Date date) {
			Calendar day = dayOf(date);
			if (isSelectable(day)) {
				selectedCal = day;
				adapter.notifyDataSetChanged();
				// Scrolls to the row index of the day's month, counted from the first row.
				setSelection(monthsBetween(months.get(0), day));
			}
			return this;
		}
	}

	/**
	 * Uses the default time zone; truncating to midnight makes cell days and range bounds
	 * comparable by exact milliseconds.
	 */
	private static Calendar dayOf(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/**
	 * Counts calendar months ignoring days: a first month of November and a day in February of the
	 * next year gives 12 + 1 - 10 = 3.
	 */
	private static int monthsBetween(Calendar from, Calendar to) {
		return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
	}

	private boolean isSelectable(Calendar day) {
		// minCal counts as selectable, maxCal does not.
		return !day.before(minCal) && day.before(maxCal);
	}

	private void onDayClick(Calendar day) {
		if (selectionMode == SelectionMode.SINGLE) {
			selectedCal = day;
		}
		adapter.notifyDataSetChanged();
		if (callBackDate != null) {
			// Calendar.MONTH is zero-based, hence the +1 before reporting.
			callBackDate.exceut(String.valueOf(day.get(Calendar.YEAR)), String.valueOf(day.get(Calendar.MONTH) + 1),
					String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		}
	}

	private class MonthAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Calendar getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Reused month views keep their week rows; rows are only ever added, never removed.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.month, parent, false);
			}
			Calendar month = months.get(position);
			((TextView) convertView.findViewById(R.id.title)).setText(month.get(Calendar.YEAR) + "年"
					+ (month.get(Calendar.MONTH) + 1) + "月");
			LinearLayout weeks = (LinearLayout) convertView.findViewById(R.id.month);
			// Column of the 1st with Sunday as column 0; a month starting on Wednesday gives
			// offset 3.
			int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Ceiling of (offset + days) / 7: a 31-day month starting on Saturday needs (6 + 31 +
			// 6) / 7 = 6 rows.
			int rows = (offset + days + 6) / 7;
			while (weeks.getChildCount() < rows) {
				weeks.addView(inflater.inflate(R.layout.week, weeks, false));
			}
			for (int r = 0; r < weeks.getChildCount(); r++) {
				LinearLayout week = (LinearLayout) weeks.getChildAt(r);
				// A view reused from a month that needed more rows hides the extra ones instead of
				// removing them.
				week.setVisibility(r < rows ? View.VISIBLE : View.GONE);
				for (int c = 0; c < 7; c++) {
					// Maps a grid cell to a day number: with offset 3, row 0 column 3 is day 1,
					// and cells before or after the month fall outside 1..days.
					bindCell((TextView) week.getChildAt(c), month, r * 7 + c - offset + 1, days);
				}
			}
			return convertView;
		}

		private void bindCell(TextView cell, Calendar month, int dayOfMonth, int days) {
			// Out-of-month cells are cleared completely, because a reused cell may still hold
			// text, background and a listener from another month.
			if (dayOfMonth < 1 || dayOfMonth > days) {
				cell.setText("");
				cell.setBackgroundDrawable(null);
				cell.setOnClickListener(null);
				cell.setClickable(false);
				return;
			}
			final Calendar day = (Calendar) month.clone();
			day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			boolean selectable = isSelectable(day);
			String text = String.valueOf(dayOfMonth);
			// The label goes only on days at or after maxCal; days before minCal stay grey without
			// it.
			if (!selectable && trainflag == 2 && !day.before(maxCal)) {
				text += "\n未开售";
			}
			cell.setText(text);
			cell.setTextColor(selectable ? Color.BLACK : Color.GRAY);
			// Backgrounds follow a fixed precedence: selected, then today, then selectable, then
			// the disabled look.
			if (selectedCal != null && day.getTimeInMillis() == selectedCal.getTimeInMillis()) {
				cell.setBackgroundResource(R.drawable.cell_selected_bg);
				cell.setTextColor(Color.WHITE);
			} else if (day.getTimeInMillis() == today.getTimeInMillis()) {
				cell.setBackgroundResource(R.drawable.calendar_item_bg_selected);
			} else if (selectable) {
				cell.setBackgroundResource(R.drawable.calendar_item_bg2);
			} else {
				cell.setBackgroundResource(R.drawable.calendar_item_bg);
			}
			if (selectable) {
				// Each bind creates a listener that captures its own cloned day, so a reused cell
				// reports the day it currently shows.
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onDayClick(day);
					}
				});
			} else {
				cell.setOnClickListener(null);
				cell.setClickable(false);
			}
		}
	}
}
