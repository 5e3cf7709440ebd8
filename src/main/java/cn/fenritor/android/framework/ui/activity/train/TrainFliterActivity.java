/*
 * Presents a train-search filter screen with four single-choice groups: train type, seat type,
 * departure window and arrival window. Each group has a header row that opens or closes its option
 * panel, and option rows that show a check icon on the chosen row and write its label into the
 * group's value text. Start-up preselects rows from the launching Intent's string extras by
 * matching them against the label arrays. The title bar's right button returns the four current
 * labels as extras with result code TrainListActivity.TRAIN_FLITER and closes the screen, and the
 * reset button returns every group to its first option.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainFliterActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * For each group, the first view is the clickable header and the second is the panel of option
	 * rows that control_check_layout shows or hides.
	 */
	private LinearLayout train_trc_check,train_trc_check_layout;
	private RelativeLayout train_trc_check_item0,train_trc_check_item1,train_trc_check_item2;
	private TextView train_trc_check_value;
	/**
	 * Rows are added in item0..itemN order, so a row's list index is the index passed to checkable
	 * and the index of its label in the matching array below.
	 */
	private List<RelativeLayout> train_trc_check_list;

	private LinearLayout train_seattype_check,train_seattype_check_layout;
	private RelativeLayout train_seattype_check_item0,train_seattype_check_item1,train_seattype_check_item2,
	train_seattype_check_item3,train_seattype_check_item4,train_seattype_check_item5,train_seattype_check_item6;
	private TextView train_seattype_check_value;
	private List<RelativeLayout> train_seattype_check_list;

	private LinearLayout train_dep_time_check,train_dep_time_check_layout;
	private RelativeLayout train_dep_time_check_item0,train_dep_time_check_item1,train_dep_time_check_item2,
	train_dep_time_check_item3,train_dep_time_check_item4;
	private TextView train_dep_time_check_value;
	private List<RelativeLayout> train_dep_time_check_list;

	private LinearLayout train_arr_time_check,train_arr_time_check_layout;
	private RelativeLayout train_arr_time_check_item0,train_arr_time_check_item1,train_arr_time_check_item2,
	train_arr_time_check_item3,train_arr_time_check_item4;
	private TextView train_arr_time_check_value;
	private List<RelativeLayout> train_arr_time_check_list;

	private Button default_set_button,surebutton;

	/**
	 * Holds the raw extras read in init_setValue; the result sent back is read from the value
	 * TextViews, not from these fields.
	 */
	private String traintype,seattype,deptime,arrtime;
	/**
	 * Entry i is the label of row item i in the matching list, and setinit_check uses it to map an
	 * incoming extra back to a row. These strings must stay identical to the literals set in
	 * onClick, because the returned labels come back later as extras and are matched by exact
	 * equality.
	 */
	private String[] trcs={"不限","高铁/动车(G/D/C)","普通(Z/K/T数字等开头)"};
	private String[] seats={"不限","一等座","二等座","硬座","软座","硬卧","软卧"};
	private String[] depts={"不限","00:00-06:00","06:00-12:00","12:00-18:00","18:00-24:00"};
	private String[] arrs={"不限","00:00-06:00","06:00-12:00","12:00-18:00","18:00-24:00"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_search_filter_layout);
		// init_view must run first, since init_setValue writes into the TextViews and row lists it
		// looks up.
		init_view();
		init_setValue();
	}
	/**
	 * Title bar whose right button confirms the filter.
	 */
	TopView topview;
	private void init_view() {
		train_trc_check_list = new ArrayList<RelativeLayout>();
		train_trc_check = (LinearLayout) findViewById(R.id.train_trc_check);
		train_trc_check_layout = (LinearLayout) findViewById(R.id.train_trc_check_layout);
		train_trc_check_item0 = (RelativeLayout) findViewById(R.id.train_trc_check_item0);
		train_trc_check_item1 = (RelativeLayout) findViewById(R.id.train_trc_check_item1);
		train_trc_check_item2 = (RelativeLayout) findViewById(R.id.train_trc_check_item2);
		train_trc_check_list.add(train_trc_check_item0);
		train_trc_check_list.add(train_trc_check_item1);
		train_trc_check_list.add(train_trc_check_item2);

		train_seattype_check_list = new ArrayList<RelativeLayout>();
		train_seattype_check = (LinearLayout) findViewById(R.id.train_seattype_check);
		train_seattype_check_layout = (LinearLayout) findViewById(R.id.train_seattype_check_layout);
		train_seattype_check_item0 = (RelativeLayout) findViewById(R.id.train_seattype_check_item0);
		train_seattype_check_item1 = (RelativeLayout) findViewById(R.id.train_seattype_check_item1);
		train_seattype_check_item2 = (RelativeLayout) findViewById(R.id.train_seattype_check_item2);
		train_seattype_check_item3 = (RelativeLayout) findViewById(R.id.train_seattype_check_item3);
		train_seattype_check_item4 = (RelativeLayout) findViewById(R.id.train_seattype_check_item4);
		train_seattype_check_item5 = (RelativeLayout) findViewById(R.id.train_seattype_check_item5);
		train_seattype_check_item6 = (RelativeLayout) findViewById(R.id.train_seattype_check_item6);
		train_seattype_check_list.add(train_seattype_check_item0);
		train_seattype_check_list.add(train_seattype_check_item1);
		train_seattype_check_list.add(train_seattype_check_item2);
		train_seattype_check_list.add(train_seattype_check_item3);
		train_seattype_check_list.add(train_seattype_check_item4);
		train_seattype_check_list.add(train_seattype_check_item5);
		train_seattype_check_list.add(train_seattype_check_item6);

		train_dep_time_check_list = new ArrayList<RelativeLayout>();
		train_dep_time_check = (LinearLayout) findViewById(R.id.train_dep_time_check);
		train_dep_time_check_layout = (LinearLayout) findViewById(R.id.train_dep_time_check_layout);
		train_dep_time_check_item0 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item0);
		train_dep_time_check_item1 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item1);
		train_dep_time_check_item2 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item2);
		train_dep_time_check_item3 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item3);
		train_dep_time_check_item4 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item4);
		train_dep_time_check_list.add(train_dep_time_check_item0);
		train_dep_time_check_list.add(train_dep_time_check_item1);
		train_dep_time_check_list.add(train_dep_time_check_item2);
		train_dep_time_check_list.add(train_dep_time_check_item3);
		train_dep_time_check_list.add(train_dep_time_check_item4);

		train_arr_time_check_list = new ArrayList<RelativeLayout>();
		train_arr_time_check = (LinearLayout) findViewById(R.id.train_arr_time_check);
		train_arr_time_check_layout = (LinearLayout) findViewById(R.id.train_arr_time_check_layout);
		train_arr_time_check_item0 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item0);
		train_arr_time_check_item1 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item1);
		train_arr_time_check_item2 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item2);
		train_arr_time_check_item3 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item3);
		train_arr_time_check_item4 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item4);
		train_arr_time_check_list.add(train_arr_time_check_item0);
		train_arr_time_check_list.add(train_arr_time_check_item1);
		train_arr_time_check_list.add(train_arr_time_check_item2);
		train_arr_time_check_list.add(train_arr_time_check_item3);
		train_arr_time_check_list.add(train_arr_time_check_item4);

		default_set_button = (Button) findViewById(R.id.default_set_button);
		
		topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("火车筛选");
		topview.setRightButtontext("确定");
		// The callback reads the four value TextViews only when the button is pressed, so it works
		// even though those fields are looked up further down in this method.
		topview.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
				Intent intent = new Intent();
				intent.putExtra("traintype", train_trc_check_value.getText().toString());
				intent.putExtra("seattype", train_seattype_check_value.getText().toString());
				intent.putExtra("deptime", train_dep_time_check_value.getText().toString());
				intent.putExtra("arrtime", train_arr_time_check_value.getText().toString());
				// The result code is the TRAIN_FLITER constant rather than RESULT_OK, so the
				// receiving screen must compare against that constant.
				setResult(TrainListActivity.TRAIN_FLITER,intent);
				finish();
			}
		});

		train_trc_check_value = (TextView)findViewById(R.id.train_trc_check_value);
		train_seattype_check_value = (TextView)findViewById(R.id.train_seattype_check_value);
		train_dep_time_check_value = (TextView)findViewById(R.id.train_dep_time_check_value);
		train_arr_time_check_value = (TextView) findViewById(R.id.train_arr_time_check_value);

		// Every header, option row and the reset button share this activity as listener, and
		// onClick tells them apart by view id.
		train_trc_check.setOnClickListener(this);
		train_trc_check_item0.setOnClickListener(this);
		train_trc_check_item1.setOnClickListener(this);
		train_trc_check_item2.setOnClickListener(this);
		
		train_seattype_check.setOnClickListener(this);
		train_seattype_check_item0.setOnClickListener(this);
		train_seattype_check_item1.setOnClickListener(this);
		train_seattype_check_item2.setOnClickListener(this);
		train_seattype_check_item3.setOnClickListener(this);
		train_seattype_check_item4.setOnClickListener(this);
		train_seattype_check_item5.setOnClickListener(this);
		train_seattype_check_item6.setOnClickListener(this);
		
		train_dep_time_check.setOnClickListener(this);
		train_dep_time_check_item0.setOnClickListener(this);
		train_dep_time_check_item1.setOnClickListener(this);
		train_dep_time_check_item2.setOnClickListener(this);
		train_dep_time_check_item3.setOnClickListener(this);
		train_dep_time_check_item4.setOnClickListener(this);

		train_arr_time_check.setOnClickListener(this);
		train_arr_time_check_item0.setOnClickListener(this);
		train_arr_time_check_item1.setOnClickListener(this);
		train_arr_time_check_item2.setOnClickListener(this);
		train_arr_time_check_item3.setOnClickListener(this);
		train_arr_time_check_item4.setOnClickListener(this);

		default_set_button.setOnClickListener(this);
	}

	/**
	 * For each group, a missing or blank extra (null, empty or whitespace only, per
	 * StringUtils.isBlank) selects the first option; any other value goes through setinit_check.
	 */
	private void init_setValue() {
		traintype = getIntent().getStringExtra("traintype");
		if(StringUtils.isBlank(traintype)){
			train_trc_check_value.setText("不限");checkable(train_trc_check_list, 0);
		}else {
			setinit_check(traintype, trcs, train_trc_check_list, train_trc_check_value);
		}
		seattype = getIntent().getStringExtra("seattype");
		if(StringUtils.isBlank(seattype)){
			train_seattype_check_value.setText("不限");checkable(train_seattype_check_list, 0);
		}else {
			setinit_check(seattype, seats, train_seattype_check_list, train_seattype_check_value);
		}
		deptime = getIntent().getStringExtra("deptime");
		if(StringUtils.isBlank(deptime)){
			train_dep_time_check_value.setText("不限");checkable(train_dep_time_check_list, 0);
		}else {
			setinit_check(deptime, depts, train_dep_time_check_list, train_dep_time_check_value);
		}
		arrtime = getIntent().getStringExtra("arrtime");
		if(StringUtils.isBlank(arrtime)){
			train_arr_time_check_value.setText("不限");checkable(train_arr_time_check_list, 0);
		}else {
			setinit_check(arrtime, arrs, train_arr_time_check_list, train_arr_time_check_value);
		}
	}

	/**
	 * Compares value to every label with exact equality and, on a match at index i, shows the
	 * label and checks row i. Example: deptime "06:00-12:00" equals depts[2], so row item2 of the
	 * departure list is checked. No label repeats within one array, so at most one row is checked.
	 * If nothing matches, the TextView keeps its layout text and no row gets the icon. value is
	 * non-null here because the caller already ruled out blank input.
	 */
	private void setinit_check(String value, String[] items,List<RelativeLayout> layout, TextView tvshow) {
		for(int i=0;i<items.length;i++){
			if(value.equals(items[i])){
				tvshow.setText(value);checkable(layout, i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Header ids toggle panels, and option ids set the group's label and move its check icon;
		// ids not listed here are ignored.
		switch (v.getId()) {
		// Resets only what is shown; open panels stay open, and nothing is returned until the
		// title bar button is pressed.
		case R.id.default_set_button:
			train_trc_check_value.setText("不限");checkable(train_trc_check_list, 0);
			train_seattype_check_value.setText("不限");checkable(train_seattype_check_list, 0);
			train_dep_time_check_value.setText("不限");checkable(train_dep_time_check_list, 0);
			train_arr_time_check_value.setText("不限");checkable(train_arr_time_check_list, 0);
			break;
		// Header click: opens this group's panel and closes the others, or closes it if already
		// open.
		case R.id.train_trc_check:
			control_check_layout(train_trc_check_layout);
			break;
		case R.id.train_trc_check_item0:
			train_trc_check_value.setText("不限");checkable(train_trc_check_list, 0);
			break;
		case R.id.train_trc_check_item1:
			// The literal must match trcs[1] so that, when passed back in as an extra,
			// setinit_check selects this row again.
			train_trc_check_value.setText("高铁/动车(G/D/C)");checkable(train_trc_check_list, 1);
			break;
		case R.id.train_trc_check_item2:
			train_trc_check_value.setText("普通(Z/K/T数字等开头)");checkable(train_trc_check_list, 2);
			break;
			
		case R.id.train_seattype_check:
			control_check_layout(train_seattype_check_layout);
			break;
		case R.id.train_seattype_check_item0:
			train_seattype_check_value.setText("不限");checkable(train_seattype_check_list, 0);
			break;
		case R.id.train_seattype_check_item1:
			// Seat labels and indices 1..6 follow the order of the seats array; keep the two in
			// step when adding or reordering rows.
			train_seattype_check_value.setText("一等座");checkable(train_seattype_check_list, 1);
			break;
		case R.id.train_seattype_check_item2:
			train_seattype_check_value.setText("二等座");checkable(train_seattype_check_list, 2);
			break;
		case R.id.train_seattype_check_item3:
			train_seattype_check_value.setText("硬座");checkable(train_seattype_check_list, 3);
			break;
		case R.id.train_seattype_check_item4:
			train_seattype_check_value.setText("软座");checkable(train_seattype_check_list, 4);
			break;
		case R.id.train_seattype_check_item5:
			train_seattype_check_value.setText("硬卧");checkable(train_seattype_check_list, 5);
			break;
		case R.id.train_seattype_check_item6:
			train_seattype_check_value.setText("软卧");checkable(train_seattype_check_list, 6);
			break;
		case R.id.train_dep_time_check:
			control_check_layout(train_dep_time_check_layout);
			break;
		case R.id.train_dep_time_check_item0:
			train_dep_time_check_value.setText("不限");checkable(train_dep_time_check_list, 0);
			break;
		case R.id.train_dep_time_check_item1:
			// Departure and arrival use the same four six-hour windows, in the same order as depts
			// and arrs.
			train_dep_time_check_value.setText("00:00-06:00");checkable(train_dep_time_check_list, 1);
			break;
		case R.id.train_dep_time_check_item2:
			train_dep_time_check_value.setText("06:00-12:00");checkable(train_dep_time_check_list, 2);
			break;
		case R.id.train_dep_time_check_item3:
			train_dep_time_check_value.setText("12:00-18:00");checkable(train_dep_time_check_list, 3);
			break;
		case R.id.train_dep_time_check_item4:
			train_dep_time_check_value.setText("18:00-24:00");checkable(train_dep_time_check_list, 4);
			break;
		case R.id.train_arr_time_check:
			control_check_layout(train_arr_time_check_layout);
			break;
		case R.id.train_arr_time_check_item0:
			train_arr_time_check_value.setText("不限");checkable(train_arr_time_check_list, 0);
			break;
		case R.id.train_arr_time_check_item1:
			train_arr_time_check_value.setText("00:00-06:00");checkable(train_arr_time_check_list, 1);
			break;
		case R.id.train_arr_time_check_item2:
			train_arr_time_check_value.setText("06:00-12:00");checkable(train_arr_time_check_list, 2);
			break;
		case R.id.train_arr_time_check_item3:
			train_arr_time_check_value.setText("12:00-18:00");checkable(train_arr_time_check_list, 3);
			break;
		case R.id.train_arr_time_check_item4:
			train_arr_time_check_value.setText("18:00-24:00");checkable(train_arr_time_check_list, 4);
			break;
		default:
			break;
		} 
	}

	/**
	 * Keeps at most one option panel open. A visible target is hidden. Otherwise all four panels
	 * are hidden before the target is shown, so opening seat type while train type is open closes
	 * train type.
	 */
	private void control_check_layout(LinearLayout layout) {
		if(layout.getVisibility() == View.VISIBLE){
			layout.setVisibility(View.GONE);
		}else {
			train_trc_check_layout.setVisibility(View.GONE);
			train_seattype_check_layout.setVisibility(View.GONE);
			train_dep_time_check_layout.setVisibility(View.GONE);
			train_arr_time_check_layout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the background of the image inside every row in the list, then sets the check
	 * drawable on the row at index, so exactly one row per group shows the icon. index must be
	 * below the list size or get throws IndexOutOfBoundsException. Every row must contain a child
	 * with id R.id.image, since the cast result is used without a null check.
	 */
	private void checkable(List<RelativeLayout> layout,int index) {
		for(RelativeLayout l:layout){
			((ImageView)l.findViewById(R.id.image)).setBackgroundDrawable(null);
		}
		((ImageView)layout.get(index).findViewById(R.id.image)).setBackgroundResource(R.drawable.icon_check);
	}

}
