/*
 * Collects card details for a payment without a physical card and submits them. The "djdm" extra
 * sets the title and decides whether the credit/debit selector is shown. The credit/debit choice
 * filters the bank list, shows or hides the expiry and code rows, and decides which inputs
 * checkInput requires. onResume loads the bank list into list while it is empty. The bank and
 * history labels open BankListActivity, and onActivityResult fills the bank and inputs from the
 * reply. Submit saves a history record, copies the inputs into products.getMap() and posts the
 * order. The "payresult" field of the JSON reply then picks the dialog that is shown.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.alipay.PartnerConfig;
import cn.fenritor.android.framework.core.action.MobileToPay;
import cn.fenritor.android.framework.core.bean.BankInfo;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataJson;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IBankHistoryService;
import cn.fenritor.android.framework.core.service.impl.BankHistoryService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.CheckBoxView;

import com.solok.datetime.NumericWheelAdapter;
import com.solok.datetime.WheelView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class YiBaoPayActivity extends BaseActivity {
	/**
	 * xyk and jjk are the tappable rows, and the two CheckBoxViews show the choice.
	 * checkxyk.isChecked() is the only credit-versus-debit flag the code reads, and it maps to
	 * "CC" or "DC".
	 */
	private LinearLayout xyk;
	private LinearLayout jjk;
	private CheckBoxView checkxyk;
	private CheckBoxView checkjjk;
	/** 持卡人姓名 **/
	private EditText edit_ckrxm;
	/** 证件号码 **/
	private EditText edit_zjhm;
	/** 支付卡号 **/
	private EditText edit_zfkh;
	/** 手机 **/
	private EditText edit_sj;
	/** 附加信息 **/
	private EditText edit_fjxx;
	/** 有效期 **/
	private EditText edit_yxq;
	private Button submitbtn;
	/** 验证码 **/
	private EditText edit_yzm;
	/** 发卡银行 **/
	private TextView bankChoose;
	/**
	 * Opens BankListActivity in history mode, with saved entries for the current card type.
	 */
	private TextView bankHistorys;
	private IBankHistoryService bankHistoryService;

	/**
	 * Holds the saved entries for the card type that was checked when the history label was last
	 * tapped.
	 */
	private List<Map<String, Object>> historyList;
	// 银行列表
	private List<BankInfo> list;

	/**
	 * Holds the chosen bank's display name and code. An empty bankCode means no bank is chosen,
	 * and checkInput rejects that. Each card-type switch resets both values to these defaults.
	 */
	private String bankName = "选择银行";
	private String bankCode = "";

	/**
	 * Holds the expiry picker dialog that was shown most recently.
	 */
	private AlertDialog dialog;

	/**
	 * Holds the request parameters for the bank list query. It carries only the "djdm" extra, put
	 * there in onCreate.
	 */
	private Map<String, String> map;

	private RequestData requestData;

	private PartnerConfig config;
	private Products products;

	private LinearLayout cardtype;
	/**
	 * These rows hold the expiry date and the verification code, and the code shows them only for
	 * credit cards.
	 */
	private LinearLayout yxqlayout, yzmlayout;

	/**
	 * Holds the raw reply of writePay_order. The submit data callback writes it, and the submit
	 * result callback parses it.
	 */
	private String write_pay_status;

	/**
	 * These are the bounds of the year wheel. Wheel index i stands for year START_YEAR + i, so
	 * index 5 is 1995.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epos_pay);
		String djdm = this.getIntent().getStringExtra("djdm");
		config = (PartnerConfig) getIntent().getSerializableExtra("config");
		products = (Products) getIntent().getSerializableExtra("products");
		requestData = new RequestDataJson();
		map = new HashMap<String, String>();
		map.put("djdm", djdm);
		// The history service comes from BeanFactory by class and is used both to query and to
		// save entries.
		bankHistoryService = (IBankHistoryService) BeanFactory
				.getBean(BankHistoryService.class);

		edit_ckrxm = (EditText) findViewById(R.id.edit_ckrxm);
		edit_zjhm = (EditText) findViewById(R.id.edit_zjhm);
		edit_zfkh = (EditText) findViewById(R.id.edit_zfkh);
		edit_sj = (EditText) findViewById(R.id.edit_sj);
		edit_fjxx = (EditText) findViewById(R.id.edit_fjxx);
		edit_yxq = (EditText) findViewById(R.id.edit_yxq);
		edit_yzm = (EditText) findViewById(R.id.edit_yzm);

		cardtype = (LinearLayout) findViewById(R.id.cardtype);
		title = (TextView) findViewById(R.id.title);

		xyk = (LinearLayout) findViewById(R.id.xyk);
		jjk = (LinearLayout) findViewById(R.id.jjk);
		yxqlayout = (LinearLayout) findViewById(R.id.yxqlayout);
		yzmlayout = (LinearLayout) findViewById(R.id.yzmlayout);
		checkxyk = (CheckBoxView) findViewById(R.id.checkxyk);
		checkjjk = (CheckBoxView) findViewById(R.id.checkjjk);
		// Credit is the starting card type. This matches the expiry row being made visible further
		// down.
		checkxyk.setChecked(true);
		bankHistorys = (TextView) findViewById(R.id.bankHistory);
		bankHistorys.setText("查看历史记录");
		bankHistorys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local map shadows the field map and carries only the card type filter
				// "YHKLX" for the history query.
				Map<String, Object> map = new HashMap<String, Object>();
				String yhklx = null;
				if (checkxyk.isChecked()) {
					yhklx = "CC";
				} else {
					yhklx = "DC";
				}
				map.put("YHKLX", yhklx);
				historyList = bankHistoryService.queryBankHistory(map);
				Intent intent = new Intent(YiBaoPayActivity.this,
						BankListActivity.class);
				Bundle bundle = new Bundle();
				// The bank list passed on is filtered to the current card type. Flag 2 and request
				// code 200 select history mode, and onActivityResult handles the reply when it has
				// result code 201.
				bundle.putSerializable("bankInfos",
						(Serializable) getBanks(list));
				bundle.putSerializable("historyList", (Serializable) historyList);
				bundle.putString("bankname", bankName);
				bundle.putInt("flag", 2);
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);
			}
		});
		bankChoose = (TextView) findViewById(R.id.bankChoose);
		bankChoose.setText(bankName);
		bankChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YiBaoPayActivity.this,
						BankListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bankInfos",
						(Serializable) getBanks(list));
				bundle.putString("bankname", bankName);
				// Flag 1 with request code 100 is plain bank selection, and onActivityResult
				// accepts its reply when it has result code 101.
				bundle.putInt("flag", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});
		yxqlayout.setVisibility(View.VISIBLE);
		xyk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A card-type switch clears every input and the bank choice, because each card
				// type offers a different set of banks.
				checkxyk.setChecked(true);
				checkjjk.setChecked(false);
				getBanks(list);
				yxqlayout.setVisibility(View.VISIBLE);
				yzmlayout.setVisibility(View.VISIBLE);
				edit_ckrxm.setText("");
				edit_zjhm.setText("");
				edit_zfkh.setText("");
				edit_sj.setText("");
				edit_fjxx.setText("");
				edit_yxq.setText("");
				edit_yzm.setText("");

				bankName = "选择银行";
				bankCode = "";
				bankChoose.setText(bankName);
			}
		});
		jjk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkxyk.setChecked(false);
				checkjjk.setChecked(true);
				getBanks(list);
				// Debit hides expiry and code, and checkInput skips both fields when checkxyk is
				// not checked.
				yxqlayout.setVisibility(View.GONE);
				yzmlayout.setVisibility(View.GONE);
				edit_ckrxm.setText("");
				edit_zjhm.setText("");
				edit_zfkh.setText("");
				edit_sj.setText("");
				edit_fjxx.setText("");
				edit_yxq.setText("");
				edit_yzm.setText("");
				bankName = "选择银行";
				bankCode = "";
				bankChoose.setText(bankName);
			}
		});
		// Three known djdm values each set a title. Any other value leaves the title from the
		// layout.
		if ("1606371".equals(djdm)) {
			title.setText("支付宝无卡支付");
		} else if ("1006343".equals(djdm)) {
			title.setText("易宝无卡支付");
		} else if ("1006312".equals(djdm)) {
			title.setText("汇付无卡支付");
		}
		// The card type selector appears for one djdm only. Everywhere else checkxyk stays checked
		// from above, so checkInput still requires expiry and code.
		if ("1606371".equals(djdm)) {
			cardtype.setVisibility(View.VISIBLE);
		} else {
			cardtype.setVisibility(View.GONE);
		}
		// The picker opens both on a tap and when the field gains focus, so the date is only
		// entered through the picker.
		edit_yxq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateTimePicker();
			}
		});
		edit_yxq.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showDateTimePicker();
				}
			}
		});
		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkInput shows its own Toast on failure, so a failed check does nothing more
				// here.
				if (checkInput()) {
					new WaitProgress(new WaitProgress.WaitProgressCallBack() {
						@Override
						public void execute() {
							try {
								// A null or non-JSON reply, or one without "payresult", throws
								// here. The catch below then shows the generic failure dialog.
								JSONObject json = new JSONObject(
										write_pay_status);
								String payresult = json
										.getString("payresult");
								// Only the exact text "success" counts as success, and confirming
								// that dialog opens ControlActivity2. Any other payresult value is
								// appended to the failure message.
								if ("success".equals(payresult)) {
									new AlertDialog.Builder(YiBaoPayActivity.this).setTitle("提示")
											.setMessage("支付请求已提交，稍后会有支付银行工作人员与您联系并确认支付信息！")
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
															Intent intent = new Intent(
																	YiBaoPayActivity.this,
																	ControlActivity2.class);
															startActivity(intent);
															dialog.dismiss();
														}
													}).show();
								} else {
									new AlertDialog.Builder(YiBaoPayActivity.this).setTitle("提示")
											.setMessage("付款请求提交失败:"+payresult)
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													}).show();
								}
							} catch (Exception e) {
								new AlertDialog.Builder(YiBaoPayActivity.this)
										.setTitle("提示")
										.setMessage("付款请求提交失败!")
										.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).show();
							}
						}
					}, new WaitProgress.DataCallBack() {
						@Override
						public void execute() {
							// The history record stores the bank code, the card type and the text
							// inputs but not the expiry or the code. onActivityResult reads these
							// same keys back when a history entry is chosen.
							Map<String,String> mm = new HashMap<String,String>();
							mm.put("edit_fkyh", bankCode);
							mm.put("edit_ckrxm", edit_ckrxm.getText().toString());
							mm.put("edit_zjhm",edit_zjhm.getText().toString());
							mm.put("edit_zfkh", edit_zfkh.getText().toString());
							mm.put("edit_sj", edit_sj.getText().toString());
							mm.put("edit_fjxx", edit_fjxx.getText().toString());
							if(checkxyk.isChecked()){
								mm.put("yhklx", "CC");
							}else{
								mm.put("yhklx", "DC");
							}
							bankHistoryService.saveBankHistory(mm);
							// The order map gets every input, including expiry and code.
							// MobileToPay.makeData_json then builds the request from the products,
							// this map and the config.
							products.getMap().put("edit_fkyh", bankCode);
							products.getMap().put("edit_ckrxm",edit_ckrxm.getText().toString());
							products.getMap().put("edit_zjhm", edit_zjhm.getText().toString());
							products.getMap().put("edit_zfkh", edit_zfkh.getText().toString());
							products.getMap().put("edit_sj", edit_sj.getText().toString());
							products.getMap().put("edit_fjxx", edit_fjxx.getText().toString());
							products.getMap().put("edit_yxq", edit_yxq.getText().toString());
							products.getMap().put("edit_yzm", edit_yzm.getText().toString());
							// The result callback above parses the reply of this request.
							write_pay_status = requestData.writePay_order(MobileToPay.makeData_json(products, products.getMap(), config));
						}
					}).waitDialog(YiBaoPayActivity.this);
				}
			}
		});
	}
	/**
	 * Builds a two-wheel year/month picker, both wheels cyclic, set to the current year and month.
	 * Calendar.MONTH counts from 0 and month wheel index 0 shows 1, so in March MONTH is 2, index
	 * 2 is selected and the wheel shows 3.
	 */
	private void showDateTimePicker(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		LayoutInflater inflater  = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);
		final WheelView wv_year  = (WheelView)view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year-START_YEAR);
		final WheelView wv_month = (WheelView)view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);
		wv_month.TEXT_SIZE =18;
		wv_year.TEXT_SIZE = 18;
		dialog = new AlertDialog.Builder(this).setTitle("请选择日期与时间").setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Formats the choice as year, dash and a two-digit month. Year index 5 and month
				// index 2 give "1995-03", because DecimalFormat "00" pads the month.
				String parten = "00";
				DecimalFormat decimal = new DecimalFormat(parten);
				String dateText = new StringBuilder()
				.append(wv_year.getCurrentItem()+START_YEAR).append("-")
				.append(decimal.format(wv_month.getCurrentItem()+1)).toString();
				edit_yxq.setText(dateText);
				dialog.dismiss();
			}
		}).show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The display name is read from the "bankcode" extra and the code from "bank". A new bank
		// pick also clears all card inputs.
		if (requestCode == 100 && resultCode == 101) {
			Bundle bundle = data.getExtras();
			bankName = bundle.getString("bankcode");
			bankCode = bundle.getString("bank");
			bankChoose.setText(bankName);
			edit_ckrxm.setText("");
			edit_zjhm.setText("");
			edit_zfkh.setText("");
			edit_sj.setText("");
			edit_fjxx.setText("");
			edit_yxq.setText("");
			edit_yzm.setText("");
		} else if (requestCode == 200 && resultCode == 201) {
			// The chosen history entry is looked up in list by its stored bank code. If no
			// BankInfo's getYhbh matches, the earlier bank choice stays. String.valueOf turns a
			// missing key into the text "null" in the input.
			Map<String, Object> map = (Map<String, Object>) data
					.getSerializableExtra("MAP");
			if (map != null) {
				for (int i = 0; i < list.size(); i++) {
					BankInfo bk = list.get(i);
					if (String.valueOf(map.get("edit_fkyh")).equals(bk.getYhbh())) {
						bankName = bk.getYhmc();
						bankCode = bk.getYhbh();
						bankChoose.setText(bankName);
					}
				}
				edit_ckrxm.setText(String.valueOf(map.get("edit_ckrxm")));
				edit_zjhm.setText(String.valueOf(map.get("edit_zjhm")));
				edit_zfkh.setText(String.valueOf(map.get("edit_zfkh")));
				edit_sj.setText(String.valueOf(map.get("edit_sj")));
				edit_fjxx.setText(String.valueOf(map.get("edit_fjxx")));
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 检查输入数据
	 */
	private boolean checkInput() {
		// Checks run in order, and the first blank field shows a Toast and returns false. Expiry
		// and code are checked only when credit is selected.
		if (StringUtils.isBlank(bankCode)) {
			Toast.makeText(this, "必须选择发卡银行", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(edit_ckrxm.getText().toString())) {
			Toast.makeText(this, "必须填写持卡人姓名", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(edit_zjhm.getText().toString())) {
			Toast.makeText(this, "必须填写证件号码", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(edit_zfkh.getText().toString())) {
			Toast.makeText(this, "必须填写支付卡号", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(edit_sj.getText().toString())) {
			Toast.makeText(this, "必须填写手机", Toast.LENGTH_SHORT).show();
			return false;
		} else if (checkxyk.isChecked()) {
			if (StringUtils.isBlank(edit_yxq.getText().toString())) {
				Toast.makeText(this, "必须填写有效期", Toast.LENGTH_SHORT).show();
				return false;
			} else if (StringUtils.isBlank(edit_yzm.getText().toString())) {
				Toast.makeText(this, "必须填写验证码", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				return true;
			}
		}
		return true;
	}

	/**
	 * Returns a new list and leaves banklist unchanged. Credit keeps banks with one getBy2 value
	 * and debit keeps those with the other. A bank with any other value is left out of both.
	 */
	private List<BankInfo> getBanks(List<BankInfo> banklist) {
		List<BankInfo> thelist = new ArrayList<BankInfo>();
		for (BankInfo bk : banklist) {
			if (checkxyk.isChecked()) {
				if ("1007503".equals(bk.getBy2())) {
					thelist.add(bk);
				}
			} else {
				if ("1007501".equals(bk.getBy2())) {
					thelist.add(bk);
				}
			}
		}
		return thelist;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bank list is fetched whenever it is still null or empty on resume. The data callback
		// then builds the request from map and parses the reply with PraseXML.
		if (list == null || list.size() <= 0) {
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {
				@Override
				public void execute() {
				}
			}, new WaitProgress.DataCallBack() {
				@Override
				public void execute() {
					// 银行列表
					String bank_status = requestData
							.getBankType(AssemblyXML.assemblyGetBankType(map));
					list = PraseXML.getBankInfoList(bank_status);
				}
			}).waitDialog(this);
		}
	}
}
