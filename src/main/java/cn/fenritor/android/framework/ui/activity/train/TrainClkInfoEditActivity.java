/*
 * Form for adding or editing a train passenger's name, ticket type and certificate, backed by the
 * shared passenger list in DataCache. The updateOrCreate extra picks the mode. "0" and "1" start
 * blank, "2" loads a serialized Passenger and preselects its spinners, and any other value looks
 * the passenger up by id. Spinner listeners keep edit_cplx and edit_zjlx in step with the
 * selections and switch the child-ticket layout. On submit, checkinfo validates the input and
 * setPassenger2 saves it.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.CheckColumn;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.SpinnerItem;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

public class TrainClkInfoEditActivity extends BaseActivity {
	EditText edit_zjhm; 
	/**
	 * Certificate type code. It starts as "NI" in modes 0 and 1, or as the passenger's own type
	 * otherwise, and then follows the certificate spinner once that reports a selection.
	 */
	String edit_zjlx;
	EditText edit_name;
	EditText edit_birthdata;
	TextView edit_sex;
	/**
	 * Ticket type code taken from the ticket spinner, one of "1", "2" or "4". It is null until
	 * that spinner reports a selection.
	 */
	String edit_cplx;

	String updateOrCreate = "0";
	WaitProgress waitProgress;
	String resultxml;
	Passenger passenger;
	Spinner spinner_cplx;
	Spinner spinner_zjlx;
	private RelativeLayout card_type_layout;
	private LinearLayout card_num_layout;
	private LinearLayout child_prompt_layout;
	SubmitButtonView submitbtn;
	Passenger passenger1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_clk_info_edit);
		init_widget();

		// The extras must arrive as a Bundle under the key "bundle". If that Bundle is absent, the
		// next line throws a NullPointerException.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		updateOrCreate = bundle.getString("updateOrCreate");

		if ("0".equals(updateOrCreate)) {
			passenger = new Passenger();
		} else if ("1".equals(updateOrCreate)) {
			passenger = new Passenger();
		} else if ("2".equals(updateOrCreate)) {
			passenger = (Passenger) bundle.getSerializable("passenger");
			edit_name.setText(passenger.getPassengerName());
			// Ticket type codes map to spinner positions: "1" to 0, "2" to 1, "4" to 2.
			if (passenger != null && "2".equals(passenger.getTicketType())) {
				check_Children_ticket();
				spinner_cplx.setSelection(1, true);
			} else if (passenger != null
					&& "1".equals(passenger.getTicketType())) {
				spinner_cplx.setSelection(0, true);
			} else if (passenger != null
					&& "4".equals(passenger.getTicketType())) {
				spinner_cplx.setSelection(2, true);
			}
			// The loop has no break, but the four certificate IDs are distinct, so at most one
			// position matches. A type other than "1", "C", "G" or "B" leaves the spinner on its
			// first item.
			for (int i = 0; i < spinner_zjlx.getCount(); i++) {
				if (((SpinnerItem) spinner_zjlx.getItemAtPosition(i)).GetID().equals(passenger.getCertType())) {
					spinner_zjlx.setSelection(i, true);
				}
			}
		} else {
			// In this fallback mode the "passenger" extra is an id string, not a serialized
			// object.
			String passengerid = bundle.getString("passenger");
			passenger = Ve_yhb.getPassengerById(passengerid);
			edit_name = (EditText) findViewById(R.id.edit_name);
			edit_name.setText(passenger.getPassengerName());
		}
		if ("0".equals(updateOrCreate) || "1".equals(updateOrCreate)) {
			edit_zjlx = "NI";
		} else {
			edit_zjlx = passenger.getCertType();
		}
		edit_zjhm.setText(passenger.getCertNumber());

		submitbtn = (SubmitButtonView) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty string means valid. On failure, checkinfo is run again to build the
				// toast text, which gives the same message because nothing changes in between.
				if (checkinfo().equals("")) {
					setPassenger2(passenger);
					finish();
				} else {
					Toast.makeText(TrainClkInfoEditActivity.this, checkinfo(),
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	private void init_widget() {
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("乘客信息");
		card_type_layout = (RelativeLayout) findViewById(R.id.card_type_layout);
		card_num_layout = (LinearLayout) findViewById(R.id.card_num_layout);
		child_prompt_layout = (LinearLayout) findViewById(R.id.child_prompt_layout);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_name.requestFocus();
		edit_zjhm = (EditText) findViewById(R.id.edit_zjhm);
		spinner_cplx = (Spinner) findViewById(R.id.spinner_cplx);
		spinner_zjlx = (Spinner) findViewById(R.id.spinner_zjlx);
		// The order of these items fixes the positions that onCreate selects by index in mode "2".
		// Reordering them would preselect the wrong ticket type.
		List<SpinnerItem> lst2 = new ArrayList<SpinnerItem>();
		SpinnerItem cplxitem = new SpinnerItem("1", "成人票");
		lst2.add(cplxitem);
		cplxitem = new SpinnerItem("2", "儿童票");
		lst2.add(cplxitem);
		cplxitem = new SpinnerItem("4", "残军票");
		lst2.add(cplxitem);
		init_spinner(spinner_cplx, lst2);

		List<SpinnerItem> lst = new ArrayList<SpinnerItem>();

		// onCreate matches these by ID, so their order is free. "1" is the only code that triggers
		// ID-number validation in checkinfo.
		SpinnerItem item = new SpinnerItem("1", "二代身份证");
		lst.add(item);
		item = new SpinnerItem("C", "港澳通行证");
		lst.add(item);
		item = new SpinnerItem("G", "台湾通行证");
		lst.add(item);
		item = new SpinnerItem("B", "护照");
		lst.add(item);
		init_spinner(spinner_zjlx, lst);
		spinner_cplx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// 票种编码取自选中项：1 成人，2 儿童，4 残军（3 为学生票）
				edit_cplx = ((SpinnerItem) spinner_cplx.getSelectedItem()).GetID();
				// A child ticket hides the certificate rows and shows a prompt. Any other type
				// restores the rows, which undoes an earlier child choice.
				if ("2".equals(edit_cplx)) {
					check_Children_ticket();
				} else {
					card_type_layout.setVisibility(View.VISIBLE);
					card_num_layout.setVisibility(View.VISIBLE);
					child_prompt_layout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		spinner_zjlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String code = ((SpinnerItem) spinner_zjlx.getSelectedItem())
						.GetID();
				edit_zjlx = code;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

	}

	private void init_spinner(Spinner spinner, List<SpinnerItem> lst) {
		// Both spinners share these stock layouts. The drop-down resource affects only the opened
		// list.
		ArrayAdapter<SpinnerItem> cplxAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item, lst);
		spinner.setAdapter(cplxAdapter);
		cplxAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * 返回错误信息
	 */
	private String checkinfo() {
		// Returns the name error first. The certificate number is checked only when edit_zjlx is
		// "1" (二代身份证) and the ticket is not a child's (its rows are hidden); otherwise "".
		return !"".equals(CheckColumn.checkName(edit_name
				.getText().toString())) ? CheckColumn.checkName(edit_name
				.getText().toString())
				: (!"".equals(CheckColumn.checkSFZ(edit_zjhm
						.getText().toString())) && "1"
						.equals(edit_zjlx) && !"2".equals(edit_cplx)) ? CheckColumn.checkSFZ(edit_zjhm
						.getText().toString()) : "";
	}

	/**
	 * 提交内容到乘机人
	 */
	private void setPassenger2(Passenger passenger) {
		// Mode "1" appends a new Passenger with an id from VeDate.getNo(0). Other modes except "2"
		// write nothing, so submitting only closes the screen.
		if ("1".equals(updateOrCreate)) {
			Passenger add_passenger = new Passenger();
			add_passenger.setPassengerId(VeDate.getNo(0));
			add_passenger.setPassengerName(edit_name.getText().toString());
			add_passenger.setCertType(edit_zjlx);
			add_passenger.setCertNumber(edit_zjhm.getText().toString());
			add_passenger.setTicketType(edit_cplx);
			DataCache.getPassengers().add(add_passenger);
		} else if ("2".equals(updateOrCreate)) {
			// Every cached passenger whose id equals the edited one is updated in place. The
			// edited fields are name, certificate type and number, and ticket type.
			for (Passenger change_passenger : DataCache.getPassengers()) {
				if (change_passenger.getPassengerId().equals(
						passenger.getPassengerId())) {
					change_passenger.setPassengerName(edit_name.getText()
							.toString());
					change_passenger.setCertType(edit_zjlx);
					change_passenger.setCertNumber(edit_zjhm.getText()
							.toString());
					change_passenger.setTicketType(edit_cplx);
				}
			}
		}
	}

	/**
	 * The certificate rows are hidden but not cleared, so any text already in edit_zjhm is still
	 * saved by setPassenger2.
	 */
	private void check_Children_ticket() {
		card_type_layout.setVisibility(View.GONE);
		card_num_layout.setVisibility(View.GONE);
		child_prompt_layout.setVisibility(View.VISIBLE);

	}
}
