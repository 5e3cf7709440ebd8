/*
 * Lets the user choose how to pay for one order and starts that payment. onResume asks the server
 * for the available payment methods and hands the parsed list to initView, which builds one
 * clickable row per method through initView_one. Each row's click either asks the server to record
 * or perform the payment and then reacts to a JSON "payresult" of "success", or opens
 * YiBaoPayActivity2 with the order. The request results pass from each data callback to its paired
 * UI callback through the fields result, payresult and write_pay_status.
 */
package cn.fenritor.android.framework.ui.activity;

import CCB.UTIL.MD5ONCE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.alipay.AliPayMain;
import cn.fenritor.android.framework.alipay.PartnerConfig;
import cn.fenritor.android.framework.core.action.MobileToPay;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.data.RequestDataJson;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.BackArrowView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that takes the Products passed in its Intent and lets the user pay it; on success or back
 * it returns to ControlActivity2.
 */
public class CheckPayTypeActivity2 extends BaseActivity
{
	private BackArrowView backarrow;
	private TextView price;
	/**
	 * Raw server reply listing the payment methods; filled by onResume's data callback and parsed
	 * by its UI callback.
	 */
	private String	result					= "";
	private LinearLayout contentlayout;
	/**
	 * r sends requests through RequestDataJson (method list and writePay_order), while rrr sends
	 * the direct toPay request through RequestDataImpl.
	 */
	private RequestData r;
	private RequestData rrr;
	
	/**
	 * Default value sent as "yymk" in toPay requests; onCreate replaces it with the Intent's
	 * non-blank "yymk" extra.
	 */
	private String yymk = "312013404";
	/**
	 * JSON text returned by toPay after URL-decoding; the UI callback reads its "payresult" key.
	 */
	private String payresult;
	/**
	 * Set from the Intent; when true, the row for djdm 1006398 rewrites the order's yymk and
	 * ywtype before writePay_order.
	 */
	private boolean trainOrderFlag = false;
	private Products products;
	/**
	 * JSON reply from writePay_order; a "payresult" of "success" is required before the external
	 * payment is launched.
	 */
	private String write_pay_status;

	/**
	 * Reads the Intent extras and builds the price and back-arrow views; the method list itself is
	 * loaded in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_pay_type2);
		if(getIntent().getBooleanExtra("trainOrderFlag", false)){
			trainOrderFlag = true;
		}
		// Only a non-blank extra replaces the default, and it is trimmed first, so a blank or
		// missing extra keeps the default.
		if(StringUtils.isNotBlank(getIntent().getStringExtra("yymk"))){
			yymk = StringUtils.trimToEmpty(getIntent().getStringExtra("yymk"));
		}
		r = new RequestDataJson();
		rrr = new RequestDataImpl();
		price = (TextView)findViewById(R.id.price);
		// The "products" extra is required: getPrice is called on it at once, so a missing extra
		// throws here.
		products = (Products)getIntent().getSerializableExtra("products");
		price.setText(products.getPrice());
		backarrow = (BackArrowView) findViewById(R.id.backarrow);
		backarrow.setArrowCallBack(new BackArrowView.BackArrowCallBack() {
			
			@Override
			public void execute() {
				returnPage();
			}
		});
	}

	/**
	 * Reloads the payment methods every time the screen comes to the front, so the rows are
	 * rebuilt after returning from a payment screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {

			@Override
			public void execute() {
				try {
					// Relies on the data callback below having filled result; a parse failure or a
					// failure in initView shows a toast and leaves the row list unbuilt.
					List<PartnerConfig> list = PraseXML.parsePayInfo(result);
					initView(list);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(CheckPayTypeActivity2.this, "获取支付方式失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				}
			}
		}, new WaitProgress.DataCallBack() {
			
			@Override
			public void execute() {
				// The request carries the signed-in user's id (trimmed, empty if null) as "khid"
				// and the order's cldh as "ywdh".
				Map<String,String> map = new HashMap<String,String>();
				map.put("khid", StringUtils.trimToEmpty(Ve_yhb.getVe_yhb().getId()));
				map.put("ywdh", products.getCldh());
				result = r.getBussinessInfo(AssemblyXML.assemblyZf(map));
				Log.d("11",result);
			}
		}).waitDialog(this);
	}

	/**
	 * Rebuilds the method list from scratch; a null or empty list leaves it empty.
	 */
	public void initView(List<PartnerConfig> list){
		contentlayout = (LinearLayout)findViewById(R.id.contentlayout);
		// Clearing first keeps rows from doubling when onResume runs again.
		contentlayout.removeAllViews();
		if(list!=null&&list.size()>0){
			for(final PartnerConfig config : list){
				// A method with djdm 1006343 yields two rows from the same config: flag "1" makes
				// the isXYK=false row, flag "2" the isXYK=true row.
				if("1006343".equals(config.getDjdm())){
					contentlayout.addView(initView_one(config,"1"));
					contentlayout.addView(initView_one(config,"2"));
				} else {
					// Methods with ZFKM 1006202 or 1006204 get no row here; rows for other codes
					// are added only when initView_one returns a view.
					if(!"1006202".equals(config.getZFKM())
							&&!"1006204".equals(config.getZFKM())){
						View v = initView_one(config,"");
						if(v!=null){
							contentlayout.addView(v);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Inflates one row and picks its label, icon and click action from config: first by ZFKM, then
	 * by djdm; flag only matters for djdm 1006343. Returns null when no branch matches.
	 */
	public View initView_one(final PartnerConfig config,String flag){
		LinearLayout convertView = (LinearLayout)getLayoutInflater().inflate(R.layout.check_pay_type_item, null);
		TextView paytype = (TextView)convertView.findViewById(R.id.paytype);
		TextView paydetail = (TextView)convertView.findViewById(R.id.paydetail);
		ImageView bankimage = (ImageView)convertView.findViewById(R.id.bankimage);
		if("1006202".equals(config.getZFKM())){
			paytype.setText("预存款支付");
			bankimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ed));
			paydetail.setVisibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Asks for confirmation showing the amount; only the positive button starts
					// the toPay request.
					new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("确定使用【预存款】支付金额："+products.getPrice()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new WaitProgress(new WaitProgress.WaitProgressCallBack() {
								
								@Override
								public void execute() {
									try {
										// Parses the payresult field; the local of the same name
										// then holds its "payresult" value, which is also appended
										// to the failure message.
										JSONObject json = new JSONObject(payresult);
										String payresult = json.getString("payresult");
										// On "success" the OK button opens ControlActivity2 and
										// finishes this screen; any other value only closes the
										// dialog.
										if("success".equals(payresult)){
											new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("使用【预存款】支付成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(CheckPayTypeActivity2.this, ControlActivity2.class);
													startActivity(intent);
													finish();
												}
											}).show();
										} else {
											new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("使用【预存款】支付失败！"+payresult).setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											}).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
										new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("使用【预存款】支付失败，请使用其他支付方式，或者拨打客服电话咨询！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).show();
									}
								}
							}, new WaitProgress.DataCallBack() {
								
								@Override
								public void execute() {
									// Both direct-payment branches send the same fields: order
									// number, amount, the config's ZFKM and ZFFS, the order
									// version and empty optional fields.
									Map<String,String> map = new HashMap<String,String>();
									map.put("pt", "ADM");
									map.put("yymk", yymk);
									map.put("ddbh", products.getCldh());
									map.put("zf_je", products.getPrice());
									map.put("zfkm", config.getZFKM());
									map.put("zffs", config.getZFFS());
									map.put("kh_jbr", "");
									map.put("zf_zfzh", "");
									map.put("bzbz", "");
									map.put("version", products.getVersion());
									// The reply is URL-decoded before being stored, so
									// percent-encoded JSON parses correctly later.
									payresult = URLDecoder.decode(rrr.toPay(AssemblyXML.mapToJson(map)));
									Log.d("11",payresult);
								}
							}).waitDialog(CheckPayTypeActivity2.this);
							// Dismissed right after the request is started, so the progress dialog
							// is what remains on screen.
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
		} else if("1006204".equals(config.getZFKM())){
			paytype.setText("协议欠款支付");
			bankimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.qk));
			paydetail.setVisibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("确定使用【协议欠款】支付金额："+products.getPrice()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new WaitProgress(new WaitProgress.WaitProgressCallBack() {
								
								@Override
								public void execute() {
									try {
										JSONObject json = new JSONObject(payresult);
										String payresult = json.getString("payresult");
										if("success".equals(payresult)){
											new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("使用【协议欠款】支付成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(CheckPayTypeActivity2.this, ControlActivity2.class);
													startActivity(intent);
													finish();
												}
											}).show();
										} else {
											new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("使用【协议欠款】支付失败！"+payresult).setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											}).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
										new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("使用【协议欠款】支付失败，请使用其他支付方式，或者拨打客服电话咨询！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).show();
									}
								}
							}, new WaitProgress.DataCallBack() {
								
								@Override
								public void execute() {
									Map<String,String> map = new HashMap<String,String>();
									map.put("pt", "ADM");
									map.put("yymk", yymk);
									map.put("ddbh", products.getCldh());
									map.put("zf_je", products.getPrice());
									map.put("zfkm", config.getZFKM());
									map.put("zffs", config.getZFFS());
									map.put("kh_jbr", "");
									map.put("zf_zfzh", "");
									map.put("bzbz", "");
									map.put("version", products.getVersion());
									payresult = URLDecoder.decode(rrr.toPay(AssemblyXML.mapToJson(map)));
									Log.d("11",payresult);
								}
							}).waitDialog(CheckPayTypeActivity2.this);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
		}
		//建行
		else if("1606380".equals(config.getDjdm())){
			paytype.setText("建行手机银行支付");
			paydetail.setText("支付无障碍");
			bankimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.paylogo1606380));
			// First records the payment with writePay_order; only a "success" status leads to
			// opening the bank page.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new WaitProgress(new WaitProgress.WaitProgressCallBack() {
						
						@Override
						public void execute() {
							try {
								JSONObject json = new JSONObject(write_pay_status);
								String str = json.getString("payresult");
								if("success".equals(str)){
									// The request is a query string sent in a browser Intent;
									// MAGIC is appended as the last parameter.
									String TXCODE = "MP6000";
									String MERCHANTID = config.getPARTNER();//商户代号
									String ORDERID = products.getResId();
									String PAYMENT = products.getPrice();
									String request = "TXCODE="+TXCODE+"&MERCHANTID="+MERCHANTID+"&ORDERID="+ORDERID+"&POSID=064898297&PAYMENT="+PAYMENT+"&REMARK1=机票订单支付&REMARK2=&WAPVER=wap1.2";
									// The MD5 input is the four values joined with no separators,
									// e.g. TXCODE "MP6000", partner "P1", order "R9", payment
									// "12.50" give "MP6000P1R912.50".
									MD5ONCE mac=new MD5ONCE(TXCODE+MERCHANTID+ORDERID+PAYMENT);
									mac.calc();
								    String MAGIC=mac.toString();
								    request = request+"&MAGIC="+MAGIC;
									
									// Opens the payment page in whatever app handles ACTION_VIEW
									// for the URL; this screen stays underneath.
									Intent intent = new Intent();   
									intent.setAction("android.intent.action.VIEW");    
									Uri content_url = Uri.parse("https://wap.ccb.com/payIndex.jsp?"+request);   
									intent.setData(content_url);  
									startActivity(intent); 
									
									// The dialog appears at once after the page is launched;
									// "已完成支付" goes to ControlActivity2 without checking the
									// payment.
									new AlertDialog.Builder(CheckPayTypeActivity2.this).setTitle("提示").setMessage("支付完成前请不要关闭此窗口，完成支付后根据您的情况点击下面按钮").setPositiveButton("已完成支付", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {// 确定按钮的响应事件
											Intent intent = new Intent(CheckPayTypeActivity2.this, ControlActivity2.class);
											startActivity(intent);
											finish();
										}
									}).setNeutralButton("支付遇到问题",new DialogInterface.OnClickListener() {
										// The neutral button has no action of its own beyond
										// closing the dialog.
										public void onClick(DialogInterface dialog, int which) {// 点击中间按钮
										}
									}).show();
								} else {
									Toast.makeText(CheckPayTypeActivity2.this, "您的订单出现异动，请电话咨询！", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(CheckPayTypeActivity2.this, "您的订单出现异动，请电话咨询！", Toast.LENGTH_SHORT).show();
							}
						}
					}, new WaitProgress.DataCallBack() {
						
						@Override
						public void execute() {
							// Builds the order JSON from the products, its map and this config and
							// records it; the reply decides whether the bank page opens.
							write_pay_status = r.writePay_order(MobileToPay.makeData_json(products, products.getMap(), config));
						}
					}).waitDialog(CheckPayTypeActivity2.this);
				}
			});
		}
		//支付宝
		else if("1006398".equals(config.getDjdm())){
			paytype.setText("支付宝快捷支付");
			paydetail.setText("大众选择，无需手续费");
			bankimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.paylogo1006397));
			// Same check-then-pay flow as the row above, but a "success" status hands the order
			// and config to AliPayMain.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new WaitProgress(new WaitProgress.WaitProgressCallBack() {
						
						@Override
						public void execute() {
							try {
								JSONObject json = new JSONObject(write_pay_status);
								String str = json.getString("payresult");
								if("success".equals(str)){
									// A status other than "success", or unparseable JSON, shows
									// the same toast and no payment starts.
									AliPayMain aliPay = new AliPayMain(CheckPayTypeActivity2.this, config);
									aliPay.toPay(products);
								} else {
									Toast.makeText(CheckPayTypeActivity2.this, "您的订单出现异动，请电话咨询！", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(CheckPayTypeActivity2.this, "您的订单出现异动，请电话咨询！", Toast.LENGTH_SHORT).show();
							}
						}
					}, new WaitProgress.DataCallBack() {
						
						@Override
						public void execute() {
							// For train orders the products object is changed in place before the
							// request, so the new yymk and ywtype stay on it for the following
							// toPay.
							if(trainOrderFlag){
								products.setYymk("312013409");
								products.setYwtype("2");
							}
							write_pay_status = r.writePay_order(MobileToPay.makeData_json(products, products.getMap(), config));
						}
					}).waitDialog(CheckPayTypeActivity2.this);
				}
			});
		} else if("1006343".equals(config.getDjdm())){
			// One Intent per row is built here; its isXYK extra is set from flag, and no extra is
			// set for any other flag value.
			Intent intent = new Intent(this, YiBaoPayActivity2.class);
			if("1".equals(flag)){
				paytype.setText("储蓄卡支付");
				paydetail.setVisibility(View.GONE);
				bankimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.paylogo1606384));
				intent.putExtra("isXYK", false);
			} else if("2".equals(flag)){
				paytype.setText("信用卡支付");
				paydetail.setVisibility(View.GONE);
				bankimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.paylogo1606384));
				intent.putExtra("isXYK", true);
			} 
			// The remaining extras are added on each click, so the latest config, products and
			// trainOrderFlag values are passed.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					intent.putExtra("djdm", config.getDjdm());
					intent.putExtra("config", config);
					intent.putExtra("products", products);
					intent.putExtra("trainOrderFlag", trainOrderFlag);
					startActivity(intent);
				}
			});
		} else{
			// Returning null tells initView to skip this method.
			convertView=null;
		}
		return convertView;
	}

	/**
	 * A first back press (repeat count 0) opens ControlActivity2, and the event is still passed to
	 * the superclass afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			returnPage();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts ControlActivity2 without finishing this screen; the back arrow and the back key both
	 * come here.
	 */
	private void returnPage(){
		Intent intent = new Intent(this, ControlActivity2.class);
		startActivity(intent);
	}
}
