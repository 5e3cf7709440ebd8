/*
 * Creates or edits a passenger's name, certificate type and certificate number, with behaviour
 * chosen by the "updateOrCreate" string in the intent's "bundle" extra. Modes "0" and "1" start
 * from an empty Passenger, "2" takes a serialized Passenger from the bundle, and any other value
 * looks one up by id through Ve_yhb. On submit, checkinfo validates the form. Modes "1" and "2"
 * then only change the in-memory DataCache passenger list. Other modes build a new Passenger and
 * either send an add/modify request when Ve_yhb.LOGINSTATUS is "1" or insert it through the
 * passenger service. The certificate type travels as a code in edit_zjlx, which the spinner writes
 * and the save methods read.
 */
package cn.fenritor.android.framework.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.FrequentFlyerAddOrModifyResponse;
import cn.fenritor.android.framework.core.bean.FrequentFlyerAddOrModifyRquest;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.CheckColumn;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IPassangerService;
import cn.fenritor.android.framework.core.service.impl.PassangerService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.SpinnerItem;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClkInfoEditActivity extends BaseActivity {

	EditText edit_name;// 姓名
	TextView edit_sex;// 性别
	TextView edit_zjlx;// 证件类型
	EditText edit_zjhm;// 证件号码
	EditText edit_birthdata;// 乘机人生日
	LinearLayout des;
	TopView topview;
	SubmitButtonView submitbtn;
	WaitProgress waitProgress;
	Spinner spinner_zjlx;
	/**
	 * Mode string. Only "0" and "3" get their own success toasts, and only "3" sends a passenger
	 * id to the server.
	 */
	String updateOrCreate;
	Passenger passenger;
	/**
	 * Fresh object built on submit in the non-cache modes. The field passenger is only the source
	 * of initial values and ids.
	 */
	Passenger passenger1;
	private FrequentFlyerAddOrModifyRquest addOrModifyRquest;
	private FrequentFlyerAddOrModifyResponse addOrModifyResponse;
	String resultxml;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clk_info_edit);
		// The bundle extra is dereferenced unconditionally, so callers must always supply it with
		// updateOrCreate.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		updateOrCreate = bundle.getString("updateOrCreate");
		des = (LinearLayout) findViewById(R.id.des);
		topview = (TopView) findViewById(R.id.topview);
		// Default title, replaced below in mode "0" and in the lookup branch. Modes "1" and "2"
		// keep it and also show the des section.
		topview.setTitle("乘客信息");
		if ("0".equals(updateOrCreate)) {
			passenger = new Passenger();
			topview.setTitle("添加常旅客");
		} else if ("1".equals(updateOrCreate)) {
			passenger = new Passenger();
			des.setVisibility(View.VISIBLE);
		} else if ("2".equals(updateOrCreate)) {
			passenger = (Passenger) bundle.getSerializable("passenger");
			des.setVisibility(View.VISIBLE);
		} else {
			topview.setTitle("修改常旅客");
			String passengerid = bundle.getString("passenger");
			// Here the "passenger" key holds an id string, while in mode "2" the same key holds a
			// serialized Passenger.
			passenger = Ve_yhb.getPassengerById(passengerid);
		}

		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_name.setText(passenger.getPassengerName());

		edit_zjlx = (TextView) findViewById(R.id.edit_zjlx);
		// New passengers start with type NI, and the others show their stored code.
		if ("0".equals(updateOrCreate) || "1".equals(updateOrCreate)) {
			edit_zjlx.setText("NI");
		} else {
			edit_zjlx.setText(passenger.getCertType());
		}

		// List positions are 0 NI, 1 PP, 2 ID, and the setSelection indices below rely on this
		// order.
		List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
		SpinnerItem item = new SpinnerItem("NI", "身份证");
		lst.add(item);
		SpinnerItem item2 = new SpinnerItem("PP", "护照");
		lst.add(item2);
		SpinnerItem item3 = new SpinnerItem("ID", "其他");
		lst.add(item3);
		spinner_zjlx = (Spinner) findViewById(R.id.spinner_zjlx);

		// 为spinner绑定我们定义好的数据适配器
		ArrayAdapter<SpinnerItem> myaAdapter = new ArrayAdapter<SpinnerItem>(
				ClkInfoEditActivity.this,
				android.R.layout.simple_spinner_item, lst);
		spinner_zjlx.setAdapter(myaAdapter);
		// 设置下拉框的样式
		myaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		try {
			// Defaults to ID. A null certificate type throws on equals and the catch selects NI
			// instead, and edit_zjlx holds it (the spinner's listener is set below).
			spinner_zjlx.setSelection(2, true);
			if (passenger.getCertType().equals("ID")) {
				edit_zjlx.setText("ID");
				spinner_zjlx.setSelection(2, true);
			} else if (passenger.getCertType().equals("PP")) {
				spinner_zjlx.setSelection(1, true);
				edit_zjlx.setText("PP");
			} else if (passenger.getCertType().equals("NI")) {
				spinner_zjlx.setSelection(0, true);
				edit_zjlx.setText("NI");
			}
		} catch (Exception e1) {
			spinner_zjlx.setSelection(0, true);
			edit_zjlx.setText("NI");
		}

		// Found before the listener is attached because onItemSelected moves focus to it.
		edit_zjhm = (EditText) findViewById(R.id.edit_zjhm);
		// 为spinner绑定监听器
		spinner_zjlx
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Copies the chosen item's code into edit_zjlx, which is what checkinfo
						// and the save methods read, rather than the spinner itself.
						String ids = ((SpinnerItem) spinner_zjlx
								.getSelectedItem()).GetID();
						edit_zjlx.setText(ids);
						edit_zjhm.requestFocus();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		edit_zjhm.setText(passenger.getCertNumber());
		// 保存
		submitbtn = (SubmitButtonView) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkinfo returns an empty string when valid and otherwise a message, which is
				// toasted at the bottom.
				if (checkinfo().equals("")) {

					// Cache-only modes finish without setting a result code.
					if ("1".equals(updateOrCreate)
							|| "2".equals(updateOrCreate)) {
						setPassenger2(passenger);
						finish();
					} else {
						passenger1 = new Passenger();
						setPassenger(passenger1);

						if ("1".equals(Ve_yhb.LOGINSTATUS)) {
							waitProgress = new WaitProgress(
									new WaitProgress.WaitProgressCallBack() {
										@Override
										public void execute() {

											// Runs with the response stored by the data callback.
											// Success means result code "1", and anything else,
											// including a null response, shows the server error
											// toast.
											if (addOrModifyResponse != null
													&& ("1"
															.equals(addOrModifyResponse
																	.getResultCode()))) {

												if (updateOrCreate
														.equals("0")) {
													// Duration 1 equals Toast.LENGTH_LONG.
													Toast.makeText(
															getApplicationContext(),
															"添加成功", 1).show();
												} else if (updateOrCreate
														.equals("3")) {
													Toast.makeText(
															getApplicationContext(),
															"修改成功", 1).show();
												}
											} else {
												Toast.makeText(
														getApplicationContext(),
														"服务器异常", 1).show();

											}
										}
									}, new WaitProgress.DataCallBack() {
										@Override
										public void execute() {

											RequestData requestData = new RequestDataImpl();
											addOrModifyRquest = new FrequentFlyerAddOrModifyRquest();
											// Member id of the logged-in user, trimmed and turned
											// into "" when null.
											addOrModifyRquest
													.setMemberId(StringUtils
															.trimToEmpty(Ve_yhb
																	.getVe_yhb()
																	.getId()));
											addOrModifyRquest
													.setAssengerName(passenger1
															.getPassengerName());
											addOrModifyRquest
													.setIdentificationNumbers(passenger1
															.getCertNumber());
											addOrModifyRquest
													.setDocumentType(passenger1
															.getCertType());
											addOrModifyRquest.setPhone(passenger1
													.getMobilePhone());
											// Mode "0" sends no id, and mode "3" sends the
											// existing passenger id.
											if (updateOrCreate.equals("0")) {

											} else if (updateOrCreate
													.equals("3")) {
												addOrModifyRquest
														.setId(passenger1
																.getPassengerId());
											}
											String xml = addOrModifyRquest
													.toXML();

											String json = requestData
													.addOrModifyNewPassenger(xml);

											addOrModifyResponse = PraseXML
													.parseAddOrModifyNewPassenger(json);
											if ("1".equals(addOrModifyResponse
													.getResultCode())) {
												try {
													// On success it waits half a second, then returns
													// 200 and closes.
													Thread.sleep(500);
												} catch (Exception e) {
													e.printStackTrace();
												}
												setResult(200, getIntent());
												finish();
											}

										}
									});
							waitProgress.waitDialog(ClkInfoEditActivity.this);
						} else {

							// Not logged in: the passenger is stored through the local service and
							// the screen closes with 200 straight away.
							IPassangerService iPassangerService = (IPassangerService) BeanFactory
									.getBean(PassangerService.class);
							iPassangerService.insert(passenger1);
							setResult(200, getIntent());
							finish();

						}
					}
				} else {
					Toast.makeText(ClkInfoEditActivity.this, checkinfo(), 1)
							.show();
				}
			}
		});
	}

	/**
	 * The name is checked first, and the certificate number only when the type code is NI, so PP
	 * and ID accept any number. Each check runs twice: once to test and once to return its
	 * message.
	 */
	private String checkinfo() {
		if (!"".equals(CheckColumn.checkName(edit_name.getText().toString()))) {
			return CheckColumn.checkName(edit_name.getText().toString());
		}
		if (!"".equals(CheckColumn.checkSFZ(edit_zjhm.getText().toString()))
				&& "NI".equals(edit_zjlx.getText().toString())) {
			return CheckColumn.checkSFZ(edit_zjhm.getText().toString());
		} else {
			return "";
		}
	}

	private void setPassenger(Passenger passenger1) {

		// When logged in, the phone and passenger id come from the source passenger, plus the
		// member id and card. Otherwise a new id comes from VeDate.getNo(0).
		if ("1".equals(Ve_yhb.LOGINSTATUS)) {

			passenger1.setMobilePhone(passenger.getMobilePhone());
			passenger1.setPassengerId(passenger.getPassengerId());
			passenger1.setMemberId(StringUtils.trimToEmpty(Ve_yhb.getVe_yhb()
					.getId()));
			passenger1.setMemberCardNum(StringUtils.trimToEmpty(Ve_yhb
					.getVe_yhb().getMembercard()));
		} else {

			passenger1.setPassengerId(VeDate.getNo(0));
		}
		passenger1.setPassengerName(edit_name.getText().toString());

		passenger1.setCertType(edit_zjlx.getText().toString());
		passenger1.setCertNumber(edit_zjhm.getText().toString());
	}

	/**
	 * The parameter shadows the field of the same name.
	 */
	private void setPassenger2(Passenger passenger) {
		if ("1".equals(updateOrCreate)) {
			// Mode "1" adds a new entry to the cache before filling it. The cached reference is
			// the same object, so the later setters still show in the cache.
			Passenger passenger1 = new Passenger();
			passenger1.setPassengerId(VeDate.getNo(0));
			DataCache.getPassengers().add(passenger1);
			passenger1.setPassengerName(edit_name.getText().toString());
			passenger1.setCertType(edit_zjlx.getText().toString());
			passenger1.setCertNumber(edit_zjhm.getText().toString());
		} else if ("2".equals(updateOrCreate)) {
			// Mode "2" updates every cached passenger whose id matches, and when none match the
			// cache is unchanged.
			for (Passenger p : DataCache.getPassengers()) {
				if (p.getPassengerId().equals(passenger.getPassengerId())) {
					p.setPassengerName(edit_name.getText().toString());
					p.setCertType(edit_zjlx.getText().toString());
					p.setCertNumber(edit_zjhm.getText().toString());
				}
			}
		}
	}

}
