/*
 * Shows the signed-in member's profile from the Ve_yhb singleton. onResume picks a mode from
 * SysConfiguration's company id. For "NBZJ" it shows the stored-value row and refreshes the
 * singleton by logging in again through get_data; otherwise initdate fills the fields straight
 * away. The title bar's right button opens UserInfoEditActivity with request code 100. Any return
 * with that code calls get_data, whatever the result code.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.MemberLoginResponse;
import cn.fenritor.android.framework.core.commons.MenberLoginRequest;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import org.apache.commons.lang.StringUtils;

/**
 * 个人信息
 * 
 */
public class UserInfoActivity extends BaseActivity {
	
	private TopView topView;
	TextView info_yhm, info_zsxm, info_ywm, info_xb, info_hykh,
			info_yddh, info_dzyx, info_kyjf, info_zjlx, info_zjhm,info_lxdz;
	Button edit;
	LinearLayout member_clk;
	TextView flight_order;
	private ImageView user_info_xian;
	private TableRow user_info_yck_layout;
	private TextView user_info_yckje;
	private String responseJson;
	WaitProgress waitProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_layout);
		init_widget();
		init_title_bar();
	}
	
	/**
	 * Must run before initdate or onResume touch these fields; onCreate calls it right after
	 * setContentView.
	 */
	private void init_widget() {
		info_yhm = (TextView) findViewById(R.id.info_yhm);
		info_zsxm = (TextView) findViewById(R.id.info_zsxm);
		info_ywm = (TextView) findViewById(R.id.info_ywm);
		info_xb = (TextView) findViewById(R.id.info_xb);
		info_hykh = (TextView) findViewById(R.id.info_hykh);
		info_yddh = (TextView) findViewById(R.id.info_yddh);
		info_dzyx = (TextView) findViewById(R.id.info_dzyx);
		info_kyjf = (TextView) findViewById(R.id.info_kyjf);
		info_zjlx = (TextView) findViewById(R.id.info_zjlx);
		info_zjhm = (TextView) findViewById(R.id.info_zjhm);
		user_info_xian = (ImageView) findViewById(R.id.user_info_xian);
		user_info_yck_layout = (TableRow) findViewById(R.id.user_info_yck_layout);
		user_info_yckje = (TextView) findViewById(R.id.user_info_yckje);
	}
	
	private void init_title_bar() {
		topView = (TopView) this.findViewById(R.id.topview);
		topView.setTitle("个人信息");
		topView.setRightButtontext("编辑");
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				Intent intent = new Intent(UserInfoActivity.this, UserInfoEditActivity.class);
				startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * getSex() and getCertificatetype() are compared by calling equals on the returned value, so
	 * both must be non-null here.
	 */
	private void initdate() {
		Ve_yhb ve_yhb=Ve_yhb.getVe_yhb();
		info_yhm.setText(ve_yhb.getBh());
		info_zsxm.setText(ve_yhb.getXm());
		info_ywm.setText(ve_yhb.getEngname());
		// Any sex value other than "F" shows 男.
		String xb="男";
		if(ve_yhb.getSex().equals("F")){
			xb="女";
		}
		info_xb.setText(xb);
		info_hykh.setText(ve_yhb.getMembercard());
		info_yddh.setText(ve_yhb.getPhone());
		info_dzyx.setText(ve_yhb.getEmail());
		info_kyjf.setText(ve_yhb.getUsablepints());
		
		// PP maps to 护照 and ID to 其他; every other code falls back to 身份证.
		String zjlx="身份证";
		if(ve_yhb.getCertificatetype().equals("PP")){
			zjlx="护照";
		}else if(ve_yhb.getCertificatetype().equals("ID")){
			zjlx="其他";
		}
		info_zjlx.setText(zjlx);
		info_zjhm.setText(ve_yhb.getCertificatenumber());

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if("NBZJ".equals(StringUtils.trimToEmpty(SysConfiguration.getCOMPID_VDMS()))){
			user_info_xian.setVisibility(View.VISIBLE);
			user_info_yck_layout.setVisibility(View.VISIBLE);
			get_data();
			// Shows the stored amount the singleton holds when this line runs. initdate does not
			// write user_info_yckje, so a refresh from get_data does not update this view.
			if(StringUtils.isNotBlank(Ve_yhb.getVe_yhb().getYckje())){
				user_info_yckje.setText(Ve_yhb.getVe_yhb().getYckje());
			}
		}else{
			user_info_xian.setVisibility(View.GONE);
			user_info_yck_layout.setVisibility(View.GONE);
			initdate();
		}
	}
	
	/**
	 * 重新登录以刷新个人信息
	 * */
	private void get_data() {
		// The two callbacks share responseJson. The data callback sends the login request and
		// stores the reply, and the result callback parses it, so it must run after the data
		// callback.
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				MemberLoginResponse response=PraseXML.getMemberLoginResponse(responseJson);
				// Only status "1" replaces the singleton and repaints; any other status leaves the
				// screen unchanged.
				if("1".equals(response.getStatus())){
					Ve_yhb.setVe_yhb(PraseXML.parseMember(response));
					initdate();
				}
			}
		}, new WaitProgress.DataCallBack(){

			@Override
			public void execute() {
				Ve_yhb dlyhmmInfo = Ve_yhb.getVe_yhb();
				RequestData requeData = new RequestDataImpl();
				MenberLoginRequest loginc = new MenberLoginRequest();
				// The member number bh is sent as username, member number, phone and email alike,
				// with kl as the password.
				loginc.setUsername(dlyhmmInfo.getBh());
				loginc.setMemberNumber(dlyhmmInfo.getBh());
				loginc.setPhone(dlyhmmInfo.getBh());
				loginc.setEmail(dlyhmmInfo.getBh());
				loginc.setPassword(dlyhmmInfo.getKl());
				responseJson = requeData.MemberLogin(loginc.toXML());
			}

		}).waitDialog(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 triggers a refresh; any other code falls through to the
		// superclass.
		switch (requestCode) {
		case 100:
			get_data();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
