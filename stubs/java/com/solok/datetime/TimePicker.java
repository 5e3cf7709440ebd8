/*
 * Stand-in for the solok date-time wheel library (com.solok.datetime), which no registry here
 * serves: showDateTimePicker(context, editText) opens a dialog of year, month and day wheels
 * and writes the chosen date into the field as yyyy-MM-dd (a passenger's birth date in
 * Clk_add_passenger). Written from its caller.
 */
package com.solok.datetime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimePicker {

	private static final int START_YEAR = 1900;

	public static void showDateTimePicker(Context context, final EditText editText) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		format.setLenient(false);
		final Calendar calendar = Calendar.getInstance();
		int endYear = calendar.get(Calendar.YEAR);
		// 已填的日期作为初始值，否则为今天
		try {
			String text = editText.getText().toString().trim();
			if (text.length() > 0) {
				calendar.setTime(format.parse(text));
			}
		} catch (ParseException e) {
		}

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		final WheelView wvYear = addWheel(context, layout, new NumericWheelAdapter(START_YEAR, Math.max(endYear, calendar.get(Calendar.YEAR))), "年");
		final WheelView wvMonth = addWheel(context, layout, new NumericWheelAdapter(1, 12), "月");
		final WheelView wvDay = addWheel(context, layout, new NumericWheelAdapter(1, 31), "日");
		wvYear.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
		wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
		wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		new AlertDialog.Builder(context).setTitle("请选择日期").setView(layout)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Calendar chosen = Calendar.getInstance();
						chosen.clear();
						chosen.set(Calendar.YEAR, wvYear.getCurrentItem() + START_YEAR);
						chosen.set(Calendar.MONTH, wvMonth.getCurrentItem());
						// 日超过该月天数时取该月最后一天（如 2月31日 → 2月28/29日）
						chosen.set(Calendar.DAY_OF_MONTH, Math.min(wvDay.getCurrentItem() + 1,
								chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
						editText.setText(format.format(chosen.getTime()));
						dialog.dismiss();
					}
				}).show();
	}

	private static WheelView addWheel(Context context, LinearLayout layout, NumericWheelAdapter adapter, String label) {
		WheelView wheel = new WheelView(context);
		wheel.setAdapter(adapter);
		wheel.setCyclic(true);
		wheel.setLabel(label);
		layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}
}
