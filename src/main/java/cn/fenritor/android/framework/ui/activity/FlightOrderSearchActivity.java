/*
 * Filter screen for the flight order list. The user picks a start and end date through calendar
 * dialogs and, under one company setting, can tick a deposit-order box; submit then returns these
 * choices to the caller. init_widget binds the views and routes every click to onClick. init_value
 * fills default dates and shows the deposit row only when SysConfiguration.getCOMPID_VDMS() trims
 * to "NBZJ". onClick puts the extras on the Intent that started this activity and sends it back
 * with result code 200.
 */
package cn.fenritor.android.framework.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.BarButton;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import org.apache.commons.lang.StringUtils;

/**
 * 飞机机票列表搜索条件
 */
public class FlightOrderSearchActivity extends BaseActivity implements View.OnClickListener {

    private TopView topView;
    SubmitButtonView submitbtn;
    BarButton start_date, end_date;
    TextView start_date_value, end_date_value;

    /** 保证金 */
    private RelativeLayout flight_order_search_deposit_layout;
    /**
     * Read only at submit, and only while the company setting enables the deposit row.
     */
    private CheckBox flight_order_search_deposit_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_tickets_order_search_layout);
        init_widget();
        init_value();
    }

    private void init_widget() {
        topView = (TopView) findViewById(R.id.topview);
        submitbtn = (SubmitButtonView) findViewById(R.id.submitbtn);
        start_date = (BarButton) findViewById(R.id.start_date);
        start_date_value = start_date.getTextView();
        end_date = (BarButton) findViewById(R.id.end_date);
        end_date_value = end_date.getTextView();
        /** 保证金 */
        flight_order_search_deposit_layout = (RelativeLayout) findViewById(R.id.flight_order_search_deposit_layout);
        flight_order_search_deposit_check = (CheckBox) findViewById(R.id.flight_order_search_deposit_check);

        submitbtn.setOnClickListener(this);
        start_date.setOnClickListener(this);
        end_date.setOnClickListener(this);
        /** 保证金 */
        flight_order_search_deposit_layout.setOnClickListener(this);
    }

    private void init_value() {
        topView.setTitle("订单筛选");
        // Default range: the end is today's short date string, and the start is that string passed
        // to VeDate.getNextDay with offset "-1".
        start_date_value.setText(VeDate.getNextDay(VeDate.getStringDateShort(), "-1"));
        end_date_value.setText(VeDate.getStringDateShort());

        /** 保证金 */
        if ("NBZJ".equals(StringUtils.trimToEmpty(SysConfiguration.getCOMPID_VDMS()))) {
            flight_order_search_deposit_layout.setVisibility(View.VISIBLE);
        } else {
            flight_order_search_deposit_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.submitbtn:
            // Dates are sent as the displayed text, in whatever format VeDate or the calendar
            // dialog put there.
            getIntent().putExtra("startdate", start_date_value.getText().toString());
            getIntent().putExtra("enddate", end_date_value.getText().toString());
            if ("NBZJ".equals(StringUtils.trimToEmpty(SysConfiguration.getCOMPID_VDMS()))) {
                // 保证金订单
                if (flight_order_search_deposit_check.isChecked()) {
                    // Fixed code that the list screen forwards as its NBZJ request parameter; it
                    // is left out when the box is unchecked.
                    getIntent().putExtra("NBZJ", "1006202");
                }
            }
            // Returns the launching Intent as the result data; the list screen reads startdate,
            // enddate and NBZJ from it.
            setResult(200, getIntent());
            finish();
            break;
        case R.id.start_date:
            // The TextView and its current text both go to DialogUtils.calendarDialog; submit
            // reads only that TextView's text, and nothing else stores the date.
            DialogUtils.calendarDialog(this, start_date_value.getText().toString(), start_date_value, false);
            break;
        case R.id.end_date:
            DialogUtils.calendarDialog(this, end_date_value.getText().toString(), end_date_value, false);
            break;

        case R.id.flight_order_search_deposit_layout:
            // Flips the checkbox, so a tap anywhere on the row toggles it.
            if (flight_order_search_deposit_check.isChecked()) {
                flight_order_search_deposit_check.setChecked(false);
            } else {
                flight_order_search_deposit_check.setChecked(true);
            }
            break;
        default:
            break;
        }
    }

}
