/*
 * Runs an automatic login on a background thread when the service is created. It reads a stored
 * account and password from the parameter service under keys "1001" and "1002" and sends a member
 * login request built from them. On result code "1" it sets the static login status, stores the
 * parsed member and broadcasts "LOGIN_SUCCESS". Failures are only printed, and the service stops
 * itself in every case.
 */
package cn.fenritor.android.framework.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.MemberLoginResponse;
import cn.fenritor.android.framework.core.commons.MenberLoginRequest;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;

import java.util.List;
import java.util.Map;

public class UserLogingService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new Runnable(){

			public void run() {
				check_login();
			}
			
		}).start();
	}
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	private void check_login(){
		IVe_csbService iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		String result="";
		try{
			// Each lookup must return at least one row, because an empty list throws inside the
			// try and abandons the login.
			List<Map<String, Object>> list = iVe_csbService.queryOne("1001");
			List<Map<String, Object>> list2 = iVe_csbService.queryOne("1002");
			// The parameter service is closed once both values are read, before the network round
			// trip.
			iVe_csbService.close();
			Ve_yhb ve_yhb = new Ve_yhb();
			ve_yhb.setBh((String)list.get(0).get("value"));
			ve_yhb.setKl((String)list2.get(0).get("value"));
			RequestData data = new RequestDataImpl();
			MenberLoginRequest request = new MenberLoginRequest();
			// The one stored account value is sent as username, member number, phone and email
			// alike.
			request.setUsername(ve_yhb.getBh());
			request.setMemberNumber(ve_yhb.getBh());
			request.setPhone(ve_yhb.getBh());
			request.setEmail(ve_yhb.getBh());
			request.setPassword(ve_yhb.getKl());
			result = data.MemberLogin(request.toXML());
			MemberLoginResponse response = PraseXML.getMemberLoginResponse(result);
			String resultCode = response.getResultCode();
			if("1".equals(resultCode)){
				Ve_yhb.LOGINSTATUS = "1";
				Ve_yhb.setVe_yhb(PraseXML.parseMember(response));
				Intent intent = new Intent();
				intent.setAction("LOGIN_SUCCESS");
				sendBroadcast(intent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Because this call sits outside the try, the service stops whether the login succeeded,
		// was rejected or threw.
		stopSelf();
	}
}
