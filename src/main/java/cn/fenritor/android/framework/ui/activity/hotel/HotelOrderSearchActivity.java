/*
 * Collects a hotel name and the "rzr" text and hands them back to the caller; the static getStatus
 * maps order status codes to display labels. Submitting sets result code 100 with both texts as
 * extras and finishes, and code 100 is what HotelOrderManagerActivity.onActivityResult checks for.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

public class HotelOrderSearchActivity extends BaseActivity {
	
	private EditText hotel_name,rzr;
	private SubmitButtonView submitbtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_tickets_order_search_layout);
		TopView top = (TopView)findViewById(R.id.topview);
		top.setTitle("订单查询");
		
		hotel_name = (EditText) findViewById(R.id.hotel_name);
		submitbtn = (SubmitButtonView) findViewById(R.id.submitbtn);
		rzr = (EditText) findViewById(R.id.rzr);
		
		submitbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Key names must match those HotelOrderManagerActivity reads: "hotel_name" becomes
				// its hotelName filter and "rzr" its checkInName filter.
				Intent intent = new Intent();
				intent.putExtra("hotel_name", hotel_name.getText().toString());
				intent.putExtra("rzr", rzr.getText().toString());
				setResult(100,intent);
				finish();
			}
		});
	}
	/**
	 * Status "6", null and unknown codes all map to the "--所有--" label.
	 * NewHotelOrderDetailActivity uses this method to show the order status.
	 */
	public static String getStatus(String string){
		// Codes compare as exact strings, so "a" or " 1" fall through to the default; e.g. "7"
		// returns "客户消" and "A" returns "待审核".
		if("0".equals(string)){
			return "已申请";
		}else if("1".equals(string)){
			return "已预订未确认";
		}else if("2".equals(string)){
			return "已确认未支付";
		}else if("3".equals(string)){
			return "已确认已支付";
		}else if("4".equals(string)){
			return "已入住";
		}else if("5".equals(string)){
			return "未入住";
		}else if("7".equals(string)){
			return "客户消";
		}else if("8".equals(string)){
			return "系统消";
		}else if("A".equals(string)){
			return "待审核";
		}
		return "--所有--";
		
	}
}
