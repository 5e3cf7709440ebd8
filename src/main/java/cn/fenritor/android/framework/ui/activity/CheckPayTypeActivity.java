/*
 * Lets the user pick a payment method for an order passed in as a Products extra, then carries out
 * the chosen one. On every resume it fetches the available methods for the current user and order,
 * parses them into PartnerConfig entries and shows them in the list. Tapping an entry dispatches
 * on its djdm or ZFKM code: some codes hand the order and config to YiLianPayActivity or
 * YiBaoPayActivity, two post a payment request after a confirm dialog, and two gate on
 * write_pay_status before calling AliPayMain or opening a signed payment URL. Each network step
 * goes through WaitProgress, where a data callback stores its reply in a field and a result
 * callback reads it.
 */
package cn.fenritor.android.framework.ui.activity;

import CCB.UTIL.MD5ONCE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.alipay.AliPayMain;
import cn.fenritor.android.framework.alipay.PartnerConfig;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.data.RequestDataJson;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.CheckPayTypeAdapter;
import cn.fenritor.android.framework.ui.view.BackArrowView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPayTypeActivity extends BaseActivity {

	/**
	 * Order being paid, read from the launching Intent; its price, order numbers and version feed
	 * every payment branch.
	 */
	private Products products;
	private TextView price;
	private ListView listview;
	/**
	 * jsonRequestData fetches the list of payment methods; payRequestData posts the in-app payment
	 * requests.
	 */
	private RequestData jsonRequestData;
	private RequestData payRequestData;
	/**
	 * Raw reply listing the payment methods, written by the data callback in onResume and parsed
	 * by its result callback; starts empty.
	 */
	private String result = "";
	private BackArrowView backarrow;
	/**
	 * Reply of the latest in-app payment request, shared by the deposit and agreement-debt
	 * branches; each data callback overwrites it before its result callback parses it as JSON.
	 */
	private String payresult;
	/**
	 * Parsed as JSON whose payresult must equal success before the AliPayMain and payment-URL
	 * branches proceed; any other value, or text that does not parse, shows the order-changed
	 * toast instead.
	 */
	private String write_pay_status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_pay_type);
		jsonRequestData=new RequestDataJson();
		payRequestData=new RequestDataImpl();
		price=(TextView) findViewById(R.id.price);
		listview=(ListView) findViewById(R.id.listview);
		// The launching Intent must carry a Products under "products"; without it, the next line
		// throws when it reads the price.
		products=(Products) getIntent().getSerializableExtra("products");
		price.setText(products.getPrice());
		
		backarrow=(BackArrowView) findViewById(R.id.backarrow);
		// The on-screen back arrow leads to the same returnPage as the hardware Back key.
		backarrow.setArrowCallBack(new BackArrowView.BackArrowCallBack() {
			@Override
			public void execute() {
				CheckPayTypeActivity.this.returnPage();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs in onResume rather than onCreate, so the payment list is fetched again each
		// time the screen comes back to the foreground, for example after a YiBao or YiLian
		// activity closes.
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				try {
					// parsePayInfo turns result into one PartnerConfig per method; a parse failure
					// lands in the outer catch and shows the fetch-failed toast. The list is final
					// so the click listener can index it by the tapped position.
					final List<PartnerConfig> list= PraseXML.parsePayInfo(result);
					Log.d("11", list.size()+"");
					CheckPayTypeAdapter adapter=new CheckPayTypeAdapter(CheckPayTypeActivity.this, list);
					listview.setAdapter(adapter);
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// Tests run top to bottom: djdm codes first, then ZFKM codes for the
							// two in-app methods, then the last djdm code. A config matching an
							// earlier test never reaches a later one, and a config matching none
							// does nothing.
							final PartnerConfig config=list.get(arg2);
							// The data callback here does no network work; the result callback
							// only gates AliPayMain on write_pay_status.
							if("1006398".equals(StringUtils.trimToEmpty(config.getDjdm()))){
								new WaitProgress(new WaitProgress.WaitProgressCallBack() {
									@Override
									public void execute() {
										try {
											// This local payresult shadows the field of the same
											// name.
											String payresult = new JSONObject(StringUtils.trimToEmpty(write_pay_status)).getString("payresult");
											if("success".equals(payresult)){
												//支付宝
												AliPayMain alipay=new AliPayMain(CheckPayTypeActivity.this,config);
												alipay.toPay(products);
											}else{
												Toast.makeText(CheckPayTypeActivity.this, "您的订单出现异动，请电话咨询！", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											Toast.makeText(CheckPayTypeActivity.this, "您的订单出现异动，请电话咨询！", Toast.LENGTH_SHORT).show();
										}
									}
								}, new WaitProgress.DataCallBack() {
									@Override
									public void execute() {
									}
								}).waitDialog(CheckPayTypeActivity.this);
							}else if("1606367".equals(StringUtils.trimToEmpty(config.getDjdm()))){
								// The target activity receives the code, the selected config and
								// the order; no result is awaited here.
								Intent intent=new Intent(CheckPayTypeActivity.this,YiLianPayActivity.class);
								intent.putExtra("djdm", "1606367");
								intent.putExtra("config", config);
								intent.putExtra("products", products);
								startActivity(intent);
							}else if("1006343".equals(StringUtils.trimToEmpty(config.getDjdm()))){
								// The three codes below all open YiBaoPayActivity and differ only
								// in the djdm extra passed along.
								Intent intent=new Intent(CheckPayTypeActivity.this,YiBaoPayActivity.class);
								intent.putExtra("djdm", "1006343");
								intent.putExtra("config", config);
								intent.putExtra("products", products);
								startActivity(intent);
							}else if("1606371".equals(StringUtils.trimToEmpty(config.getDjdm()))){
								Intent intent=new Intent(CheckPayTypeActivity.this,YiBaoPayActivity.class);
								intent.putExtra("djdm", "1606371");
								intent.putExtra("config", config);
								intent.putExtra("products", products);
								startActivity(intent);
							}else if("1006312".equals(StringUtils.trimToEmpty(config.getDjdm()))){
								Intent intent=new Intent(CheckPayTypeActivity.this,YiBaoPayActivity.class);
								intent.putExtra("djdm", "1006312");
								intent.putExtra("config", config);
								intent.putExtra("products", products);
								startActivity(intent);
							}else if("1006202".equals(StringUtils.trimToEmpty(config.getZFKM()))){//预存款
								// Asks for confirmation, showing the order price; only the
								// positive button sends the payment request.
								new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("确定使用【预存款】支付金额："+products.getPrice())
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The data callback below builds the request and stores
										// the decoded reply in the payresult field; this result
										// callback then parses it and shows success or failure.
										new WaitProgress(new WaitProgress.WaitProgressCallBack() {
											@Override
											public void execute() {
												try {
													// Any exception here, including a null or non-JSON
													// reply, lands in the catch and shows the generic
													// failure dialog.
													String payResult = new JSONObject(payresult).getString("payresult");
													if("success".equals(payResult)){
														new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("使用【预存款】支付成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																// On success the user goes to ControlActivity2 and
																// this screen is finished, so it is removed from the
																// back stack.
																Intent intent = new Intent(CheckPayTypeActivity.this,ControlActivity2.class);
																startActivity(intent);
																finish();
															}
														}).show();
													}else{
														new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("使用【预存款】支付失败！"+payResult).setPositiveButton("确定", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
															}
														}).show();
													}
												} catch (Exception e) {
													e.printStackTrace();
													new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("使用【预存款】支付失败，请使用其他支付方式，或者拨打客服电话咨询！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
												// Sends fixed pt and yymk values, the order number
												// from getCldh, the amount and version from
												// products, and the chosen config's ZFKM and ZFFS;
												// the remaining three fields are sent empty.
												Map<String, String> param=new HashMap<String, String>();
												param.put("pt", "ADM");
												param.put("yymk", "312013404");
												param.put("ddbh", products.getCldh());
												param.put("zf_je", products.getPrice());
												param.put("zfkm", config.getZFKM());
												param.put("zffs", config.getZFFS());
												param.put("kh_jbr", "");
												param.put("zf_zfzh", "");
												param.put("bzbz", "");
												param.put("version", products.getVersion());
												// mapToJson serialises the map and toPay posts it.
												// The reply is URL-decoded with the one-argument
												// URLDecoder.decode, which uses the platform default
												// charset.
												payresult = URLDecoder.decode(payRequestData.toPay(AssemblyXML.mapToJson(param)));
												Log.d("11", payresult);
											}
										}).waitDialog(CheckPayTypeActivity.this);
										// Closes the confirmation dialog right after the wait
										// dialog starts.
										dialog.dismiss();
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
							}else if("1006204".equals(StringUtils.trimToEmpty(config.getZFKM()))){//协议欠款
								// Same flow and request fields as the deposit branch; only the
								// dialog texts differ, and ZFKM again comes from the selected
								// config.
								new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("确定使用【协议欠款】支付金额："+products.getPrice())
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										new WaitProgress(new WaitProgress.WaitProgressCallBack() {
											@Override
											public void execute() {
												try {
													String payResult = new JSONObject(payresult).getString("payresult");
													if("success".equals(payResult)){
														new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("使用【协议欠款】支付成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																Intent intent = new Intent(CheckPayTypeActivity.this,ControlActivity2.class);
																startActivity(intent);
																finish();
															}
														}).show();
													}else{
														new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("使用【协议欠款】支付失败！"+payResult).setPositiveButton("确定", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
															}
														}).show();
													}
												} catch (Exception e) {
													e.printStackTrace();
													new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("使用【协议欠款】支付失败，请使用其他支付方式，或者拨打客服电话咨询！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
												Map<String, String> param=new HashMap<String, String>();
												param.put("pt", "ADM");
												param.put("yymk", "312013404");
												param.put("ddbh", products.getCldh());
												param.put("zf_je", products.getPrice());
												param.put("zfkm", config.getZFKM());
												param.put("zffs", config.getZFFS());
												param.put("kh_jbr", "");
												param.put("zf_zfzh", "");
												param.put("bzbz", "");
												param.put("version", products.getVersion());
												payresult = URLDecoder.decode(payRequestData.toPay(AssemblyXML.mapToJson(param)));
												Log.d("11", payresult);
											}
										}).waitDialog(CheckPayTypeActivity.this);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
							}else if("1606380".equals(StringUtils.trimToEmpty(config.getDjdm()))){
								//建行支付
								new WaitProgress(new WaitProgress.WaitProgressCallBack() {
									@Override
									public void execute() {
										try {
											// Same write_pay_status gate as the AliPayMain branch,
											// again with a local payresult shadowing the field.
											String payresult =  new JSONObject(StringUtils.trimToEmpty(write_pay_status)).getString("payresult");
											if("success".equals(payresult)){
												// Builds the payment page query with the fields in a
												// fixed order; MAGIC is appended last.
												String tXCODE = "MP6000";
												String mERCHANTID = config.getPARTNER();
												String oRDERID = products.getResId();
												String pAYMENT = products.getPrice();
												String rEMARK1 = "机票订单支付";
												String rEMARK2 = "";
												String wAPVER = "wap1.2";
												String pOSID = "064898297";
												
												// With MERCHANTID M1, ORDERID R1 and PAYMENT 10.00,
												// this yields
												// TXCODE=MP6000&MERCHANTID=M1&ORDERID=R1&POSID=…&PAYMENT=10.00&REMARK1=…&REMARK2=&WAPVER=wap1.2.
												// REMARK2 is empty, but its key is still sent.
												String contextWithoutMagic = "TXCODE="+tXCODE + "&" + "MERCHANTID=" + mERCHANTID +
												 				   "&" + "ORDERID=" + oRDERID +
												 				   "&" + "POSID=" + pOSID +
												 				   "&" + "PAYMENT=" + pAYMENT +
												 				   "&" + "REMARK1=" + rEMARK1 +
												 				   "&" + "REMARK2=" + rEMARK2 +
												 				   "&" + "WAPVER=" + wAPVER;
												// MAGIC is the MD5 of TXCODE, MERCHANTID, ORDERID and PAYMENT
												MD5ONCE mOne = new MD5ONCE(tXCODE+mERCHANTID+oRDERID+pAYMENT);
												mOne.calc();
												// The digest text from MD5ONCE becomes the MAGIC
												// value.
												String magicv = mOne.toString();
												String context = contextWithoutMagic + "&MAGIC=" + magicv;
												
												String defaultrequesturl = "https://wap.ccb.com/payIndex.jsp?";
												String url = defaultrequesturl+context;
												// ACTION_VIEW with the https URL hands the page to
												// whichever app handles it, while this activity
												// stays beneath it.
												Intent intent = new Intent();
												intent.setAction(Intent.ACTION_VIEW);
												Uri uri = Uri.parse(url);
												intent.setData(uri);
												startActivity(intent);
												// The completed button goes to ControlActivity2 and
												// finishes this screen. The problem button has an
												// empty handler, so it only closes the dialog and
												// leaves the user on the list.
												new AlertDialog.Builder(CheckPayTypeActivity.this).setTitle("提示").setMessage("支付完成前请不要关闭此窗口，完成支付后根据您的情况点击下面按钮").setPositiveButton("已完成支付", new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														Intent intent = new Intent(CheckPayTypeActivity.this,ControlActivity2.class);
														startActivity(intent);
														finish();
													}
												}).setNeutralButton("支付遇到问题", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														
													}
												}).show();
											}else{
												Toast.makeText(CheckPayTypeActivity.this, "您的订单出现异动，请电话咨询！", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											Toast.makeText(CheckPayTypeActivity.this, "您的订单出现异动，请电话咨询！", Toast.LENGTH_SHORT).show();
										}
									}
								}, new WaitProgress.DataCallBack() {
									@Override
									public void execute() {
									}
								}).waitDialog(CheckPayTypeActivity.this);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(CheckPayTypeActivity.this, "获取支付方式失败，请稍后重试或电话咨询！", Toast.LENGTH_SHORT).show();
				}
			}
		}, new WaitProgress.DataCallBack() {
			@Override
			public void execute() {
				// Sends the user id from Ve_yhb, trimmed to empty if null, together with the order
				// number. assemblyZf builds the request body, and the reply from getBussinessInfo
				// is stored in result for the result callback.
				Map<String, String> param=new HashMap<String, String>();
				param.put("khid", StringUtils.trimToEmpty(Ve_yhb.getVe_yhb().getId()));
				param.put("ywdh", products.getCldh());
				result = jsonRequestData.getBussinessInfo(AssemblyXML.assemblyZf(param));
				Log.d("11", result);
			}
		}).waitDialog(this);
		
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event, not auto-repeats, opens ControlActivity2; the event is then
		// passed to the default handling as well.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			returnPage();
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Starts ControlActivity2 without finishing this activity.
     */
    private void returnPage(){
    	Intent intent=new Intent(CheckPayTypeActivity.this,ControlActivity2.class);
		startActivity(intent);
	}

}
