/*
 * Registers a new member in three chained network steps and then signs them in. The submit button
 * first checks the form with valiateInfo, then asks the server whether the user name is free, then
 * sends the registration, then logs in with the same name and password. Each step is a
 * WaitProgress: its DataCallBack stores a reply XML in a field (repeatUsernamexml,
 * registrationxml, loginxml), and its WaitProgressCallBack parses that field and starts the next
 * step on result code "1". A successful login fills the shared Ve_yhb user, writes the credentials
 * to the ve_csb table through IVe_csbService and opens ControlActivity2.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.CheckColumn;
import cn.fenritor.android.framework.core.commons.MemberLoginResponse;
import cn.fenritor.android.framework.core.commons.MenberLoginRequest;
import cn.fenritor.android.framework.core.commons.SIMCardInfo;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.newhotel.request.registrationRequest;
import cn.fenritor.android.framework.core.newhotel.request.repeatUsernameRequest;
import cn.fenritor.android.framework.core.newhotel.response.repeatUsernameResponse;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

public class RegistActivty extends BaseActivity {
	private WaitProgress progress;
	private EditText username, name_name;
	private EditText password1, password2;
	private TextView sex1, sex2;
	/**
	 * Gender sent with the registration; it is "M" until the second option is tapped, and the two
	 * sex views switch it between "M" and "F".
	 */
	private String SEX = "M";
	private String registrationxml;
	private SubmitButtonView button_login;
	private String repeatUsernamexml;
	private Ve_yhb ve_yhb;
	private String loginxml;
	boolean unusedFlag = false;
	private IVe_csbService iVe_csbService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_layout);
		((TopView) findViewById(R.id.topview)).setTitle("注    册");
		iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		username = (EditText) findViewById(R.id.edit_user_name);
		password1 = (EditText) findViewById(R.id.edit_password);
		password2 = (EditText) findViewById(R.id.edit_retype_password);
		SIMCardInfo sim = new SIMCardInfo(this);
		// Pre-fills the user name with the phone number SIMCardInfo reads from the device, so the
		// name field is expected to hold a phone number that valiateInfo checks with checkPhone.
		username.setText(sim.getNativePhoneNumber());
		sex1 = (TextView) findViewById(R.id.save_sex_bg1);
		name_name = (EditText) findViewById(R.id.edit_name);
		button_login = (SubmitButtonView) findViewById(R.id.button_login);
		// sex2 is looked up only further down, but this listener runs on a tap, after onCreate has
		// assigned it.
		sex1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SEX = "M";
				sex1.setBackgroundResource(R.drawable.button_checked);
				sex2.setBackgroundResource(R.drawable.button_unchecked);
			}
		});
		sex2 = (TextView) findViewById(R.id.save_sex_bg2);
		sex2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SEX = "F";
				sex1.setBackgroundResource(R.drawable.button_unchecked);
				sex2.setBackgroundResource(R.drawable.button_checked);
			}
		});

		button_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// valiateInfo returns an empty string when the form is valid and otherwise the
				// message to show, so nothing is sent until it is empty; a Toast duration of 0 is
				// Toast.LENGTH_SHORT.
				if (!"".equals(valiateInfo())) {
					Toast.makeText(getApplicationContext(), valiateInfo(), 0).show();
					return;
				}
				// The name-check and registration steps share this RequestData; the login step
				// creates its own.
				final RequestData requestData = new RequestDataImpl();
				// Check the user name first, then register, then log in
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {

					@Override
					public void execute() {
						// Parses the reply stored by this WaitProgress's DataCallBack: code "1"
						// means the name may be used, "301" means it is taken, and any other code
						// is shown as it is.
						repeatUsernameResponse registrationResponse = PraseXML.getrepeatUsernameResponse(repeatUsernamexml);
						String status = registrationResponse.getResultCode();
						if (status.equals("1")) {
							new WaitProgress(new WaitProgress.WaitProgressCallBack() {
								@Override
								public void execute() {
									// The registration reply is read with the name-check parser,
									// so only its result code is used; "1" moves on to logging in.
									repeatUsernameResponse registrationResponse = PraseXML.getrepeatUsernameResponse(registrationxml);
									String status = registrationResponse.getResultCode();
									if ("1".equals(status)) {
										new WaitProgress(new WaitProgress.WaitProgressCallBack() {
											@Override
											public void execute() {
												// Only code "1" counts as a login; any other code
												// ends the chain without a message.
												MemberLoginResponse res = PraseXML.getMemberLoginResponse(loginxml);
												String status = res.getResultCode();
												if ("1".equals(status)) {
													// Marks the session as logged in and replaces the
													// shared user with one built from the login reply,
													// so its fields come from the server rather than
													// from the form.
													Ve_yhb.LOGINSTATUS = "1";
													Ve_yhb ve_yhb = new Ve_yhb();
													ve_yhb.setBh(res.getPhone());
													ve_yhb.setKl(res.getPassword());
													ve_yhb.setXm(res.getName());
													ve_yhb.setPhone(res.getPhone());
													ve_yhb.setId(res.getMemberId());
													ve_yhb.setSex(res.getGender());
													Ve_yhb.setVe_yhb(ve_yhb);

													// One ContentValues is cleared between updates so
													// each call carries only its own value: row 1001
													// gets the registration name, 1002 the password and
													// 1003 the value "1".
													ContentValues contentValues = new ContentValues();
													contentValues.put("value", res.getRegistrationName());
													iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] {"1001"});

													contentValues.clear();
													contentValues.put("value", res.getPassword());
													iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] {"1002"});
													contentValues.clear();
													contentValues.put("value", "1");
													iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] {"1003"});
													
													Intent intent = new Intent(RegistActivty.this, ControlActivity2.class);
													startActivity(intent);
												}
											}
										}, new WaitProgress.DataCallBack() {

											@Override
											public void execute() {
												Ve_yhb ve_yhb = new Ve_yhb();
												ve_yhb.setBh(username.getText().toString());
												ve_yhb.setKl(password1.getText().toString());
												RequestData requestData = new RequestDataImpl();
												MenberLoginRequest data = new MenberLoginRequest();
												data.setUsername(ve_yhb.getBh());
												// The typed name is sent as user name, member
												// number, phone and email alike; the password comes
												// from the first password field.
												data.setMemberNumber(ve_yhb.getBh());
												data.setPhone(ve_yhb.getBh());
												data.setEmail(ve_yhb.getBh());
												data.setPassword(ve_yhb.getKl());
												loginxml = requestData.MemberLogin(data.toXML());
											}
										}).waitDialog(RegistActivty.this);
									} else {
										Toast.makeText(getApplicationContext(), "注册失败" + registrationResponse.getResultCode(), 0).show();
									}

								}
							}, new WaitProgress.DataCallBack() {

								@Override
								public void execute() {
									// The user name doubles as the phone, and SEX is read when
									// this runs, so the last tapped gender option is the one sent.
									registrationRequest data = new registrationRequest();
									data.setName(name_name.getText().toString());
									data.setPassword(password1.getText().toString());
									data.setPhone(username.getText().toString());
									data.setUsername(username.getText().toString());
									data.setSex(SEX);
									registrationxml = requestData.registration(data.toXML());
								}
							}).waitDialog(RegistActivty.this);
						} else {
							if (registrationResponse.getResultCode().equals("301")) {
								Toast.makeText(getApplicationContext(), "用户名已经被使用,请重新填写！", 0).show();
							} else {
								Toast.makeText(getApplicationContext(), registrationResponse.getResultCode(), 0).show();
							}

						}
					}
				}, new WaitProgress.DataCallBack() {

					@Override
					public void execute() {

						repeatUsernameRequest repeatusernameRequest = new repeatUsernameRequest();
						repeatusernameRequest.setUsername(username.getText().toString());

						repeatUsernamexml = requestData.repeatUsername(repeatusernameRequest.toXML());
					}
				}).waitDialog(RegistActivty.this);
			}
		});

	}

	/**
	 * Checks the phone first; if CheckColumn.checkPhone returns a message, it is returned prefixed
	 * with "用户名". Then the password must be at least 7 characters (a 6-character one like "abc123"
	 * gets the first message), the confirmation must be at least 7 and equal to it, and the name
	 * must pass CheckColumn.checkName; the first failure wins.
	 */
	private String valiateInfo() {
		if ("".equals(CheckColumn.checkPhone(username.getText().toString()))) {
			if ("".equals(password1.getText().toString())
					|| password1.getText().toString().length() < 7) {
				return "请按要求填写密码！";
			} else if (password1.getText().toString().length() < 7) {
				return "密码要大于7位！";
			} else if ("".equals(password2.getText().toString())
					|| password2.getText().toString().length() < 7) {

				return "请按要求填写确认密码！";
			} else if (!password2.getText().toString()
					.equals(password1.getText().toString())) {
				return "密码与确认密码不相同！";

			} else if (!"".equals(CheckColumn.checkName(name_name.getText().toString()))) {
				return CheckColumn.checkName(name_name.getText().toString());

			}
			return "";
		}

		return "用户名"
				+ CheckColumn.checkPhone(username.getText().toString());

	}
}
