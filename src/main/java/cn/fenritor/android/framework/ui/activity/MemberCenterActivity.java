/*
 * Shows the logged-in member's name and usable points from the static Ve_yhb, and sends taps on
 * five rows and one logout button to a single listener that switches on the view id. Each row
 * opens its own screen, and the order lists receive a "forward" extra of "1". Logout resets the
 * static login state and finishes.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelOrderListActivity;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderListActivity;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

/**
 * 会员中心
 */
public class MemberCenterActivity extends BaseActivity {
	private RelativeLayout toMemberInfo;
	private RelativeLayout toClk;
	private RelativeLayout toFlightOrder;
	private RelativeLayout toHotelOrder;
	private RelativeLayout toTrainOrder;
	private TextView info_yhm;
	private TextView info_kyjf;
	private Ve_yhb ve_yhb;
	private SubmitButtonView cancellation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_center_layout);
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("会员中心");
		
		toMemberInfo = (RelativeLayout) findViewById(R.id.toMemberInfo);
		toClk = (RelativeLayout) findViewById(R.id.toClk);
		toFlightOrder = (RelativeLayout) findViewById(R.id.toFlightOrder);
		toHotelOrder = (RelativeLayout) findViewById(R.id.toHotelOrder);
		toTrainOrder = (RelativeLayout) findViewById(R.id.toTrainOrder);
		cancellation = (SubmitButtonView) findViewById(R.id.cancellation);
		info_yhm = (TextView) findViewById(R.id.info_yhm);
		info_kyjf = (TextView) findViewById(R.id.info_kyjf);
		
		// Reads the static member that LoginActivity sets after a successful login.
		ve_yhb = Ve_yhb.getVe_yhb();
		info_yhm.setText(ve_yhb.getXm());
		info_kyjf.setText(ve_yhb.getUsablepints());
		
		toMemberInfo.setOnClickListener(onClickListener);
		toClk.setOnClickListener(onClickListener);
		toFlightOrder.setOnClickListener(onClickListener);
		toHotelOrder.setOnClickListener(onClickListener);
		toTrainOrder.setOnClickListener(onClickListener);
		cancellation.setOnClickListener(onClickListener);
	}
	
	String sss = "";
	/**
	 * Declared with a field initializer, so the listener exists before onCreate attaches it to the
	 * views.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.toMemberInfo:
				intent.setClass(MemberCenterActivity.this, UserInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.toClk:
				intent.setClass(MemberCenterActivity.this, ClkSelectActivity.class);
				Bundle bundle = new Bundle();
				// The "number" extra of 1 is the only data ClkSelectActivity receives from this
				// screen.
				bundle.putInt("number", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.toFlightOrder:
				intent.setClass(MemberCenterActivity.this, FlightOrderListActivity.class);
				intent.putExtra("forward", "1");
				startActivity(intent);
				break;
			case R.id.toHotelOrder:
				intent.setClass(MemberCenterActivity.this, NewHotelOrderListActivity.class);
				intent.putExtra("forward", "1");
				startActivity(intent);
				break;
			case R.id.toTrainOrder:
				intent.setClass(MemberCenterActivity.this, TrainOrderListActivity.class);
				intent.putExtra("forward", "1");
				startActivity(intent);
				break;
			case R.id.cancellation:
				// 注销：清除登录状态和用户信息
				Ve_yhb.LOGINSTATUS="0";
				Ve_yhb.setVe_yhb(new Ve_yhb());
				Ve_yhb.getPassengerlist().clear();
				finish();
				break;
			default:
				break;
			}
		}
	};
	
}
