/*
 * Lets the user pick a payment method for the order passed in as the "products" extra, then hands
 * off to the matching payment screen or server call. On each resume it first acts on the result
 * held by Utils.getPayResult. While the method list is empty, it also fetches the allowed pay
 * subjects and filters them through payListArr. Each network step runs through WaitProgress as a
 * pair: the data callback stores a reply in a field, and the result callback parses that field.
 * The fields result and responseJson are each written by two different requests, so what they hold
 * depends on which request ran most recently.
 */
package cn.fenritor.android.framework.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.alipay.AliPayMain1;
import cn.fenritor.android.framework.core.action.MobileToPay1;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersDetailSearchResponse;
import cn.fenritor.android.framework.core.commons.MemberLoginResponse;
import cn.fenritor.android.framework.core.commons.MenberLoginRequest;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.data.RequestDataJson;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import cn.fenritor.android.framework.ui.activity.YiBaoPayActivity2;
import cn.fenritor.android.framework.ui.view.TopView;

import com.hxcr.umspay.activity.Initialize;
import com.hxcr.umspay.util.Utils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseActivity {
	
	PayListAdapter adapter;
	List<PartnerConfig> data;
	ListView listView;
	RequestData r;						//使用 XML 上传下载
	RequestData rrr;						//使用 json 上传下载
	/**
	 * Raw reply shared by the pay-subject query in onResume and the order creation in
	 * getPayOrderData; whichever wrote last is what gets parsed.
	 */
	private String result ="";
	private boolean trainOrderFlag = false;
	
	/**
	 * Written both by the order-detail search in searchPayState and by the member login started
	 * from onResume.
	 */
	private String responseJson = "";	//用于接受返回数据
	/**
	 * JSON reply of writePay_order; payToZfb continues only when its payresult is "success".
	 */
	private String write_pay_status;
	/**
	 * URL-decoded reply of the 1006202 payment request, read by the confirm dialog's result
	 * callback.
	 */
	private String payresult;
	

	/**
	 * Cached order XML for the 1006320 row; once payToYL sets it, later taps reuse it instead of
	 * creating another order.
	 */
	private String xml="";
	
	//暂时定义只允许以下方式支付
	//1006398 支付宝, 1006343 易宝,1006320 银联 ,1006202 预付款(企业账户)
	static String[] payListArr = new String[]{"1006398","1006343","1006320"};
	
	TopView topView;
	private Products products;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout);
		dataInit();
		viewInit();
	}
	
	void dataInit(){		
        // Clears any leftover payment result so the first onResume does not act on an outcome from
        // an earlier payment.
        Utils.initPayResult();
        r = new RequestDataImpl();
        rrr = new RequestDataJson();
		if (getIntent().getBooleanExtra("trainOrderFlag", false)) {
			trainOrderFlag = true;
		}
		
	}
	
	void viewInit(){
		data = new ArrayList<PartnerConfig>();
		listView = (ListView) findViewById(R.id.listView);
		adapter = new PayListAdapter(this,data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		topView = (TopView) findViewById(R.id.topView);
		topView.setTitle("选择支付方式");
		products= (Products) getIntent().getSerializableExtra("products");
		pay_price = (TextView) findViewById(R.id.pay_price);
		String str = "支付金额:￥"+products.getPrice();
		SpannableString s=new SpannableString(str);
		ForegroundColorSpan span = new ForegroundColorSpan(0xFFff0000);
		// The prefix "支付金额:￥" is six characters, so the red span covers just the price; for a
		// price of "12.5" the string has length 10 and indices 6 to 10 are coloured.
		s.setSpan(span,6,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		pay_price.setText(s);
	}
	
	TextView pay_price;
    
	
	/**
	 * 单击条目 选择支付方式
	 */	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			if("1006398".equals(data.get(position).getPaySubjectCode())){
				payToZfb(position);
			}else if("1006343".equals(data.get(position).getPaySubjectCode())){
				// Code 1006343 appears as two rows (see onResume); the holder's flag tells them
				// apart, and any flag other than "1" sends isXYK as true.
				boolean z = !((PayListAdapter.ViewHolder)v.getTag()).getFlag().equals("1");
				payToYiBao(position,z);
			}else if("1006320".equals(data.get(position).getPaySubjectCode())){  //银联支付
				
				// Empty means no order XML has been fetched yet; getPayOrderData calls payToYL
				// itself when the server accepts the order.
				if(xml.equals("")){
					getPayOrderData();
				}else{
					payToYL(xml);
				}

			}
			else if("1006202".equals(data.get(position).getPaySubjectCode())){  //使用预付款
				new AlertDialog.Builder(PayOrderActivity.this)
				.setTitle("提示")
				.setMessage("确定使用【预存款】支付金额："+products.getPrice())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						new WaitProgress(new WaitProgress.WaitProgressCallBack() {
							@Override
							public void execute() {
								try {
									// Parses the reply stored by the DataCallBack below; an
									// unparsable reply falls into the catch and shows the generic
									// failure message.
									String payresultd = new JSONObject(payresult).getString("payresult");
									if("success".equals(payresultd)){
										new AlertDialog.Builder(PayOrderActivity.this)
										.setTitle("提示")
										.setMessage("使用【预存款】支付成功！")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												// On success the user goes to ControlActivity2 and
												// this screen is finished, unlike returnPage, which
												// leaves it on the stack.
												Intent intent =new Intent(PayOrderActivity.this,ControlActivity2.class);
												startActivity(intent);
												finish();
											}
										})
										.show();
									}else{
										new AlertDialog.Builder(PayOrderActivity.this)
										.setTitle("提示")
										.setMessage("使用【预存款】支付失败！"+payresultd)
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										})
										.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									new AlertDialog.Builder(PayOrderActivity.this)
									.setTitle("提示")
									.setMessage("使用【预存款】支付失败，请使用其他支付方式，或者拨打客服电话咨询！")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									})
									.show();
								}
							}
						}, new WaitProgress.DataCallBack() {
							public void execute() {
								// Pays the whole order price from code 1006202; three of the
								// fields are sent as empty strings.
								Map<String, String> mapf = new HashMap<String, String>();
								mapf.put("pt", "ADM");
								mapf.put("yymk", products.getYymk());
								mapf.put("ddbh", products.getCldh());
								mapf.put("zf_je", products.getPrice());
								mapf.put("zfkm", "1006202");
								mapf.put("zffs", "1006305");
								mapf.put("kh_jbr", "");
								mapf.put("zf_zfzh", "");
								mapf.put("bzbz", "");
								mapf.put("version", products.getVersion());
								// The reply is URL-decoded here, so the result callback parses the
								// decoded text.
								payresult=URLDecoder.decode(r.toPay(AssemblyXML.mapToJson(mapf)));
								Log.d("11", payresult);
							}
						}).waitDialog(PayOrderActivity.this);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
			}
		}
    };
    
    public void getPayOrderData(){
    	new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				PayOrderInfo info = PraseXML.parsePayOrderInfo(result);
				// Only a reply with content and result code "1" reaches payToYL; any other reply
				// closes the wait dialog with no message.
				if (info != null && info.getContent() != null) {
					 if(info.getResultCode().equals("1")){
						 payToYL(info.getContent());
					 }
				}
			}
		}, new WaitProgress.DataCallBack() {
			@Override
			public void execute() {
				// Uses a local XML-based RequestDataImpl, not the JSON field of the same name.
				RequestData rrr = new RequestDataImpl();
				result = rrr.creatPayOrder(AssemblyXML.creatPayOrder(products.getCldh()));
			}
		}).waitDialog(this);
    }
    
    public void payToYL(String xml){  //银联支付跳转
    	this.xml=xml;
		Intent intent = new Intent(PayOrderActivity.this,Initialize.class);
		intent.putExtra("xml", xml);
		intent.putExtra("istest", "0");
		startActivity(intent);
    }
	
	public void payToYiBao(int position,boolean isXYK){
		Intent intent = new Intent(PayOrderActivity.this,YiBaoPayActivity2.class);
		// The chosen row's code and config, the isXYK choice, the order and trainOrderFlag all go
		// to YiBaoPayActivity2 as extras.
		intent.putExtra("djdm",data.get(position).getPaySubjectCode());
		intent.putExtra("config", data.get(position));
		intent.putExtra("isXYK",isXYK);
		intent.putExtra("products", products);
		intent.putExtra("trainOrderFlag", trainOrderFlag);
		startActivity(intent);
	}
		
	public void payToZfb(final int position){
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				
				try {
					// The server must accept the written pay order first: only payresult "success"
					// starts AliPayMain1, while any other value or unparsable JSON shows the same
					// toast.
					String payresult = new JSONObject(write_pay_status).getString("payresult");
					if("success".equals(payresult)){
						AliPayMain1 a =new AliPayMain1(PayOrderActivity.this,data.get(position));				
						a.toPay(products);
					}else{
						Toast.makeText(PayOrderActivity.this, "您的订单出现异动，请电话咨询！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PayOrderActivity.this, "您的订单出现异动，请电话咨询！",
							Toast.LENGTH_SHORT).show();
				}

			}
		}, new WaitProgress.DataCallBack() {
			public void execute() {
				if(trainOrderFlag){
					// Train orders overwrite yymk and ywtype on the shared products object before
					// the request is built, so the change stays for any later payment attempt from
					// this screen.
					products.setYymk("312013409");
					products.setYwtype("2");
				}
				write_pay_status = rrr.writePay_order(MobileToPay1.makeData_json(products,products.getMap(),data.get(position)));
				// The JSON is built a second time just for logging.
				Log.e("json=", MobileToPay1.makeData_json(products,products.getMap(),data.get(position)));
			}
		}).waitDialog(PayOrderActivity.this);
	}
	
	public void searchPayState(){
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				// Parses the order detail fetched below by the trimmed order number cldh; a null
				// cldh is sent as an empty string.
				TicketOrdersDetailSearchResponse getOrderResponse = CPSPraseJson.ticketOrdersDetailSearch(responseJson);
				Log.e("paystate",""+getOrderResponse.getPayStatus());
				// Any pay status other than "1" counts as a failure, including a missing one.
				if (!"1".equals(getOrderResponse.getPayStatus())) {
					Toast.makeText(getApplicationContext(), "支付失败,请重新支付", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
					returnPage();
				} 
			}
		}, new WaitProgress.DataCallBack() {
			public void execute() {
				RequestData r = new RequestDataImpl();
				responseJson = r.ticketOrdersDetailSearch(AssemblyXML.ticketOrdersDetailSearch(StringUtils.trimToEmpty(products.getCldh())));
			}
		}).waitDialog(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The stored result is handled once and then cleared. A result containing "中途退出" is
		// ignored. One containing "支付成功" returns to the control page. Anything else asks the
		// server for the order's real pay status.
		if (null != Utils.getPayResult()) {
			if(!Utils.getPayResult().contains("中途退出")) {
				if (!Utils.getPayResult().contains("支付成功")) {  //如果支付失败重新查询该订单的payStatus
					searchPayState();
				} else{
					returnPage();
				}
			}
			Utils.initPayResult();
		}
		
		// The list loads only while it is empty, so coming back from a payment screen does not
		// fetch it again.
		if(data.size()<=0){
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {
				@Override
				public void execute() {
					try {
							PartnerInfo partnerInfo = PraseXML.parsePartnerInfo(result);
							data.clear();
	
							// Keeps only subjects whose code is in payListArr, in the order the
							// server sent them.
							for(int i=0;i<partnerInfo.getPaytype().size();i++){
								PartnerConfig par = (PartnerConfig) partnerInfo.getPaytype().get(i);
								//此时循环静态集合，用于隐藏（不显示）某支付方式
								boolean isExits = false;
								for(int j=0;j<payListArr.length;j++){
									if(par.getPaySubjectCode().equals(payListArr[j])){ 
										isExits = true;
										break;
									}
								}
								
								if(isExits){
									// Code 1006343 is added twice, the second time as a copy,
									// giving two rows that onItemClick tells apart by the view
									// flag.
									if("1006343".equals(par.getPaySubjectCode())){
										data.add(par);
										data.add(new PartnerConfig(par));
									}else{
										data.add(par);
									}
								}						
							}
							if("NBZJ".equals(StringUtils.trimToEmpty(SysConfiguration.getCOMPID_VDMS()))){
								//公司编号为 NBZJ 时 增加预付款
								PartnerConfig partener = new PartnerConfig();
								// This row has only its code set; tapping it opens the confirm
								// dialog in onItemClick.
								partener.setPaySubjectCode("1006202");						
								data.add(partener);
								new WaitProgress(new WaitProgress.WaitProgressCallBack() {
									@Override
									public void execute() {
										MemberLoginResponse memberInfo = PraseXML.getMemberLoginResponse(responseJson);
										if ("1".equals(memberInfo.getStatus())) {
											Ve_yhb.setVe_yhb(PraseXML.parseMember(memberInfo));
											adapter.notifyDataSetChanged();
										}
									}
								}, new WaitProgress.DataCallBack() {
									@Override
									public void execute() {
										// Logs the member in again, sending the stored bh as
										// username, member number, phone and email. On status "1"
										// it replaces Ve_yhb and refreshes the list.
										Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();
										RequestData requestData = new RequestDataImpl();
										MenberLoginRequest mlr = new MenberLoginRequest();
										mlr.setUsername(ve_yhb.getBh());
										mlr.setMemberNumber(ve_yhb.getBh());
										mlr.setPhone(ve_yhb.getBh());
										mlr.setEmail(ve_yhb.getBh());
										mlr.setPassword(ve_yhb.getKl());
										responseJson = requestData.MemberLogin(mlr.toXML());
										
									}
								}).waitDialog(PayOrderActivity.this);
							}
													
							// Refreshes the list at once; the member login above refreshes it
							// again if it succeeds.
							adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(PayOrderActivity.this, "获取支付方式失败，请稍后重试！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}, new WaitProgress.DataCallBack() {
				@Override
				public void execute() {
					// Asks which pay subjects the current member's id may use; the reply lands in
					// result for the callback above.
					result = r.queryCanPayPaySubject(AssemblyXML.queryCanPayPaySubject(Ve_yhb.getVe_yhb().getId()));
				}
			}).waitDialog(this);
		}
	}

	private void returnPage(){
		// Opens ControlActivity2 but leaves this activity running beneath it.
		Intent intent  = new Intent(this,ControlActivity2.class);
		startActivity(intent);
	}
	
}
