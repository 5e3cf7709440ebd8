/*
 * Base class for the client's request layer. It sends a parameter string to the server and returns
 * the server's reply as a string, using a form POST, a query-string GET or a SOAP call. The many
 * abstract operations are left for subclasses. Each helper sends the configured account and
 * Md5Encrypt.md5(payload + Md5Encrypt.md5(KEY)) beside the payload. The static fields are shared
 * by all instances, and several are reloaded from SysConfiguration on each call, so calls on
 * different threads share them. Failures are caught and printed, and the caller gets an empty
 * string (or partial text for GET) instead of an exception.
 */
package cn.fenritor.android.framework.core.data;

import android.util.Log;

import cn.fenritor.android.framework.core.commons.Md5Encrypt;
import cn.fenritor.android.framework.core.commons.SysConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 请求数据
 * 
 */
public abstract class RequestData {

	/** 请求相关 */
	// 访问超时时间
	private static final int CONNECTION_TIMEOUT = 1000 * 45;

	// 定义请求地址
	public static String	ACTION_URL;

	/**
	 * SOAP endpoint built by the two-argument returnSoapObject as NAMESPACE plus
	 * SysConfiguration.getURL(); the three-argument overload neither reads nor changes it.
	 */
	private static String URL;
	// 定义请求空间
	protected static String		NAMESPACE;
	// 定义请求空间和请求名称
	private static String SOAP_ACTION;
	// 定义变量
	protected static String		ACCOUNT;
	/**
	 * Shared secret that is not sent as a parameter; only Md5Encrypt.md5(KEY) is mixed into each
	 * signature.
	 */
	protected static String		KEY;
	/**
	 * Body of the most recent SOAP response from either returnSoapObject overload; its first
	 * property is the text those methods return.
	 */
	private SoapObject			detail;


	/**
	 * Posts json as a URL-encoded form to NAMESPACE + servlet, or to NAMESPACE +
	 * "/www/phoneAv.shtml" when servlet is null or empty. For example, NAMESPACE "N" and servlet
	 * "/x" post to "N/x". The body is returned only on HTTP 200; any other status or any exception
	 * yields "". It reloads NAMESPACE first, which returnForHttpGET depends on because that method
	 * does not reload it.
	 */
	public String returnForHttpPOST(String json, String s, String servlet) {
		NAMESPACE = SysConfiguration.getNAMESPACE();
		ACTION_URL = NAMESPACE + "/www/phoneAv.shtml";
		ACCOUNT = SysConfiguration.getACCOUNT();
		KEY = SysConfiguration.getKEY();
		String actionUrl = ACTION_URL;
		if (servlet != null && !"".equals(servlet)) {
			actionUrl = NAMESPACE + servlet;
		}
		
		Log.d("11", actionUrl);
		HttpPost httpRequest = new HttpPost(actionUrl);
        
		// Post运作传送变数必须用NameValuePair[]阵列储存
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", ACCOUNT));
		// Signature: the digest of the payload text followed by the digest of KEY, so the server
		// can check json against the same KEY; any change to json, even whitespace, gives a
		// different value.
		params.add(new BasicNameValuePair("md5", Md5Encrypt.md5(json + Md5Encrypt.md5(KEY))));
		BasicNameValuePair param = new BasicNameValuePair("json", json);
		params.add(new BasicNameValuePair("json", json));
		// The optional p field is sent only when s has text; null and "" both omit it.
		if (s != null && !"".equals(s)) {
			params.add(new BasicNameValuePair("p", s));
		}
		Log.d("11", ACCOUNT);
		Log.d("11", Md5Encrypt.md5(json + Md5Encrypt.md5(KEY)));
		Log.d("11", param.getValue());
		Log.d("11", String.valueOf(s));
		String result = "";
		// A new client for each call; the finally block shuts its connection manager down so no
		// connection outlives the request, whether it succeeded or threw.
		HttpClient client = new DefaultHttpClient(); 
		try {
			// 设置字符集
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            System.out.println(actionUrl+"/"+params.toString()+">>>>>>>>");
			// 发送Post,并返回一个HttpResponse物件
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 获得响应訊息
				result = EntityUtils.toString(httpResponse.getEntity());
				Log.d("11", result);
			}
			// 过程中任何错误提示
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;

	}

	/**
	 * Same POST as the three-argument overload, but the caller supplies the base address, so
	 * NAMESPACE and ACTION_URL are neither read nor changed; only ACCOUNT and KEY are reloaded.
	 * With a null or empty servlet the target is namespace + "/www/phoneAv.shtml".
	 */
	public String returnForHttpPOST(String namespace, String json, String s,
	        String servlet) {
		String actionUrl;
		if (servlet != null && !"".equals(servlet)) {
			actionUrl = namespace + servlet;
		} else {
			actionUrl = namespace + "/www/phoneAv.shtml";
		}
		ACCOUNT = SysConfiguration.getACCOUNT();
		KEY = SysConfiguration.getKEY();
		Log.d("11", actionUrl);
		HttpPost httpRequest = new HttpPost(actionUrl);

		// Post运作传送变数必须用NameValuePair[]阵列储存
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", ACCOUNT));
		params.add(new BasicNameValuePair("md5", Md5Encrypt.md5(json
		        + Md5Encrypt.md5(KEY))));
		params.add(new BasicNameValuePair("json", json));
		if (s != null && !"".equals(s)) {
			params.add(new BasicNameValuePair("p", s));
		}
		Log.d("11", ACCOUNT);
		Log.d("11", Md5Encrypt.md5(json + Md5Encrypt.md5(KEY)));
		Log.d("11", json);
		Log.d("11", String.valueOf(s));
		String result = "";
		HttpClient client = new DefaultHttpClient(); 
		try {
			// 设置字符集
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			Log.d("11", actionUrl + "/" + params.toString() + "=============>>>");
			// 发送Post,并返回一个HttpResponse物件
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 获得响应訊息
				result = EntityUtils.toString(httpResponse.getEntity());
				Log.d("11", new String(result.getBytes("UTF-8")));
				Log.d("11", result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	/**
	 * Sends the request as a GET, treating json as a ready-made query string. For example,
	 * "a=1&b=2" becomes ACTION_URL + "?a=1&b=2&account=" + ACCOUNT + "&md5=" + signature, plus
	 * "&p=" + s when s has text. NAMESPACE is read but not reloaded here, so a POST or SOAP call
	 * must have set it first. Neither json nor s is URL-encoded by this method.
	 */
	public String returnForHttpGET(String json, String s) {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		HttpURLConnection conn = null;
		try {
			long start = System.currentTimeMillis();
			ACTION_URL = NAMESPACE + "/www/phoneAv.shtml";
			ACCOUNT = SysConfiguration.getACCOUNT();
			KEY = SysConfiguration.getKEY();
			Log.d("11", json);
			// Order matters: the md5 in this expression is computed from the unmodified json
			// before the assignment replaces json with the full URL.
			json = ACTION_URL + "?" + json + "&account=" + ACCOUNT + "&md5="
			        + Md5Encrypt.md5(json + Md5Encrypt.md5(KEY));
			if (s != null && !"".equals(s)) {
				json = json + "&p=" + s;
			}
			URL url = new URL(json);
			Log.d("11", json);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(CONNECTION_TIMEOUT);
			is = conn.getInputStream();
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			// Lines are joined without separators, so line breaks in the reply are dropped; text
			// read before an exception is still returned.
			for (String line; (line = br.readLine()) != null;)
				sb.append(line);
			long end = System.currentTimeMillis();
			System.out.println(end - start);
			Log.d("11", sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the reader wrappers from the outermost inward, then disconnects; each is
			// null-checked because an exception can end the try block before it is created.
			try {
				if (br != null)
					br.close();
				if (isr != null)
					isr.close();
				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();

	}

	// json数据传接口
	public abstract String searchOrder(String json_params);

	/**
	 * Like every abstract operation here, takes one parameter string and returns a string, leaving
	 * subclasses to choose which helper above sends it.
	 */
	public abstract String searchOrderByDDBH(String json_params);

	public abstract String searchCxInfo(String json_params);

	public abstract String GetTrainQuery(String json_params);

	public abstract String GetTrainOrder(String json_params);

	public abstract String GetOfficialPrice(String json_params);

	public abstract String GetInfoPassModify(String json_params);

	public abstract String book(String json_params);

	// 会员相关
	public abstract String searchPassenger(String json_params);

	public abstract String searchNewPassenger(String json_params);

	public abstract String modifyPassenger(String json_params);

	public abstract String createPassenger(String json_params);

	public abstract String deletePassenger(String json_params);

	public abstract String updateMember(String json_params);

	public abstract String registration(String json_params);

	public abstract String repeatUsername(String json_params);

	public abstract String checkMemberAndLoginOrReg(String json_params);

	public abstract String findMember(String json_params);

	public abstract String findPassword(String json_params);

	public abstract String MemberLogin(String json_params);

	public abstract String getUserFunction(String json_param);

	public abstract String queryPatBySegment(String json_params);

	// 模块信息：模块开关、配置参数、登录方式
	public abstract String getWebParams(String json_params);

	public abstract String getWebParamsLP(String json_params);

	public abstract String searchMoreCwRecommend(String json_params);

	// CPS
	public abstract String searchTicketSelf(String json_params);

	public abstract String searchTicketCPS(String json_params);

	public abstract String searchMoreCwCPS(String json_params);

	public abstract String searchMoreCwSelf(String json_params);

	public abstract String bookCPS(String json_params);

	public abstract String writePay_order(String json_params);

	public abstract String queryCanPayPaySubject(String json_params);

	// 退票相关
	public abstract String applyTicketRefund(String json_params);

	public abstract String queryTicketReturnOrder(String json_params);

	public abstract String queryTicketReturnOrderDetail(String json_params);

	public abstract String queryOtherCw(String json_params);

	public abstract String ticketOrdersSearch(String json_params);

	public abstract String cancelTicketOrder(String json_params);

	public abstract String ticketOrdersDetailSearch(String json_params);

	public abstract String toPay(String json_params);

	public abstract String getParamValue(String json_params);

	// 支付相关
	public abstract String creatPayOrder(String json_params);

	public abstract String getBankType(String json_params);

	// 航班相关
	public abstract String getAvData(String json_params);

	public abstract String searchTicketMore(String json_params);

	// 火车相关
	public abstract String searchTrainOrder(String json_params);

	public abstract String searchTrainOrderDetail(String json_params);

	public abstract String getTrainStation(String json_params);

	public abstract String TrainReturn(String json_params);

	public abstract String TrainConfirm(String json_params);

	public abstract String TrainCancel(String json_params);

	public abstract String searchTicketRefundHd(String json_params);

	public abstract String getInsurance(String json_params);

	public abstract String getInsuranceInfo(String json_params);

	public abstract String getTgq(String json_params);
	
	//获取经停站
	public abstract String getStopover(String json_params);

	// 会员信息
	public abstract String deleteFrequentFlyer(String json_params);

	public abstract String addOrModifyNewPassenger(String json_params);

	public abstract String getBussinessInfo(String json_params);

	
	public abstract String getYDZC(String json_params);

	public abstract String getCity(String json_params);

	public abstract String getArea(String json_params);

	public abstract String getLocateCity(String json_params);

	// 搜索酒店 ，城市查询多家酒店
	public abstract String multiHotel(String json_params);

	// 搜索酒店：关键字查询酒店
	public abstract String singleHotel(String json_params);

	// 酒店预订
	public abstract String bookingHotel(String json_params);

	public abstract String getAroundHotel(String json_params);

	public abstract String getRoomTimePrice(String json_params);

	public abstract String orderPAT(String json_params);

	public abstract String getSpecialHotel(String json_params);

	public abstract String getSpecialRoomType(String json_params);

	public abstract String getSpecialHotelComment(String json_params);

	public abstract String getSpecialHotelDetail(String json_params);

	public abstract String sendSpecialHotelComment(String json_params);

	public abstract String bookingSpecialHotel(String json_params);

	// 酒店查询，新接口
	public abstract String NewHotelSearch(String json_params);

	public abstract String NewPricePromotion(String json_params);

	public abstract String NewPricePromotionInfo(String json_params);

	public abstract String NewHotelBaseData(String json_params);

	public abstract String NewHotelBrandList(String json_params);

	public abstract String NewHotelPricePlan(String json_params);

	public abstract String NewHotelPricePlanList(String json_params);

	public abstract String NewHotelGuarantee(String json_params);

	public abstract String NewHotelDetail(String json_params);

	public abstract String NewHotelReservation(String json_params);

	public abstract String NewHotelOrderList(String json_params);

	public abstract String NewHotelOrderDetail(String json_params);

	public abstract String NewHotelCancelOrder(String json_params);

	public abstract String hotelOrdersSearch(String json_params);

	public abstract String hotelOrdersDetailSearch(String json_params);

	public abstract String cancelHotelOrder(String json_params);

	
	/**
	 * SOAP call to URL with SOAPAction SOAP_ACTION + Action, where Action is also the operation
	 * name in NAMESPACE. The account goes as in0, the signature as in1 and the payload as in2, so
	 * the server reads them by position. Returns the first property of the response body as text,
	 * or "" if the call or the cast to SoapObject throws.
	 */
	public String returnSoapObject(Object soap, String Action) {
		String resultxml = "";
		double start = System.currentTimeMillis();
		System.out.println("请求:" + soap.toString());
		try {
			NAMESPACE = SysConfiguration.getNAMESPACE();
			URL = NAMESPACE + SysConfiguration.getURL();
			SOAP_ACTION = NAMESPACE + SysConfiguration.getSOAP_ACTION();
			ACCOUNT = SysConfiguration.getACCOUNT();
			KEY = SysConfiguration.getKEY();
			SoapObject rpc = new SoapObject(NAMESPACE, Action);
			// String concatenation turns soap into text, so the signature covers soap.toString(),
			// while in2 carries the object itself for ksoap2 to serialise.
			String md5 = Md5Encrypt.md5(soap + Md5Encrypt.md5(KEY));
			rpc.addProperty("in0", ACCOUNT);
			rpc.addProperty("in1", md5);
			rpc.addProperty("in2", soap);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			        SoapEnvelope.VER10);
			envelope.bodyOut = rpc;
			envelope.dotNet = true;
			envelope.encodingStyle = HTTP.UTF_8;
			envelope.setOutputSoapObject(rpc);
			// The 45-second CONNECTION_TIMEOUT is handed to the ksoap2 transport as its timeout.
			HttpTransportSE ht = new HttpTransportSE(URL, CONNECTION_TIMEOUT);
			ht.debug = true;
			ht.call(SOAP_ACTION + Action, envelope);
			detail = (SoapObject) envelope.bodyIn;
			resultxml = detail.getProperty(0).toString();
			Log.d("11", "responsexml:" + resultxml);
			Log.d("11", System.currentTimeMillis() - start + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("", "返回:" + resultxml);// 返回xml数据
		Log.d("ssss", SOAP_ACTION + Action + "resultxml");
		return resultxml;
	}

	/**
	 * Variant for services published under NAMESPACE + "/services/" + webservice_action. The
	 * SOAPAction is that endpoint plus "/" + Action, so webservice_action "S" and Action "op" give
	 * endpoint "N/services/S" and action "N/services/S/op". It reloads NAMESPACE, KEY and ACCOUNT,
	 * leaves URL and SOAP_ACTION unchanged, and builds the envelope the same way as the other
	 * overload.
	 */
	public String returnSoapObject(Object soap, String Action, String webservice_action) {
		String resultxml = "";
		System.out.println("请求" + soap);
		try {
			NAMESPACE = SysConfiguration.getNAMESPACE();
			KEY = SysConfiguration.getKEY();
			ACCOUNT = SysConfiguration.getACCOUNT();
			SoapObject rpc = new SoapObject(NAMESPACE, Action);
			String md5 = Md5Encrypt.md5(soap + Md5Encrypt.md5(KEY));
			rpc.addProperty("in0", ACCOUNT);
			rpc.addProperty("in1", md5);
			rpc.addProperty("in2", soap);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			        SoapEnvelope.VER10);
			envelope.bodyOut = rpc;
			envelope.dotNet = true;
			envelope.encodingStyle = HTTP.UTF_8;
			envelope.setOutputSoapObject(rpc);
			HttpTransportSE ht = new HttpTransportSE(NAMESPACE + "/services/"
			        + webservice_action, CONNECTION_TIMEOUT);
			ht.debug = true;
			ht.call(NAMESPACE + "/services/" + webservice_action + "/" + Action,
			        envelope);
			detail = (SoapObject) envelope.bodyIn;
			// Same result rule as the other overload: the first property of the response body, or
			// "" when anything above throws.
			resultxml = detail.getProperty(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("返回" + resultxml);// 返回xml数据
		return resultxml;
	}
}
