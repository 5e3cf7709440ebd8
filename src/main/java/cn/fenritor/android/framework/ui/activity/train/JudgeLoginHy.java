/*
 * Sends a contact's phone and name as an XML request behind a wait dialog, then acts on the parsed
 * reply. A blank result code shows a system-error dialog. A code of "-1" shows a prompt offering
 * the login screen, or a toast when flag is set. Any other code stores the returned member as the
 * current user, writes three rows of the ve_csb table and runs the caller's callback. The two
 * WaitProgress callbacks share the raw reply through the requestxml field.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.ShowDialogService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.activity.LoginActivity;

import org.apache.commons.lang.StringUtils;

public class JudgeLoginHy {
	String requestxml;
	Context context;
	/**
	 * When true, a "-1" reply gets only a toast and ShowDialogService is not started after
	 * success. The three-argument constructor leaves it false.
	 */
	boolean flag=false;
	private String phone;// 联系人电话
	private String username; // 用户姓名
	private IVe_csbService iVe_csbService;
	
	public JudgeLoginHy(String lxr_dh,String lxr_name,Context context ){
		this.phone = lxr_dh;
		this.username = lxr_name;
		this.context = context;
	}
	public JudgeLoginHy(String lxr_dh,String lxr_name,Context context,boolean flag ){
		this.phone = lxr_dh;
		this.username = lxr_name;
		this.context = context;
		this.flag = flag;
	}
	
	/**
	 * The data callback below fills requestxml and the result callback parses it, so the result
	 * step depends on the data step having finished first. loginCallBack may be null and is run
	 * only on the success branch.
	 */
	public void judge(final LoginCallBack loginCallBack) {
		iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		new WaitProgress(
				new cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack() {
					
					@Override
					public void execute() {
						CheckMemberAndLoginOrRegRsponse response = PraseXML
								.getCheckMemberAndLoginRsponse(requestxml);
						
						if(StringUtils.isBlank(response.getResultCode())){
						
							AlertViewDialog dialog = new AlertViewDialog(context);
							dialog.show();
							dialog.setTitle("提示");
							dialog.setMessage("系统错误");
							dialog.setCanceledOnTouchOutside(true);
						}else{
						if("-1".equals(response.getResultCode()))
						{
							if(!flag)
							{
							AlertViewDialog dialog = new AlertViewDialog(context);
							dialog.show();
							dialog.setTitle("提示");
							dialog.setCanceledOnTouchOutside(true);
							dialog.setView(createTishiView(dialog));
							}
							else
							{
								Toast.makeText(context, "用户名已经被使用,请重新填写！", Toast.LENGTH_SHORT).show();
							}
						}
						else{
						/*---------------------保存会员信息----------------------------*/
						Ve_yhb.LOGINSTATUS="1";// 表示用户已经成功登入
						// The returned phone number fills bh, kl and phone, and sex is fixed to
						// "M". The static setVe_yhb stores this object so other screens can read
						// it.
						Ve_yhb ve_yhb = new Ve_yhb();
						ve_yhb.setBh(response.getPhone());
						ve_yhb.setKl(response.getPhone());
						ve_yhb.setXm(response.getName());		
						ve_yhb.setPhone(response.getPhone());				
						ve_yhb.setId(response.getMemberId());
						ve_yhb.setMembercard(response.getMemberNumber());
						ve_yhb.setSex("M");
						Ve_yhb.setVe_yhb(ve_yhb);
						// One ContentValues object is reused and cleared between updates, so each
						// row gets only its own value. csbh 1001 takes the registration name, 1002
						// the password and 1003 the value "1".
						ContentValues contentValues1 = new ContentValues();
						contentValues1.put("value",  response.getRegistrationName());
						iVe_csbService.updateOne("ve_csb", contentValues1, " csbh = ? ", new String[]{"1001"});
						contentValues1.clear();
						contentValues1.put("value",  response.getPassword());
						iVe_csbService.updateOne("ve_csb", contentValues1, " csbh = ? ", new String[]{"1002"});
						contentValues1.clear();
						contentValues1.put("value",  "1");
						iVe_csbService.updateOne("ve_csb", contentValues1, " csbh = ? ", new String[]{"1003"});
						// Only when flag is false does the service receive the registration name
						// and password as extras.
						if(!flag)
						{
							Intent in = new Intent();
							in.putExtra("username", response.getRegistrationName());
							in.putExtra("password",response.getPassword());
							in.setClass(context, ShowDialogService.class);
							context.startService(in);
						}
						if(loginCallBack!=null){
							loginCallBack.execute();
						}
						}
						}
					}
				}, new cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack() {
					
					@Override
					public void execute() {
						RequestData requestData = new RequestDataImpl();
						CheckMemberAndLoginOrRegRequest request = new CheckMemberAndLoginOrRegRequest();
						request.setPhone(phone);
						request.setUsername(username);
						// Website code "4" and response data type "2" are the same on every call;
						// only phone and username vary.
						request.setWebsiteCode("4");
						request.setResponseDataType("2");
						requestxml = requestData.checkMemberAndLoginOrReg(request.toXML());
					}
				}).waitDialog(context);
	}

	/**
	 * 自定义登录提示框
	 */
	private View createTishiView(final AlertViewDialog dialog) {
		// Reuses the timeout-dialog layout with a member message. Its button starts LoginActivity
		// with request code 1, which the calling activity sees in onActivityResult, and then
		// dismisses the dialog. For the cast to work, context must be an Activity.
		LinearLayout tishiView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.show_timeout_dialog, null);
		TextView message = (TextView) tishiView.findViewById(R.id.message);
		Button btnLogin = (Button) tishiView.findViewById(R.id.button1);
		message.setText("检测到您填写的联系人手机号已经是本站会员，请您登录！");
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, LoginActivity.class);
				((Activity) context).startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		return tishiView;
	}
	
	/**
	 * Runs after a successful reply, once the user and the ve_csb rows have been stored.
	 */
	public interface LoginCallBack{
		public void execute();
	}
}
