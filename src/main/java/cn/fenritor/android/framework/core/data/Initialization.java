/*
 * Sets up app data at startup: init resolves the private database directory, copies the bundled
 * properties file and SQLite database there, then fills static lists of cities, airlines, airports
 * and hotel cities from the service beans. Order matters: DATABASE_PATH must be set before either
 * copy step, and the lists are cleared only after the database copy succeeds. Each list row is a
 * String map with upper-case keys built by intiCityMap or createMap. The rest of the class returns
 * fixed lists of hotel card types and banks, built fresh on each call.
 */
package cn.fenritor.android.framework.core.data;

import android.content.Context;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.Insurance;
import cn.fenritor.android.framework.core.commons.FileUtils;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.VE_CS_VALUE;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.newhotel.response.Item;
import cn.fenritor.android.framework.core.service.IAirportService;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.IHkgsService;
import cn.fenritor.android.framework.core.service.impl.AirportService;
import cn.fenritor.android.framework.core.service.impl.CityService;
import cn.fenritor.android.framework.core.service.impl.HkgsService;
import cn.fenritor.android.framework.ui.CrashApplication;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 初始化
 * 数据初始化准备
 *
 */
public class Initialization {

	/**
	 * Joined straight onto DATABASE_PATH to form the database file path; InitDatabase copies the
	 * bundled raw resource only when a file of this name is missing, so changing the name makes
	 * the next start copy a fresh database.
	 */
	public  static String DATABASE_NAME = "fenritor_140609.db";// 数据库名称
	/**
	 * Null until init runs; initSystemProperties and InitDatabase build their file paths from it,
	 * so init must set it first.
	 */
	public  static String DATABASE_PATH;					// 数据库存放路径
	public  static final int DATABASE_VERSION = 1;			// 数据库版本号
	public  static final String SYSTEMPROPERTIES = "system.properties";	// 配置文件名称
	/**
	 * Stays empty until init sets it to "1" at the start of each run.
	 */
	public  static String LOGIN_BJ = ""; // 登录绑机标记
	private static Insurance insurance;
	
	/**
	 * These lists are static; init clears them before loading, so a restart in the same process
	 * does not duplicate entries. The getters return the live lists.
	 */
	private static List<Map<String, String>> cityList = new ArrayList<Map<String, String>>();	// 城市列表
	private static List<Map<String, String>> hkgslist = new ArrayList<Map<String, String>>();	// 航空公司列表
	private static List<Map<String, String>> airportlist = new ArrayList<Map<String, String>>();// 机场列表
	private static List<Map<String, String>> hotelcitylist = new ArrayList<Map<String, String>>();// 酒店城市列表
	public static List<Map<String, String>> getCityList() {
		return cityList;
	}

	public static List<Map<String, String>> getHkgsList() {
		return hkgslist;
	}
	
	public static List<Map<String, String>> getAirportList() {
		return airportlist;
	}
	/**
	 * 程序启动时进行初始化
	 * @param context
	 */
	public static void init(Context context) {
		SysConfiguration sysConfiguration = new SysConfiguration(context);
		LOGIN_BJ="1";
		// 数据库路径
		DATABASE_PATH = context.getDir("database", Context.MODE_PRIVATE).getPath();
		
		// Persists the resolved directory and the file name under these two keys.
		SharedPreferencesUtils.put("DATABASE_PATH", DATABASE_PATH);
		SharedPreferencesUtils.put("DATABASE_NAME", DATABASE_NAME);
		// 项目配置文件
		initSystemProperties();
		// 系统配置数据初始化
		sysConfiguration.getData();
		
		// Runs before the lists are cleared; if the copy fails it throws, so init stops and the
		// lists keep their earlier contents.
		InitDatabase(context);
		cityList.clear(); hkgslist.clear(); airportlist.clear(); hotelcitylist.clear();
		// 城市列表
		initCityList();
		//航空公司
		initHkgsList();
		//机场列表
		initAirPort();
		// 获取参数1400的值
		initParamValue();
		
		//酒店城市
		initHotelCityList();
		
		initTrainZDList();
	}
	private static void initHkgsList() {
		// Added first, with an empty code and no image, so the "不限" choice always sits at index 0
		// ahead of every airline from the service.
		hkgslist.add(createMap("不限", "", "", ""));
		IHkgsService hkgsService= (IHkgsService) BeanFactory.getBean(HkgsService.class);
		List<Map<String, Object>> queryHkgs = hkgsService.queryHkgs(new HashMap<String, Object>());
		for(Map<String, Object> hkgs:queryHkgs){
			// Each row's name, code, imgid and m_url are cast to String; createMap stores them as
			// HKGSMC, HKGSBH, IMGID and URL.
			hkgslist.add(createMap((String) hkgs.get("name"), (String) hkgs.get("code"), (String) hkgs.get("imgid"), (String) hkgs.get("m_url")));
		}
	}

	// 初始化城市名称列表，从数据库中获取，带首字母分组
	private static void initCityList() {
		ICityService bean = (ICityService)BeanFactory.getBean(CityService.class);
		List<Map<String, Object>>queryCity = bean.queryCity(new HashMap<>());
		for(Map<String, Object> map2:queryCity){
			String firstLetter=(String) map2.get("firstLetter");
			try {
				// A numeric firstLetter such as "1" parses and is relabelled "热门城市"; a letter such
				// as "B" throws, the empty catch ignores it, and "B" stays the group key; a null
				// value also throws and stays null.
				Integer.parseInt(firstLetter);
				firstLetter="热门城市";
			} catch (Exception e) {
			}
			cityList.add(intiCityMap(	firstLetter,(String) map2.get("cityName"),	(String) map2.get("cityCode"),(String) map2.get("cityId")));
		}
	}
	/**
	 * Hotel cities go into hotelcitylist, so the flight city list holds each city once.
	 */
	private static void initHotelCityList() {
		ICityService bean = (ICityService)BeanFactory.getBean(CityService.class);
		// Uses the same numeric-to-"热门城市" grouping as initCityList, but rows come from
		// searchHotelCityList.
		List<Map<String, Object>>queryCity = bean.searchHotelCityList();
		for(Map<String, Object> map2:queryCity){
			String firstLetter=(String) map2.get("firstLetter");
			try {
				Integer.parseInt(firstLetter);
				firstLetter="热门城市";
			} catch (Exception e) {
			}
			hotelcitylist.add(intiCityMap(	firstLetter,(String) map2.get("cityName"),	(String) map2.get("cityCode"),(String) map2.get("cityId")));
		}
	}
	private static void initTrainZDList() {
		final ICityService cityService = (ICityService) BeanFactory.getBean(CityService.class);
	}

	/**
	 * Applies the same grouping to a caller-supplied query result and returns a new list; the
	 * local cityList shadows the static field, which this method leaves unchanged.
	 */
	public static List<Map<String, String>> initCityList(List<Map<String, Object>> queryCity){
		List<Map<String, String>> cityList = new ArrayList<Map<String, String>>();
		for(Map<String, Object> map2:queryCity){
			String firstLetter=(String) map2.get("firstLetter");
			try {
				Integer.parseInt(firstLetter);
				firstLetter="热门城市";
			} catch (Exception e) {
			}
			cityList.add(intiCityMap(	firstLetter,(String) map2.get("cityName"),	(String) map2.get("cityCode"),(String) map2.get("cityId")));
		}
		return cityList;
	}
	//初始化机场
	private static void initAirPort() {
		Map<String, String> cityMap;
		IAirportService cityService=(IAirportService) BeanFactory.getBean(AirportService.class);
		List<Map<String, Object>> queryAirport = cityService.queryAirport(new HashMap<>());
		for(Map<String, Object> airport:queryAirport){
			cityMap = new HashMap<String, String>();
			// Airport rows use the same CODE, NAME and CITYID keys as city rows but carry no
			// INDEX.
			cityMap.put("CODE", (String) airport.get("code"));
			cityMap.put("NAME", (String) airport.get("name"));
			cityMap.put("CITYID", (String) airport.get("cityId"));
			airportlist.add(cityMap);
		}
	}
	//转化成机场或者城市
	private static Map<String, String> intiCityMap(String index,String name,String code,String cityid){
		// Shared by both city loaders and the public initCityList; INDEX holds the group key,
		// either a letter or "热门城市".
		Map<String, String> cityMap = new HashMap<String, String>();
		cityMap.put("INDEX", index);
		cityMap.put("NAME", name);
		cityMap.put("CODE", code);
		cityMap.put("CITYID",cityid);
		return cityMap;
	}
	
	private static Map<String, String> createMap(String hkgsmc,String hkgsbh,String imgid,String url){
		Map<String, String> cityMap;
		cityMap = new HashMap<String, String>();
		cityMap.put("HKGSMC", hkgsmc);
		cityMap.put("HKGSBH", hkgsbh); 
		// A blank imgid leaves IMGID absent; otherwise the first two characters are dropped, so
		// "ab12" becomes "12", and a one-character value makes substring throw.
		if(StringUtils.isNotBlank(imgid)){
			cityMap.put("IMGID", imgid.substring(2));
		}
		cityMap.put("URL", url);
		return cityMap;
	}
	
	/**
	 * 将项目配置文件复制到数据库目录
	 */
	@SuppressWarnings("static-access")
	private static void initSystemProperties() {
		// Copies on every init with no existence check, unlike the database; failures are only
		// printed, so init carries on without the file.
		try {
			File file = new File(DATABASE_PATH);
			if(!file.isDirectory()) {
				file.mkdir();
			}
			// Opens the asset through CrashApplication's context rather than the one passed to
			// init.
			InputStream is = CrashApplication.getContext().getAssets().open(SYSTEMPROPERTIES);
			FileUtils.copyFile(is, DATABASE_PATH+SYSTEMPROPERTIES);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 数据库的初始化
	 */
	private static void InitDatabase(Context context) {

		try {
			File file = new File(DATABASE_PATH);
			if(!file.isDirectory()) {
				file.mkdir();
			}
			File databaseFile = new File(DATABASE_PATH+DATABASE_NAME);
			// Copies only when the file is missing, so a database already on the device keeps its
			// data across restarts.
			if(!databaseFile.exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.fenritor_140609);
				FileUtils.copyFile(is, DATABASE_PATH+DATABASE_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Deletes a partly written file so the existence check on the next start does not skip
			// the copy, then rethrows so init fails.
			new File(DATABASE_PATH+DATABASE_NAME).delete();
			throw new RuntimeException(e);
		}
	}
	
	private static void initParamValue() {
		// Nothing here is caught, so any exception from building, sending or parsing the request
		// ends init before the hotel city list loads.
		String xml = AssemblyXML.assemblyParamValue(SysConfiguration.getHZWZ(), "1400");
		RequestData rd=new RequestDataImpl();
		String paramValue = rd.getParamValue(xml);
		Map<String, String> hashMap = PraseXML.parseParamValue(paramValue);
		// VALUE1 is stored only when RESULTCODE is "1"; any other result leaves VE_CS_VALUE
		// holding its previous value.
		if("1".equals(hashMap.get("RESULTCODE"))){
			VE_CS_VALUE.setYDZC_VALUE(hashMap.get("VALUE1"));
		}
	}
	public static List<Item> getHotelCardType() {
		// Thirteen entries, each Item using the same string for both arguments.
		List<Item> hotelCardTpe=new ArrayList<Item>();
		hotelCardTpe.add(new Item("UnionPay UP", "UnionPay UP"));
		hotelCardTpe.add(new Item("American Express AX", "American Express AX"));
		hotelCardTpe.add(new Item("Bank Card BC", "Bank Card BC"));
		hotelCardTpe.add(new Item("Carte Bleu BL", "Carte Bleu BL"));
		hotelCardTpe.add(new Item("Carte Blanche CB", "Carte Blanche CB"));
		hotelCardTpe.add(new Item("Diners Club DN", "Diners Club DN"));
		hotelCardTpe.add(new Item("Discover Card DS", "Discover Card DS"));
		hotelCardTpe.add(new Item("Eurocard EC", "Eurocard EC"));
		hotelCardTpe.add(new Item("Japanese Credit Bureau Credit Card JC", "Japanese Credit Bureau Credit Card JC"));
		hotelCardTpe.add(new Item("Maestro MA", "Maestro MA"));
		hotelCardTpe.add(new Item("Master Card MC", "Master Card MC"));
		hotelCardTpe.add(new Item("Universal Air Travel Card TP", "Universal Air Travel Card TP"));
		hotelCardTpe.add(new Item("Visa VI", "Visa VI"));
		return hotelCardTpe;
	}
	public static List<Item> getHotelBank(String sfzlx) {
		List<Item> bank=new ArrayList<Item>();
		// Only the two recognised sfzlx codes fill the list; any other value, including null,
		// returns it empty.
		if("31200801".equals(sfzlx)) {
			bank.add(new Item("1", "其它"));
			bank.add(new Item("2", "招商银行"));
			bank.add(new Item("3", "中国建设银行"));
			bank.add(new Item("4", "中国工商银行"));
			bank.add(new Item("5", "中国银行"));
			bank.add(new Item("6", "交通银行"));
			bank.add(new Item("7", "中信银行"));
			bank.add(new Item("8", "广发银行"));
			bank.add(new Item("9", "中国民生银行"));
			bank.add(new Item("10", "兴业银行"));
			bank.add(new Item("11", "上海浦东发展银行"));
			bank.add(new Item("12", "中国光大银行"));
			bank.add(new Item("13", "中国农业银行"));
			bank.add(new Item("14", "平安银行"));
			bank.add(new Item("15", "深圳发展银行"));
			bank.add(new Item("16", "北京银行"));
			bank.add(new Item("17", "上海银行"));
			bank.add(new Item("18", "华夏银行"));
			bank.add(new Item("19", "中国邮政储蓄银行"));
			bank.add(new Item("20", "宁波银行"));
			bank.add(new Item("21", "VISA"));
			bank.add(new Item("22", "MASTERCARD"));
			bank.add(new Item("23", "AMEX"));
			bank.add(new Item("24", "JCB"));
			bank.add(new Item("25", "DINERS"));
		}else if ("31200802".equals(sfzlx)) {
				// This set numbers banks on its own scheme, starting at "06", so the same bank
				// differs between sets, e.g. 招商银行 is "2" above and "13" here.
				bank.add(new Item("06", "深圳发展银行"));
				bank.add(new Item("07", "中国银行"));
				bank.add(new Item("08", "工商银行"));
				bank.add(new Item("09", "建设银行"));
				bank.add(new Item("10", "农业银行"));
				bank.add(new Item("11", "浦东发展银行"));
				bank.add(new Item("12", "广东发展银行"));
				bank.add(new Item("13", "招商银行"));
				bank.add(new Item("14", "交通银行"));
				bank.add(new Item("15", "光大银行"));
				bank.add(new Item("16", "华夏银行"));
				bank.add(new Item("17", "兴业银行"));
				bank.add(new Item("18", "中信银行"));
				bank.add(new Item("19", "民生银行"));
				bank.add(new Item("20", "上海银行"));
				bank.add(new Item("21", "平安银行"));
		}
		return bank;
	}
}
