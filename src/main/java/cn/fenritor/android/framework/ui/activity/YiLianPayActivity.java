/*
 * Payment form screen that loads the bank list in the background, shows saved card records for
 * reuse, and sends a payment request. onResume runs the bank query through WaitProgress: its data
 * callback fills list and r, and its result callback builds the history spinner from files under
 * FileUtils.getBankDir(). Choosing a history item refills the form, and tapping the bank label
 * opens BankListActivity for request code 100. submit() validates the form, saves it as a
 * properties file, copies it into products, posts it through r, and then shows the reply in a
 * dialog.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.alipay.PartnerConfig;
import cn.fenritor.android.framework.core.action.MobileToPay;
import cn.fenritor.android.framework.core.bean.BankInfo;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.commons.FileUtils;
import cn.fenritor.android.framework.core.commons.StringUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataJson;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.SpinnerItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class YiLianPayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Raw reply of the last payment request, read as JSON by the result callback in submit().
	 */
	private String write_pay_status;
	/**
	 * Bank list returned by the query in onResume; the bank picker and history restore both read
	 * it.
	 */
	private List<BankInfo> list;
	private Button submitbtn;
	/**
	 * Created in onResume's data callback and reused by submit(), so a submit relies on that load
	 * having run.
	 */
	private RequestData r;
	private Spinner edit_lsjl;
	private TextView bankChoose;
	/**
	 * Defaults shown on the bank label until a picker result or history item replaces them.
	 */
	private String bankName = "中国建设银行";
	private String bankCode = "1007408";
	private EditText edit_ckrxm, edit_zjhm, edit_zfkh, edit_sj, edit_fjxx;
	private PartnerConfig config;
	/**
	 * Request parameters for the bank query, holding only "djdm" from the launching intent.
	 */
	private Map<String, String> map;
	private Products products;
	/**
	 * Bank code to bank name, filled from list and used to label history entries.
	 */
	private Map<String, String> bank = new HashMap<String, String>();
	/**
	 * History file names in spinner order, offset by one because position 0 is the placeholder.
	 */
	private List<String> bankFiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yilian_pay);

		String djdm = getIntent().getStringExtra("djdm");
		config = (PartnerConfig) getIntent().getSerializableExtra("config");
		products = (Products) getIntent().getSerializableExtra("products");
		bankChoose = (TextView) findViewById(R.id.bankChoose);
		map = new HashMap<String, String>();
		map.put("djdm", djdm);
		edit_ckrxm = (EditText) findViewById(R.id.edit_ckrxm);
		edit_zjhm = (EditText) findViewById(R.id.edit_zjhm);
		edit_zfkh = (EditText) findViewById(R.id.edit_zfkh);
		edit_sj = (EditText) findViewById(R.id.edit_sj);
		edit_fjxx = (EditText) findViewById(R.id.edit_fjxx);
		edit_lsjl = (Spinner) findViewById(R.id.edit_lsjl);
		submitbtn = (Button) findViewById(R.id.submitbtn);
		bankChoose.setText(bankName);
		bankChoose.setOnClickListener(this);
		submitbtn.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 101 for request 100, the picker started from the bank label,
		// changes the selection. bankName is read from the "bankcode" extra and bankCode from
		// "bank".
		if (requestCode == 100 && resultCode == 101) {
			Bundle bundle = data.getExtras();
			bankName = bundle.getString("bankcode");
			bankCode = bundle.getString("bank");
			bankChoose.setText(bankName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Checks the fields in order and toasts only the first blank one. edit_fjxx is optional, and
	 * bankChoose is normally non-blank because onCreate sets it.
	 */
	private boolean checkInput() {
		boolean bool = false;
		if (StringUtils.isBlank(bankChoose.getText().toString())) {
			Toast.makeText(YiLianPayActivity.this, "必须选择发卡银行", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(edit_ckrxm.getText().toString())) {
			Toast.makeText(YiLianPayActivity.this, "必须填写持卡人姓名", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(edit_zjhm.getText().toString())) {
			Toast.makeText(YiLianPayActivity.this, "必须填写证件号码", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(edit_zfkh.getText().toString())) {
			Toast.makeText(YiLianPayActivity.this, "必须填写支付卡号", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(edit_sj.getText().toString())) {
			Toast.makeText(YiLianPayActivity.this, "必须填写手机", Toast.LENGTH_SHORT).show();
		} else {
			bool = true;
		}
		return bool;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs in every onResume, so the bank list and history spinner are rebuilt on each return
		// to the screen.
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				List<SpinnerItem> lst = new ArrayList<SpinnerItem>();
				lst.add(new SpinnerItem("", "--请选择发卡银行--"));
				// Reads list from the data callback below, so it relies on that callback finishing
				// first.
				for (BankInfo info : list) {
					SpinnerItem item = new SpinnerItem(info.getYhbh(), info.getYhmc());
					bank.put(info.getYhbh(), info.getYhmc());
					lst.add(item);
				}
				ArrayAdapter<SpinnerItem> myaAdapter = new ArrayAdapter<SpinnerItem>(YiLianPayActivity.this, android.R.layout.simple_spinner_item, lst);

				myaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				bankFiles = FileUtils.getBankDir();
				List<SpinnerItem> historyItems = new ArrayList<SpinnerItem>();
				historyItems.add(new SpinnerItem("", "--查看历史记录--"));
				// saved file names carry the bank code at index 1 and the card number at index 2
				for (String string : bankFiles) {
					// For a name such as "a_1007408_6222000012345678.properties", kh becomes
					// "6222000012345678" and the label becomes the bank name plus "   ****5678".
					// Math.max keeps a card number shorter than four digits whole.
					String kh = string.split("_")[2].replace(".properties", "");
					SpinnerItem item = new SpinnerItem(string, bank.get(string.split("_")[1]) + "   ****" + kh.substring(Math.max(0, kh.length() - 4), kh.length()));
					historyItems.add(item);
				}
				ArrayAdapter<SpinnerItem> myaAdapter1 = new ArrayAdapter<SpinnerItem>(YiLianPayActivity.this, android.R.layout.simple_spinner_item, historyItems);
				edit_lsjl.setAdapter(myaAdapter1);
				myaAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				edit_lsjl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Position 0 is the placeholder, so position 3 maps to bankFiles index 2.
						if (position > 0) {
							String filename = bankFiles.get(position - 1);
							Log.d("11", filename);
							Properties pro = FileUtils.getPro(FileUtils.getBankFolder() + "/" + filename);
							for (int i = 0; i < list.size(); i++) {
								BankInfo b = list.get(i);
								// Restores the bank only when the stored code matches a loaded
								// bank; otherwise the current bank stays on the label.
								if (pro.getProperty("edit_fkyh").equals(b.getYhbh())) {
									bankCode = b.getYhbh();
									bankName = b.getYhmc();
									bankChoose.setText(bankName);
									break;
								}
							}
							// The form fields are filled with whatever the file holds, whether or
							// not a bank matched.
							edit_ckrxm.setText(pro.getProperty("edit_ckrxm"));
							edit_zjhm.setText(pro.getProperty("edit_zjhm"));
							edit_zfkh.setText(pro.getProperty("edit_zfkh"));
							edit_sj.setText(pro.getProperty("edit_sj"));
							edit_fjxx.setText(pro.getProperty("edit_fjxx"));
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
		}, new WaitProgress.DataCallBack() {
			@Override
			public void execute() {
				r = new RequestDataJson();
				// Sends the "djdm" request and parses the reply into list for the result callback.
				list = PraseXML.getBankInfoList(r.getBankType(AssemblyXML.assemblyGetBankType(map)));
			}
		}).waitDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bankChoose: {
			Intent intent = new Intent(YiLianPayActivity.this, BankListActivity.class);
			Bundle bundle = new Bundle();
			// Passes the loaded list to the picker, along with the current name so that it can be
			// marked.
			bundle.putSerializable("bankInfos", (Serializable) list);
			bundle.putString("bankname", bankName);
			bundle.putInt("flag", 1);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
			break;
		}
		case R.id.submitbtn:
			submit();
			break;
		default:
			break;
		}
	}

	public void submit() {

		if (checkInput()) {
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {
				@Override
				public void execute() {
					try {
						// An exception here, such as a missing "payresult" key or a null reply, is
						// only printed and no dialog appears.
						JSONObject jsonObj = new JSONObject(write_pay_status);
						String str = jsonObj.getString("payresult");
						// Only the exact value "success" counts as accepted; any other value is
						// shown after the failure text.
						if ("success".equals(str)) {
							new AlertDialog.Builder(YiLianPayActivity.this).setTitle("提示").setMessage("支付请求已提交，稍后会有支付银行工作人员与您联系并确认支付信息！")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// After a success, confirming the dialog moves to
											// ControlActivity2.
											Intent intent = new Intent(YiLianPayActivity.this, ControlActivity2.class);
											startActivity(intent);
											dialog.dismiss();
										}
									}).show();
						} else {

							new AlertDialog.Builder(YiLianPayActivity.this).setTitle("提示").setMessage("付款请求提交失败:" + str).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new WaitProgress.DataCallBack() {
				@Override
				public void execute() {
					Map<String, String> mm = new HashMap<String, String>();
					// The saved file keys the bank by code under edit_fkyh, which is what history
					// restore matches against.
					mm.put("edit_fkyh", bankCode);
					mm.put("edit_ckrxm", edit_ckrxm.getText().toString());
					mm.put("edit_zjhm", edit_zjhm.getText().toString());
					mm.put("edit_zfkh", edit_zfkh.getText().toString());
					mm.put("edit_sj", edit_sj.getText().toString());
					mm.put("edit_fjxx", edit_fjxx.getText().toString());
					// The form is saved before the request is sent, so a failed payment still adds
					// a history entry.
					FileUtils.savePro(mm);
					// The request map stores the bank's display name under edit_fkyh, not the code
					// that was saved to the file.
					products.getMap().put("edit_fkyh", bankChoose.getText().toString());
					products.getMap().put("edit_ckrxm", edit_ckrxm.getText().toString());
					products.getMap().put("edit_zjhm", edit_zjhm.getText().toString());
					products.getMap().put("edit_zfkh", edit_zfkh.getText().toString());
					products.getMap().put("edit_sj", edit_sj.getText().toString());
					products.getMap().put("edit_fjxx", edit_fjxx.getText().toString());
					// The result callback above parses the reply of this request.
					write_pay_status = r.writePay_order(MobileToPay.makeData_json(products, products.getMap(), config));
				}
			}).waitDialog(this);
		}
	}
}
