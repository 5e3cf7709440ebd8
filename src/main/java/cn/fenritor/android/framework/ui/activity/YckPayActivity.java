/*
 * Collects a payer name (付款人姓名), a card number or serial number (卡号流水号) and a remark, then sends a
 * payment request for the order passed in by the launching Intent. The click handler puts fixed
 * values, order fields from Products, payment fields from PartnerConfig and the three inputs into
 * a string map. AssemblyXML.mapToJson turns that map into the body for RequestDataImpl.toPay,
 * which runs inside a WaitProgress data callback. The reply is only written to the debug log.
 */
package cn.fenritor.android.framework.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.alipay.PartnerConfig;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class YckPayActivity extends BaseActivity {
	private PartnerConfig config;
	private Products products;
	private RequestData requestData;
	private EditText edit_bzbz, edit_khlsh, edit_fkrxm;
	private Button submitbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yck_pay);
		// Both extras are read once here and used later by the submit callback, so the launching
		// Intent must carry them as Serializable under these keys.
		config = (PartnerConfig) getIntent().getSerializableExtra("config");
		products = (Products) getIntent().getSerializableExtra("products");
		requestData = new RequestDataImpl();
		edit_bzbz = (EditText) findViewById(R.id.edit_bzbz);
		edit_khlsh = (EditText) findViewById(R.id.edit_khlsh);
		edit_fkrxm = (EditText) findViewById(R.id.edit_fkrxm);
		
		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// check() returns an empty string when the inputs are valid. Otherwise it returns
				// the message that is shown in the Toast below.
				if("".equals(check())){
					new WaitProgress(new WaitProgress.WaitProgressCallBack() {
						@Override
						public void execute() {
						}
					}, new WaitProgress.DataCallBack() {
						@Override
						public void execute() {
							// The request body is a flat string map with fixed keys. Some values
							// are constants, some come from the order and the config, and the rest
							// are the raw text of the three inputs.
							Map<String, String> map = new HashMap<String, String>();
							map.put("pt", "ADM");
							map.put("yymk", "312013404");
							map.put("ddbh", products.getCldh());
							map.put("zf_je", products.getPrice());
							map.put("zfkm", config.getZFKM());
							map.put("zffs", config.getZFFS());
							map.put("kh_jbr",edit_fkrxm.getText().toString());
							map.put("zf_zfzh",edit_khlsh.getText().toString());
							map.put("bzbz",edit_bzbz.getText().toString());
							map.put("version", products.getVersion());
							Log.d("",requestData.toPay(AssemblyXML.mapToJson(map)));
						}
					}).waitDialog(YckPayActivity.this);
				}else{
					Toast.makeText(YckPayActivity.this, check(), 0).show();
				}
			}
		});
	
	}
	/**
	 * The fields are checked in order and the first missing one wins, so an empty name is reported
	 * before an empty card number. The remark field is never required.
	 */
	private String check(){
		if("".equals(edit_fkrxm.getText().toString())){
			return "付款人姓名必须填写！";
		}else if("".equals(edit_khlsh.getText().toString())){
			return "卡号流水号必须填写！";
		}
		return "";
	}


}
