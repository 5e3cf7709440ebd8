/*
 * Keeps configuration in one static map, SYSMAP, shared across the process. The constructor stores
 * the Context that initBBH() needs, getData fills fixed values and entries from the system
 * properties file, and setConfig copies four login values from SharedPreferences into the map.
 * initConfig first writes those four from the file into SharedPreferences, then calls setConfig.
 * Every getter goes through getValue, which answers from the map when the entry is non-blank and
 * otherwise rereads the file.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SysConfiguration {
	
	private static Context context;
	private static String BZBZ1 ;
	/**
	 * Each value equals its field name and serves as a map key; setConfig reads SharedPreferences
	 * with the same literal strings.
	 */
	private  static String NAMESPACE = "NAMESPACE";
	private  static String URL = "URL";
	private  static String SOAP_ACTION = "SOAP_ACTION";
	private  static String ACCOUNT = "ACCOUNT";
	private  static String KEY = "KEY";
	private  static String COMPID = "COMPID";
	private  static String DEPTID = "DEPTID";
	private  static String PHONE = "PHONE";
	private  static String HZWZ = "HZWZ";
	private  static String BBH = "BBH";
	private  static String COMPID_VDMS = "COMPID_VDMS";
	private  static String TITLEFLAG = "TITLEFLAG";

	public static final String B2CBASEDATAWEBSERVICE = "B2CBaseDataWebService";
	public static final String B2CHOTELPRICEPROMOTION = "B2CNewsPhotosWebService";
	public static final String B2CHOTELWEBSERVICE = "B2CHotelWebService";
	public static final String B2CMEMBERWEBSERVICE = "B2CMemberWebService";
	public static final String B2CTICKETWEBSERVICE = "B2CTicketWebService";
	public static final String TRAINTICKETWEBSERVICE = "TrainTicketWebService";
	
	/**
	 * Held as one comma-separated string.
	 */
	public static final String NO_PAY_PNR_STATUS = "DW,DL,NN,HN,HL,LL,OPEN,XX,US,NO,HX,UU,UN,UC,TL,TN,XL,GL,PL";
	/**
	 * Map
	 */
	private static Map<String, String> SYSMAP = new HashMap<String, String>();
	public SysConfiguration(Context context){
		SysConfiguration.context = context;
	}
	/**
	 * Does nothing when the properties file cannot be read; URL, SOAP_ACTION and HZWZ get fixed
	 * values, not values from the file.
	 */
	public void getData(){
		Properties pro = AndroidUtils.readSystemConfiguration();
		if(pro!=null){
			SYSMAP.put(URL, "/services/FenritorAsmsWebService");
			SYSMAP.put(SOAP_ACTION, "/services/FenritorAsmsWebService/");
			SYSMAP.put(BZBZ1, strFactory(pro,"BZBZ1"));
			SYSMAP.put(TITLEFLAG, strFactory(pro,"TITLEFLAG"));
			SYSMAP.put(HZWZ, "4");
			SYSMAP.put(BBH, initBBH());
			setConfig();
			// A blank COMPID_VDMS falls back to COMPID, the same rule getCOMPID_VDMS applies.
			if(org.apache.commons.lang.StringUtils.isNotBlank(strFactory(pro,"COMPID_VDMS"))){
				SYSMAP.put(COMPID_VDMS, strFactory(pro,"COMPID_VDMS"));
			}else{
				SYSMAP.put(COMPID_VDMS, strFactory(pro,"COMPID"));
			}
		}
	}
	public static boolean setConfig(){
		// These locals shadow the static key fields, hence the qualified names below. The map
		// changes only when all four are non-blank; otherwise earlier values stay and false is
		// returned.
		String NAMESPACE = SharedPreferencesUtils.get("NAMESPACE");
		String ACCOUNT = SharedPreferencesUtils.get("ACCOUNT");
		String KEY = SharedPreferencesUtils.get("KEY");
		String PHONE = SharedPreferencesUtils.get("PHONE");
		boolean rs = false;
		if(org.apache.commons.lang.StringUtils.isNotBlank(NAMESPACE)
				&&org.apache.commons.lang.StringUtils.isNotBlank(ACCOUNT)
				&&org.apache.commons.lang.StringUtils.isNotBlank(KEY)
				&&org.apache.commons.lang.StringUtils.isNotBlank(PHONE)){
			SYSMAP.put(SysConfiguration.NAMESPACE,NAMESPACE);
			SYSMAP.put(SysConfiguration.ACCOUNT,ACCOUNT);
			SYSMAP.put(SysConfiguration.KEY,KEY);
			SYSMAP.put(SysConfiguration.PHONE,PHONE);
			rs =true;
		}
		return rs;
	}
	/**
	 * 字符串出厂
	 * @param pro
	 * @param str
	 * @return
	 */
	public static String strFactory(Properties pro,String str){
		String ret = "";
		try {
			// A null Properties or a missing key throws inside the try and gives "".
			ret = new String(pro.getProperty(str).getBytes("iso-8859-1"),"UTF-8");
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * 根据键获得值
	 * @param key
	 * @return
	 */
	private static String getProString(String key){
		Properties pro = AndroidUtils.readSystemConfiguration();
		if(SYSMAP == null){
			SYSMAP = new HashMap<String, String>();
		}
		// Overwrites the cached entry. A missing file or key stores "", which getValue treats as a
		// miss, so such keys are reread on every call.
		SYSMAP.put(key, strFactory(pro,key));
		return SYSMAP.get(key);
	}
	/**
	 * 根据键获得值
	 * @param key
	 * @return
	 */
	public static String getValue(String key){
		// Before getData runs, getURL therefore reads the URL key from the properties file rather
		// than the fixed path.
		return SYSMAP !=null && org.apache.commons.lang.StringUtils.isNotBlank(SYSMAP.get(key))?SYSMAP.get(key):getProString(key);
	}
	public static String getTITLEFLAG(){
		return getValue(TITLEFLAG);
	}
	public static String getCOMPID_VDMS(){
		if(org.apache.commons.lang.StringUtils.isNotBlank(getValue(COMPID_VDMS))){
			return getValue(COMPID_VDMS);
		}else{
			return getValue(COMPID);
		}
		
	}
	public static  String getBBH() {
		return getValue(BBH);

	}
	public static  String getCOMPID() {
		return getValue(COMPID);

	}
	public static  String getDEPTID() {
		return getValue(DEPTID);

	}
	public static  String getNAMESPACE() {
		return getValue(NAMESPACE);

	}
	public static  String getURL() {
		return getValue(URL);

	}
	public static  String getBZBZ1() {
		return getValue(BZBZ1);

	}
	public static  String getSOAP_ACTION() {
		return getValue(SOAP_ACTION);
	}
	public static  String getACCOUNT() {
		return getValue(ACCOUNT);
	}
	public static  String getKEY() {
		return getValue(KEY);
	}
	public static  String getPHONE() {
		return getValue(PHONE);
	}
	public static  String getHZWZ() {
		return getValue(HZWZ);
	}
	
	/**
	 * 版本号
	 */
	public static String initBBH() {
		// Uses the context stored by the constructor; without it, or on any lookup failure, "1.0"
		// is returned.
		String BBH = "1.0";
		try {
			PackageManager pm = context.getPackageManager();  
	        PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0); 
	        BBH  = packinfo.versionName;  
		} catch (Exception e) {
		}
		return BBH;
	}
	/**
	 * 版本号
	 * @param context
	 */
	public static String initBBH(Context context) {
		// Same lookup with a caller's context, so no SysConfiguration instance is needed.
		String BBH = "1.0";
		try {
			PackageManager pm = context.getPackageManager();  
	        PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0); 
	        BBH  = packinfo.versionName;  
		} catch (Exception e) {
		}
		return BBH;
	}
	/**初始化配置*/
	public static void initConfig() {
		// A key missing from the file is written as "", so setConfig then returns false and leaves
		// the map unchanged.
		Properties pro = AndroidUtils.readSystemConfiguration();
		SharedPreferencesUtils.put("NAMESPACE",strFactory(pro,"NAMESPACE"));
		SharedPreferencesUtils.put("ACCOUNT",strFactory(pro,"ACCOUNT"));
		SharedPreferencesUtils.put("KEY",strFactory(pro,"KEY"));
		SharedPreferencesUtils.put("PHONE",strFactory(pro,"PHONE"));
		setConfig();
	}

	public static void initDefultCity(){
        Properties pro = AndroidUtils.readSystemConfiguration();
        SharedPreferencesUtils.put("DEFAULT_CITYNAME",org.apache.commons.lang.StringUtils.trimToEmpty(strFactory(pro,"DEFAULT_CITYNAME")));
		SharedPreferencesUtils.put("DEFAULT_CITYCODE",org.apache.commons.lang.StringUtils.trimToEmpty(strFactory(pro,"DEFAULT_CITYCODE")));
    }
}
