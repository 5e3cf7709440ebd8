/*
 * Full-screen date picker that limits the selectable range by the munthNum extra, preselects the
 * date passed in formdate, and returns the picked date to the caller. initview sets the upper
 * bound and train flag, registers the pick callback, then initialises the calendar from now up to
 * that bound. A pick calls finish_, which puts the formatted date back under formdate with result
 * code 300.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import cn.fenritor.android.datecontrolslibrary.CalendarPickerView;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期
 */
public class FlightTimeActivity extends Activity {
    private CalendarPickerView calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flighttime_layout);
        TopView top = (TopView) findViewById(R.id.topview);
        top.setTitle("日期选择");
        initview();

    }

    /**
     * 初始化页面信息
     */

    private void initview() {
        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);

        Calendar nextYear = Calendar.getInstance();
        // getExtras() must be non-null, so callers must pass extras. A missing munthNum reads as 0
        // and takes the six-month branch.
        int munthNum = getIntent().getExtras().getInt("munthNum");
        if (munthNum == 2) {
            // Short range of 20 days: starting on the 10th allows dates up to the 30th. Setting
            // the day to VeDate's current date leaves today's day in place.
            nextYear.set(Calendar.DAY_OF_MONTH, VeDate.getNow().getDate());
            nextYear.add(Calendar.DATE, 20);
            calendar.setTrainflag(2);
        } else {
            // Long range: the first day of this month plus six months, so from March 10 the bound
            // is September 1.
            nextYear.set(Calendar.DAY_OF_MONTH, 1);
            nextYear.add(Calendar.MONTH, 6);
            calendar.setTrainflag(1);
        }
        calendar.setCallBackDate(new cn.fenritor.android.datecontrolslibrary.CalendarPickerView.CallBackDate() {

            @Override
            public void exceut(String year, String month, String day) {
                finish_(FormatUtils.formatDate(year, month, day));
            }
        });
        // Range runs from the current moment to nextYear. The formdate extra, parsed by
        // DialogUtils.getSelectDate, becomes the preselected single date.
        calendar.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(DialogUtils.getSelectDate(getIntent().getExtras().getString("formdate")).getTime());

    }

    public void finish_(String formdate) {
        // Overwrites formdate on the launching Intent and returns that Intent, so the caller reads
        // the chosen date under the same key it sent.
        getIntent().putExtra("formdate", formdate);
        setResult(300, getIntent());
        finish();
    }

}
