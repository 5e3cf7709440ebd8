/*
 * Shows a login form whose fields and three checkboxes are prefilled from stored settings rows
 * "1001" (user name), "1002" (password) and "1003" (auto login). It sends the credentials through
 * a WaitProgress whose data callback calls the server and stores the reply in a field, which the
 * other callback then parses. A successful login sets the static login state on Ve_yhb, writes the
 * checkbox choices back to the same rows, and then either opens an order screen chosen by the
 * "flag" extra or returns result 200 and finishes. A non-member button skips login and opens the
 * same order screens, and a dialog asks the server to send a forgotten password.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.ConfirmDialogNotice;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.MemberLoginResponse;
import cn.fenritor.android.framework.core.commons.MenberLoginRequest;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelBookActivity;
import cn.fenritor.android.framework.core.newhotel.request.PricePlanRequest;
import cn.fenritor.android.framework.core.newhotel.response.HotelInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelRoomList;
import cn.fenritor.android.framework.core.newhotel.response.PricePlanResponse;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.hotel.HotelOrderEditActivity;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderEditActivity;
import cn.fenritor.android.framework.ui.view.CheckBoxView;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity {
	private EditText edit_user_name;
	private EditText edit_password;
	private SubmitButtonView button_login;
	private TextView username;
	private TextView text_regist;
	private TextView text_findpassword;
	private Button feihuiyuan;
	/**
	 * Settings store, read in onCreate and written after a successful login; rows are addressed by
	 * the csbh column of table ve_csb.
	 */
	private IVe_csbService iVe_csbService;
	
	private CheckBoxView save_name_confirm_choice;
	private TextView save_name_text;
	private CheckBoxView save_password_confirm_choice;
	private TextView save_password_text;
	private CheckBoxView auto_login_confirm_choice;
	private TextView anto_login_text;
	
	private WaitProgress progress;
	/**
	 * Raw login reply XML; the login data callback writes it and the login result callback parses
	 * it.
	 */
	private String response = "";
	/**
	 * Raw find-password reply XML, shared the same way between the two callbacks of the
	 * find-password dialog.
	 */
	private String findpasswordresultXML;
	
	// ////////////////////////////// 根据类型传值
	private PricePlanRequest planrequest;// 价格计划 请求信息
	private PricePlanResponse planresponse;// 价格计划 返回信息
	private HotelRoomList roomlist;// 传值信息
	private HotelInfo hotelinfo;// 酒店 信息
	private String flag;// 判断传值来源
	/**
	 * Replaced in onCreate by the intent's extras, which may be null; in the "hotel" flow it is
	 * passed on whole to NewHotelBookActivity.
	 */
	private Bundle bundles = new Bundle();;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("登     录");
		
		iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		// 1001 用户名，1002 密码，1003 自动登录
		List<Map<String, Object>> list_1 = iVe_csbService.queryOne("1001");
		// Each query result is read below as list.get(0).get("value"), so each row must exist; a
		// value of "0" means nothing is saved.
		List<Map<String, Object>> list_2 = iVe_csbService.queryOne("1002");
		List<Map<String, Object>> list_3 = iVe_csbService.queryOne("1003");
		// A separate nested "bundle" extra; when present, its "username" overrides the saved name
		// and the password field is cleared.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		
		bundles = getIntent().getExtras();
		// Only the "hotel" flow uses these price plan, room and hotel objects; other flows leave
		// them null.
		if (bundles != null) { 
			planrequest = (PricePlanRequest) bundles.getSerializable("PricePlanRequest");
			planresponse = (PricePlanResponse) bundles.getSerializable("PricePlanResponse");
			roomlist = (HotelRoomList) bundles.getSerializable("HotelRoomList");
			hotelinfo = (HotelInfo) bundles.getSerializable("HotelInfo");
			flag = bundles.getString("flag");
		}
		feihuiyuan = (Button) findViewById(R.id.feihuiyuan);
		// The non-member button shows only for flags "3", "4", "hotel" or "train". "hotel" is
		// tested on the flag field read from the extras, and the others directly on the intent
		// extra, with "train" compared without trimming.
		if ("3".equals(StringUtils.trimToEmpty(LoginActivity.this.getIntent().getStringExtra("flag"))) || "4".equals(StringUtils.trimToEmpty(LoginActivity.this.getIntent().getStringExtra("flag"))) || "hotel".equals(StringUtils.trimToEmpty(flag)) || "train".equals(LoginActivity.this.getIntent().getStringExtra("flag"))) {
			feihuiyuan.setVisibility(View.VISIBLE);
		}
		feihuiyuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Same targets as after a successful login, but no login state is set and no
				// checkbox choices are stored.
				if ("3".equals(StringUtils.trimToEmpty(LoginActivity.this.getIntent().getStringExtra("flag"))) ) {
					intent.setClass(LoginActivity.this, FlightOrderEditActivity.class);
					LoginActivity.this.startActivity(intent);
				} else if("4".equals(StringUtils.trimToEmpty(LoginActivity.this.getIntent().getStringExtra("flag"))) ) {
					intent.setClass(LoginActivity.this, HotelOrderEditActivity.class);
					LoginActivity.this.startActivity(intent);
				} else if ("hotel".equals(StringUtils.trimToEmpty(bundles.getString("flag")))) {
					Intent intents = new Intent(LoginActivity.this, NewHotelBookActivity.class);
					intents.putExtras(bundles);
					LoginActivity.this.startActivity(intents);
				} else if ("train".equals(LoginActivity.this.getIntent().getStringExtra("flag"))) {
					intent.setClass(LoginActivity.this, TrainOrderEditActivity.class);
					LoginActivity.this.startActivity(intent);
				}
				// Runs after any branch, so the login screen closes even when no flag matched.
				LoginActivity.this.finish();
			}
		});
		
		save_name_confirm_choice = (CheckBoxView) findViewById(cn.fenritor.android.framework.R.id.save_name_confirm_choice);
		save_name_confirm_choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkboxes keep a chain: auto login implies a saved password, which implies
				// a saved name. Unchecking the name here therefore also unchecks the other two.
				if (save_name_confirm_choice.isChecked()) {
					save_name_confirm_choice.setChecked(false);
					save_password_confirm_choice.setChecked(false);
					auto_login_confirm_choice.setChecked(false);
				} else {
					save_name_confirm_choice.setChecked(true);
				}
			}
		});
		save_name_text = (TextView) findViewById(cn.fenritor.android.framework.R.id.save_name_text);
		// Tapping the label behaves exactly like tapping its checkbox.
		save_name_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (save_name_confirm_choice.isChecked()) {
					save_name_confirm_choice.setChecked(false);
					save_password_confirm_choice.setChecked(false);
					auto_login_confirm_choice.setChecked(false);
				} else {
					save_name_confirm_choice.setChecked(true);
				}
			}
		});
		save_password_confirm_choice = (CheckBoxView) findViewById(cn.fenritor.android.framework.R.id.save_password_confirm_choice);
		save_password_confirm_choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking the password also checks the name; unchecking it also drops auto login.
				if (save_password_confirm_choice.isChecked()) {
					save_password_confirm_choice.setChecked(false);
					auto_login_confirm_choice.setChecked(false);
				} else {
					save_password_confirm_choice.setChecked(true);
					save_name_confirm_choice.setChecked(true);
				}
			}
		});
		save_password_text = (TextView) findViewById(cn.fenritor.android.framework.R.id.save_password_text);
		// Mirrors the password checkbox handler.
		save_password_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (save_password_confirm_choice.isChecked()) {
					save_password_confirm_choice.setChecked(false);
					auto_login_confirm_choice.setChecked(false);
				} else {
					save_password_confirm_choice.setChecked(true);
					save_name_confirm_choice.setChecked(true);
				}
			}
		});
		auto_login_confirm_choice = (CheckBoxView) findViewById(cn.fenritor.android.framework.R.id.auto_login_confirm_choice);
		auto_login_confirm_choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking auto login pulls in both save options; unchecking it leaves them as
				// they are.
				if (auto_login_confirm_choice.isChecked()) {
					auto_login_confirm_choice.setChecked(false);
				} else {
					auto_login_confirm_choice.setChecked(true);
					save_password_confirm_choice.setChecked(true);
					save_name_confirm_choice.setChecked(true);
				}
			}
		});
		anto_login_text = (TextView) findViewById(cn.fenritor.android.framework.R.id.anto_login_text);
		// Mirrors the auto login checkbox handler.
		anto_login_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (auto_login_confirm_choice.isChecked()) {
					auto_login_confirm_choice.setChecked(false);
				} else {
					auto_login_confirm_choice.setChecked(true);
					save_password_confirm_choice.setChecked(true);
					save_name_confirm_choice.setChecked(true);
				}
			}
		});
		// States are restored with setChecked directly, so the chain kept by the click handlers is
		// not applied here. Restoring auto login only ticks the box; no login is started in this
		// method.
		if (!list_3.get(0).get("value").equals("0")) {
			auto_login_confirm_choice.setChecked(true);
		}
		edit_password = (EditText) findViewById(cn.fenritor.android.framework.R.id.edit_password);
		if (!list_2.get(0).get("value").equals("0")) {
			save_password_confirm_choice.setChecked(true);
			// The saved password is the stored value itself, exactly as it was written after
			// login.
			edit_password.setText((String) list_2.get(0).get("value"));
		}
		String getusername = "";
		if (bundle != null) {
			getusername = StringUtils.trimToEmpty(bundle.getString("username"));
			// Runs after the saved password was filled, so a passed-in "bundle" always leaves the
			// password empty.
			edit_password.setText("");
		}
		edit_user_name = (EditText) findViewById(cn.fenritor.android.framework.R.id.edit_user_name);
		// Example: with saved name "a" and passed username "b", the field ends up showing "b",
		// because the check below runs after this fill.
		if (!list_1.get(0).get("value").equals("0")) {
			save_name_confirm_choice.setChecked(true);
			edit_user_name.setText((String) list_1.get(0).get("value"));
		}
		// trimToEmpty never returns null, so only the empty test matters.
		if (getusername != null && !"".equals(getusername)) {
			edit_user_name.setText(getusername);
		}
		button_login = (SubmitButtonView) findViewById(cn.fenritor.android.framework.R.id.button_login);
		text_regist = (TextView) findViewById(cn.fenritor.android.framework.R.id.text_regist);
		text_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this, RegistActivty.class);
				startActivity(intent);
			}
		});
		
		text_findpassword = (TextView) findViewById(cn.fenritor.android.framework.R.id.text_findpassword);
		text_findpassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog layout is inflated fresh on each tap, so its fields start empty every
				// time.
				View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.findpassword_layout, null);
				final EditText username = (EditText) view.findViewById(R.id.username);
				final EditText phonenumber = (EditText) view.findViewById(R.id.phonenumber);
				DialogUtils.confirm(LoginActivity.this, view, "找回密码", new ConfirmDialogNotice() {

					@Override
					public void onConfirm() {
						// Only exactly empty input is rejected; spaces pass through to the
						// request.
						if("".equals(username.getText().toString())){
							Toast.makeText(LoginActivity.this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
						}else if("".equals(phonenumber.getText().toString())){
							Toast.makeText(LoginActivity.this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
						}else{

							WaitProgress waitprogress = new WaitProgress(new WaitProgress.WaitProgressCallBack() {

								@Override
								public void execute() {
									// resultCode "1" means the request was accepted; any other
									// value, including an empty one, shows the failure toast.
									String resultCode = StringUtils.trimToEmpty(PraseXML
											.parse(findpasswordresultXML).getOneChildByName("resultCode")
											.getElementValue());
									if("1".equals(resultCode)){
										Toast.makeText(LoginActivity.this, "请求已发送，您的密码稍后将会以短信方式发送给您！", Toast.LENGTH_LONG).show();
									}else{
										Toast.makeText(LoginActivity.this, "您的请求发送失败，请稍后重试！", Toast.LENGTH_LONG).show();
									}
								}
							}, new WaitProgress.DataCallBack() {

								@Override
								public void execute() {
									// "phone" and "userName" are the keys AssemblyXML.getPassWord
									// receives.
									Map<String, String> reqmap = new HashMap<String, String>();
									reqmap.put("phone", phonenumber.getText().toString());
									reqmap.put("userName", username.getText().toString());
									RequestData requestData = new RequestDataImpl();
									findpasswordresultXML = requestData.findPassword(AssemblyXML.getPassWord(reqmap));
								}
							});
							waitprogress.waitDialog(LoginActivity.this);
						}
					}
				});
			}
		});

		button_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checktext returns "" only when both fields are non-empty; otherwise its message
				// is shown below, and the name message wins when both fields are empty.
				if (checktext().equals("")) {
					progress = new WaitProgress(new WaitProgress.WaitProgressCallBack() {
						@Override
						public void execute() {
							try {
								// Any exception while parsing or storing lands in the catch below
								// and shows the same failure toast as a result code other than
								// "1".
								MemberLoginResponse loginResponse=PraseXML.getMemberLoginResponse(response);
								String status = loginResponse.getResultCode();
								if("1".equals(status)) {
									// MemberCenterActivity sets this back to "0" on logout.
									Ve_yhb.LOGINSTATUS = "1";
									Ve_yhb.setVe_yhb(PraseXML.parseMember(loginResponse));
									// One ContentValues object is reused; clear() before each put
									// keeps each update limited to the single "value" column.
									ContentValues contentValues = new ContentValues();
									// Each row gets the field text when its box is checked and "0"
									// otherwise, so a user name or password of exactly "0" reads
									// back as not saved.
									if (save_name_confirm_choice.isChecked()) {
										contentValues.clear();
										contentValues.put("value", edit_user_name.getText().toString());
										iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1001" });
									} else {
										contentValues.clear();
										contentValues.put("value", "0");
										iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1001" });
									}
									if (save_password_confirm_choice.isChecked()) {
										contentValues.clear();
										contentValues.put("value", edit_password.getText().toString());
										iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1002" });
									} else {
										contentValues.clear();
										contentValues.put("value", "0");
										iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1002" });
									}
									// Row 1003 stores "1" or "0", and onCreate treats anything
									// other than "0" as checked.
									if (auto_login_confirm_choice.isChecked()) {
										contentValues.clear();
										contentValues.put("value", "1");
										iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1003" });
									} else {
										contentValues.clear();
										contentValues.put("value", "0");
										iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1003" });
									}
									
									// ///// 登录成功后 跳转 至 提交订单页面
									if ("3".equals(StringUtils.trimToEmpty(LoginActivity.this.getIntent().getStringExtra("flag"))) ) {
										Intent intent = new Intent();
										intent.setClass(LoginActivity.this, FlightOrderEditActivity.class);
										LoginActivity.this.startActivity(intent);
									} else if("4".equals(StringUtils.trimToEmpty(LoginActivity.this.getIntent().getStringExtra("flag"))) ) {
										Intent intent = new Intent();
										intent.setClass(LoginActivity.this, HotelOrderEditActivity.class);
										LoginActivity.this.startActivity(intent);
									}	else if ("hotel".equals(StringUtils.trimToEmpty(flag))) {
										Intent intent = new Intent(LoginActivity.this, NewHotelBookActivity.class);
										intent.putExtras(bundles);
										LoginActivity.this.startActivity(intent);
									} else if ("train".equals(StringUtils.trimToEmpty(LoginActivity.this.getIntent().getStringExtra("flag")))) {
										Intent intent = new Intent(LoginActivity.this, TrainOrderEditActivity.class);
										LoginActivity.this.startActivity(intent);
									}else {
										// With no known flag, the caller receives result code 200
										// to signal a successful login.
										LoginActivity.this.setResult(200);
									}
									// Finishes in every success branch, so the login screen is not
									// left on the back stack.
									LoginActivity.this.finish();
								} else {
									Toast.makeText(getApplicationContext(), "登录失败！", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "登录失败！", Toast.LENGTH_SHORT).show();
							}
						}
					}, new WaitProgress.DataCallBack() {
						@Override
						public void execute() {
							// This Ve_yhb only carries the typed account and password into the
							// request; the logged-in member set in the result callback comes from
							// the parsed reply.
							Ve_yhb ve_yhb = new Ve_yhb();
							ve_yhb.setBh(edit_user_name.getText().toString());
							ve_yhb.setKl(edit_password.getText().toString());
							RequestData requestData = new RequestDataImpl();
							MenberLoginRequest request=new MenberLoginRequest();
							// 账号同时作为用户名、会员号、手机号和邮箱提交
							request.setUsername(ve_yhb.getBh());
							request.setMemberNumber(ve_yhb.getBh());
							request.setPhone(ve_yhb.getBh());
							request.setEmail(ve_yhb.getBh());
							request.setPassword(ve_yhb.getKl());
							response = requestData.MemberLogin(request.toXML());
						}
					});
					progress.waitDialog(LoginActivity.this);
				} else {
					Toast.makeText(LoginActivity.this, checktext(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Returns the first validation message, or "" when both fields are filled; the text is not
	 * trimmed, so blanks count as input.
	 */
	private String checktext() {
		if (edit_user_name.getText().toString().equals("")) {
			return "用户名不能为空";
		}
		if (edit_password.getText().toString().equals("")) {
			return "密码不能为空";
		}
		return "";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen without setting a result, then the event still goes to the
		// superclass and its return value is passed on; repeated key events are not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
