/*
 * A month calendar widget built entirely in code: a title bar with left and right arrows around a
 * "year 年 month 月" label, above a TableLayout whose first row holds the seven weekday names and
 * whose next six rows hold day cells. The constructor builds the views, then initDate calls
 * generateDate once to create all cells. Later month changes from the arrows or a horizontal fling
 * go through nextMonth or preMonth, a title update and loadDate(1, 7), which rewrites the text and
 * background of the existing cells instead of adding rows. A tap on a day cell that checkdate
 * accepts is handed to the registered callback with a one-based month. When flag is true, days
 * before today are refused and paging back stops at the current month.
 */
package cn.fenritor.android.framework.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.AndroidUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarControl extends LinearLayout implements
		OnGestureListener, OnTouchListener{

	/**
	 * Receives the tapped cell plus year, one-based month and day as strings; it is used while no
	 * dialog has been registered.
	 */
	public interface DateCallBack {

		public void execute(View dayView, String year, String month, String day);

	}

	/**
	 * Same as DateCallBack plus the dialog passed to setCallBack(DateCallBack2, Dialog); it is
	 * used instead whenever that dialog is non-null.
	 */
	public interface DateCallBack2 {

		public void execute(View dayView, String year, String month, String day, Dialog dialog);

	}

	DateCallBack callBack;
	DateCallBack2 callBack2;
	String[] weeks = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	GestureDetector gestureDetector;
	/**
	 * Shown month, zero-based like Calendar.MONTH; year is the shown year.
	 */
	int month;
	int year;
	TextView showDateTxt;
	LinearLayout dayLayOut;
	TextView btnpre, btnnext;
	TextView nowDate;
	/**
	 * Last day cell accepted by a tap; the right arrow resets its background before moving on.
	 */
	View preSelectedView = null;
	int weekTitleColor = 0xffff0000;
	int dayColor = 0xffff0000;
	int titleColor = 0xff000000;
	int selectedColor = 0xff0000ff;
	/**
	 * Set by initDate() so that the grid is generated only once.
	 */
	boolean init = false;
	TableLayout table;
	Context ct;

	int colWidth = 40;
	int rowHeight = 50;
	int textSize = 15;
	/**
	 * srcmonth keeps the constructor's one-based month unchanged, while srcday is clamped to
	 * 1..31; nowDay compares srcmonth with month + 1 to mark the passed-in day.
	 */
	int srcmonth;
	int srcyear;
	int srcday;
	Context context;
	private Dialog dialog = null;
	ImageView imageView_left;
	/**
	 * When true, dates before today are invalid and the view cannot page back past the current
	 * month; when false every day is selectable.
	 */
	private boolean flag = true;

	public CalendarControl(Context context, int year, int month, int day, boolean flag) {
		super(context);
		this.flag = flag;
		this.context = context;
		ct = context;
		this.srcmonth = month;
		this.srcyear = year;
		setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
		LinearLayout titleLayOut = new LinearLayout(ct);
		titleLayOut.setOrientation(HORIZONTAL);
		titleLayOut.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, AndroidUtils.getDimenT(40));
		titleLayOut.setLayoutParams(params);
		this.addView(titleLayOut);
		
		titleLayOut.setBackgroundResource(R.drawable.calendar_bg);
		imageView_left = new ImageView(ct);
		imageView_left.setBackgroundResource(R.drawable.calendar_left_arrow);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(AndroidUtils.getDimenT(40),LayoutParams.WRAP_CONTENT);
		imageView_left.setLayoutParams(params1);
		ImageView imageView_right = new ImageView(ct);
		imageView_right.setBackgroundResource(R.drawable.calendar_right_arrow);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(AndroidUtils.getDimenT(40),LayoutParams.WRAP_CONTENT);
		imageView_right.setLayoutParams(params2);
		table = new TableLayout(ct);
		this.addView(table);
		table.setShrinkAllColumns(true);
		table.setStretchAllColumns(true);
		showDateTxt = new TextView(ct);
		LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		showDateTxt.setLayoutParams(la);
		showDateTxt.setTextSize(25);
		titleLayOut.addView(imageView_left);
		titleLayOut.addView(showDateTxt);
		titleLayOut.addView(imageView_right);
		this.year = year;
		// Converts the one-based argument to Calendar's zero-based month; anything outside 1..12
		// falls back to January (0).
		if (month>=1 && month<=12) {
			this.month = month - 1;
		}else {
			this.month = 0;
		}
		// Out-of-range days become 1, so the highlighted start day always matches a possible cell
		// label.
		if (day>=1 && day<=31) {
			this.srcday = day;
		}else {
			this.srcday =1;
		}
		
		// 显示时间
		
		showDateTxt.setText(String.valueOf(year) + "年" + String.valueOf(this.month + 1) + "月");
		showDateTxt.setTextColor(titleColor);

		imageView_right.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (preSelectedView != null) {
					preSelectedView
							.setBackgroundColor(android.R.color.transparent);
				}
				nextMonth();
				showDateTxt.setText(String.valueOf(CalendarControl.this.year)
						+ "年" + String.valueOf(CalendarControl.this.month+1
								) + "月");
				// Child 0 of the table is the weekday title row, so rows 1 to 6 are the day rows
				// refreshed here.
				loadDate(1, 7);
			}
		});
		imageView_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Date date = new Date();
				// Pages back only if the shown month index is greater than today's, the shown year
				// is later than today's, or flag is false; showLeft also hides this arrow on the
				// current month when flag is true.
				if(CalendarControl.this.month > date.getMonth() || CalendarControl.this.year > date.getYear()+1900 ||!flag){
					preMonth();
					showDateTxt.setText(String.valueOf(CalendarControl.this.year)
							+ "年" + String.valueOf(CalendarControl.this.month+1
									) + "月");
					loadDate(1, 7);
				}
			}
		});

		// This view is its own gesture listener; dispatchTouchEvent feeds it every touch so flings
		// are detected over the day cells too.
		gestureDetector = new GestureDetector(this);
		// showLeft must run after imageView_left exists, and initDate after the table is created,
		// since both act on those views.
		showLeft();
		initDate();
	}

	public void setPre_Next_BackGround(int preRes, int nextPre) {
		// Does nothing while either button is null.
		if (btnpre == null || btnnext == null) {
			return;
		}
		btnpre.setBackgroundResource(preRes);
		btnnext.setBackgroundResource(nextPre);
		btnpre.setText("");
		btnnext.setText("");
	}

	public void setNowDateBackGround(int res) {
		if (dayLayOut != null) {
			dayLayOut.setBackgroundResource(res);
		}
	}

	public void initDate(int titleCoclor, int weekTitleColor, int dayColor,
			int selectedColor) {
		// The colours only take effect if applied before the grid exists, because generateDate
		// reads them when it creates the cells.
		if (!init) {
			this.weekTitleColor = weekTitleColor;
			this.dayColor = dayColor;
			this.titleColor = titleCoclor;
			this.showDateTxt.setTextColor(titleCoclor);
			this.btnpre.setTextColor(titleCoclor);
			this.btnnext.setTextColor(titleCoclor);
			this.selectedColor = selectedColor;
			this.generateDate();
		}
	}

	public void initDate() {
		// Guards against a second generateDate call, which would append another title row and six
		// more week rows to the table.
		if (!init) {
			this.generateDate();
			init = true;
		}
	}

	public void setWeekTitle(String[] weekdays) {
		// Only an array of exactly seven names is accepted; the titles are read when generateDate
		// builds the header row, so a later call leaves an already built header unchanged.
		if (weekdays != null && weekdays.length > 0 && weekdays.length == 7) {
			weeks = weekdays;
		}
	}

	/**
	 * 这个月的最大天数
	 * 
	 * @return
	 */
	public int maxDay() {
		// clear() resets every field so only the shown year and month count; for example month 1
		// in a leap year gives 29.
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, year);

		time.set(Calendar.MONTH, month); // 注意,Calendar对象默认一月为0
		int day = time.getActualMaximum(Calendar.DAY_OF_MONTH);// 本月份的天数
		return day;
	}

	/**
	 * 这个月的开始日在星期几
	 * 
	 * @return
	 */
	public int nowWeekDay() {
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, year);
		time.set(Calendar.MONTH, month);// 注意,Calendar对象默认一月为0
		time.set(Calendar.DAY_OF_MONTH, 1);
		System.out.println("month:" + month);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting one gives the column index
		// 0..6, matching the weeks array that starts with Sunday.
		int weekday = time.get(Calendar.DAY_OF_WEEK);
		if (weekday == 7) {
			return 6;
		}
		return weekday - 1;
	}

	/**
	 * Picks a cell background in priority order: today gets calendar_item_bg_selected, set after
	 * and so overriding the constructor's day, which gets cell_selected_bg; any other cell gets
	 * calendar_item_bg2 if checkdate accepts it, else calendar_item_bg. Blank cells skip both
	 * highlight checks. Date.getYear() counts from 1900 and getMonth() is zero-based, hence the
	 * conversions.
	 */
	public void nowDay(TextView col) {
		Date date = new Date();
		// 默认为传进来的日期
		boolean flag = false;
		 if(srcyear==year && srcmonth==(month+1)){
			 String daystr = col.getText().toString();
			 if(!daystr.equals("") && Integer.parseInt(daystr)==srcday){
					col.setBackgroundResource(R.drawable.cell_selected_bg);
					flag = true;
			 }
		 }
		if (date.getYear() + 1900 == year && date.getMonth() == month) {
			String daystr = col.getText().toString();
			if (!daystr.equals("")
					&& Integer.parseInt(daystr) == date.getDate()) {
				col.setBackgroundResource(R.drawable.calendar_item_bg_selected);
				flag = true;
			}
		}
		if (!flag) {
			if (checkdate(col)) {
				col.setBackgroundResource(R.drawable.calendar_item_bg2);
			} else {
				col.setBackgroundResource(R.drawable.calendar_item_bg);
			}
		}
	}
	
	/**
	 * With flag set, a cell is valid when the shown year is later than the current one, or in the
	 * current year the shown month is later, or it is the current month and the day number is
	 * today or later; blank cells in the current year are invalid. Example: if today is the 15th
	 * of the shown month, cell "14" gives false and "15" gives true. Without flag every cell,
	 * blank or not, is valid.
	 */
	private boolean checkdate(View view){
		boolean flag = false;
		if(this.flag){
			TextView col = (TextView)view;
			Date date = new Date();
			if(year==date.getYear()+1900){
				if(month<date.getMonth()){
					flag = false;
				}else{
					if("".equals(col.getText().toString())){
						flag = false;
					}else{
						if(month==date.getMonth()){
							if(Integer.parseInt(col.getText().toString())<date.getDate()){
								flag = false;
							}else{
								flag = true;
							}
						}else{
							flag = true;
						}
					}
				}
			}else if(year>date.getYear()+1900){
				flag=true;
			}
		}else{
			flag = true;
		}
		return flag;
	}

	/**
	 * Appends the header row and six week rows of seven cells each; 42 cells cover any month,
	 * since 31 days starting on Saturday need 6 + 31 = 37 slots.
	 */
	public void generateDate() {

		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TableRow weekTitle = new TableRow(ct);

		weekTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		for (int i = 0; i < 7; i++) {
			TextView col = new TextView(ct);
			col.setMinWidth(colWidth);
			col.setMaxWidth(colWidth);
			if (rowHeight > 0) {
				col.setMinHeight(rowHeight);
			}
			col.setTextColor(weekTitleColor);
			col.setText(weeks[i]);
			col.setGravity(Gravity.CENTER);
			col.setTextSize(textSize);
			col.setBackgroundResource(R.drawable.calendar_item_bg);
			weekTitle.addView(col);
		}
		table.addView(weekTitle);
		int firstDay = nowWeekDay();
		int maxDay = maxDay();
		Log.v("date----", String.valueOf(firstDay) + "-----------" + maxDay);
		// dayflag counts the days placed so far: row 0 fills from column firstDay onward and later
		// rows continue until maxDay. Example: firstDay 3 and maxDay 30 put 1–4 in the first week,
		// 5–11 in the next, 26–30 plus two blanks in the fifth, and leave the sixth row blank.
		int dayflag = 0;
		for (int i = 0; i < 6; i++) {
			TableRow week = new TableRow(ct);
			week.setGravity(Gravity.CENTER_HORIZONTAL);
			week.setLayoutParams(params);
			for (int j = 0; j < 7; j++) {
				TextView col = new TextView(ct);

				col.setTextColor(dayColor);
				col.setTextSize(textSize);
				if (rowHeight > 0) {
					col.setMinHeight(rowHeight);
				}
				if (i == 0) {
					if (firstDay <= j) {
						dayflag++;
						col.setText(String.valueOf(dayflag));
					}
				} else if (dayflag < maxDay) {
					dayflag++;
					col.setText(String.valueOf(dayflag));
				}
				col.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// checkdate can accept blank cells (always when flag is false), so the
						// length check keeps them away from the callbacks.
						if(checkdate(v)){
							if (((TextView) v).getText().toString().length() > 0) {
								preSelectedView = v;
								// A null dialog selects the DateCallBack path, so one of the
								// setCallBack overloads must have been called before a valid tap.
								if (dialog == null) {
									callBack.execute(
											v,
											String.valueOf(year),
											String.valueOf(month + 1),
											((TextView) v).getText().toString());
								} else {
									callBack2.execute(
											v,
											String.valueOf(year),
											String.valueOf(month + 1),
											((TextView) v).getText().toString(),
											dialog);
								}
							}
						}else{
							// Duration 0 is Toast.LENGTH_SHORT.
							Toast.makeText(context, "无效的日期", 0).show();
						}
					}
				});
				nowDay(col);
				col.setGravity(Gravity.CENTER);
				week.addView(col);
			}
			table.addView(week);
		}
	}

	/**
	 * Wraps December (11) to January of the next year, and preMonth mirrors this at January;
	 * showLeft then updates the back arrow for the new month.
	 */
	public void nextMonth() {
		if (month == 11) {
			year += 1;
			month = 0;
		} else {
			month += 1;
		}
		showLeft();
	}

	public void preMonth() {
		if (month == 0) {
			year -= 1;
			month = 11;
		} else {
			month -= 1;
		}
		showLeft();
	}
	
	/**
	 * With flag set, the back arrow is INVISIBLE (it still takes layout space) only while today's
	 * month and year are shown; otherwise it is always visible.
	 */
	public void showLeft(){
		if(flag){
			Date date = new Date();
			if(month == date.getMonth() && year==date.getYear()+1900){
				imageView_left.setVisibility(INVISIBLE);
			}else{
				imageView_left.setVisibility(VISIBLE);
			}
		}else{
			imageView_left.setVisibility(VISIBLE);
		}
	}

	/**
	 * Rewrites the existing table rows start to end - 1 in place for the shown month, so those
	 * rows must already exist from generateDate. Cells outside the month get "", which nowDay and
	 * checkdate treat as blank. Callers pass 1 and 7 to skip the header. Width is reapplied here,
	 * but text size and minimum height are not.
	 */
	public void loadDate(int start, int end) {
		int firstDay = nowWeekDay();
		int maxDay = maxDay();
		Log.v("date----", String.valueOf(firstDay) + "-----------" + maxDay);
		int dayflag = 0;
		for (int i = start; i < end; i++) {
			TableRow week = (TableRow) table.getChildAt(i);
			for (int j = 0; j < 7; j++) {
				TextView day = (TextView) week.getChildAt(j);
				if (i == start) {
					if (firstDay <= j) {
						dayflag++;
						day.setText(String.valueOf(dayflag));
					} else {
						day.setText("");
					}
				} else if (dayflag < maxDay) {
					dayflag++;
					day.setText(String.valueOf(dayflag));
				} else {
					day.setText("");
				}
				day.setMinWidth(colWidth);
				day.setMaxWidth(colWidth);
				nowDay(day);
			}
		}
	}

	public void setCallBack(DateCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Registering a non-null dialog switches taps from DateCallBack to this callback.
	 */
	public void setCallBack(DateCallBack2 callBack, Dialog dialog) {
		this.callBack2 = callBack;
		this.dialog = dialog;
	}

	/**
	 * A non-positive width keeps the previous column width, while a non-positive height turns off
	 * the minimum row height in generateDate; existing day cells pick up only the width, on the
	 * next loadDate.
	 */
	public void setWidthHeightTextSize(int width, int height, int textSize) {
		if (width > 0) {
			this.colWidth = width;
		}
		this.rowHeight = height;
		this.textSize = textSize;
		if (btnpre != null && btnnext != null) {
			this.btnpre.setTextSize(textSize);
			this.btnnext.setTextSize(textSize);
		}
		this.showDateTxt.setTextSize(textSize);
	}


	/* 滑动后切换月 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward drag of more than 20 pixels shows the next month, and a rightward one shows
		// the previous month under the same limit as the left arrow; returning false leaves the
		// fling unconsumed.
		if (e1.getX() - e2.getX() > 20 && Math.abs(velocityX) > 0) {
			nextMonth();
			showDateTxt.setText(String.valueOf(CalendarControl.this.year) + "年"
					+ String.valueOf(CalendarControl.this.month + 1) + "月");
			loadDate(1, 7);
		} else if (e2.getX() - e1.getX() > 20 && Math.abs(velocityX) > 0) {
			Date date = new Date();
			if(month > date.getMonth() || year > date.getYear()+1900 ||!flag){
				preMonth();
				showDateTxt.setText(String.valueOf(CalendarControl.this.year) + "年" + String.valueOf(CalendarControl.this.month + 1) + "月");
				loadDate(1, 7);
			}
		}
		return false;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/** 响应控件触摸 */
	public boolean onTouch(View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector before normal dispatch, so a fling is seen even
		// when the day cells take the touch as a click; the detector's result is ignored.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
