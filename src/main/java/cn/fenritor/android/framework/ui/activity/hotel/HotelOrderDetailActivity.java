/*
 * Shows the details of one hotel order taken from the launching intent and lets the user cancel
 * it. onCreate calls initView, which reads the serialized order, the booking date and a prompt
 * flag from the intent's "bundle" extra and binds the views. onResume then calls setValue to fill
 * them, so initView must have run first. A cancel goes through a confirm dialog and then a
 * WaitProgress: its data callback stores the server's XML reply in result, and its UI callback
 * parses that reply.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.HotelOrderDetail;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.hotel.HotelOrderListAdapter;
import cn.fenritor.android.framework.ui.view.BackArrowView;

public class HotelOrderDetailActivity extends BaseActivity {
	
	private BackArrowView back;
	/**
	 * Order shown on screen; initView replaces it with a fresh copy from the intent each time it
	 * runs, so any change made to it must come after that call.
	 */
	private HotelOrderDetail hotelOrder;
	private TextView orderid,orderstatus,ordertime,paystatus,paytype,price,hotelname,guest,
	checkin,checkout,arrivetime,roomnum,concatman,roomname,
	phoneNum,orderprompt;
	private LinearLayout ordertimeshow;
	private String bookDate;
	private Button submitbtn;
	private RequestData r;
	/**
	 * Raw XML reply of the cancel request, sent through r (recreated by every initView call); the
	 * data callback writes it, then the UI callback of the same WaitProgress parses it.
	 */
	private String result;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotel_order_detail_layout);
        initView();
        
        // Only status "0" or "1" gets a visible, wired cancel button; any other status, e.g. "3",
        // leaves it invisible and without a click listener.
        if(!"0".equals(hotelOrder.getStatus())&&!"1".equals(hotelOrder.getStatus())){
			submitbtn.setVisibility(View.INVISIBLE);
		}else{
			submitbtn.setVisibility(View.VISIBLE);
		
        submitbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				new AlertDialog.Builder(HotelOrderDetailActivity.this)  
				 .setTitle("提示")  
				 .setMessage("确定要取消订单?")  
				 .setIcon(android.R.drawable.ic_dialog_info)  
				 .setNegativeButton("取消",  
				   new DialogInterface.OnClickListener() {  
				    public void onClick(DialogInterface dialog,  
				      int which) {  
				     dialog.dismiss();  
				    }  
				   })  
				 .setPositiveButton("确定",  
				   new DialogInterface.OnClickListener() {  
				    public void onClick(DialogInterface dialog,  
				      int which) {  
				    	new WaitProgress(new WaitProgress.WaitProgressCallBack() {
							@Override
							public void execute() {
								// Only a resultCode element equal to "1" counts as success; any
								// other value shows the failure toast and leaves the order and
								// button as they were.
								if("1".equals(PraseXML.parse(result).getOneChildByName("resultCode").getElementValue())){
									Toast.makeText(HotelOrderDetailActivity.this, "取消订单成功！", Toast.LENGTH_SHORT).show();
									// initView() reads hotelOrder again from the launching intent, so
									// the cancelled status (2, as the order list marks it) is set
									// before setValue() redraws the fields.
									initView();
									hotelOrder.setStatus("2");
									setValue();
									submitbtn.setVisibility(View.GONE);
								}else{
									Toast.makeText(HotelOrderDetailActivity.this, "取消订单失败！", Toast.LENGTH_SHORT).show();
								}
							}
						}, new WaitProgress.DataCallBack() {
							@Override
							public void execute() {
								Log.v("ordernumber222", hotelOrder.getId());
								// The server gets the order number, while the screen and the log
								// line above show getId(); the two come from separate fields of
								// the order.
								result = r.cancelHotelOrder(AssemblyXML.cancelHotelOrder(hotelOrder.getOrderNumber()));
								
							}
						}).waitDialog(HotelOrderDetailActivity.this);
				    	dialog.dismiss();  
				    }  
				   }).show(); 
			}
        });
		}
	}
	
	/**
	 * Precondition: the intent must carry a "bundle" extra with a serializable HotelOrderDetail
	 * under "hotelOrder"; otherwise getBundleExtra returns null and the chained call throws. Every
	 * call also re-finds the views and re-sets the back arrow listener.
	 */
	public void initView(){
		back = (BackArrowView)findViewById(R.id.backarrow);
		hotelOrder=(HotelOrderDetail) getIntent().getBundleExtra("bundle").getSerializable("hotelOrder");
		r = new RequestDataImpl();
		bookDate = getIntent().getBundleExtra("bundle").getString("bookDate");
		
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		orderid = (TextView) findViewById(R.id.orderid);
        orderstatus = (TextView)findViewById(R.id.orderstatus);
        ordertime = (TextView)findViewById(R.id.ordertime);
        paystatus = (TextView)findViewById(R.id.paystatus);
        paytype = (TextView)findViewById(R.id.paytype);
        price = (TextView)findViewById(R.id.price);
        hotelname = (TextView)findViewById(R.id.hotelname);
        guest = (TextView)findViewById(R.id.guest);
        checkin = (TextView)findViewById(R.id.checkin);
        checkout = (TextView)findViewById(R.id.checkout);
        arrivetime = (TextView)findViewById(R.id.arrivetime);
        roomnum = (TextView)findViewById(R.id.roomnum);
        concatman = (TextView)findViewById(R.id.concatman);
        roomname = (TextView)findViewById(R.id.roomname);
        submitbtn = (Button) findViewById(R.id.submitbtn);
        guest = (TextView)findViewById(R.id.guest);
        orderprompt = (TextView)findViewById(R.id.orderprompt);
        ordertimeshow = (LinearLayout)findViewById(R.id.ordertimeshow);
        // A "1" under "orderprompt" shows the prompt text and hides the order-time row; any other
        // value, including a missing key (null), shows the order-time row instead.
        if("1".equals(getIntent().getBundleExtra("bundle").getString("orderprompt"))){
        	orderprompt.setVisibility(View.VISIBLE);
        	ordertimeshow.setVisibility(View.GONE);
        }else{
        	orderprompt.setVisibility(View.GONE);
        	ordertimeshow.setVisibility(View.VISIBLE);
        }
        
        back.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			goback();
    		}
        });
	}
	@Override
	protected void onResume() {
		super.onResume();
		setValue();
	}
	
	public void setValue(){
		orderid.setText(hotelOrder.getId());
        ordertime.setText(bookDate);
        orderstatus.setText(HotelOrderListAdapter.getStatus(hotelOrder.getStatus()));
		// Statuses "2", "4", "7", "8" and "A" remove the cancel button with GONE; for any other
		// status its visibility from onCreate is kept. Example: "8" hides it, "1" keeps it
		// visible.
		if(!"2".equals(hotelOrder.getStatus())&&!"4".equals(hotelOrder.getStatus())&&!"7".equals(hotelOrder.getStatus())&&!"8".equals(hotelOrder.getStatus())&&!"A".equals(hotelOrder.getStatus())){
			
		}else{
			submitbtn.setVisibility(View.GONE);
		}
        guest.setText("入住人："+hotelOrder.getCheckInName());
		price.setText("￥"+hotelOrder.getOrderAmount());
        hotelname.setText(hotelOrder.getHotelName());
        checkin.setText(hotelOrder.getCheckInDate());
        checkout.setText(hotelOrder.getCheckOutDate());
        try {
        	// Times are split after their first two characters, e.g. "1400" and "2200" give
        	// "14:00~22:00". A null or one-character value throws; the exception is swallowed and
        	// arrivetime keeps its earlier text.
        	String EarlyTime = hotelOrder.getEarlyTime().substring(0, 2)+":"+hotelOrder.getEarlyTime().substring(2, hotelOrder.getEarlyTime().length());
			String LaterTime = hotelOrder.getLaterTime().substring(0, 2)+":"+hotelOrder.getLaterTime().substring(2, hotelOrder.getLaterTime().length());
			arrivetime.setText(EarlyTime+"~"+LaterTime);
		} catch (Exception e) {
			
		}
        
        
		
        concatman.setText("联系人："+hotelOrder.getContactName());
        phoneNum.setText("手机："+hotelOrder.getPhone());
        roomname.setText(hotelOrder.getRoomName());
	}
	
	
	/**
	 * Codes "0", "1" and "2" map to labels; null or any other code falls back to the same label as
	 * "0". getPayType below follows the same scheme.
	 */
	public static String getPayStatus(String string){
		if("0".equals(string)){
			return "未付款";
		}else if("1".equals(string)){
			return "付款中";
		}else if("2".equals(string)){
			return "已付款";
		}
		return "未付款";
	}
	public static String getPayType(String string){
		if("0".equals(string)){
			return "前台现付";
		}else if("1".equals(string)){
			return "底价预付";
		}else if("2".equals(string)){
			return "全额预付";
		}
		return "前台现付";
	}
	
	/**
	 * Opens the order manager activity without calling finish(), so this activity is not closed
	 * here.
	 */
	private void goback(){
		Intent intent = new Intent().setClass(this, HotelOrderManagerActivity.class);
		startActivity(intent);
	}

	/**
	 * Only the first back-key event (repeat count 0) is taken over and consumed; repeats and other
	 * keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			 goback();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
