/*
 * Turns response text from the server into the app's beans, maps and lists for flights, hotels,
 * members, payment settings and trains. XML responses go through parse, which runs a SAX parse
 * with FlightHandler and returns the SAXObject tree that the other XML methods walk by child or
 * attribute name. JSON responses are either read field by field with the getString and getDouble
 * helpers, or have their top-level "Res" member handed to Gson for a target class. Where a method
 * catches an exception it usually prints the stack trace and returns what it had built so far, or
 * the instance it created before parsing; methods without a try let the exception reach the
 * caller. A few methods also write shared static state: parseAvDataJson writes DataCache,
 * getTrainQuery writes TrainDataCache, and parsePassenger writes the list behind
 * Ve_yhb.getPassengerlist.
 */
package cn.fenritor.android.framework.core.data;

import android.util.Log;

import cn.fenritor.android.framework.alipay.PartnerConfig;
import cn.fenritor.android.framework.core.bean.AroundHotelBean;
import cn.fenritor.android.framework.core.bean.BankInfo;
import cn.fenritor.android.framework.core.bean.Cabin;
import cn.fenritor.android.framework.core.bean.CityArea;
import cn.fenritor.android.framework.core.bean.DataList;
import cn.fenritor.android.framework.core.bean.Flight;
import cn.fenritor.android.framework.core.bean.FrequentFlyerAddOrModifyResponse;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.bean.HotelOrderDetail;
import cn.fenritor.android.framework.core.bean.IndexObjectResponse;
import cn.fenritor.android.framework.core.bean.NewPassengerResponse;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.RoomDetail;
import cn.fenritor.android.framework.core.bean.RoomRate;
import cn.fenritor.android.framework.core.bean.SpecialHotel;
import cn.fenritor.android.framework.core.bean.SpecialHotelComment;
import cn.fenritor.android.framework.core.bean.SpecialHotelDetail;
import cn.fenritor.android.framework.core.bean.SpecialRoomType;
import cn.fenritor.android.framework.core.bean.UpdateInfo;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.WebParams;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.MemberLoginResponse;
import cn.fenritor.android.framework.core.datasort.SortUtil;
import cn.fenritor.android.framework.core.newhotel.response.BaseData;
import cn.fenritor.android.framework.core.newhotel.response.BrandList;
import cn.fenritor.android.framework.core.newhotel.response.HotelListResponse;
import cn.fenritor.android.framework.core.newhotel.response.HotelMarksResponse;
import cn.fenritor.android.framework.core.newhotel.response.HotelPOIListResponse;
import cn.fenritor.android.framework.core.newhotel.response.LocateCityResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelBookResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelDetailResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrderDetailResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrderListResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelRoomListResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelValideVouchResponse;
import cn.fenritor.android.framework.core.newhotel.response.News;
import cn.fenritor.android.framework.core.newhotel.response.PricePlanResponse;
import cn.fenritor.android.framework.core.newhotel.response.PricePromotionResponse;
import cn.fenritor.android.framework.core.newhotel.response.Response;
import cn.fenritor.android.framework.core.newhotel.response.repeatUsernameResponse;
import cn.fenritor.android.framework.core.sax.FlightHandler;
import cn.fenritor.android.framework.core.sax.SAXObject;
import cn.fenritor.android.framework.pay.PartnerInfo;
import cn.fenritor.android.framework.pay.PayOrderInfo;
import cn.fenritor.android.framework.ui.activity.train.CheckMemberAndLoginOrRegRsponse;
import cn.fenritor.android.framework.ui.activity.train.TrainConfirmResponse;
import cn.fenritor.android.framework.ui.activity.train.TrainData;
import cn.fenritor.android.framework.ui.activity.train.TrainDataCache;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderCancleRsponse;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderResponse;
import cn.fenritor.android.framework.ui.activity.train.TrainOrderReturnRsponse;
import cn.fenritor.android.framework.ui.activity.train.TrainPriceModel;
import cn.fenritor.android.framework.ui.activity.train.TrainQueryResponse;
import cn.fenritor.android.framework.ui.activity.train.TrainSearchOrderDeatilResponse;
import cn.fenritor.android.framework.ui.activity.train.TrainSearchOrderResponse;
import cn.fenritor.android.framework.ui.activity.train.TrainStationResponse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Every method is static and the class declares no fields, so state that lasts between calls is
 * held outside it, in DataCache, TrainDataCache and Ve_yhb.
 */
public class PraseXML {

	/*
	 * 获取升级信息
	 */
	public static void parseUpdateInfo(String u, UpdateInfo updateInfo) {
		// Fills the caller's UpdateInfo in place from the children z, v, m, a, u, p and t, in that
		// order. An exception stops the sequence at that point. Fields set before it keep their
		// new values, and later fields keep whatever the object held before the call, so a caller
		// cannot assume all seven were refreshed.
		try {
			SAXObject rootObject = parse(u);
			updateInfo.setStatus(rootObject.getOneChildByName("z")
					.getElementValue());
			updateInfo.setVersion(rootObject.getOneChildByName("v")
					.getElementValue());
			updateInfo.setDescription(rootObject.getOneChildByName("m")
					.getElementValue());
			// The a child holds Base64 text. Its decoded bytes are turned into a String with the
			// platform default charset, so non-ASCII content reads correctly only when that
			// charset matches the one the sender encoded with.
			byte[] bytes = Base64.decode(rootObject.getOneChildByName("a")
					.getElementValue());
			String jsonStr = new String(bytes);
			updateInfo.setA(jsonStr);
			updateInfo.setU(rootObject.getOneChildByName("u").getElementValue());
			updateInfo.setP(rootObject.getOneChildByName("p").getElementValue());
			updateInfo.setT(rootObject.getOneChildByName("t").getElementValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a map with the keys BZBZ, XSJ and Status. Only BZBZ is trimmed; XSJ and Status are
	 * stored as returned. If a read throws, the entries already put stay and the rest are absent,
	 * so callers should not assume that all three keys exist.
	 */
	public static Map<String, String> parseInsuranceInfo(String u) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			SAXObject rootObject = parse(u);
			String bzbz = StringUtils.trimToEmpty(rootObject.getOneChildByName(
					"BZBZ").getElementValue());
			// The test runs after trimming, so " null " also becomes "". The comparison is
			// case-sensitive, so "NULL" is kept as text.
			if ("null".equals(bzbz)) {
				bzbz = "";
			}
			map.put("BZBZ", bzbz);
			map.put("XSJ", rootObject.getOneChildByName("XSJ").getElementValue());
			map.put("Status", rootObject.getOneChildByName("Status")
					.getElementValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * All three children are read before any put, so a failure in any read returns an empty map
	 * rather than a partial one. The values are stored under the upper-case keys RESULTCODE,
	 * VALUE1 and VALUE2, not the element names, and callers must look them up by those keys.
	 */
	public static Map<String, String> parseParamValue(String u) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			SAXObject rootObject = parse(u);
			String res = StringUtils.trimToEmpty(rootObject
					.getOneChildByName("Status").getElementValue());
			String value1 = StringUtils.trimToEmpty(rootObject
					.getOneChildByName("Value1").getElementValue());
			String value2 = StringUtils.trimToEmpty(rootObject
					.getOneChildByName("Value2").getElementValue());
			map.put("RESULTCODE", res);
			map.put("VALUE1", value1);
			map.put("VALUE2", value2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Builds one map per CX child of the root with its trimmed BT, TJB, DJS and FBSJ values. parse
	 * sits outside the try, but it catches its own errors. A CX entry that fails to read ends the
	 * loop, and the maps for earlier entries are still returned.
	 */
	public static List<Map<String, String>> parseCX(String u) {
		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
		SAXObject rootObject = parse(u);
		try {
			List<SAXObject> saxObjectlist = rootObject.getChildsByName("CX");
			for (SAXObject saxObject : saxObjectlist) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("BT", StringUtils.trimToEmpty(saxObject.getOneChildByName("BT").getElementValue()));
				map.put("TJB",StringUtils.trimToEmpty(saxObject.getOneChildByName("TJB").getElementValue()));
				map.put("DJS", StringUtils.trimToEmpty(saxObject.getOneChildByName("DJS").getElementValue()));
				map.put("FBSJ", StringUtils.trimToEmpty(saxObject.getOneChildByName("FBSJ").getElementValue()));
				mapList.add(map);
			}
			return mapList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapList;
	}

	/**
	 * Maps each domestic child to a two-entry map of trimmed id and name. There is no try here, so
	 * a runtime exception raised while reading a child reaches the caller instead of yielding a
	 * partial list.
	 */
	public static List<Map<String, String>> parseHotelCity(String u) {
		SAXObject rootObject = parse(u);
		List<SAXObject> saxObjectlist = rootObject
				.getChildsByName("domestic");
		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
		for (SAXObject saxObject : saxObjectlist) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", StringUtils.trimToEmpty(saxObject.getOneChildByName("id").getElementValue()));
			map.put("name", StringUtils.trimToEmpty(saxObject.getOneChildByName("name").getElementValue()));
			mapList.add(map);
		}
		return mapList;
	}

	/**
	 * Builds one map per Order child with fifteen trimmed values, keyed by the element names
	 * themselves, so a caller writes map.get("Ysje") with the spelling the response uses. As in
	 * parseHotelCity, nothing is caught here.
	 */
	public static List<Map<String, String>> parseFlightOrder(String u) {
		SAXObject rootObject = parse(u);
		List<SAXObject> saxObjectlist = rootObject
				.getChildsByName("Order");
		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
		for (SAXObject saxObject : saxObjectlist) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("OrderNo", StringUtils.trimToEmpty(saxObject.getOneChildByName("OrderNo").getElementValue()));
			map.put("PnrNo", StringUtils.trimToEmpty(saxObject.getOneChildByName("PnrNo").getElementValue()));
			map.put("Route", StringUtils.trimToEmpty(saxObject.getOneChildByName("Route").getElementValue()));
			map.put("AirLine", StringUtils.trimToEmpty(saxObject.getOneChildByName("AirLine").getElementValue()));
			map.put("FlightTime", StringUtils.trimToEmpty(saxObject.getOneChildByName("FlightTime").getElementValue()));
			map.put("BookDateTime", StringUtils.trimToEmpty(saxObject.getOneChildByName("BookDateTime").getElementValue()));
			map.put("Passengers", StringUtils.trimToEmpty(saxObject.getOneChildByName("Passengers").getElementValue()));
			map.put("Price", StringUtils.trimToEmpty(saxObject.getOneChildByName("Price").getElementValue()));
			map.put("AirportConFee", StringUtils.trimToEmpty(saxObject.getOneChildByName("AirportConFee").getElementValue()));
			map.put("Tax", StringUtils.trimToEmpty(saxObject.getOneChildByName("Tax").getElementValue()));
			map.put("Insurance", StringUtils.trimToEmpty(saxObject.getOneChildByName("Insurance").getElementValue()));
			map.put("OrderStatus", StringUtils.trimToEmpty(saxObject.getOneChildByName("OrderStatus").getElementValue()));
			map.put("IfPay", StringUtils.trimToEmpty(saxObject.getOneChildByName("IfPay").getElementValue()));
			map.put("Version", StringUtils.trimToEmpty(saxObject.getOneChildByName("Version").getElementValue()));
			map.put("Ysje", StringUtils.trimToEmpty(saxObject.getOneChildByName("Ysje").getElementValue()));
			mapList.add(map);
		}
		return mapList;
	}

	/**
	 * Builds a Passenger from each Passenger child and appends it to the list returned by
	 * Ve_yhb.getPassengerlist(). The method then returns the result of a second call to that
	 * getter, not a list of its own. Nothing here clears that list first, so anything it already
	 * held stays ahead of the new entries.
	 */
	public static List<Passenger> parsePassenger(String u) {
		SAXObject rootObject = parse(u);
		List<SAXObject> saxObjectlist = rootObject
				.getChildsByName("Passenger");
		for (SAXObject saxObject : saxObjectlist) {
			Passenger p = new Passenger();
			p.setPassengerId(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"PassengerId").getElementValue()));
			p.setMemberId(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"MemberId").getElementValue()));
			p.setPassengerName(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("PassengerName").getElementValue()));
			p.setCertType(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"CertType").getElementValue()));
			p.setCertNumber(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"CertNumber").getElementValue()));
			p.setPassport(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"Passport").getElementValue()));
			p.setPassportNumber(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("PassportNumber").getElementValue()));
			p.setPassportValidDate(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("PassportValidDate").getElementValue()));
			p.setMobilePhone(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"MobilePhone").getElementValue()));
			// Child names and setters do not pair one to one here: Phone goes to setLxdh and,
			// further down, Job goes to setJobs.
			p.setLxdh(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"Phone").getElementValue()));
			p.setMemberCardNum(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("MemberCardNum").getElementValue()));
			p.setJobs(StringUtils.trimToEmpty(saxObject.getOneChildByName("Job")
					.getElementValue()));
			p.setCompanyName(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("CompanyName").getElementValue()));
			p.setDepartmentName(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("DepartmentName").getElementValue()));
			p.setAddress(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"Address").getElementValue()));
			p.setGender(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"Gender").getElementValue()));
			p.setNationality(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("Nationality").getElementValue()));
			p.setBirthdate(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"Birthdate").getElementValue()));
			p.setBankName(StringUtils.trimToEmpty(saxObject.getOneChildByName(
					"BankName").getElementValue()));
			p.setBankAccount(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("BankAccount").getElementValue()));
			// This appends rather than assigns, so the returned list keeps growing across calls
			// for as long as Ve_yhb hands back the same list object.
			Ve_yhb.getPassengerlist().add(p);
		}
		return Ve_yhb.getPassengerlist();
	}

	/**
	 * Copies root-level children into a new Ve_yhb without trimming, unlike the list parsers
	 * above. Several children land under differently named setters: Username goes to setBh, Name
	 * to setXm, Mobilephone to setPhone and Password to setKl. There is no try, so a failing read
	 * reaches the caller and no partial member is returned.
	 */
	public static Ve_yhb parseMember(String u) {
		SAXObject rootObject = parse(u);
		Ve_yhb member = new Ve_yhb();
		member.setBh(rootObject.getOneChildByName("Username").getElementValue());
		member.setXm(rootObject.getOneChildByName("Name").getElementValue());
		member.setEngname(rootObject.getOneChildByName("Engname")
				.getElementValue());
		member.setSex(rootObject.getOneChildByName("Sex").getElementValue());
		member.setMembercard(rootObject.getOneChildByName("Membercard")
				.getElementValue());
		member.setPhone(rootObject.getOneChildByName("Mobilephone")
				.getElementValue());
		member.setEmail(rootObject.getOneChildByName("Email").getElementValue());
		member.setCompanyaddress(rootObject.getOneChildByName("Companyaddress")
				.getElementValue());
		member.setCertificatetype(rootObject
				.getOneChildByName("Certificatetype").getElementValue());
		member.setCertificatenumber(rootObject.getOneChildByName(
				"Certificatenumber").getElementValue());
		member.setExpenditure(rootObject.getOneChildByName("Expenditure")
				.getElementValue());
		member.setAccumulatedpints(rootObject.getOneChildByName("Accumulatedpints")
				.getElementValue());
		member.setUsablepints(rootObject.getOneChildByName("Usablepints")
				.getElementValue());
		member.setBirthday(rootObject.getOneChildByName("Birthday")
				.getElementValue());
		member.setBusiness(rootObject.getOneChildByName("Business")
				.getElementValue());
		member.setOfficephone(rootObject.getOneChildByName("Officephone")
				.getElementValue());
		member.setOfficefax(rootObject.getOneChildByName("Officefax")
				.getElementValue());
		member.setPostalcode(rootObject.getOneChildByName("Postalcode")
				.getElementValue());
		member.setWebsite(rootObject.getOneChildByName("Website")
				.getElementValue());
		member.setId(rootObject.getOneChildByName("Id").getElementValue());
		member.setQuestion(rootObject.getOneChildByName("Question")
				.getElementValue());
		member.setAnswer(rootObject.getOneChildByName("Answer")
				.getElementValue());
		member.setContactTel(rootObject.getOneChildByName("ContactTel")
				.getElementValue());
		member.setKl(rootObject.getOneChildByName("Password").getElementValue());
		return member;
	}
	
	/**
	 * Builds a Ve_yhb from a MemberLoginResponse instead of XML. The phone value is stored twice,
	 * through setBh and setPhone. getBh therefore holds the phone here, while the XML overload
	 * puts the Username child there. Fields the response does not supply, such as the address or
	 * office details, stay at the new object's defaults.
	 */
	public static Ve_yhb parseMember(MemberLoginResponse r) {
		Ve_yhb member = new Ve_yhb();
		member.setBh(r.getPhone());
		member.setXm(r.getName());
		member.setUsablepints(r.getAvailablePoints());
		member.setSex(r.getGender());
		member.setMembercard(r.getMemberNumber());
		member.setPhone(r.getPhone());
		member.setEmail(r.getEmail());
		member.setId(r.getMemberId());
		member.setKl(r.getPassword());
		member.setCertificatetype(r.getDocumentType());
		member.setCertificatenumber(r.getIdentificationNumbers());
		// Yckje is copied only when it has non-whitespace text, so a blank value leaves whatever a
		// new Ve_yhb starts with.
		if(StringUtils.isNotBlank(r.getYckje()))
		member.setYckje(r.getYckje());
		return member;
	}

	/**
	 * Returns "" for a key that is absent or holds JSON null, and otherwise returns the value as
	 * text with surrounding whitespace removed. The result is never null. Numbers and booleans are
	 * turned to text by optString, so {"total":0} gives "0", the form queryPatBySegment compares
	 * against.
	 */
	private static String getString(JSONObject jsonObj, String key) {
		return jsonObj.isNull(key) ? "" : StringUtils.trimToEmpty(jsonObj
				.optString(key));
	}

	/**
	 * Parses d as a double and falls back to 0 on any exception, including the
	 * NullPointerException that Double.parseDouble throws for null. So "12.5" gives 12.5, while
	 * "", "abc" and null all give 0, and callers cannot tell a real zero from unreadable input.
	 */
	private static double strToDobule(String d) {
		double res = 0;
		try {
			res = Double.parseDouble(d);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Missing or JSON-null keys give 0. The fractional part is kept, so a value of 12.9
	 * comes back as 12.9. A value that cannot be read as a number also gives 0, because the
	 * JSONException is swallowed.
	 */
	private static double getDouble(JSONObject jsonObj, String key) {
		double number = 0;
		if (!jsonObj.isNull(key)) {
			try {
				number = jsonObj.getDouble(key);
			} catch (JSONException e) {
			}
		}
		return number;
	}

	/**
	 * Reads the rows array of a JSON object and turns each element into a map of yhj, hbh, plat,
	 * platid, oldfd and fd. String fields go through getString, so missing ones become empty
	 * strings. A missing rows key or a non-object element raises JSONException, which ends the
	 * loop, and the maps built before it are still returned.
	 */
	public static List<Map<String, String>> parseYDZC(String u) {
		 List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jobj = new JSONObject(u);
			JSONArray jarr = jobj.getJSONArray("rows");
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject cab = jarr.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				// yhj is stored as the text of the double read by getDouble, so
				// 120.5 becomes "120.5".
				map.put("yhj", getDouble(cab, "yhj")+"");
				map.put("hbh", getString(cab, "hbh"));
				map.put("plat", getString(cab, "plat"));
				map.put("platid", getString(cab, "platid"));
				map.put("oldfd", getString(cab, "oldfd"));
				map.put("fd", getString(cab, "fd"));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Walks rows the same way parseYDZC does and produces one BankInfo per element, with sixteen
	 * string fields copied through getString under the same key names. Absent keys become "",
	 * never null. A malformed element ends the loop, and the banks built before it are kept.
	 */
	public static List<BankInfo> getBankInfoList(String u) {
		List<BankInfo> list =new ArrayList<BankInfo>();
		try {
			JSONObject jobj = new JSONObject(u);
			JSONArray jarr = jobj.getJSONArray("rows");
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject bankJson = jarr.getJSONObject(i);
				BankInfo b = new BankInfo();
				b.setJkcjid(getString(bankJson, "jkcjid"));
				b.setYhjm(getString(bankJson, "yhjm"));
				b.setZfdjm(getString(bankJson, "zfdjm"));
				b.setYymk(getString(bankJson, "yymk"));
				b.setSxh(getString(bankJson, "sxh"));
				b.setId(getString(bankJson, "id"));
				b.setJklx(getString(bankJson, "jklx"));
				b.setYhmc(getString(bankJson, "yhmc"));
				b.setPt(getString(bankJson, "pt"));
				b.setZgs(getString(bankJson, "zgs"));
				b.setBy1(getString(bankJson, "by1"));
				b.setCzuserid(getString(bankJson, "czuserid"));
				b.setBy2(getString(bankJson, "by2"));
				b.setBy3(getString(bankJson, "by3"));
				b.setCzdatetime(getString(bankJson, "czdatetime"));
				b.setYhbh(getString(bankJson, "yhbh"));
				list.add(b);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Unlike its neighbours, this method declares throws Exception and catches nothing, so a
	 * missing key or a bad value reaches the caller and no list is returned. It also uses
	 * JSONObject.getString directly, which throws for an absent key instead of giving "" as the
	 * getString helper does.
	 */
	public static List<PartnerConfig> parsePayInfo(String u) throws Exception{
		List<PartnerConfig> list =new ArrayList<PartnerConfig>();
		JSONObject jobj = new JSONObject(u);
		String total = jobj.getString("total");
		// total is compared as text, so only the exact string "0" skips the arrays. Any other
		// total, including "00", requires both rows and rows2. Both arrays are fetched before
		// either loop runs, so a missing rows2 throws before any PartnerConfig is added.
		if(!"0".equals(total)){
			JSONArray jarrRow1 = jobj.getJSONArray("rows");
			JSONArray jarrRow2 = jobj.getJSONArray("rows2");
			// Each rows element becomes a fully filled PartnerConfig. The JSON keys differ from
			// the setters: PID goes to setPARTNER, SKZH to setSELLER, ZFDJM to setDjdm, KEYFILE1
			// to setRSA_PRIVATE and KEYFILE2 to setRSA_ALIPAY_PUBLIC.
			for (int i = 0; i < jarrRow1.length(); i++) {
				JSONObject objRow1 =  jarrRow1.getJSONObject(i);
				PartnerConfig p = new PartnerConfig();
				p.setJKMCMC(objRow1.getString("JKMCMC"));
				p.setPARTNER(objRow1.getString("PID"));
				p.setRSA_ALIPAY_PUBLIC(objRow1.getString("KEYFILE2"));
				p.setRSA_PRIVATE(objRow1.getString("KEYFILE1"));
				p.setSELLER(objRow1.getString("SKZH"));
				p.setSHID(objRow1.getString("ID"));
				p.setDjdm(objRow1.getString("ZFDJM"));
				p.setKEY(objRow1.getString("KEY"));
				list.add(p);
			}
			// rows2 entries come after all rows entries in the returned list. They carry only
			// ZFFS, ZFKM, TYPE and a constant PARTNER, so the two kinds of entry differ by which
			// fields are filled.
			for (int i = 0; i < jarrRow2.length(); i++) {
				JSONObject objRow2 =  jarrRow2.getJSONObject(i);
				PartnerConfig p = new PartnerConfig();
				p.setZFFS(objRow2.getString("ZFFS"));
				p.setZFKM(objRow2.getString("ZFKM"));
				p.setTYPE(objRow2.getString("TYPE"));
				// PARTNER is set to this constant for every rows2 entry rather than read from the
				// element.
				p.setPARTNER("1111");
				list.add(p);
			}
		}
		return list;
	}
	
	/**
	 * Turns each rows element into a Cabin using short JSON keys: mc goes to codename, cw to code,
	 * zw to status, pj to both price and sort price, and yj to yhj, while fj is kept as text. Any
	 * exception ends the loop, and the cabins built so far are returned.
	 */
	public static List<Cabin> parseOtherCw(String u) {
		List<Cabin> list = new ArrayList<Cabin>();
		try {
			JSONObject jobj = new JSONObject(u);
			JSONArray jarr = jobj.getJSONArray("rows");
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject cab = jarr.getJSONObject(i);
				Cabin c = new Cabin();
				c.setCodename(getString(cab, "mc"));
				c.setCode(getString(cab, "cw"));
				c.setStatus(getString(cab, "zw"));
				c.setScgd(getString(cab, "sc"));
				c.setTpgd(getString(cab, "tp"));
				c.setQzgd(getString(cab, "qz"));
				c.setBzbz(getString(cab, "bz"));
				c.setPrice(getDouble(cab, "pj"));
				c.setSort_price(getDouble(cab, "pj"));
				c.setZcid(getString(cab, "zcid"));
				c.setPlat(getString(cab, "plat"));
				c.setPt_fd(getString(cab, "fd"));
				c.setPt_rate(getString(cab, "pt_rate"));
				// zk is read as text, parsed with strToDobule (0 when blank or not numeric) and
				// passed together with 10 to Arith.mul. The cabin's zk is whatever that call
				// returns, so a missing zk becomes Arith.mul(0, 10).
				c.setZk(Arith.mul(
						strToDobule(StringUtils.trimToEmpty(getString(cab, "zk"))),
						10));
				c.setYhj(getDouble(cab, "yj"));
				c.setFj(getString(cab, "fj"));
				c.setPtyhj(Arith.sub(c.getPrice(), strToDobule(c.getFj())));
				// setPtyhj must run after price, yhj and fj are all set. It reads those three,
				// writes the final ptyhj and may reset yhj to 0. Calling it earlier would compute
				// from default values.
				setPtyhj(c);
				list.add(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads a flight availability JSON object into a DataList. The flights list is attached to
	 * data first, so when a JSONException stops parsing part-way, the caller still gets the
	 * flights completed so far. The header keys dp, am, date and hkgs are read with
	 * JSONObject.getString, so if any of them is absent the method throws before reading a single
	 * flight.
	 */
	public static DataList parseAvDataJson(String u) {
		DataList data = new DataList();
		try {
			JSONObject jobj = new JSONObject(u);
			JSONArray jarr = jobj.getJSONArray("rows");
			List<Flight> flights = new ArrayList<Flight>();
			data.setFlights(flights);
			// The top-level am goes to setArr of the DataList, while inside each row the same key
			// am is read into the flight's arrival time.
			data.setApt(jobj.getString("dp"));
			data.setArr(jobj.getString("am"));
			data.setDate(jobj.getString("date"));
			data.setAirlines(jobj.getString("hkgs"));
			// These two values go to DataCache's static setters rather than into the returned
			// DataList, so they outlive this call and are replaced by the next call to this
			// method.
			DataCache.setCs2099(getString(jobj, "cs2099"));
			DataCache.setCs2121(getString(jobj, "cs2121"));
			for (int k = 0; k < jarr.length(); k++) {
				JSONObject flightJson = jarr.getJSONObject(k);
				Flight f = new Flight();
				// Each row is itself the flight's lowest cabin. Its mc, cw, zw, pj and related
				// keys fill lc with the same mapping used for the cwitems entries below, and lc is
				// later placed first in the flight's cabin list.
				Cabin lc = new Cabin();
				lc.setCodename(getString(flightJson, "mc"));
				lc.setCode(getString(flightJson, "cw"));
				lc.setStatus(getString(flightJson, "zw"));
				lc.setScgd(getString(flightJson, "sc"));
				lc.setTpgd(getString(flightJson, "tp"));
				lc.setQzgd(getString(flightJson, "qz"));
				lc.setBzbz(getString(flightJson, "bz"));
				lc.setPrice(getDouble(flightJson, "pj"));
				lc.setSort_price(getDouble(flightJson, "pj"));
				lc.setZcid(getString(flightJson, "zcid"));
				// zclx is read only for this row-level cabin; the cabins built from cwitems below
				// leave it unset.
				lc.setZclx(getString(flightJson, "zclx"));
				lc.setPlat(getString(flightJson, "plat"));
				lc.setPt_fd(getString(flightJson, "fd"));
				lc.setPt_rate(getString(flightJson, "pt_rate"));
				lc.setZk(Arith.mul(
						strToDobule(StringUtils.trimToEmpty(getString(flightJson, "zk"))),
						10));
				lc.setYhj(getDouble(flightJson, "yj"));
				lc.setFj(getString(flightJson, "fj"));
				setPtyhj(lc);
				f.setLowCabin(lc);
				// The flight date comes from the top-level date for every row, while the
				// departure, arrival, code and times come from the row itself.
				f.setDate(jobj.getString("date"));
				f.setDpt(getString(flightJson, "dp"));
				f.setArr(getString(flightJson, "ar"));
				f.setCode(getString(flightJson, "hb"));
				f.setPlantype(getString(flightJson, "jx"));
				f.setDptTime(getString(flightJson, "dm"));
				f.setArrTime(getString(flightJson, "am"));
				f.setYprice(getDouble(flightJson, "yp"));
				f.setAirTax(getDouble(flightJson, "jj"));
				f.setAvhxml(getString(flightJson, "avhxml"));
				f.setDataflag(getString(flightJson, "dataflag"));
				// The carrier is the first two characters of hb, so "CA1234" gives "CA". A code
				// shorter than two characters makes substring throw
				// StringIndexOutOfBoundsException. That exception is caught here, so the flight
				// keeps an empty carrier and parsing continues.
				try {
					f.setCarrier(getString(flightJson, "hb").substring(0, 2));
				} catch (Exception e) {
					f.setCarrier("");
				}
				f.setTax(getDouble(flightJson, "ry"));
				// Every row must have cwitems. getJSONArray throws when it is missing, and that
				// exception is caught only at the end of the method, so this flight and all later
				// rows are dropped.
				JSONArray cabs = flightJson.getJSONArray("cwitems");
				List<Cabin> cs = new ArrayList<Cabin>();
				f.setCabins(cs);
				cs.add(lc);
				for (int i = 0; i < cabs.length(); i++) {
					JSONObject cab = cabs.getJSONObject(i);
					Cabin c = new Cabin();
					c.setCodename(getString(cab, "mc"));
					c.setCode(getString(cab, "cw"));
					c.setStatus(getString(cab, "zw"));
					c.setScgd(getString(cab, "sc"));
					c.setTpgd(getString(cab, "tp"));
					c.setQzgd(getString(cab, "qz"));
					c.setBzbz(getString(cab, "bz"));
					c.setPrice(getDouble(cab, "pj"));
					c.setSort_price(getDouble(cab, "pj"));
					c.setZcid(getString(cab, "zcid"));
					c.setPlat(getString(cab, "plat"));
					c.setPt_fd(getString(cab, "fd"));
					c.setPt_rate(getString(cab, "pt_rate"));
					c.setZk(Arith.mul(strToDobule(StringUtils.trimToEmpty(getString(cab,
							"zk"))), 10));
					c.setYhj(getDouble(cab, "yj"));
					c.setFj(getString(cab, "fj"));
					c.setPtyhj(Arith.sub(c.getPrice(), strToDobule(c.getFj())));
					setPtyhj(c);
					// A cwitems cabin is skipped when its code equals the low cabin's code, so the
					// low fare is not listed twice. Only lc is compared: with lc code Y and
					// cwitems Y, F, F the list becomes [lc, F, F]. lc.getCode() comes from
					// getString and is never null, so this equals call cannot throw.
					if(!lc.getCode().equals(c.getCode()))
						cs.add(c);
				}
				flights.add(f);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Takes the larger of yhj and the parsed fj, where fj counts as 0 when it is not a number. It
	 * passes price and that larger value to Arith.sub, and the result becomes ptyhj. Example: with
	 * yhj 50 and fj "80", yhj is reset to 0 and 80 is used; with yhj 100 and fj "80", yhj stays
	 * 100 and 100 is used.
	 */
	private static void setPtyhj(Cabin c) {
		double fj = 0 ;
		try {
			fj = Double.parseDouble(c.getFj());
		} catch (Exception e) {
		}
		double yhj = c.getYhj() > fj ? c.getYhj() : fj;
		// The test uses <=, so equal values also clear yhj: yhj 80 with fj "80" leaves yhj at 0
		// while 80 is still passed to Arith.sub.
		if (c.getYhj() <= fj) {
			c.setYhj(0);
		}
		c.setPtyhj(Arith.sub(c.getPrice(), yhj));
	}

	/**
	 * The XML counterpart of parseAvDataJson: each Flight child becomes a Flight with a low cabin
	 * and a cabin list. The flights list is attached before parsing, and any exception ends the
	 * loop, so the caller gets the flights finished before the failure.
	 */
	public static DataList parseAvData(String u) {
		SAXObject rootObject = parse(u);
		DataList datas = new DataList();
		List<Flight> flightlist = new ArrayList<Flight>();
		datas.setFlights(flightlist);
		try {
			// Header values are attributes of the root element (Date, Airlines, Dpt, Arr), not
			// child elements as in most XML methods here.
			List<SAXObject> list = rootObject.getChildsByName("Flight");
			datas.setDate(rootObject.getAttributeValue("Date"));
			datas.setAirlines(rootObject.getAttributeValue("Airlines"));
			datas.setApt(rootObject.getAttributeValue("Dpt"));
			datas.setArr(rootObject.getAttributeValue("Arr"));
			if (list != null) {
				for (SAXObject saxObject : list) {
					Flight flight = new Flight();
					Cabin low = new Cabin();
					// The low cabin is read from the Flight element's own attributes with the Low
					// prefix, so its code comes from LowCode and its discount from LowZk.
					setCabin(low, saxObject, "Low");
					flight.setDpt(saxObject.getAttributeValue("Dpt"));
					flight.setArr(saxObject.getAttributeValue("Arr"));
					flight.setCode(saxObject.getAttributeValue("Code"));
					flight.setPlantype(saxObject.getAttributeValue("Plantype"));
					flight.setDptTime(saxObject.getAttributeValue("DptTime"));
					flight.setArrTime(saxObject.getAttributeValue("ArrTime"));
					flight.setStops(saxObject.getAttributeValue("Stops"));
					// Yprice, AirTax and Tax go through Double.parseDouble, so a missing attribute
					// (null) or non-numeric text throws. That ends the whole loop, not just this
					// flight.
					flight.setYprice(Double.parseDouble(saxObject
							.getAttributeValue("Yprice")));
					flight.setAirTax(Double.parseDouble(saxObject
							.getAttributeValue("AirTax")));
					flight.setCarrier(saxObject.getAttributeValue("Carrier"));
					flight.setTax(Double.parseDouble(saxObject
							.getAttributeValue("Tax")));
					flight.setLowCabin(low);
					// Only the first Cabins child is used. A flight without one makes get(0)
					// throw, and like the other failures this stops the loop.
					SAXObject cabinsNode = saxObject.getChildsByName("Cabins")
							.get(0);
					List<Cabin> cabins = new ArrayList<Cabin>();
					//过滤价格为0的舱位
					for (Object object : cabinsNode.getChildsByName("Cabin")) {
						Cabin cabin = new Cabin();
						SAXObject saxCabin = (SAXObject) object;
						setCabin(cabin, saxCabin, "");
						// The price is cast to int before the zero test, so any price whose whole
						// part is 0, such as 0.5, is dropped along with 0, while 1.0 and above are
						// kept. The low cabin is never filtered, since it is set outside this
						// loop.
						if((int) (cabin.getPrice()) != 0){
							cabins.add(cabin);
						}
					}
					flight.setCabins(cabins);
					flightlist.add(flight);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * Copies cabin attributes whose names are the tag followed by a fixed suffix, so tag "Low"
	 * reads LowCode and tag "" reads Code. Price, Zk and yhj go through Double.parseDouble, so a
	 * missing or non-numeric value throws to the caller. String attributes are stored as returned.
	 */
	private static void setCabin(Cabin c, SAXObject o, String tag) {
		c.setCode(o.getAttributeValue(tag + "Code"));
		c.setStatus(o.getAttributeValue(tag + "Status"));
		c.setType(o.getAttributeValue(tag + "Type"));
		c.setCommision(o.getAttributeValue(tag + "Commision"));
		c.setScgd(o.getAttributeValue(tag + "scgd"));
		c.setTpgd(o.getAttributeValue(tag + "tpgd"));
		c.setQzgd(o.getAttributeValue(tag + "qzgd"));
		c.setBzbz(o.getAttributeValue(tag + "bzbz"));
		// Price is the one attribute read without the tag, so for the low cabin it is the Flight
		// element's plain Price attribute.
		c.setPrice(Double.parseDouble(o.getAttributeValue("Price")));
		c.setZk(Double.parseDouble(o.getAttributeValue(tag + "Zk")));
		c.setYhj(Double.parseDouble(o.getAttributeValue(tag + "yhj")));
		c.setCodename(o.getAttributeValue(tag + "CodeName"));
	}

	/**
	 * Returns the tree FlightHandler built. When anything fails (null input, malformed XML, parser
	 * setup), it instead returns the SAXObject created on the first line, so callers never see an
	 * exception from here and meet the failure only when they look up children.
	 */
	public static SAXObject parse(String u) {
		SAXObject rootObject = new SAXObject();
		try {
			// The text is turned into bytes with the platform default charset, while the parser
			// decides the encoding from the XML itself. The two must match for non-ASCII text to
			// arrive intact.
			ByteArrayInputStream stream = new ByteArrayInputStream(u.getBytes());

			InputSource input = new InputSource(stream);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// With namespace awareness on, SAX reports each element's local name and namespace URI
			// separately from its qualified name.
			factory.setNamespaceAware(true);
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			// 禁止加载外部实体，解析器不支持该特性时忽略
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (Exception ignored) {
			}
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			// A new handler is created for every call, so separate calls never share a tree. The
			// root is taken from the handler only after parse has returned.
			FlightHandler fh = new FlightHandler();
			xmlReader.setContentHandler(fh);// 实现对SAX处理器的响应函数
			xmlReader.parse(input);
			rootObject = fh.getSAXObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootObject;
	}

	/**
	 * Returns hotels only when the root's hotelException child is blank after trimming; any text
	 * there yields an empty list. Each hotelList child becomes a Hotel whose string fields are
	 * copied, trimmed, from children of the same name. A failure ends the loop, and the hotels
	 * read before it are kept.
	 */
	public static List<Hotel> parseHotel(String u) {
		List<Hotel> hotellist = new ArrayList<Hotel>();
		try {
			SAXObject rootObject = parse(u);
			String exceptionmessage = StringUtils.trimToEmpty(rootObject
					.getOneChildByName("hotelException").getElementValue());
			if (StringUtils.isBlank(exceptionmessage)) {
				List<SAXObject> hotelList = rootObject
						.getChildsByName("hotelList");
				for (SAXObject saxObject : hotelList) {
					Hotel hotel = new Hotel();
					// CountPage and NowPage come from the root (hotelNumber and resultCode), not
					// from the hotel element, so every Hotel in the list carries the same pair.
					// resultCode is also read per hotel further down, into setResultCode.
					hotel.setCountPage(StringUtils.trimToEmpty(rootObject
							.getOneChildByName("hotelNumber").getElementValue()));
					hotel.setNowPage(StringUtils.trimToEmpty(rootObject
							.getOneChildByName("resultCode").getElementValue()));
					hotel.setAdditions(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("additions").getElementValue()));
					hotel.setAddress(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("address").getElementValue()));
					hotel.setBasicInfo(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("basicInfo").getElementValue()));
					hotel.setChaincode(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("chaincode").getElementValue()));
					hotel.setChainname(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("chainname").getElementValue()));
					hotel.setCityCode(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("cityCode").getElementValue()));
					hotel.setCurrency(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("currency").getElementValue()));
					hotel.setFax(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("fax").getElementValue()));
					hotel.setFitment(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("fitment").getElementValue()));
					hotel.setFloor(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("floor").getElementValue()));
					hotel.setFuarantee(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("fuarantee").getElementValue()));
					hotel.setGuarantee(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("guarantee").getElementValue()));
					hotel.setHotelEnglishName(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("hotelEnglishName")
							.getElementValue()));
					hotel.setHotelException(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("hotelException")
							.getElementValue()));
					hotel.setHotel_main(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("hotel_main").getElementValue()));
					hotel.setHotel_yhpl(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("hotel_yhpl").getElementValue()));
					SAXObject imageO = saxObject.getOneChildByName("images");
					// images has fixed slots: index 0 comes from DT, 1 from WJ and 2 from KF. Each
					// read has its own try, so a read that throws leaves its slot null, the
					// array's default, while the other two slots and the rest of the hotel are
					// still filled.
					String[] images = new String[3];
					try {
						images[0] = StringUtils.trimToEmpty(imageO
								.getOneChildByName("DT").getElementValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						images[1] = StringUtils.trimToEmpty(imageO
								.getOneChildByName("WJ").getElementValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						images[2] = StringUtils.trimToEmpty(imageO
								.getOneChildByName("KF").getElementValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
					hotel.setImages(images);
					hotel.setKind(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("kind").getElementValue()));
					String latitude = StringUtils.trimToEmpty(saxObject
							.getOneChildByName("latitude").getElementValue());
					hotel.setLatitude(latitude);
					String longitude = StringUtils.trimToEmpty(saxObject
							.getOneChildByName("longitude").getElementValue());
					hotel.setLongitude(longitude);
					hotel.setMap(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("map").getElementValue()));
					hotel.setMinRateAmount(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("minRateAmount").getElementValue()));
					hotel.setName(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("name").getElementValue()));
					hotel.setOpendate(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("opendate").getElementValue()));
					hotel.setPolicy(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("policy").getElementValue()));
					hotel.setPorname(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("porname").getElementValue()));
					hotel.setPositionOfRemark(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("positionOfRemark")
							.getElementValue()));
					hotel.setPostcode(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("postcode").getElementValue()));
					hotel.setPromotion(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("promotion").getElementValue()));
					hotel.setPropertyID(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("propertyID").getElementValue()));
					hotel.setQuotaPerDays(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("quotaPerDays").getElementValue()));
					hotel.setRank(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("rank").getElementValue()));
					hotel.setRegion(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("region").getElementValue()));
					hotel.setResultCode(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("resultCode").getElementValue()));
					hotel.setRoomQuantity(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("roomQuantity").getElementValue()));
					hotel.setSights(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("sights").getElementValue()));
					hotel.setSplID(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("splID").getElementValue()));
					hotel.setSplName(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("splName").getElementValue()));
					hotel.setTel(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("tel").getElementValue()));
					hotel.setTrafficInfo(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("trafficInfo").getElementValue()));
					hotel.setVendorcode(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("vendorcode").getElementValue()));
					hotellist.add(hotel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hotellist;
	}

	/**
	 * Builds one CityArea per cityAreas child, with trimmed airportCode, cityId, name and type.
	 * There is no try, so an exception from any read reaches the caller.
	 */
	public static List<CityArea> parseCityArea(
			String u) {
		List<CityArea> cityAreaList = new ArrayList<CityArea>();
		SAXObject rootObject = parse(u);
		List<SAXObject> saxobjs = rootObject.getChildsByName("cityAreas");
		for (SAXObject saxObject : saxobjs) {
			CityArea cityArea = new CityArea();
			cityArea.setAirportCode(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("airportCode").getElementValue()));
			cityArea.setCityId(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("cityId").getElementValue()));
			cityArea.setName(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("name").getElementValue()));
			cityArea.setType(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("type").getElementValue()));
			cityAreaList.add(cityArea);
		}
		return cityAreaList;
	}
	  /**
     * method 获取配置参数
     * 
     * @param u
     *            返回的XML数据
     * @return 配置参数集合
     */
	public static Map<String, WebParams> getWebParams(
			String u) {
		// Returns the web parameters keyed by their code, but only when resultCode equals "1". It
		// is compared here without trimToEmpty, unlike in getSpecialRoomType. A failure part-way
		// returns the entries already put.
		Map<String, WebParams> resultMap = new HashMap<String, WebParams>();
		try {
			SAXObject rootObject = parse(u);
			String result = rootObject.getOneChildByName("resultCode")
					.getElementValue();
			if ("1".equals(result)) {
				List<SAXObject> saxobjs = rootObject
						.getChildsByName("webParams");
				for (SAXObject saxObject : saxobjs) {
					WebParams webParams = new WebParams();
					webParams.setCode(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("code").getElementValue()));
					webParams.setValue1(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("value1").getElementValue()));
					webParams.setValue2(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("value2").getElementValue()));
					webParams.setValue3(StringUtils.trimToEmpty(saxObject
							.getOneChildByName("value3").getElementValue()));
					// When two webParams share a code, the later one stays in the map, because
					// HashMap.put replaces the earlier value.
					resultMap.put(webParams.getCode(), webParams);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultMap;
	}
	
	
	
	/**
	 * Reads speciaHotel children into SpecialHotel beans when resultCode is "1", compared
	 * untrimmed. There is no try, so failures reach the caller; an empty list means either another
	 * result code or no entries.
	 */
	public static List<SpecialHotel> getSpecialHotel(String u){
		List<SpecialHotel> speciaHotelList=new ArrayList<SpecialHotel>();
		SAXObject rootObject = parse(u);
		String resultCode=rootObject.getOneChildByName("resultCode").getElementValue();
		if ("1".equals(resultCode)) {
			List<SAXObject> speciaHotels = rootObject
					.getChildsByName("speciaHotel");
			SpecialHotel specialHotel;
			for (SAXObject saxObject : speciaHotels) {
				specialHotel=new SpecialHotel();
				specialHotel.setAddress(StringUtils.trimToEmpty(saxObject.getOneChildByName("address").getElementValue()));
				specialHotel.setCode(StringUtils.trimToEmpty(saxObject.getOneChildByName("code").getElementValue()));
				specialHotel.setHotelLevel(StringUtils.trimToEmpty(saxObject.getOneChildByName("hotelLevel").getElementValue()));
				specialHotel.setHotelName(StringUtils.trimToEmpty(saxObject.getOneChildByName("hotelName").getElementValue()));
				specialHotel.setHotelPrice(StringUtils.trimToEmpty(saxObject.getOneChildByName("hotelPrice").getElementValue()));
				specialHotel.setHotelPicture(StringUtils.trimToEmpty(saxObject.getOneChildByName("hotelPicture").getElementValue()));
				speciaHotelList.add(specialHotel);
			}
		}
		return speciaHotelList;
	}
	
	/**
	 * 查询酒店详情
	 * 
	 * @param u
	 * @return
	 */
	public static Hotel parseOneHotel(String u) {
		// Reads one hotel's details from root-level children, using the same field set that
		// parseHotel uses per list item, and then reads its rooms. hotel is assigned right after
		// parse, so the result is a Hotel whenever the constructor succeeds. A failing read leaves
		// all later fields unset rather than making the result null.
		Hotel hotel = null;
		try {
			SAXObject rootObject = parse(u);
			hotel = new Hotel();
			hotel.setAdditions(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("additions").getElementValue()));
			hotel.setAddress(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("address").getElementValue()));
			hotel.setBasicInfo(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("basicInfo").getElementValue()));
			hotel.setChaincode(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("chaincode").getElementValue()));
			hotel.setChainname(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("chainname").getElementValue()));
			hotel.setCityCode(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("cityCode").getElementValue()));
			hotel.setCurrency(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("currency").getElementValue()));
			hotel.setFax(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("fax").getElementValue()));
			hotel.setFitment(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("fitment").getElementValue()));
			hotel.setFloor(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("floor").getElementValue()));
			hotel.setFuarantee(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("fuarantee").getElementValue()));
			hotel.setGuarantee(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("guarantee").getElementValue()));
			hotel.setHotelEnglishName(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("hotelEnglishName").getElementValue()));
			hotel.setHotelException(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("hotelException").getElementValue()));
			hotel.setHotel_main(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("hotel_main").getElementValue()));
			hotel.setHotel_yhpl(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("hotel_yhpl").getElementValue()));

			// These are the same three fixed image slots as in parseHotel, each read guarded on
			// its own.
			SAXObject imageO = rootObject.getOneChildByName("images");
			String[] images = new String[3];
			try {
				images[0] = StringUtils.trimToEmpty(imageO
						.getOneChildByName("DT").getElementValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				images[1] = StringUtils.trimToEmpty(imageO
						.getOneChildByName("WJ").getElementValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				images[2] = StringUtils.trimToEmpty(imageO
						.getOneChildByName("KF").getElementValue());

			} catch (Exception e) {
				e.printStackTrace();
			}

			hotel.setImages(images);

			hotel.setKind(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("kind").getElementValue()));
			hotel.setLatitude(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("latitude").getElementValue()));
			hotel.setLongitude(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("longitude").getElementValue()));
			hotel.setMap(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("map").getElementValue()));
			hotel.setMinRateAmount(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("minRateAmount").getElementValue()));
			hotel.setName(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("name").getElementValue()));
			hotel.setOpendate(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("opendate").getElementValue()));
			hotel.setPolicy(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("policy").getElementValue()));
			hotel.setPorname(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("porname").getElementValue()));
			hotel.setPositionOfRemark(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("positionOfRemark").getElementValue()));
			hotel.setPostcode(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("postcode").getElementValue()));
			hotel.setPromotion(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("promotion").getElementValue()));
			hotel.setPropertyID(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("propertyID").getElementValue()));
			hotel.setQuotaPerDays(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("quotaPerDays").getElementValue()));
			hotel.setRank(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("rank").getElementValue()));
			hotel.setRegion(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("region").getElementValue()));
			hotel.setResultCode(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("resultCode").getElementValue()));
			hotel.setRoomQuantity(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("roomQuantity").getElementValue()));
			hotel.setSights(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("sights").getElementValue()));
			hotel.setSplID(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("splID").getElementValue()));
			hotel.setSplName(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("splName").getElementValue()));
			hotel.setTel(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("tel").getElementValue()));
			hotel.setTrafficInfo(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("trafficInfo").getElementValue()));
			hotel.setVendorcode(StringUtils.trimToEmpty(rootObject
					.getOneChildByName("vendorcode").getElementValue()));
			// Room details are attached last, so they are present only when every read above
			// succeeded. An exception inside getRoomDetail lands in this method's catch and leaves
			// the room list unset.
			hotel.setRoomdetaillist(getRoomDetail(rootObject));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hotel;
	}

	/**
	 * Builds one RoomDetail per roomList child of the hotel element, copying trimmed string
	 * values, then fills its nightly rates through getRoomRate on that same child. It has no try
	 * of its own, so the first failure ends the whole room list and propagates to parseOneHotel.
	 */
	private static List<RoomDetail> getRoomDetail(SAXObject rootObject) {
		List<RoomDetail> roomdetaillist = new ArrayList<RoomDetail>();
		RoomDetail roomDetail;
		List<SAXObject> roomList = rootObject.getChildsByName("roomList");
		for (SAXObject saxObject : roomList) {
			roomDetail = new RoomDetail();
			roomDetail.setTBTag(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("TBTag").getElementValue()));
			roomDetail.setAgentCommisionRate(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("agentCommisionRate").getElementValue()));
			roomDetail.setAvailability(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("availability").getElementValue()));
			roomDetail.setBalPrice(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("balPrice").getElementValue()));
			roomDetail.setBedType(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("bedType").getElementValue()));
			roomDetail.setBzje(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("bzje").getElementValue()));
			roomDetail.setClbz(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("clbz").getElementValue()));
			roomDetail.setCommissiontype(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("commissiontype").getElementValue()));
			roomDetail.setCommissionvalue(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("commissionvalue").getElementValue()));
			roomDetail.setCsjb(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("csjb").getElementValue()));
			roomDetail.setCurrentNum(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("currentNum").getElementValue()));
			roomDetail.setDescription(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("description").getElementValue()));
			roomDetail.setDisplayPrice(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("displayPrice").getElementValue()));
			roomDetail.setDisplayRate(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("displayRate").getElementValue()));
			roomDetail.setExceptive(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("exceptive").getElementValue()));
			roomDetail.setFloor(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("floor").getElementValue()));
			roomDetail.setGuarantee(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("guarantee").getElementValue()));
			roomDetail.setHotelException(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("hotelException").getElementValue()));
			roomDetail.setIfqyjdbz(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("ifqyjdbz").getElementValue()));
			roomDetail.setInternet(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("internet").getElementValue()));
			roomDetail.setKfss(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("kfss").getElementValue()));
			roomDetail.setKfss_c(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("kfss_c").getElementValue()));
			roomDetail.setMealPlan(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("mealPlan").getElementValue()));
			roomDetail.setPassengerType(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("passengerType").getElementValue()));
			roomDetail.setPaymentType(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("paymentType").getElementValue()));
			roomDetail.setQuantity(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("quantity").getElementValue()));
			roomDetail.setRateAmount(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("rateAmount").getElementValue()));
			roomDetail.setRateChanged(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("rateChanged").getElementValue()));
			roomDetail.setRateplancode(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("rateplancode").getElementValue()));
			roomDetail.setRoomArea(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("roomArea").getElementValue()));
			roomDetail.setRoomName(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("roomName").getElementValue()));
			roomDetail.setRoomRateSm(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("roomRateSm").getElementValue()));
			roomDetail.setRoomType(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("roomType").getElementValue()));
			roomDetail.setSaleRate(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("saleRate").getElementValue()));
			roomDetail.setSfwb(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("sfwb").getElementValue()));
			roomDetail.setTeamRoom(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("teamRoom").getElementValue()));
			roomDetail.setTeamRoomNum(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("teamRoomNum").getElementValue()));
			roomDetail.setTotalAmountPrice(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("totalAmountPrice").getElementValue()));
			roomDetail.setVendorcode(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("vendorcode").getElementValue()));
			roomDetail.setWbyymsg(StringUtils.trimToEmpty(saxObject
					.getOneChildByName("wbyymsg").getElementValue()));
			// Rates are read from this room's own node, so each RoomDetail holds only the
			// roomRateList entries nested under it.
			roomDetail.setRoomratelist(getRoomRate(saxObject));
			roomdetaillist.add(roomDetail);
		}
		return roomdetaillist;
	}

	/**
	 * The parameter named rootObject is the room node passed in by getRoomDetail, not the document
	 * root. Each roomRateList child becomes a RoomRate whose values stay as trimmed strings,
	 * including the prices and the date.
	 */
	private static List<RoomRate> getRoomRate(SAXObject rootObject) {
		List<RoomRate> roomRates = new ArrayList<RoomRate>();
		RoomRate rate;
		List<SAXObject> roomRateList = rootObject.getChildsByName("roomRateList");

		for (SAXObject saxObject : roomRateList) {
			rate = new RoomRate();
			rate.setBalPrice(StringUtils.trimToEmpty(saxObject.getOneChildByName("balPrice").getElementValue()));
			rate.setCurrentNum(StringUtils.trimToEmpty(saxObject.getOneChildByName("currentNum").getElementValue()));
			rate.setDisplayPrice(StringUtils.trimToEmpty(saxObject.getOneChildByName("displayPrice").getElementValue()));
			rate.setMeal(StringUtils.trimToEmpty(saxObject.getOneChildByName("meal").getElementValue()));
			rate.setPaymentType(StringUtils.trimToEmpty(saxObject.getOneChildByName("paymentType").getElementValue()));
			rate.setRateAmount(StringUtils.trimToEmpty(saxObject.getOneChildByName("rateAmount").getElementValue()));
			rate.setRateplancode(StringUtils.trimToEmpty(saxObject.getOneChildByName("rateplancode").getElementValue()));
			rate.setTheDate(StringUtils.trimToEmpty(saxObject.getOneChildByName("theDate").getElementValue()));
			rate.setVendorcode(StringUtils.trimToEmpty(saxObject.getOneChildByName("vendorcode").getElementValue()));
			rate.setWeek(StringUtils.trimToEmpty(saxObject.getOneChildByName("week").getElementValue()));
			rate.setWeekday(StringUtils.trimToEmpty(saxObject.getOneChildByName("weekday").getElementValue()));
			roomRates.add(rate);
		}
		return roomRates;
	}

	/**
	 * Unlike getSpecialHotel, resultCode is trimmed before the "1" check and failures are caught.
	 * The caller gets the roomType entries read before any error.
	 */
	public static List<SpecialRoomType> getSpecialRoomType(String u){
		List<SpecialRoomType> specialRoomTypeList=new ArrayList<SpecialRoomType>();
		try {
			SAXObject rootObject = parse(u);
			String resultCode=StringUtils.trimToEmpty(rootObject.getOneChildByName("resultCode").getElementValue());
			if ("1".equals(resultCode)) {
				List<SAXObject> roomTypeList = rootObject
						.getChildsByName("roomType");
				SpecialRoomType specialRoomType;
				for (SAXObject saxObject : roomTypeList) {
					specialRoomType=new SpecialRoomType();
					specialRoomType.setBedType(StringUtils.trimToEmpty(saxObject.getOneChildByName("bedType").getElementValue()));
					specialRoomType.setBreakfast(StringUtils.trimToEmpty(saxObject.getOneChildByName("breakfast").getElementValue()));
					specialRoomType.setCode(StringUtils.trimToEmpty(saxObject.getOneChildByName("code").getElementValue()));
					specialRoomType.setConsumerPrice(StringUtils.trimToEmpty(saxObject.getOneChildByName("consumerPrice").getElementValue()));
					specialRoomType.setDescribe(StringUtils.trimToEmpty(saxObject.getOneChildByName("describe").getElementValue()));
					specialRoomType.setGuestRoomFacility(StringUtils.trimToEmpty(saxObject.getOneChildByName("guestRoomFacility").getElementValue()));
					specialRoomType.setPacificPrice(StringUtils.trimToEmpty(saxObject.getOneChildByName("pacificPrice").getElementValue()));
					specialRoomType.setQuantity(StringUtils.trimToEmpty(saxObject.getOneChildByName("quantity").getElementValue()));
					specialRoomType.setRetailPrice(StringUtils.trimToEmpty(saxObject.getOneChildByName("retailPrice").getElementValue()));
					specialRoomType.setRoomName(StringUtils.trimToEmpty(saxObject.getOneChildByName("roomName").getElementValue()));
					specialRoomType.setRoomService(StringUtils.trimToEmpty(saxObject.getOneChildByName("roomService").getElementValue()));
					specialRoomType.setRoomTypeName(StringUtils.trimToEmpty(saxObject.getOneChildByName("roomTypeName").getElementValue()));
					specialRoomType.setWeekendPrice(StringUtils.trimToEmpty(saxObject.getOneChildByName("weekendPrice").getElementValue()));
					specialRoomTypeList.add(specialRoomType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return specialRoomTypeList;
	}
	
	/**
	 * Fills a SpecialHotelDetail from root-level children in the order listed. The object is
	 * created before parsing, so a failure returns it with the fields after the failing read left
	 * at their defaults. resultCode is stored as a field rather than checked, so the caller must
	 * test it.
	 */
	public static SpecialHotelDetail getSpecialHotelDetail(String data){
		SpecialHotelDetail specialHotelDetail=new SpecialHotelDetail();
		try {
		    SAXObject rootObject=parse(data);
		    specialHotelDetail.setAdministrativeRegions(StringUtils.trimToEmpty(rootObject.getOneChildByName("administrativeRegions").getElementValue()));
		    specialHotelDetail.setBank(StringUtils.trimToEmpty(rootObject.getOneChildByName("bank").getElementValue()));
		    specialHotelDetail.setBankAccount(StringUtils.trimToEmpty(rootObject.getOneChildByName("bankAccount").getElementValue()));
		    specialHotelDetail.setBankAccountName(StringUtils.trimToEmpty(rootObject.getOneChildByName("bankAccountName").getElementValue()));
		    specialHotelDetail.setBookingContactMan(StringUtils.trimToEmpty(rootObject.getOneChildByName("bookingContactMan").getElementValue()));
		    specialHotelDetail.setBookingEmail(StringUtils.trimToEmpty(rootObject.getOneChildByName("bookingEmail").getElementValue()));
		    specialHotelDetail.setBookingFax(StringUtils.trimToEmpty(rootObject.getOneChildByName("bookingFax").getElementValue()));
		    specialHotelDetail.setBookingPhone(StringUtils.trimToEmpty(rootObject.getOneChildByName("bookingPhone").getElementValue()));
		    specialHotelDetail.setBookingRules(StringUtils.trimToEmpty(rootObject.getOneChildByName("bookingRules").getElementValue()));
		    specialHotelDetail.setCommercialAreas(StringUtils.trimToEmpty(rootObject.getOneChildByName("commercialAreas").getElementValue()));
		    specialHotelDetail.setContactEmail(StringUtils.trimToEmpty(rootObject.getOneChildByName("contactEmail").getElementValue()));
		    specialHotelDetail.setContactFax(StringUtils.trimToEmpty(rootObject.getOneChildByName("contactFax").getElementValue()));
		    specialHotelDetail.setContactMan(StringUtils.trimToEmpty(rootObject.getOneChildByName("contactMan").getElementValue()));
		    specialHotelDetail.setContactPhone(StringUtils.trimToEmpty(rootObject.getOneChildByName("contactPhone").getElementValue()));
		    specialHotelDetail.setHotelAddress(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelAddress").getElementValue()));
		    specialHotelDetail.setHotelDining(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelDining").getElementValue()));
		    specialHotelDetail.setHotelFeatures(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelFeatures").getElementValue()));
		    specialHotelDetail.setHotelId(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelId").getElementValue()));
		    specialHotelDetail.setHotelIntroduction(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelIntroduction").getElementValue()));
		    specialHotelDetail.setHotelLevel(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelLevel").getElementValue()));
		    specialHotelDetail.setHotelName(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelName").getElementValue()));
		    specialHotelDetail.setHotelPictures(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelPictures").getElementValue()));
		    specialHotelDetail.setHotelPrice(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelPrice").getElementValue()));
		    specialHotelDetail.setHotelServices(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelServices").getElementValue()));
		    specialHotelDetail.setHotelWebsite(StringUtils.trimToEmpty(rootObject.getOneChildByName("hotelWebsite").getElementValue()));
		    specialHotelDetail.setLocation(StringUtils.trimToEmpty(rootObject.getOneChildByName("location").getElementValue()));
		    specialHotelDetail.setMeetingFacilities(StringUtils.trimToEmpty(rootObject.getOneChildByName("meetingFacilities").getElementValue()));
		    specialHotelDetail.setNearbyAttractions(StringUtils.trimToEmpty(rootObject.getOneChildByName("nearbyAttractions").getElementValue()));
		    specialHotelDetail.setOther(StringUtils.trimToEmpty(rootObject.getOneChildByName("other").getElementValue()));
		    specialHotelDetail.setProtocolHotel(StringUtils.trimToEmpty(rootObject.getOneChildByName("protocolHotel").getElementValue()));
		    specialHotelDetail.setProvinceName(StringUtils.trimToEmpty(rootObject.getOneChildByName("provinceName").getElementValue()));
		    specialHotelDetail.setRecommend(StringUtils.trimToEmpty(rootObject.getOneChildByName("recommend").getElementValue()));
		    specialHotelDetail.setRecreationalFacilities(StringUtils.trimToEmpty(rootObject.getOneChildByName("recreationalFacilities").getElementValue()));
		    specialHotelDetail.setRegionName(StringUtils.trimToEmpty(rootObject.getOneChildByName("regionName").getElementValue()));
		    specialHotelDetail.setReleaseTime(StringUtils.trimToEmpty(rootObject.getOneChildByName("releaseTime").getElementValue()));
		    specialHotelDetail.setRemark(StringUtils.trimToEmpty(rootObject.getOneChildByName("remark").getElementValue()));
		    specialHotelDetail.setResultCode(StringUtils.trimToEmpty(rootObject.getOneChildByName("resultCode").getElementValue()));
		    specialHotelDetail.setRoomFacilities(StringUtils.trimToEmpty(rootObject.getOneChildByName("roomFacilities").getElementValue()));
		    specialHotelDetail.setSettlementContactMan(StringUtils.trimToEmpty(rootObject.getOneChildByName("settlementContactMan").getElementValue()));
		    specialHotelDetail.setSettlementEmail(StringUtils.trimToEmpty(rootObject.getOneChildByName("settlementEmail").getElementValue()));
		    specialHotelDetail.setSettlementFax(StringUtils.trimToEmpty(rootObject.getOneChildByName("settlementFax").getElementValue()));
		    specialHotelDetail.setSettlementPhone(StringUtils.trimToEmpty(rootObject.getOneChildByName("settlementPhone").getElementValue()));
		    specialHotelDetail.setTaxRegistrationNumber(StringUtils.trimToEmpty(rootObject.getOneChildByName("taxRegistrationNumber").getElementValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return specialHotelDetail;
	}
	
	
	/**
	 * Requires the trimmed resultCode to be "1"; each hotelOrdersDetailSearchInfo child then
	 * becomes a HotelOrderDetail. A failure part-way keeps the orders already read.
	 */
	public static List<HotelOrderDetail> getHotelOrderDetail(String data){
		List<HotelOrderDetail> hotelOrderDetailList=new ArrayList<HotelOrderDetail>();
		try {
			SAXObject rootObject=parse(data);
			
			String resultCode=StringUtils.trimToEmpty(rootObject.getOneChildByName("resultCode").getElementValue());
			if ("1".equals(resultCode)) {
				List<SAXObject> hotelOrderList = rootObject
						.getChildsByName("hotelOrdersDetailSearchInfo");
				HotelOrderDetail hotelOrderDetail;
				for (SAXObject saxObject : hotelOrderList) {
					hotelOrderDetail=new HotelOrderDetail();
					hotelOrderDetail.setCheckInDate(StringUtils.trimToEmpty(saxObject.getOneChildByName("checkInDate").getElementValue()));
					hotelOrderDetail.setCheckInName(StringUtils.trimToEmpty(saxObject.getOneChildByName("checkInName").getElementValue()));
					hotelOrderDetail.setCheckOutDate(StringUtils.trimToEmpty(saxObject.getOneChildByName("checkOutDate").getElementValue()));
					hotelOrderDetail.setContactName(StringUtils.trimToEmpty(saxObject.getOneChildByName("contactName").getElementValue()));
					hotelOrderDetail.setEarlyTime(StringUtils.trimToEmpty(saxObject.getOneChildByName("earlyTime").getElementValue()));
					hotelOrderDetail.setEmail(StringUtils.trimToEmpty(saxObject.getOneChildByName("email").getElementValue()));
					hotelOrderDetail.setHotelName(StringUtils.trimToEmpty(saxObject.getOneChildByName("hotelName").getElementValue()));
					hotelOrderDetail.setId(StringUtils.trimToEmpty(saxObject.getOneChildByName("id").getElementValue()));
					hotelOrderDetail.setLaterTime(StringUtils.trimToEmpty(saxObject.getOneChildByName("laterTime").getElementValue()));
					hotelOrderDetail.setMasterPhone(StringUtils.trimToEmpty(saxObject.getOneChildByName("masterPhone").getElementValue()));
					hotelOrderDetail.setOrderAmount(StringUtils.trimToEmpty(saxObject.getOneChildByName("orderAmount").getElementValue()));
					hotelOrderDetail.setOrderNumber(StringUtils.trimToEmpty(saxObject.getOneChildByName("orderNumber").getElementValue()));
					hotelOrderDetail.setPhone(StringUtils.trimToEmpty(saxObject.getOneChildByName("phone").getElementValue()));
					hotelOrderDetail.setRoomId(StringUtils.trimToEmpty(saxObject.getOneChildByName("roomId").getElementValue()));
					hotelOrderDetail.setRoomName(StringUtils.trimToEmpty(saxObject.getOneChildByName("roomName").getElementValue()));
					hotelOrderDetail.setRoomRequirements(StringUtils.trimToEmpty(saxObject.getOneChildByName("roomRequirements").getElementValue()));
					hotelOrderDetail.setStatus(StringUtils.trimToEmpty(saxObject.getOneChildByName("status").getElementValue()));
					hotelOrderDetailList.add(hotelOrderDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The size is written to the verbose log under the tag "details.size()" whether parsing
		// succeeded or not, since this line runs after the catch.
		Log.v("details.size()", hotelOrderDetailList.size()+"");
		return hotelOrderDetailList;
	}
	
	/**
	 * Applies the same result-code gate and partial-result behaviour as getHotelOrderDetail to the
	 * specialHotelComments children. The point values are kept as strings.
	 */
	public static List<SpecialHotelComment> getSpecialHotelComment(String data){
		List<SpecialHotelComment> specialHotelCommentList=new ArrayList<SpecialHotelComment>();
		try {
			SAXObject rootObject=parse(data);
			String resultCode=StringUtils.trimToEmpty(rootObject.getOneChildByName("resultCode").getElementValue());
			if ("1".equals(resultCode)) {
				List<SAXObject> specialHotelComments = rootObject
						.getChildsByName("specialHotelComments");
				SpecialHotelComment specialHotelComment;
				for (SAXObject saxObject : specialHotelComments) {
					specialHotelComment=new SpecialHotelComment();
					specialHotelComment.setComfortablePoints(StringUtils.trimToEmpty(saxObject.getOneChildByName("comfortablePoints").getElementValue()));
					specialHotelComment.setCommentDate(StringUtils.trimToEmpty(saxObject.getOneChildByName("commentDate").getElementValue()));
					specialHotelComment.setContent(StringUtils.trimToEmpty(saxObject.getOneChildByName("content").getElementValue()));
					specialHotelComment.setFacilitiesPoints(StringUtils.trimToEmpty(saxObject.getOneChildByName("facilitiesPoints").getElementValue()));
					specialHotelComment.setHealthPoints(StringUtils.trimToEmpty(saxObject.getOneChildByName("healthPoints").getElementValue()));
				    specialHotelComment.setIp(StringUtils.trimToEmpty(saxObject.getOneChildByName("ip").getElementValue()));
				    specialHotelComment.setLocationPoints(StringUtils.trimToEmpty(saxObject.getOneChildByName("locationPoints").getElementValue()));
				    specialHotelComment.setPricePoints(StringUtils.trimToEmpty(saxObject.getOneChildByName("pricePoints").getElementValue()));
				    specialHotelComment.setServicePoints(StringUtils.trimToEmpty(saxObject.getOneChildByName("servicePoints").getElementValue()));
				    specialHotelComment.setTotalPoints(StringUtils.trimToEmpty(saxObject.getOneChildByName("totalPoints").getElementValue()));
				    specialHotelComment.setUserName(StringUtils.trimToEmpty(saxObject.getOneChildByName("userName").getElementValue()));
				    specialHotelCommentList.add(specialHotelComment);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return specialHotelCommentList;
	}

	/**
	 * totalCount is read once from the root, before the resultCode check, and copied into every
	 * order map under the key totalCount, so a caller can take it from any entry. With no orders
	 * there is no map to carry it. A failure in either root read leaves the list empty.
	 */
	public static List<Map<String, String>> hotelOrdersSearch(String u) {
		List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		try {
			SAXObject root = parse(u);
			String resultCode = StringUtils.trimToEmpty(root.getOneChildByName("resultCode").getElementValue());
			String totalCount = StringUtils.trimToEmpty(root.getOneChildByName("totalCount").getElementValue());
			if ("1".equals(resultCode)) {
				List<SAXObject> hotelOrders = root.getChildsByName("hotelOrdersSearchInfo");
				for (SAXObject saxObject : hotelOrders) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("bookDate", StringUtils.trimToEmpty(saxObject.getOneChildByName("bookDate").getElementValue()));
					map.put("contactName", StringUtils.trimToEmpty(saxObject.getOneChildByName("contactName").getElementValue()));
					map.put("phone", StringUtils.trimToEmpty(saxObject.getOneChildByName("phone").getElementValue()));
					map.put("hotelName", StringUtils.trimToEmpty(saxObject.getOneChildByName("hotelName").getElementValue()));
					map.put("orderAmount", StringUtils.trimToEmpty(saxObject.getOneChildByName("orderAmount").getElementValue()));
					map.put("orderNumber", StringUtils.trimToEmpty(saxObject.getOneChildByName("orderNumber").getElementValue()));
					map.put("orderStatus", StringUtils.trimToEmpty(saxObject.getOneChildByName("orderStatus").getElementValue()));
					map.put("totalCount", totalCount);
					maps.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return maps;
	}
	/**
	 * 获取酒店房型对应天的价格
	 * 
	 * @param u
	 * @return
	 */
	public static List<Map<String, String>> getRoomTimePrice(String u) {
		// Builds one map per timePrice child with custRoomPrice, timeDate and weekend, and returns
		// them only when resultCode is "1". A failing child ends the loop, and the earlier maps
		// are kept.
		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
		try {
			SAXObject rootObject = parse(u);
			String result = StringUtils.trimToEmpty(rootObject.getOneChildByName("resultCode").getElementValue());
			if ("1".equals(result)) {
				List<SAXObject> timePrices = rootObject.getChildsByName("timePrice");
				for (SAXObject saxObject : timePrices) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("custRoomPrice", StringUtils.trimToEmpty(saxObject.getOneChildByName("custRoomPrice")
							.getElementValue()));
					map.put("timeDate", StringUtils.trimToEmpty(saxObject.getOneChildByName("timeDate").getElementValue()));
					map.put("weekend", StringUtils.trimToEmpty(saxObject.getOneChildByName("weekend").getElementValue()));
					mapList.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapList;
	}

	/**
	 * hotelBook处理结果： 1：成功 其他：失败
	 * 
	 * @param u
	 * @return
	 */
	public static boolean bookingHotel(String u) {
		// Returns true only when the trimmed resultCode is exactly "1". Any other code, or an
		// exception while reading it, gives false, so the caller cannot tell a rejected booking
		// from an unreadable response.
		Map<String, String> map = new HashMap<String, String>();
		try {
			SAXObject rootObject = parse(u);
			String result = StringUtils.trimToEmpty(rootObject.getOneChildByName("resultCode").getElementValue());
			if ("1".equals(result)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns resultCode and orderNumber so the caller decides success itself. If reading
	 * orderNumber throws, the map still holds resultCode; if resultCode fails, the map is empty.
	 */
	public static Map<String, String> bookingHotel2(String u) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			SAXObject rootObject = parse(u);
			map.put("resultCode", StringUtils.trimToEmpty(rootObject.getOneChildByName("resultCode").getElementValue()));
			map.put("orderNumber", StringUtils.trimToEmpty(rootObject.getOneChildByName("orderNumber").getElementValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Turns each hotel child into an AroundHotelBean with trimmed name, code and coordinates.
	 * Latitude and longitude stay as text, with no numeric check.
	 */
	public static List<AroundHotelBean> getAroundHotel(String u) {
		List<AroundHotelBean> list = new ArrayList<AroundHotelBean>();
		AroundHotelBean bean;
		try {
			List<SAXObject> maincityInfo = parse(u).getChildsByName("hotel");
			for (SAXObject saxObject : maincityInfo) {
				bean = new AroundHotelBean();
				bean.setHotelname(StringUtils.trimToEmpty(saxObject.getOneChildByName("hotelname").getElementValue()));
				bean.setHotelcode(StringUtils.trimToEmpty(saxObject.getOneChildByName("hotelcode").getElementValue()));
				bean.setLatitude(StringUtils.trimToEmpty(saxObject.getOneChildByName("latitude").getElementValue()));
				bean.setLongitude(StringUtils.trimToEmpty(saxObject.getOneChildByName("longitude").getElementValue()));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Collects one ticket order into a mixed map: string values from the Order element, plus
	 * passInfolist and fliInfolist, which are lists of maps. Values are stored untrimmed. Status
	 * is "0" only when everything was read; any exception sets it to "-2", but entries put before
	 * the failure remain, so callers should test Status before using the rest.
	 */
	public static Map<String, Object> queryTicketOrderDetail(String u){
		Map<String, Object> map=new HashMap<String, Object>();
		try {
			SAXObject root = parse(u);
            SAXObject Order=root.getOneChildByName("Order");
			map.put("OrderNo", Order.getOneChildByName("OrderNo").getElementValue());
			map.put("PnrNo", Order.getOneChildByName("PnrNo").getElementValue());
			map.put("Route", Order.getOneChildByName("Route").getElementValue());
			map.put("AirLine", Order.getOneChildByName("AirLine").getElementValue());
			map.put("FlightTime", Order.getOneChildByName("FlightTime").getElementValue());
			map.put("BookDateTime", Order.getOneChildByName("BookDateTime").getElementValue());
			map.put("Price", Order.getOneChildByName("Price").getElementValue());
			map.put("OrderStatus", Order.getOneChildByName("OrderStatus").getElementValue());
			map.put("IfPay", Order.getOneChildByName("IfPay").getElementValue());
			map.put("PJ_XJJSFL", Order.getOneChildByName("PJ_XJJSFL").getElementValue());
			map.put("PJ_HJXJJSJ", Order.getOneChildByName("PJ_HJXJJSJ").getElementValue());
			
			// Passengers and Segments are looked up on the root, as siblings of Order, not inside
			// it.
			List<SAXObject> passengers = root.getOneChildByName("Passengers").getChildsByName("Passenger");
			List<Map<String, String>> passInfolist=new ArrayList<Map<String,String>>();
			for(SAXObject saxObject:passengers){
				Map<String, String> passInfomap = new HashMap<String, String>();
				passInfomap.put("Name", saxObject.getOneChildByName("Name").getElementValue());
				passInfomap.put("CertificateType", saxObject.getOneChildByName("CertificateType").getElementValue());
				passInfomap.put("CertificateNumber", saxObject.getOneChildByName("CertificateNumber").getElementValue());
				passInfomap.put("PassengerType", saxObject.getOneChildByName("PassengerType").getElementValue());
				passInfomap.put("InsuranceDeal", saxObject.getOneChildByName("InsuranceDeal").getElementValue());
				passInfomap.put("Price", saxObject.getOneChildByName("Price").getElementValue());
				passInfomap.put("Tax", saxObject.getOneChildByName("Tax").getElementValue());
				passInfomap.put("InsuranceDealPrice", saxObject.getOneChildByName("InsuranceDealPrice").getElementValue());
				passInfomap.put("AirTax", saxObject.getOneChildByName("AirTax").getElementValue());
				passInfomap.put("PJ_XJJSFL", saxObject.getOneChildByName("PJ_XJJSFL").getElementValue());
				passInfomap.put("PJ_HJXJJSJ", saxObject.getOneChildByName("PJ_HJXJJSJ").getElementValue());
				passInfolist.add(passInfomap);
			}
			map.put("passInfolist", passInfolist);
			
			List<SAXObject> Segments = root.getOneChildByName("Segments").getChildsByName("Segment");
			List<Map<String, String>> fliInfolist=new ArrayList<Map<String,String>>();
			for(SAXObject saxObject:Segments){
				Map<String, String> fliInfomap = new HashMap<String, String>();
				fliInfomap.put("Dpt", saxObject.getOneChildByName("Dpt").getElementValue());
				fliInfomap.put("Arr", saxObject.getOneChildByName("Arr").getElementValue());
				fliInfomap.put("DptTime", saxObject.getOneChildByName("DptTime").getElementValue());
				fliInfomap.put("ArrTime", saxObject.getOneChildByName("ArrTime").getElementValue());
				fliInfomap.put("AirLine", saxObject.getOneChildByName("AirLine").getElementValue());
				fliInfomap.put("Code", saxObject.getOneChildByName("Code").getElementValue());
				fliInfomap.put("PlanType", saxObject.getOneChildByName("PlanType").getElementValue());
				fliInfolist.add(fliInfomap);
			}
			map.put("fliInfolist", fliInfolist);
			// Status is put last, so its "0" value also confirms that both lists were stored.
			map.put("Status", "0");
		} catch (Exception e) {
			e.printStackTrace();
			map.put("Status", "-2");
		}
		return map;
	}
	
	
	
	/**
	 * TOTAL is first set from the top-level total. When that is not "0", each rows element
	 * overwrites TAX, PJ, LX, TOTAL and YQ, so the map ends with the last row's values. With two
	 * rows, the first row's values are lost and TOTAL becomes the second row's TOTAL. A missing
	 * total gives "" from getString, which is not "0", so rows is still read.
	 */
	public static Map<String, String> queryPatBySegment(String u){
		Map<String, String> map=new HashMap<String, String>();
		try {
			JSONObject obj=new JSONObject(u);
			map.put("TOTAL", getString(obj, "total"));
			if(!"0".equals(getString(obj, "total"))){
				JSONArray jarr=obj.getJSONArray("rows");
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jsonObject = jarr.getJSONObject(i);
		     	    map.put("TAX", getString(jsonObject, "TAX"));
		     	    map.put("PJ", getString(jsonObject, "PJ"));
		     	    map.put("LX", getString(jsonObject, "LX"));
		     	    // This key replaces the TOTAL put from the top-level total above, so after any
		     	    // row has been read, TOTAL no longer holds that count.
		     	    map.put("TOTAL", getString(jsonObject, "TOTAL"));
		     	    map.put("YQ", getString(jsonObject, "YQ"));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * Copies fields of the Res object into a flat map through getString, so absent keys read as ""
	 * rather than being missing. Without Res, getJSONObject throws and the map comes back empty.
	 */
	public static Map<String, String> locateCity(String u){
		Map<String, String> map=new HashMap<String, String>();
		try {
			JSONObject obj=new JSONObject(u);
			JSONObject jsonObject=obj.getJSONObject("Res");
			map.put("resultCode", getString(jsonObject, "resultCode"));
			map.put("Error", getString(jsonObject, "Error"));
			map.put("ProvId", getString(jsonObject, "ProvId"));
			map.put("ProvName", getString(jsonObject, "ProvName"));
			map.put("CityId", getString(jsonObject, "CityId"));
			map.put("CityName", getString(jsonObject, "CityName"));
			map.put("AreaId", getString(jsonObject, "AreaId"));
			map.put("AreaName", getString(jsonObject, "AreaName"));
			map.put("AirportCode", getString(jsonObject, "AirportCode"));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Reads the single hotelOrdersDetailSearchInfo child into a map of untrimmed strings. There is
	 * no try and no resultCode check, so a failing read reaches the caller.
	 */
	public static Map<String, String> queryHotelOrderDetail(String u){
		Map<String, String> map=new HashMap<String, String>();
		SAXObject hotelOrdersDetailSearchInfo=parse(u).getOneChildByName("hotelOrdersDetailSearchInfo");
		map.put("checkInDate", hotelOrdersDetailSearchInfo.getOneChildByName("checkInDate").getElementValue());
		map.put("checkInName", hotelOrdersDetailSearchInfo.getOneChildByName("checkInName").getElementValue());
		map.put("checkOutDate", hotelOrdersDetailSearchInfo.getOneChildByName("checkOutDate").getElementValue());
		map.put("contactName", hotelOrdersDetailSearchInfo.getOneChildByName("contactName").getElementValue());
		map.put("earlyTime", hotelOrdersDetailSearchInfo.getOneChildByName("earlyTime").getElementValue());
		map.put("hotelName", hotelOrdersDetailSearchInfo.getOneChildByName("hotelName").getElementValue());
		map.put("id", hotelOrdersDetailSearchInfo.getOneChildByName("id").getElementValue());
		map.put("laterTime", hotelOrdersDetailSearchInfo.getOneChildByName("laterTime").getElementValue());
		map.put("masterPhone", hotelOrdersDetailSearchInfo.getOneChildByName("masterPhone").getElementValue());
		map.put("orderAmount", hotelOrdersDetailSearchInfo.getOneChildByName("orderAmount").getElementValue());
		map.put("orderNumber", hotelOrdersDetailSearchInfo.getOneChildByName("orderNumber").getElementValue());
		map.put("phone", hotelOrdersDetailSearchInfo.getOneChildByName("phone").getElementValue());
		map.put("roomId", hotelOrdersDetailSearchInfo.getOneChildByName("roomId").getElementValue());
		map.put("roomName", hotelOrdersDetailSearchInfo.getOneChildByName("roomName").getElementValue());
		map.put("roomRequirements", hotelOrdersDetailSearchInfo.getOneChildByName("roomRequirements").getElementValue());
		map.put("status", hotelOrdersDetailSearchInfo.getOneChildByName("status").getElementValue());
		map.put("email", hotelOrdersDetailSearchInfo.getOneChildByName("email").getElementValue());
		return map;
	}
	
	/**
	 * city names the array inside Res to read, so one response can serve lookups under several
	 * keys. Each element needs Id, CityId and Name. Exceptions are swallowed without any log, so a
	 * bad key or element silently gives an empty or shortened list.
	 */
	public static List<BaseData> queryHotelbaseData(String data,String city){
		List<BaseData> data2=new ArrayList<BaseData>();
		try {
			JSONObject jsonObject = new JSONObject(data).getJSONObject("Res");
			JSONArray jsonArray = jsonObject.getJSONArray(city);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject contacterInfo = jsonArray.getJSONObject(i);
					BaseData data3 = new BaseData();
					data3.setId(contacterInfo.getString("Id"));
		     	    data3.setCityId(contacterInfo.getString("CityId"));
		     	    data3.setName(contacterInfo.getString("Name"));
		     	    data2.add(data3);
				}
			}
		} catch (Exception e) {
		}
		return data2;
	}
	
	/**
	 * This is the pattern the Gson methods below share: read the top-level Res member as text with
	 * JSONObject.getString and let Gson map it onto the target class. When the outer JSON cannot
	 * be read or Gson fails, the instance created first is returned. This method catches
	 * Exception, so Gson's JsonSyntaxException is covered as well.
	 */
	public static BrandList queryBrandhotel(String data){
		BrandList help = new BrandList();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, BrandList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return help;
	}
	
	public static HotelListResponse queryHotelList(String data) {

		HotelListResponse help = new HotelListResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, HotelListResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return help;
	}
	
	public static NewHotelRoomListResponse queryRoomList(String data) {

		NewHotelRoomListResponse help = new NewHotelRoomListResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, NewHotelRoomListResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return help;
	}
	
	/**
	 * Only JSONException is caught here. A Res that Gson cannot map onto PricePlanResponse makes
	 * it throw JsonSyntaxException, which is unchecked and reaches the caller.
	 */
	public static PricePlanResponse queryPricePlan(String data){
		PricePlanResponse help = new PricePlanResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, PricePlanResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return help;
		
	}
	/**
	 * Like queryPricePlan, this catches only JSONException, so a booking response that Gson cannot
	 * map surfaces as an exception rather than as the empty NewHotelBookResponse.
	 */
	public static NewHotelBookResponse queryNewHotelBook(String data){
		NewHotelBookResponse help = new NewHotelBookResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, NewHotelBookResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return help;
	}
	
	/**
	 * Hotel detail follows the same narrow catch. Only a failure to read the outer object or its
	 * Res member falls back to the instance created above.
	 */
	public static NewHotelDetailResponse queryHotelDetail(String data){
		NewHotelDetailResponse help = new NewHotelDetailResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, NewHotelDetailResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return help;
	}
	
	/**
	 * The same narrow catch again: an order detail that is unreadable as outer JSON returns the
	 * empty response, while a Gson mapping error is thrown to the caller.
	 */
	public static NewHotelOrderDetailResponse queryOrderDetail(String data){
		NewHotelOrderDetailResponse help = new NewHotelOrderDetailResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, NewHotelOrderDetailResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return help;
	}
	
	/**
	 * The same Res-to-Gson step, here for the vouch check response, with only JSONException
	 * caught.
	 */
	public static NewHotelValideVouchResponse queryValideVouch(String data){
		NewHotelValideVouchResponse help = new NewHotelValideVouchResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, NewHotelValideVouchResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return help;
	}
	
	/**
	 * The order list uses the same narrow catch as the methods above.
	 */
	public static NewHotelOrderListResponse queryOrderList(String data){
		NewHotelOrderListResponse help = new NewHotelOrderListResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, NewHotelOrderListResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return help;
	}
	/**
	 * The cancel result maps onto the shared Response type rather than a dedicated class. Only
	 * JSONException is caught.
	 */
	public static Response qureyOrderCancel(String data){
		Response help = new Response();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(data).getString("Res");
			help = gson.fromJson(res, Response.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return help;
	}
	
	/**
	 * The Gson counterpart of locateCity: the Res object maps onto LocateCityResponse fields
	 * instead of a string map, and any Exception yields the empty instance.
	 */
	public static LocateCityResponse getLocateCity(String json){
		
		LocateCityResponse response = new LocateCityResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), LocateCityResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * From here the Gson methods catch Exception, so a mapping failure also returns the pre-built
	 * object instead of throwing.
	 */
	public static HotelMarksResponse getMarks(String json){
		
		HotelMarksResponse response = new HotelMarksResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), HotelMarksResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	public static HotelPOIListResponse getPOIList(String json){
		
		HotelPOIListResponse response = new HotelPOIListResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), HotelPOIListResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	public static PricePromotionResponse getPricePromotion(String json){
		
		PricePromotionResponse response = new PricePromotionResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), PricePromotionResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Maps Res onto a News instance, with the same fallback to the pre-built object on any
	 * Exception.
	 */
	public static News getPricePromotion1(String json){
		
		News response = new News();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), News.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * The returned object supplies what parseMember(MemberLoginResponse) copies, such as getPhone,
	 * getMemberId and getYckje. An empty instance from a failed parse gives a member whose fields
	 * are the response's defaults.
	 */
	public static MemberLoginResponse getMemberLoginResponse(String json){
		
		MemberLoginResponse response = new MemberLoginResponse();
		Gson gson = new Gson();
		try {

			response = gson.fromJson(new JSONObject(json).getString("Res"), MemberLoginResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Uses the same Res-then-Gson steps as the hotel methods, with Exception caught, for a train
	 * order detail.
	 */
	public static TrainSearchOrderDeatilResponse getOrderDeatilResponse(String json){
		
		TrainSearchOrderDeatilResponse response = new TrainSearchOrderDeatilResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(json).getString("Res");
			response = gson.fromJson(res, TrainSearchOrderDeatilResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	public static TrainStationResponse getTrainStation(String json){
		
		TrainStationResponse response = new TrainStationResponse();
		Gson gson = new Gson();
		try {
			String res = new JSONObject(json).getString("Res");
			response = gson.fromJson(res, TrainStationResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Maps Res onto TrainQueryResponse, stores its bxl list in TrainDataCache, and then gives each
	 * TrainData a list of TrainPriceModel built from its paired price and count getters. An
	 * exception at any step is caught and the response is returned as far as it got, so later
	 * trains may lack a price model list.
	 */
	public static TrainQueryResponse getTrainQuery(String json){
		
		TrainQueryResponse response = new TrainQueryResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), TrainQueryResponse.class);
			//设置缓存保险信息
			TrainDataCache.getInstent();
			TrainDataCache.setBxinfoList(response.getBxl());
			//对车次价格数据过滤
			List<TrainData> list = response.getTds();
			if(list!=null&&list.size()>0){
				for (TrainData data : list) {
					// Each train gets a fresh list. Seat kinds are tried in a fixed order, and
					// each is added only when its price text is non-blank and its count is not
					// "--". A price whose count is "--" is left out, while a count of "无" is kept
					// and drives the no-seat step below.
					List<TrainPriceModel> priceModelList = new ArrayList<TrainPriceModel>();
					if(StringUtils.isNotBlank(data.getGwp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getGwp());
						pm.setSeatType("高级软卧");
						pm.setSeatNum(data.getGwn());
						pm.setSeatCode("6");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getQtp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getQtp());
						pm.setSeatType("其他席别");
						pm.setSeatNum(data.getQtn());
						pm.setSeatCode("Q");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getRwp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getRwp());
						pm.setSeatType("软卧");
						pm.setSeatNum(data.getRwn());
						pm.setSeatCode("4");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getRzp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getRzp());
						pm.setSeatType("软座");
						pm.setSeatNum(data.getRzn());
						pm.setSeatCode("2");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getSwp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getSwp());
						pm.setSeatType("商务座");
						pm.setSeatNum(data.getSwn());
						pm.setSeatCode("9");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getTdp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getTdp());
						pm.setSeatType("特等座");
						pm.setSeatNum(data.getTdn());
						pm.setSeatCode("P");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getYwp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getYwp());
						pm.setSeatType("硬卧");
						pm.setSeatNum(data.getYwn());
						pm.setSeatCode("3");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getYzp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getYzp());
						pm.setSeatType("硬座");
						pm.setSeatNum(data.getYzn());
						pm.setSeatCode("1");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getEdp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getEdp());
						pm.setSeatType("二等座");
						pm.setSeatNum(data.getEdn());
						pm.setSeatCode("O");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					if(StringUtils.isNotBlank(data.getYdp())){
						TrainPriceModel pm = new TrainPriceModel();
						pm.setPrice(data.getYdp());
						pm.setSeatType("一等座");
						pm.setSeatNum(data.getYdn());
						pm.setSeatCode("M");
						if(!"--".equals(pm.getSeatNum())){
							priceModelList.add(pm);
						}
					}
					//无座数据处理
					if(priceModelList!=null&&priceModelList.size()>0){
						SortUtil.sortTrainModelByPrice(priceModelList, 10);
						TrainPriceModel lowPriceModel = priceModelList.get(0);
						SortUtil.sortTrainModelByPrice(priceModelList, 1);
						// A 无座 entry is added only when lowPriceModel's count is exactly "无" and
						// wzp is non-blank. It takes lowPriceModel's seat code and goes to index
						// 0, ahead of the sorted entries. Example: if the entry picked is 硬座 with
						// count "无" and wzp "50", the list gains a 无座 entry at the front with seat
						// code "1".
						if("无".equals(lowPriceModel.getSeatNum())){
							if(StringUtils.isNotBlank(data.getWzp())){
								TrainPriceModel pm = new TrainPriceModel();
								pm.setPrice(data.getWzp());
								pm.setSeatType("无座");
								pm.setSeatNum(data.getWzn());
								pm.setSeatCode(lowPriceModel.getSeatCode());
								if(!"--".equals(pm.getSeatNum())){
									priceModelList.add(0, pm);
								}
							}
						}
					}else{
						if(StringUtils.isNotBlank(data.getWzp())){
							TrainPriceModel pm = new TrainPriceModel();
							pm.setPrice(data.getWzp());
							pm.setSeatType("无座");
							pm.setSeatNum(data.getWzn());
							pm.setSeatCode("");
							if(!"--".equals(pm.getSeatNum())){
								priceModelList.add(0, pm);
							}
						}
					}
					data.setPriceModel(priceModelList);
				}
			}
			// The same list object taken from getTds is put back; its elements were changed in
			// place above.
			response.setTds(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Maps a train booking result onto TrainOrderResponse; on any Exception the empty instance is
	 * returned.
	 */
	public static TrainOrderResponse getTrainOrder(String json){
		
		TrainOrderResponse response = new TrainOrderResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), TrainOrderResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Maps the train order list; a failure leaves the empty TrainSearchOrderResponse.
	 */
	public static TrainSearchOrderResponse getTrainOrderList(String json){
		
		TrainSearchOrderResponse response = new TrainSearchOrderResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), TrainSearchOrderResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Maps the train confirmation result. Callers receive the pre-built object when Res is missing
	 * or cannot be mapped.
	 */
	public static TrainConfirmResponse getTrainConfirm(String json){
		
		TrainConfirmResponse response = new TrainConfirmResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), TrainConfirmResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}

	/**
	 * Maps the cancel result onto TrainOrderCancleRsponse, with the same fallback.
	 */
	public static TrainOrderCancleRsponse getTrainCancel(String json){
		
		TrainOrderCancleRsponse response = new TrainOrderCancleRsponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), TrainOrderCancleRsponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	public static TrainOrderReturnRsponse getTrainReturn(String json){
		
		TrainOrderReturnRsponse response = new TrainOrderReturnRsponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), TrainOrderReturnRsponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Maps the combined member check, login or registration result; any Exception returns the
	 * empty instance.
	 */
	public static CheckMemberAndLoginOrRegRsponse getCheckMemberAndLoginRsponse(String json){
		
		CheckMemberAndLoginOrRegRsponse response = new CheckMemberAndLoginOrRegRsponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), CheckMemberAndLoginOrRegRsponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	public static repeatUsernameResponse getrepeatUsernameResponse(String json){
		
		repeatUsernameResponse response = new repeatUsernameResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), repeatUsernameResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Maps a new-passenger result, and the next method maps an add-or-modify result. Both fall
	 * back to their pre-built instance on failure.
	 */
	public static NewPassengerResponse parseNewPassenger(String json){
		
		NewPassengerResponse response = new NewPassengerResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), NewPassengerResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	public static FrequentFlyerAddOrModifyResponse parseAddOrModifyNewPassenger(String json){
		
		FrequentFlyerAddOrModifyResponse response = new FrequentFlyerAddOrModifyResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), FrequentFlyerAddOrModifyResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Maps the user function data onto IndexObjectResponse, with the same Exception fallback.
	 */
	public static IndexObjectResponse parseUserFunction(String json){
		
		IndexObjectResponse response = new IndexObjectResponse();
		Gson gson = new Gson();
		try {
			response = gson.fromJson(new JSONObject(json).getString("Res"), IndexObjectResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	/**
	 * Catches Gson's JsonSyntaxException and JSONException separately, so both an unreadable outer
	 * object and a Res that Gson cannot map give the default PartnerInfo. Other runtime exceptions
	 * still reach the caller.
	 */
	public static PartnerInfo parsePartnerInfo(String json) {
		PartnerInfo p = new PartnerInfo();
		Gson g =new Gson();
		try {
			p = g.fromJson(new JSONObject(json).getString("Res"), PartnerInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return p;
	}
	
	/**
	 * Catches only JSONException, so unlike parsePartnerInfo, a Gson mapping error here propagates
	 * to the caller.
	 */
	public static PayOrderInfo parsePayOrderInfo(String json) {
		PayOrderInfo p = new PayOrderInfo();
		Gson g =new Gson();
		try {
			p = g.fromJson(new JSONObject(json).getString("Res"), PayOrderInfo.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return p;
	}
}
