/*
 * Collects bank card details for a credit card or debit card payment, as chosen by the isXYK
 * extra, and submits them as a payment order. onResume loads the bank list once, and getBank
 * narrows it to the card type. The two request codes to BankListActivity fill in the bank and,
 * from history, the cardholder fields. On submit, checkInput gates a WaitProgress whose data
 * callback saves history and sends the order, storing the reply in write_pay_status; its other
 * callback reads that reply and shows the outcome.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import cn.fenritor.android.framework.core.action.MobileToPay;
import cn.fenritor.android.framework.core.bean.BankInfo;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.FileUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataJson;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IBankHistoryService;
import cn.fenritor.android.framework.core.service.impl.BankHistoryService;
import cn.fenritor.android.framework.pay.PartnerConfig;
import cn.fenritor.android.framework.ui.BaseActivity;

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

public class YiBaoPayActivity2 extends BaseActivity{
	/**
	 * Form fields for cardholder name, ID number, card number, phone, extra info, validity period
	 * and verification code, as their keys in the submitted map show.
	 */
	private EditText edit_ckrxm, edit_zjhm, edit_zfkh, edit_sj, edit_fjxx, edit_yxq, edit_yzm;
	/**
	 * bankCode stays empty until a bank is picked, and checkInput rejects submission while it is
	 * blank; bankName is shown on bankChoose.
	 */
	private String bankName = "选择银行",bankCode = "";
    private Button submitbtn;
    private RequestData r;
    /**
     * Holds only djdm, which is passed to AssemblyXML.assemblyGetBankType when the bank list is
     * loaded.
     */
    private Map<String,String> map;
    /**
     * True means credit card: it selects "CC" or "1007503" and shows the validity and code checks;
     * false selects "DC" or "1007501".
     */
    private boolean isXYK = true;
    /**
     * Full bank list from the server; thelist is the subset matching the card type and is what
     * BankListActivity receives.
     */
    private List<BankInfo> list;
    private TextView title,bankHistorys,bankChoose;
    private LinearLayout yxqlayout,yzmlayout;
    private Products products;
    private IBankHistoryService bankHistoryService;
    private String write_pay_status;
    private PartnerConfig config;
    private List<BankInfo> thelist;
    private List<Map<String,Object>> historyList;
	private boolean trainOrderFlag = false;
    /**
     * Year range of the date wheel; wheel index 0 is 1990, so index i stands for year 1990 + i.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;
    private AlertDialog dialog ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epos_pay2);
		if(getIntent().getBooleanExtra("trainOrderFlag", false)){
			trainOrderFlag = true;
		}
		// Only the literal code 1006343 changes the title and the visibility of the validity and
		// code rows below.
		final String djdm = getIntent().getStringExtra("djdm");
		config = (PartnerConfig) getIntent().getSerializableExtra("config");
		products = (Products) getIntent().getSerializableExtra("products");
		isXYK = getIntent().getBooleanExtra("isXYK", true);
		r = new RequestDataJson();
		map = new HashMap<String, String>();
		map.put("djdm", djdm);

		bankHistoryService = (IBankHistoryService) BeanFactory.getBean(BankHistoryService.class);
		edit_ckrxm = (EditText) findViewById(R.id.edit_ckrxm);
		edit_zjhm = (EditText) findViewById(R.id.edit_zjhm);
		edit_zfkh = (EditText) findViewById(R.id.edit_zfkh);
		edit_sj = (EditText) findViewById(R.id.edit_sj);
		edit_fjxx = (EditText) findViewById(R.id.edit_fjxx);
		edit_yxq = (EditText) findViewById(R.id.edit_yxq);
		edit_yzm = (EditText) findViewById(R.id.edit_yzm);
		title = (TextView) findViewById(R.id.title);
		yxqlayout = (LinearLayout) findViewById(R.id.yxqlayout);
		yzmlayout = (LinearLayout) findViewById(R.id.yzmlayout);
		bankHistorys = (TextView) findViewById(R.id.bankHistory);
		bankHistorys.setText("查看历史记录");
		bankHistorys.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// History is queried by card type, so credit and debit histories are kept apart.
				Map<String,Object> queryMap = new HashMap<String,Object>();
				String yhklx = "";
				if(isXYK){
					yhklx = "CC";
				}else {
					yhklx = "DC";
				}
				queryMap.put("YHKLX", yhklx);
				historyList = bankHistoryService.queryBankHistory(queryMap);
				Intent intent = new Intent(YiBaoPayActivity2.this, BankListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bankInfos", (ArrayList<BankInfo>) thelist);
				bundle.putSerializable("historyList", (Serializable) historyList);
				bundle.putString("bankname", bankName);
				// Flag 2 and request code 200 open the list with history; onActivityResult handles
				// the reply only when the result code is 201.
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
				Intent intent = new Intent(YiBaoPayActivity2.this,BankListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bankInfos", (ArrayList<BankInfo>) thelist);
				bundle.putString("bankname", bankName);
				// Flag 1 and request code 100 select a bank; the reply is handled only when the
				// result code is 101.
				bundle.putInt("flag", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});
		yxqlayout.setVisibility(View.VISIBLE);
		Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();
		edit_ckrxm.setText(StringUtils.trimToEmpty(ve_yhb.getXm()));
		edit_zjhm.setText(StringUtils.trimToEmpty(ve_yhb.getCertificatenumber()));
		// A phone value may hold several numbers split by commas; only the first is used, so "a,b"
		// gives "a" and a single number is kept unchanged.
		String ph = ve_yhb.getPhone();
		if(StringUtils.isNotBlank(ph)){
			String[] phs = ph.split(",");
			if(phs.length > 1){
				ph = phs[0];
			}
		}
		edit_sj.setText(StringUtils.trimToEmpty(ph));
		if ("1006343".equals(djdm)) {
			if (isXYK) {
				title.setText("信用卡支付");
				yxqlayout.setVisibility(View.VISIBLE);
				yzmlayout.setVisibility(View.VISIBLE);
			} else {
				title.setText("储蓄卡支付");
				yxqlayout.setVisibility(View.GONE);
				yzmlayout.setVisibility(View.GONE);
			}
		}
        // Both a click and gaining focus open the picker, so the validity field is set through the
        // wheel dialog.
        edit_yxq.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				showDateTimePicker();
			}
		});
        edit_yxq.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1){
					showDateTimePicker();
				}
			}
		});
        
		
		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (checkInput()) {
					// The data callback below assigns write_pay_status, and this callback parses
					// it, so the code expects the data callback to run first.
					new WaitProgress(new WaitProgress.WaitProgressCallBack() {
						
						@Override
						public void execute() {
							
							try {
								// Any exception here, such as a missing payresult key or a reply
								// that is not JSON, falls to the generic failure dialog.
								JSONObject payjson = new JSONObject(write_pay_status);
								String str = payjson.getString("payresult");
								if ("success".equals(str)) {
									new AlertDialog.Builder(YiBaoPayActivity2.this).setTitle("提示")
											.setMessage("支付请求已提交，稍后会有支付银行工作人员与您联系并确认支付信息！")
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													// After a successful submit, confirming the dialog
													// opens ControlActivity2.
													Intent intent = new Intent(YiBaoPayActivity2.this, ControlActivity2.class);
													startActivity(intent);
													dialog.dismiss();
												}
											}).show();
								} else {
									new AlertDialog.Builder(YiBaoPayActivity2.this).setTitle("提示")
											.setMessage("付款请求提交失败:" + str)
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											}).show();
								}

							} catch (Exception e) {
								new AlertDialog.Builder(YiBaoPayActivity2.this).setTitle("提示")
										.setMessage("付款请求提交失败!")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).show();
							}
						}
					}, new WaitProgress.DataCallBack() {
						
						@Override
						public void execute() {
							// The history record keeps the bank, name, ID, card, phone and extra
							// info, but not the validity period or verification code.
							Map<String, String> mm = new HashMap<String, String>();
							mm.put("edit_fkyh", bankCode);
							mm.put("edit_ckrxm", edit_ckrxm.getText().toString());
							mm.put("edit_zjhm", edit_zjhm.getText().toString());
							mm.put("edit_zfkh", edit_zfkh.getText().toString());
							mm.put("edit_sj", edit_sj.getText().toString());
							mm.put("edit_fjxx", edit_fjxx.getText().toString());
							String yhklx = "";
							// History stores the card type as "CC" or "DC", while the order map
							// below gets the numeric code that getBank also filters on.
							if(isXYK){
								mm.put("yhklx", "CC");
								yhklx = "1007503";
							}else {
								mm.put("yhklx", "DC");
								yhklx = "1007501";
							}
							bankHistoryService.saveBankHistory(mm);
							products.getMap().put("edit_fkyh", bankCode);
							products.getMap().put("edit_ckrxm", edit_ckrxm.getText().toString());
							products.getMap().put("edit_zjhm", edit_zjhm.getText().toString());
							products.getMap().put("edit_zfkh", edit_zfkh.getText().toString());
							products.getMap().put("edit_sj", edit_sj.getText().toString());
							products.getMap().put("edit_fjxx", edit_fjxx.getText().toString());
							products.getMap().put("edit_yxq", edit_yxq.getText().toString());
							products.getMap().put("edit_yzm", edit_yzm.getText().toString());
							products.getMap().put("yhklx", yhklx);
							// Train orders overwrite the product's Yymk and Ywtype before the
							// order data is built.
							if(trainOrderFlag){
								products.setYymk("312013409");
								products.setYwtype("2");
							}
							// The request data is built from products, its map filled above, and
							// the partner config; the raw reply is kept for the result callback.
							write_pay_status = r.writePay_order(MobileToPay.makeData_json(products, products.getMap(), config));
						}
					}).waitDialog(YiBaoPayActivity2.this);
				}
			}
		});
	}
	/**
	 * 校验用户输入
	 */
	private boolean checkInput() {
		// Checks run in order, and only the first failing one shows a toast, so an empty bank
		// hides any later empty fields.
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
		}
		// Validity period and verification code are required only for credit cards, matching the
		// rows hidden for debit cards.
		if (isXYK) {
			if (StringUtils.isBlank(edit_yxq.getText().toString())) {
				Toast.makeText(this, "必须填写有效期", Toast.LENGTH_SHORT).show();
				return false;
			} else if (StringUtils.isBlank(edit_yzm.getText().toString())) {
				Toast.makeText(this, "必须填写验证码", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}
	/**
	 * Rebuilds thelist on each call, keeping banks whose By2 is 1007503 for credit cards or
	 * 1007501 for debit cards.
	 */
	private void getBank(final List<BankInfo> banklist) {
		thelist = new ArrayList<BankInfo>();
		for (BankInfo bankInfo : banklist) {
			if (isXYK) {
				if ("1007503".equals(bankInfo.getBy2())) 
				{
					thelist.add(bankInfo);
					}
			} else {
				if ("1007501".equals(bankInfo.getBy2())) 
				{
					thelist.add(bankInfo);
				}
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loading happens only while list is null or empty, so returning from BankListActivity
		// with a loaded list does not fetch again.
		if (list == null || list.size() <= 0) {
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {
				@Override
				public void execute() {
					getBank(list);
				}
			}, new WaitProgress.DataCallBack() {
				
				@Override
				public void execute() {
					// Fetches the bank types for djdm and parses the XML reply into list, which
					// the other callback then filters through getBank.
					list = PraseXML.getBankInfoList(r.getBankType(AssemblyXML.assemblyGetBankType(map)));
				}
			}).waitDialog(this);
		}
	}
	
	private void showDateTimePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, which matches the wheel index, so January is index 0 and
		// shows as 1.
		int month = calendar.get(Calendar.MONTH);
		View view = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.time_layout, null);
		WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// The current year becomes a wheel index by subtracting 1990; for example, 1995 selects
		// index 5.
		wv_year.setCurrentItem(year - START_YEAR);

		WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);
		int textSize = 18;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		
		dialog = new AlertDialog.Builder(this).setTitle("请选择日期与时间").setView(view)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The "00" pattern pads the month to two digits: year index 5 and month
						// index 2 give "1995-03".
						String parten = "00";
						DecimalFormat decimal = new DecimalFormat(parten);
						String aa = new StringBuilder().append((wv_year.getCurrentItem() + START_YEAR)).append("-")
										.append(decimal.format(wv_month.getCurrentItem() + 1)).toString();
						edit_yxq.setText(aa);
						dialog.dismiss();
					}
				}).show();
		
	}
	/**
	 * Shows a dialog built by select_cw, offering to clear the saved bank history or to cancel.
	 */
	private void showClearLSJL() {
		final AlertViewDialog selectDialog = new AlertViewDialog(this,
				R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setView(select_cw(selectDialog));
	}

	private View select_cw(final AlertViewDialog selectDialog) {
		LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.lsjl_clear_layout, null);
		Button button1 = (Button) layout.findViewById(R.id.button1);
		Button button2 = (Button) layout.findViewById(R.id.button2);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 清除持久化文件的内容
				FileUtils.clearBankFile();
				Toast.makeText(YiBaoPayActivity2.this, "历史记录已经清除",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();
			}
		});
		return layout;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择银行返回
		if(requestCode == 100 && resultCode == 101) {
			Bundle bundle = data.getExtras();
			// The chosen name is read from the "bankcode" extra and the code from the "bank"
			// extra.
			bankName = bundle.getString("bankcode");
			bankCode = bundle.getString("bank");
			bankChoose.setText(bankName);
			// The card number, extra info, validity and code are cleared because they belonged to
			// the card of the bank chosen before.
			edit_zfkh.setText("");
			edit_fjxx.setText("");
			edit_yxq.setText("");
			edit_yzm.setText("");
			
		} else if(requestCode == 200 && resultCode == 201) {
			//历史记录返回
			Map<String, Object> history = (Map<String, Object>) data.getSerializableExtra("MAP");
			if(history != null) {
				
				// The saved edit_fkyh is matched against Yhbh across the full list, not just
				// thelist; if several banks match, the last one wins.
				for (int i = 0; i < list.size(); i++) {
					BankInfo b = list.get(i);
					if(String.valueOf(history.get("edit_fkyh")).equals(b.getYhbh())){
						bankName = b.getYhmc();
						bankCode = b.getYhbh();
						bankChoose.setText(bankName);
					}
				}
				
				// Only the cardholder fields are restored from history, since the validity period
				// and verification code are never saved there.
				edit_ckrxm.setText(String.valueOf(history.get("edit_ckrxm")));
				edit_zjhm.setText(String.valueOf(history.get("edit_zjhm")));
				edit_zfkh.setText(String.valueOf(history.get("edit_zfkh")));
				edit_sj.setText(String.valueOf(history.get("edit_sj")));
				edit_fjxx.setText(String.valueOf(history.get("edit_fjxx")));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
