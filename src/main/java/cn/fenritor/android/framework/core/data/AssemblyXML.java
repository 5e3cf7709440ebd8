/*
 * Builds the text bodies of requests for flight, order, refund, passenger, member, payment and
 * hotel services. Each public static method joins its arguments with session values and returns
 * the result as a String; nothing is sent from here. Session values come from Ve_yhb.getVe_yhb(),
 * Ve_yhb.LOGINSTATUS, SysConfiguration and DataCache. Most bodies are XML built by string
 * concatenation, and some are JSON built through mapToJson and listToJson. The only state the
 * class holds is three key strings, fixed when the class loads. bookCPS is the one builder that
 * serializes objects with XStream, and it needs DataCache to hold the selected flights, cabins and
 * passengers before it is called.
 */
package cn.fenritor.android.framework.core.data;

import android.util.Log;

import cn.fenritor.android.framework.core.bean.DataList;
import cn.fenritor.android.framework.core.bean.Flight;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.Passenger2;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.CPSOrderRequest;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.VeDate;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;

/**
 * Every member is static, so callers use the builders without an instance, and repeated calls with
 * the same inputs and session state give the same text.
 */
public class AssemblyXML {

	/**
	 * Each key is the device's Android ID plus a different suffix digit, read once at class load.
	 * QKEY goes into the single-search and cabin queries. HKEY and MKEY appear only in the queries
	 * that carry two flight numbers or two dates.
	 */
	public static String QKEY = AndroidUtils.getANDROID_ID() + "1";
	private static String HKEY = AndroidUtils.getANDROID_ID() + "2";
	private static String MKEY = AndroidUtils.getANDROID_ID() + "3";

	/**
	 * Backslashes are doubled first so the backslashes added by the later replacements are not
	 * doubled again; for example a"b becomes a\"b. A null input returns null, which mapToJson then
	 * concatenates as the text null between quotes.
	 */
	private static String escapeJson(String s) {
		if (s == null)
			return null;
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
				.replace("\r", "\\r").replace("\t", "\\t");
	}

	/**
	 * String.valueOf turns a null value into the text null, so a missing field is sent as null
	 * rather than as an empty element. The ampersand is replaced first so the entities added
	 * afterwards are not escaped twice; for example a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(Object value) {
		String s = String.valueOf(value);
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * 将map装换成json类型字符串
	 * 
	 * @param map
	 *            Map<String,String>
	 * @return json字符串
	 */
	public static String mapToJson(Map map) {
		// A null or empty map returns an empty string, not {}. Keys and values are cast to String,
		// so any non-String entry throws ClassCastException. Pairs follow the map's own iteration
		// order, which for a HashMap is not the order of insertion.
		if(map!=null&&map.size() >= 1) {
			Set s = map.keySet();
			Iterator it = s.iterator();

			StringBuffer sb = new StringBuffer("");
			sb.append("{");
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = (String) map.get(key);

				// Before the first pair the buffer holds only the opening brace, so a length of at
				// most 1 marks the first entry and suppresses the leading comma. With a=1 and b=2
				// the result is {"a":"1","b":"2"}.
				if (sb.toString().length() <= 1) {
					sb.append("\"" + escapeJson(key) + "\":" + "\""+escapeJson(value)+"\"");
				} else {
					sb.append(",\"" + escapeJson(key) + "\":" + "\""+escapeJson(value)+"\"");
				}
			}
			sb.append("}");
			return sb.toString();
		}else {
			return "";
		}
	}
	
	/**
	 * 将list拼装成json字符串
	 * @param list ( map<String,String>)
	 * @return
	 */
	public static String listToJson(List<Map> list) {
		// A null or empty list returns an empty string, not []. Each element goes through
		// mapToJson, so an empty map adds an empty element between the commas.
		if(list !=null && list.size()>=1) {
			StringBuffer sb = new StringBuffer("");
			sb.append("[");
			for(int i=0;i<list.size();i++) {
				Map map = list.get(i);
				if(i ==0) {
					sb.append(mapToJson(map));
				}else {
					sb.append(",").append(mapToJson(map));
				}
			}
			sb.append("]");
			return sb.toString();
		}else {
			return "";
		}
	}
	
	/**
	 * 組裝經停航段
	 * @param hbh
	 * @param cfCity
	 * @param date
	 * @param ddCity
	 * @return
	 */
	public static String assemStopOver(String hbh,String cfCity,String date,String ddCity) {
		// All four arguments are inserted as given, and version is fixed at 1.
		String req_data = "<request><hbh>" + hbh + "</hbh><cfcity>" + cfCity
				+ "</cfcity><date>" + date + "</date><ddcity>" + ddCity
				+ "</ddcity><version>1</version><websiteCode>4</websiteCode><responseDataType>2</responseDataType></request>";
		return req_data;
	}
	/**
	 * 組裝從預訂到優惠結算的一段json
	 * @param datalist
	 * @return
	 */
	public static String assemPlatpolicy(DataList datalist) {
		// Produces one JSON object whose data array holds one entry per flight in the DataList.
		// Each entry takes its class code and price from getLowCabin(), its airline from
		// getCarrier() and its flight number from getCode().
		StringBuffer req_data = new StringBuffer("");
		try{
			List list = new ArrayList();
			for(Flight f:datalist.getFlights()) {
				Map<String,String> m = new HashMap<String,String>();
				m.put("applyclass", f.getLowCabin().getCode());
				m.put("aircom", f.getCarrier());
				m.put("flightno", f.getCode());
				m.put("xsj", f.getLowCabin().getPrice()+"");
				list.add(m);
			}
			JSONArray json = new JSONArray();
			json.put(list);
			req_data.append("{");
			// The header values come from SysConfiguration and the DataList unchanged; only the
			// member number is trimmed.
			req_data.append("\"bbh"+"\":\""+SysConfiguration.getBBH()+"\",");
			req_data.append("\"fromcity"+"\":\""+datalist.getApt()+"\",");
			req_data.append("\"tocity"+"\":\""+datalist.getArr()+"\",");
			req_data.append("\"fromdate"+"\":\""+datalist.getDate()+"\",");
			req_data.append("\"zgscompid"+"\":\""+SysConfiguration.getCOMPID()+"\",");
			// trimToEmpty turns a missing member number into an empty string rather than the text
			// null.
			req_data.append("\"memberid"+"\":\""+StringUtils.trimToEmpty(Ve_yhb.getVe_yhb().getBh())+"\",");
			// The data value is the bare array text from listToJson, with no quotes around it.
			// When the DataList has no flights, listToJson returns an empty string and nothing
			// follows the colon.
			req_data.append("\"data"+"\":"+listToJson(list));
			req_data.append("}");
		 }catch(Exception e){
			 e.printStackTrace();
			 req_data.setLength(0);
		 }
		// The result is logged at debug level, including an empty result after a failure.
		Log.d("11",req_data.toString());
		return req_data.toString();
	}
	
	/**
	 * 飞常准天气信息
	 * @return
	 */
	public static String assemSearchCxInfo() {
		// The body is the fixed text 30, independent of any argument or session value.
		String req_data = "30";
		return req_data;
	}
	
	/**
	 * 获取航意险组装报文
	 * @return
	 */
	public static String assemGetInsuranceInfo() {
		// The body of this request is empty.
		String req_data = "";
		return req_data;
	}
	
	/**
	 * 机票历史订单查询
	 * 
	 * @return
	 */
	public static String ticketOrdersSearch(Map<String,String> map){		
		// A null map is replaced by an empty one. Every lookup then yields null, which trimToEmpty
		// turns into an empty element.
		if(map == null)
			map = new HashMap<String, String>();
		// The member id comes from the current Ve_yhb without a null check. Paging is fixed at
		// start 0 and count 50.
		String req_data = "<request><arrivalCity></arrivalCity><bookingEnd>"
				+ StringUtils.trimToEmpty(map.get("BOOKDATEEND"))
				+ "</bookingEnd><bookingStart>"
				+ StringUtils.trimToEmpty(map.get("BOOKDATESTART"))
				+ "</bookingStart><zflx>"
				+ StringUtils.trimToEmpty(map.get("NBZJ"))
				+ "</zflx><departureCity></departureCity>"
				+ "<domeOrInter>1</domeOrInter><memberId>"
				+ Ve_yhb.getVe_yhb().getId()
				+ "</memberId><orderNumber>"
				+  "</orderNumber><start>0</start><count>50</count>"
				+ "<status></status><websiteCode>4</websiteCode><responseDataType>2</responseDataType><version>"
				+ SysConfiguration.getBBH() + "</version></request>";
		return req_data;
	}

	/**
	 * 机票历史订单查询
	 * 
	 * @return
	 */
	public static String assemSearchOrder(Map<String,Object> map) {
		// Map values are cast to String before trimming, so a non-String value throws
		// ClassCastException.
		StringBuffer orderParam = new StringBuffer("");
		if(map == null)
			map = new HashMap<String, Object>();
		orderParam.append("<Request>");
		orderParam.append("<Dpt>"
				+ StringUtils.trimToEmpty((String)map.get("DPT")) + "</Dpt>");
		orderParam.append("<Arr>"
				+ StringUtils.trimToEmpty((String)map.get("ARR"))
				+ "</Arr>");
		// A blank start date defaults to thirty days before today, using VeDate.getNextDay(today,
		// "-30").
		orderParam
				.append("<BookDateStart>"
						+ (StringUtils.isBlank(StringUtils.trimToEmpty((String)map.get("BOOKDATESTART"))) ? VeDate.getNextDay(
								VeDate.getStringDateShort(), "-30")
								: StringUtils.trimToEmpty((String)map.get("BOOKDATESTART")))
						+ "</BookDateStart>");
		// A blank end date defaults to today. When both dates are blank the search covers the last
		// thirty days up to today.
		orderParam
				.append("<BookDateEnd>"
						+ (StringUtils.isBlank(StringUtils.trimToEmpty((String)map.get("BOOKDATEEND"))) ? VeDate
								.getStringDateShort()
								: StringUtils.trimToEmpty((String)map.get("BOOKDATEEND"))) + "</BookDateEnd>");
		orderParam
				.append("<FlightStart>"
						+ StringUtils.trimToEmpty( (String)map.get("FLIGHTSTART"))
						+ "</FlightStart>");
		orderParam.append("<FlightEnd>"
				+ StringUtils.trimToEmpty((String)map.get("FLIGHTEND")) + "</FlightEnd>");
		orderParam.append("<TripType>"
				+ StringUtils.trimToEmpty( (String)map.get("TRIPTYPE")) + "</TripType>");
		// Of the free-text fields, only the passenger name and the order number pass through
		// escapeXml.
		orderParam.append("<Passenger>"
				+ escapeXml(StringUtils.trimToEmpty((String)map.get("PASSENGER"))) + "</Passenger>");
		orderParam.append("<OrderNo>"
				+ escapeXml(StringUtils.trimToEmpty(( String)map.get("ORDERNO"))) + "</OrderNo>");
		orderParam.append("<MemberId>" + Ve_yhb.getVe_yhb().getId()
				+ "</MemberId>");
		orderParam
				.append("<BBH>" + SysConfiguration.getBBH() + "</BBH>");
		orderParam.append("<platform>ADM</platform>");
		orderParam.append("</Request>");
		return orderParam.toString();
	}
	
	/**
	 * 查询退改签信息
	 * 
	 * @return
	 */
	public static String getTGQ(String policyId, String policyType,
			String fromCity, String toCity, String flightNo, String seatClass,
			String fromDate) {
		// The seven arguments are placed in their declared order, unchanged, and version is fixed
		// at 1.
		String req_data = "<request><policyId>"
				+ policyId
				+ "</policyId><policyType>"
				+ policyType
				+ "</policyType><fromCity>"
				+ fromCity
				+ "</fromCity><toCity>"
				+ toCity
				+ "</toCity><flightNo>"
				+ flightNo
				+ "</flightNo><seatClass>"
				+ seatClass
				+ "</seatClass><fromDate>"
				+ fromDate
				+ "</fromDate><responseDataType>2</responseDataType><websiteCode>4</websiteCode><version>"
				+ "1" + "</version></request>";
		return req_data;
	}

	/*
	 * 查询退票回单信息
	 */
	public static String searchTicketRefundHd(String ddbh) {
		// The order number is inserted as given.
		String req_data = "<request><ddbh>"
				+ ddbh
				+ "</ddbh><responseDataType>2</responseDataType><websiteCode>4</websiteCode><version>"
				+ "1" + "</version></request>";
		return req_data;
	}

	/*
	 * 申请退票
	 */
	public static String applyTicketRefund(String orderno, String passengerid,
			String flightid) {
		// The login user is the current Ve_yhb id. refuntype is fixed at 1 and zfyybh is left
		// empty.
		String req_data = "<request><loginUserId>" + Ve_yhb.getVe_yhb().getId()
				+ "</loginUserId><orderno>" + orderno
				+ "</orderno><refuntype>1</refuntype><passengerid>"
				+ passengerid + "</passengerid><flightid>" + flightid
				+ "</flightid><zfyybh>"
				+ "</zfyybh><responseDataType>2</responseDataType><websiteCode>4</websiteCode><version>"
				+ "1" + "</version></request>";
		return req_data;

	}

	/*
	 * 机票出票记录详情请求
	 */
	public static String ticketOrdersDetailSearch(String orderNo) {
		// Requests one order's ticketing details by its number, inserted as given.
		String req_data = "<request><orderNumber>"
				+ orderNo
				+ "</orderNumber><responseDataType>2</responseDataType><websiteCode>4</websiteCode>"
				+ "<version>" + "1" + "</version></request>";
		return req_data;

	}
	
	/**
	 * 订单提交
	 * 
	 * @return
	 */
	public static String bookCPS(String contactName, String contactMobile,
			String insNum) {
		// 机票组装
		List<CPSTicketFlight> cpsTicketFlights = new ArrayList<CPSTicketFlight>();
		// The single-trip flight and cabin come from DataCache. The cabin's suggested reward rate
		// is set to 0 before anything else.
		CPSTicketFlight cpsTicketFlight = DataCache.getSingleCPSFlight();
		CPSTicketCabin cpsTicketCabin = DataCache.getSingleCPSCabin();
		cpsTicketCabin.setSuggestRewRates(0);
		CPSTicketFlight cpsTicketFlight2 = DataCache.getRoundCPSFlight();
		CPSTicketCabin cpsTicketCabin2 = DataCache.getRoundCPSCabin();

		// The chosen cabin is attached and both candidate lists are set to null. XStream skips
		// null fields by default, so only the selected cabin is written.
		cpsTicketFlight.setCabin(cpsTicketCabin);
		cpsTicketFlight.setCabinList(null);
		cpsTicketFlight.setCabinPPList(null);

		cpsTicketFlights.add(cpsTicketFlight);

		// 当有2个航班时
		if (cpsTicketFlight2.getFlightNo() != null) {
			cpsTicketFlight2.setCabin(cpsTicketCabin2);
			cpsTicketFlight2.setCabinList(null);
			cpsTicketFlight2.setCabinPPList(null);

			cpsTicketFlights.add(cpsTicketFlight2);

			// 当两个航班有合计价时
			if (DataCache.getCpsTicketCabinPolicy() != null) {
				cpsTicketCabin.setSuggestPrice(DataCache.getCpsTicketCabinPolicy().getSuggestPrice());
				cpsTicketCabin.setBillPrice(DataCache.getCpsTicketCabinPolicy().getBillPrice());
				cpsTicketCabin.setBuyPrice(DataCache.getCpsTicketCabinPolicy().getBuyPrice());
			
				cpsTicketCabin2.setBillPrice(0);
				cpsTicketCabin2.setSuggestPrice(0);
				cpsTicketCabin2.setBuyPrice(0);
				cpsTicketCabin2.setSuggestRewRates(0);
			
			} else {
				

				// Without a combined policy, the first cabin's prices become the sums of both
				// segments. The bill price is cast to int, which drops any fraction. For example,
				// suggested prices 480 and 420 give 900.
				cpsTicketCabin.setBillPrice((int)Arith.add(cpsTicketCabin.getBillPrice(),cpsTicketCabin2.getBillPrice()));
				cpsTicketCabin.setSuggestPrice(Arith.add(cpsTicketCabin.getSuggestPrice(),cpsTicketCabin2.getSuggestPrice()));
				cpsTicketCabin.setBuyPrice(Arith.add(cpsTicketCabin.getBuyPrice(), cpsTicketCabin2.getBuyPrice()));
			
				// 第二段的价格也要改
				cpsTicketCabin2.setBillPrice(cpsTicketCabin.getBillPrice());
				cpsTicketCabin2.setSuggestPrice(cpsTicketCabin.getSuggestPrice());
				cpsTicketCabin2.setBuyPrice(cpsTicketCabin.getBuyPrice());
				
				cpsTicketCabin2.setSuggestRewRates(0);
			}
		}

		// 乘机人
		List<Passenger> passengers = DataCache.getPassengers();

		CPSOrderRequest cpsOrderRequest = new CPSOrderRequest();

		// 乘机人数量
		cpsOrderRequest.setAdultNumber(passengers.size());
		// 内部信息
		cpsOrderRequest.setCompid(SysConfiguration.getCOMPID());
		cpsOrderRequest.setDeptid(SysConfiguration.getDEPTID());
		cpsOrderRequest.setUserid(SysConfiguration.getACCOUNT());
		// 联系人信息
		cpsOrderRequest.setContactMobile(contactMobile);
		cpsOrderRequest.setContactName(contactName);
		cpsOrderRequest.setContactTel("");
		// 会员信息
		cpsOrderRequest.setEmail(Ve_yhb.getVe_yhb().getEmail());
		cpsOrderRequest.setMemberId(StringUtils.trimToEmpty(Ve_yhb
				.getVe_yhb().getId()));
		cpsOrderRequest.setMemberkh(StringUtils.trimToEmpty(Ve_yhb
				.getVe_yhb().getMembercard()));
		cpsOrderRequest.setRemark("");
		cpsOrderRequest.setTripType(StringUtils.trimToEmpty(DataCache.getType()));
		cpsOrderRequest.setFlightList(cpsTicketFlights);

		// Flag 1 adds the recipient, postal code and address from DataCache.getAddressInfo(),
		// which must then be set. Flag 0 sets only the route. Any other flag leaves the route
		// unset.
		if (DataCache.getFlag() == 1) {
			cpsOrderRequest.setRoute(DataCache.getFlag() + "");
			cpsOrderRequest.setRecipient(DataCache.getAddressInfo().getName());
			cpsOrderRequest.setPost(DataCache.getAddressInfo().getPostalcode());
			cpsOrderRequest.setRcptAddress(DataCache.getAddressInfo().getAddressInfo());

		} else if (DataCache.getFlag() == 0) {
			cpsOrderRequest.setRoute(DataCache.getFlag() + "");
		}

		List<Passenger2> passengers2 = new ArrayList<Passenger2>();
		// Each cached Passenger becomes one Passenger2 with passenger type 1 and the same
		// insurance value insNum. Airport and fuel taxes are parsed from the flight's strings, so
		// a null or non-numeric string throws.
		for (Passenger passenger : passengers) {
			Passenger2 passenger2 = new Passenger2();
			passenger2.setAirTax(Double.parseDouble(cpsTicketFlight
					.getAirConFee()));
			passenger2.setCertificateNumber(passenger.getCertNumber());
			passenger2.setCertificateType(passenger.getCertType());
			passenger2.setCountry("");
			passenger2.setCsrq(passenger.getBirthdate());
			passenger2.setInsuranceDeal(insNum);
			passenger2.setName(passenger.getPassengerName());
			passenger2.setPassengerType("1");
			// The price is the first cabin's suggested price as it stands after the merge above,
			// which on a round trip is the summed or policy price.
			passenger2.setPrice(cpsTicketFlight.getCabin().getSuggestPrice());
			passenger2.setSex("");
			passenger2.setTax(Double.parseDouble(cpsTicketFlight.getFuelTax()));
			passenger2.setZjyxq("");
			// The same round-trip test as above adds the second segment's taxes and price to the
			// fields ending in 1.
			if (cpsTicketFlight2.getFlightNo() != null) {
				passenger2.setAirTax1(Double.parseDouble(cpsTicketFlight2
						.getAirConFee()));
				passenger2.setTax1(Double.parseDouble(cpsTicketFlight2
						.getFuelTax()));
				passenger2.setPrice1(cpsTicketFlight2.getCabin()
						.getSuggestPrice());
			}
			passengers2.add(passenger2);
		}
		cpsOrderRequest.setPassengers(passengers2);

		// The aliases rename the root element, each flight element and each passenger element.
		// Other fields are written under their Java field names.
		XStream xstream = new XStream();

		xstream.alias("request", CPSOrderRequest.class);
		xstream.alias("ticketFlight", CPSTicketFlight.class);
		xstream.alias("passenger", Passenger2.class);

		String request_data = xstream.toXML(cpsOrderRequest);
		return request_data;

	}
	
	/**
	 * 机票预订报文，当前返回空字符串
	 * 
	 * @param map
	 * @return
	 */
	public static String assemBook(Map<String,Object> map) {	
	     // The map is ignored and the body is always empty.
	     return "";
	}

	
	
	/**
	 * 删除联系人
	 */
	public static String assemDeletePassenger(String passengerid) {
		// The id is inserted unescaped, and version is fixed at 1.
		String req_data = "<request><id>"
				+ passengerid
				+ "</id><version>"
				+ "1"
				+ "</version><websiteCode>4</websiteCode><responseDataType>2</responseDataType></request>";
		return req_data;
	}

	/**
	 * 新增乘客
	 */
	public static String assemCreatePassenger(Passenger passenger) {
		// MemberId and PassengerName are escaped but not trimmed, so a null value is sent as the
		// text null. The trimmed fields become empty instead. Gender is fixed at F and Status at
		// 1, OperateTime is today's short date, and the tab characters inside the literals are
		// sent as they are.
		String request_data = "<Request><Passenger><MemberId>"
				+ escapeXml(passenger.getMemberId())
				+ "</MemberId><PassengerName>"
				+ escapeXml(passenger.getPassengerName())
				+ "</PassengerName><CertType>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getCertType()))
				+ "</CertType><CertNumber>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getCertNumber()))
				+ "</CertNumber><Passport></Passport><PassportNumber>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getPassportNumber()))
				+ "</PassportNumber><PassportValidDate></PassportValidDate><MobilePhone>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getMobilePhone()))
				+ "</MobilePhone><Phone>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getLxdh()))
				+ "</Phone><MemberCardNum>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getMemberCardNum()))
				+ "</MemberCardNum><CompanyName></CompanyName><Address>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getAddress()))
				+ "</Address><Gender>F</Gender><Nationality></Nationality><Birthdate>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getBirthdate()))
				+ "</Birthdate><DepartmentName></DepartmentName><Job></Job><DeptId>"
				+ SysConfiguration.getDEPTID() + "</DeptId><UserId>"
				+ SysConfiguration.getACCOUNT()
				+ "</UserId><OperateTime>"
				+ VeDate.getStringDateShort()
				+ "</OperateTime>"
				+ "<BankName></BankName><BankAccount></BankAccount>"
				+ "\t<IfPublice></IfPublice><Status>1</Status><LoginVip></LoginVip>"
				+ "<CabinLevel></CabinLevel><Remark></Remark></Passenger>" + "<BBH>"
				+ SysConfiguration.getBBH()
				+ "</BBH><platform>ADM</platform></Request>";
		return request_data;
	}

	/**
	 * 修改乘客
	 */
	public static String assemModifyPassenger(Passenger passenger) {
		// Same layout as assemCreatePassenger with a leading Id element. Id, MemberId and
		// PassengerName are not trimmed, so a null value is sent as the text null.
		String request_data = "<Request><Passenger>\t<Id>"
				+ escapeXml(passenger.getPassengerId())
				+ "</Id><MemberId>"
				+ escapeXml(passenger.getMemberId())
				+ "</MemberId><PassengerName>"
				+ escapeXml(passenger.getPassengerName())
				+ "</PassengerName><CertType>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getCertType()))
				+ "</CertType><CertNumber>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getCertNumber()))
				+ "</CertNumber><Passport></Passport><PassportNumber>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getPassportNumber()))
				+ "</PassportNumber><PassportValidDate></PassportValidDate><MobilePhone>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getMobilePhone()))
				+ "</MobilePhone><Phone>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getLxdh()))
				+ "</Phone><MemberCardNum>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getMemberCardNum()))
				+ "</MemberCardNum><CompanyName></CompanyName><Address>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getAddress()))
				+ "</Address><Gender>F</Gender><Nationality></Nationality><Birthdate>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getBirthdate()))
				+ "</Birthdate><DepartmentName></DepartmentName><Job></Job><DeptId>"
				+ SysConfiguration.getDEPTID() + "</DeptId><UserId>"
				+ SysConfiguration.getACCOUNT()
				+ "</UserId><OperateTime>"
				+ VeDate.getStringDateShort()
				+ "</OperateTime>"
				+ "<BankName></BankName><BankAccount></BankAccount>"
				+ "\t<IfPublice></IfPublice><Status>1</Status><LoginVip></LoginVip>"
				+ "<CabinLevel></CabinLevel><Remark></Remark></Passenger>" + "<BBH>"
				+ SysConfiguration.getBBH()
				+ "</BBH><platform>ADM</platform></Request>";
		return request_data;
	}

	/**
	 * 查询乘客信息
	 */
	public static String assemSearchPassenger(Passenger passenger) {
		// Every field is trimmed before escaping, so missing values become empty elements rather
		// than null.
		String request_data = "<Request><MemberId>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getMemberId()))
				+ "</MemberId> <PassengerId>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getPassengerId()))
				+ "</PassengerId><PassengerName>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getPassengerName()))
				+ "</PassengerName> <CertNumber>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getCertNumber()))
				+ "</CertNumber><Phone>"
				+ escapeXml(StringUtils.trimToEmpty(passenger.getLxdh()))
				+ "</Phone><BBH>" + SysConfiguration.getBBH()
				+ "</BBH><platform>ADM</platform></Request>";
		return request_data;
	}

	/**
	 * 更新用户信息
	 */
	public static String assemUpdateMember(Ve_yhb ve_yhb) {
		// No field is trimmed, so every null getter on the Ve_yhb is sent as the text null through
		// escapeXml. The Password element is filled from getKl().
		String request_data = "<Request><Id>"
				+ escapeXml(ve_yhb.getId())
				+ "</Id"
				+ "><Username>"
				+ escapeXml(ve_yhb.getBh())
				+ "</Username"
				+ "><Password>"
				+ escapeXml(ve_yhb.getKl())
				+ "</Password"
				+ ">"
				+ "\t<Name>"
				+ escapeXml(ve_yhb.getXm())
				+ "</Name"
				+ "><Engname>"
				+ escapeXml(ve_yhb.getEngname())
				+ "</Engname><Sex>"
				+ escapeXml(ve_yhb.getSex())
				+ "</Sex><Mobilephone>"
				+ escapeXml(ve_yhb.getPhone())
				+ "</Mobilephone><Email>"
				+ escapeXml(ve_yhb.getEmail())
				+ "</Email><Question>"
				+ escapeXml(ve_yhb.getQuestion())
				+ "</Question><Answer>"
				+ escapeXml(ve_yhb.getAnswer())
				+ "</Answer><Contacttel>"
				+ escapeXml(ve_yhb.getContactTel())
				+ "</Contacttel><Contactaddress>"
				+ escapeXml(ve_yhb.getContactaddress())
				+ "</Contactaddress><Certificatetype>"
				+ escapeXml(ve_yhb.getCertificatetype())
				+ "</Certificatetype><Certificatenumber>"
				+ escapeXml(ve_yhb.getCertificatenumber())
				+ "</Certificatenumber><Expenditure>"
				+ escapeXml(ve_yhb.getExpenditure())
				+ "</Expenditure><Accumulatedpints>"
				+ escapeXml(ve_yhb.getAccumulatedpints())
				+ "</Accumulatedpints><Usablepints>"
				+ escapeXml(ve_yhb.getUsablepints())
				+ "</Usablepints><Birthday>"
				+ escapeXml(ve_yhb.getBirthday())
				+ "</Birthday><Workunit>"
				+ escapeXml(ve_yhb.getWorkunit())
				+ "</Workunit>"
				+ "\t<Business>"
				+ escapeXml(ve_yhb.getBusiness())
				+ "</Business><Officephone>"
				+ escapeXml(ve_yhb.getOfficephone())
				+ "</Officephone><Officefax>"
				+ escapeXml(ve_yhb.getOfficefax())
				+ "</Officefax>"
				+ "\t<Postalcode>"
				+ escapeXml(ve_yhb.getPostalcode())
				+ "</Postalcode><Website>"
				+ escapeXml(ve_yhb.getWebsite())
				+ "</Website><Companyaddress>"
				+ escapeXml(ve_yhb.getCompanyaddress())
				+ "</Companyaddress>"
				+ "<BBH>"
				+ SysConfiguration.getBBH()
				+ "</BBH><platform>ADM</platform></Request>";
		return request_data;
	}

	/**
	 * 航班查询
	 */
	public static String assemblyAvData(String fromcity, String tocity,
			String date, String hkgs, String gngj) {

		// All five arguments are inserted as given, and IfShowCws is fixed at 0.
		String request_data = "<Request><Dpt>" + fromcity + "</Dpt><Arr>"
				+ tocity + "</Arr><Date>" + date + "</Date><Airline>" + hkgs
				+ "</Airline><GNGJ>" + gngj
				+ "</GNGJ><IfShowCws>0</IfShowCws><platform>ADM</platform></Request>";

		return request_data;
	}

	/**
	 * 航班查询(参数串格式)
	 */
	public static String assemblyAvDataForJson(String fromcity, String tocity,
			String date, String hkgs, String gngj) {

		// Builds a key=value query string joined by ampersands, with values inserted as given.
		// Only the airline is trimmed, so a null airline becomes empty while other nulls become
		// the text null. HZWZ is fixed at 4.
		String request_data = "Dpt=" + fromcity + "&Arr=" + tocity + "&Date="
				+ date + "&Airline=" + StringUtils.trimToEmpty(hkgs) + "&Gngj="
				+ gngj + "&HZWZ=4";

		return request_data;
	}

	/**
	 * 优惠政策搜索
	 * 
	 * @return
	 */
	public static String searchTicketCPS(String fromcity, String tocity,
			String date, String cabinTypeFilter) {
		// 登录类型 @1:会员登录；@2:非会员登录
		String memberId = null;
		// A logged-in member is identified by the member id. Otherwise the device's local IP
		// address from AndroidUtils takes its place.
		if (("1").equals(Ve_yhb.LOGINSTATUS)) {
			memberId = Ve_yhb.getVe_yhb().getId();
		} else {
			memberId = AndroidUtils.getLocalIpAddress();
		}
		// The airline comes from the flight-search map cached in DataCache under hkgs, not from an
		// argument, so that map must be set before this call.
		String req_data = "<request><airline>" + StringUtils.trimToEmpty((String) DataCache.getFlightSearchMap().get("hkgs")) + "</airline><departureCity>"
				+ fromcity + "</departureCity><date>" + date
				+ "</date><arrivalCity>" + tocity + "</arrivalCity><qkey>"
				+ QKEY + "</qkey><memberId>" + memberId
				+ "</memberId><queryFlag>1</queryFlag>" +

				"<version>" + 1 + "</version><websiteCode>4</websiteCode>"
				+ "<responseDataType>2</responseDataType>";
		// The optional filter element is added only when cabinTypeFilter is not blank. The closing
		// request tag is therefore appended afterwards rather than in the literal.
		if (StringUtils.isNotBlank(cabinTypeFilter)) {
			req_data = req_data + "<cabinTypeFilter>" + cabinTypeFilter
					+ "</cabinTypeFilter>";
		}
		req_data = req_data + "</request>";
		return req_data;
	}

	/*
	 * 查询往返的两次查询的配舱记录
	 */
	public static String searchMoreCwSelf(String firstHbh, String secondHbh) {
		// Carries two flight numbers with travelType 2 and all three device keys.
		String req_data = "<request><firstHbh>" + firstHbh
				+ "</firstHbh><secondHbh>" + secondHbh
				+ "</secondHbh><travelType>2</travelType><qkey>" + QKEY
				+ "</qkey><hkey>" + HKEY + "</hkey><mkey>" + MKEY
				+ "</mkey><queryFlag>1</queryFlag><version>1</version>"
				+ "<websiteCode>4</websiteCode><responseDataType>2</responseDataType></request>";
		return req_data;

	}

	/*
	 * 查询往返的两次查询的配舱记录推荐编号
	 */
	public static String searchMoreCwRecommend(String firstHbh, String secondHbh) {
		// Like searchMoreCwSelf, but sends only MKEY and no travelType.
		String req_data = "<request><firstHbh>" + firstHbh
				+ "</firstHbh><secondHbh>" + secondHbh + "</secondHbh>"
				+ "<mkey>" + MKEY
				+ "</mkey><queryFlag>1</queryFlag><version>1</version>"
				+ "<websiteCode>4</websiteCode><responseDataType>2</responseDataType></request>";
		return req_data;

	}
	
	/*
	 * 查询配舱记录
	 */
	public static String searchMoreCwCPS(String hbh) {
		// A single flight number with only QKEY.
		String req_data = "<request><hbh>" + hbh
				+ "</hbh>"
				+ "<qkey>" + QKEY
				+ "</qkey><version>1</version>"
				+ "<websiteCode>4</websiteCode><responseDataType>2</responseDataType></request>";
		return req_data;

	}
	
	
	/**
	 * 自定义非行业政策搜索
	 * 
	 * @return
	 */
	public static String searchTicketSelf(String fromcity, String tocity,
			String date1, String date2) {
		// 登录类型 @1:会员登录；@2:非会员登录
		String memberId = null;
		// Uses the same member-or-IP rule as searchTicketCPS.
		if (("1").equals(Ve_yhb.LOGINSTATUS)) {
			memberId = Ve_yhb.getVe_yhb().getId();
		} else {
			memberId = AndroidUtils.getLocalIpAddress();
		}
		// date1 fills date and date2 fills fhdate. The request carries QKEY and HKEY with
		// travelType 2, and the zzCity and zzdate elements are empty.
		String req_data = "<request><airline></airline><departureCity>"
				+ fromcity + "</departureCity><date>" + date1
				+ "</date><arrivalCity>" + tocity + "</arrivalCity><fhdate>"
				+ date2 + "</fhdate><memberId>" + memberId + "</memberId>"
				+ "<qkey>" + QKEY + "</qkey><hkey>" + HKEY
				+ "</hkey><queryFlag>1</queryFlag><travelType>2</travelType>"
				+ "<responseDataType>2</responseDataType><version>1</version>"
				+ "<websiteCode>4</websiteCode><zzCity></zzCity><zzdate></zzdate></request>";
		return req_data;
	}

	/**
	 * 航意险搜索请求
	 * 
	 * @return
	 */

	public static String getInsurance() {

		// The request has no parameters beyond the fixed response type, version and site code.
		String req_data = "<request><responseDataType>2</responseDataType><version>"
				+ "1"
				+ "</version><websiteCode>4</websiteCode></request>";

		return req_data;
	}

	/*
	 * 国内机票查询-自定义非行业(搜索)
	 */

	public static String searchTicketMore(String fromcity, String tocity,
			String date1, String date2) {
		// 登录类型 @1:会员登录；@2:非会员登录
		String memberId = null;
		// Uses the same member-or-IP rule as searchTicketCPS.
		if (("1").equals(Ve_yhb.LOGINSTATUS)) {
			memberId = Ve_yhb.getVe_yhb().getId();
		} else {
			memberId = AndroidUtils.getLocalIpAddress();
		}
		// Identical to searchTicketSelf except that it carries MKEY in place of QKEY and HKEY.
		String req_data = "<request><airline></airline><departureCity>"
				+ fromcity + "</departureCity><date>" + date1
				+ "</date><arrivalCity>" + tocity + "</arrivalCity><fhdate>"
				+ date2 + "</fhdate><memberId>" + memberId
				+ "</memberId><queryFlag>1</queryFlag>"
				+ "<responseDataType>2</responseDataType><mkey>" + MKEY
				+ "</mkey><version>1</version>"
				+ "<travelType>2</travelType><websiteCode>4</websiteCode><zzCity></zzCity><zzdate></zzdate></request>";
		return req_data;
	}

	/**
	 * 航班查询
	 */
	public static String assemblyAvDataForJson_new(String fromcity,
			String tocity, String date, String hkgs, String gngj,
			String memberId) {

		// Produces XML despite its name. The gngj argument goes into queryFlag and memberId into
		// the member element, and the version is the configured BBH.
		String request_data = "<request><departureCity>"
				+ fromcity
				+ "</departureCity><arrivalCity>"
				+ tocity
				+ "</arrivalCity><date>"
				+ date
				+ "</date><airline>"
				+ hkgs
				+ "</airline><queryFlag>"
				+ gngj
				+ "</queryFlag><showSeats>0</showSeats>"
				+ "<websiteCode>4</websiteCode><version>"
				+ SysConfiguration.getBBH()
				+ "</version><member>"
				+ memberId + "</member><platform>ADM</platform></request>";

		return request_data;
	}

	/**
	 * 登录
	 */
	public static String assemblyLogin(Ve_yhb ve_yhb) {
		// The user name and password from the Ve_yhb are escaped. Company id and BBH come from
		// SysConfiguration unescaped.
		String request_data = "<Request><Hyzcm>" + escapeXml(ve_yhb.getBh())
				+ "</Hyzcm><Password>" + escapeXml(ve_yhb.getKl()) + "</Password>"
				+ "<Compid>" + SysConfiguration.getCOMPID() + "</Compid>" + "<BBH>"
				+ SysConfiguration.getBBH() + "</BBH><platform>ADM</platform></Request>";
		return request_data;
	}

	/**
	 * 验证账号
	 */
	public static String assemblyCheckName(Ve_yhb ve_yhb) {
		// Sends only the escaped user name with the configured company id and BBH.
		String request_data = "<Request><Username>" + escapeXml(ve_yhb.getBh())
				+ "</Username>" + "<Compid>" + SysConfiguration.getCOMPID()
				+ "</Compid>" + "<BBH>" + SysConfiguration.getBBH() + "</BBH>"
				+ "<platform>ADM</platform></Request>";
		return request_data;
	}

	/**
	 * 注册
	 */
	public static String assemblyRegist(Ve_yhb ve_yhb) {
		// getPhone() fills both the Usercard and the Mobilephone elements.
		String request_data = "<Request><Username>" + escapeXml(ve_yhb.getBh())
				+ "</Username><Password>" + escapeXml(ve_yhb.getKl()) + "</Password>"
				+ "<Name>" + escapeXml(ve_yhb.getXm()) + "</Name>" + "<Usercard>"
				+ escapeXml(ve_yhb.getPhone()) + "</Usercard>" + "<Sex>"
				+ escapeXml(ve_yhb.getSex()) + "</Sex>"
				+ "<Mobilephone>" + escapeXml(ve_yhb.getPhone())
				+ "</Mobilephone> <Email>" + escapeXml(ve_yhb.getEmail()) + "</Email>"
				+ "<Compid>" + SysConfiguration.getCOMPID() + "</Compid>"
				+ "<Deptid>" + SysConfiguration.getDEPTID() + "</Deptid>"
				+ "<Userid>" + SysConfiguration.getACCOUNT() + "</Userid>"
				+ "<BBH>" + SysConfiguration.getBBH() + "</BBH>"
				+ "<platform>ADM</platform></Request>";
		return request_data;
	}

	/**
	 * 获取常用数据
	 */
	public static String assemblyParamValue(String hzwz, String csbh) {
		// Both arguments are inserted as given.
		String request_data = "<Request><Hzwz>" + hzwz
				+ "</Hzwz><Csbh>" + csbh + "</Csbh>"
				+ "<platform>ADM</platform></Request>";
		return request_data;
	}

	/*
	 * 支付宝支付
	 */
	public static String assemblyZf(Map<String, String> map) {
		// Writes pt and yymk into the caller's own map, replacing any existing values, before
		// converting it. A null map throws NullPointerException.
		map.put("pt", "ADM");
		map.put("yymk", "312013404");

		return mapToJson(map);
	}

	// 查询用户可以用的支付业务种类
	public static String queryCanPayPaySubject(String hyid) {
		// The member id hyid is inserted as given; ywType is fixed at 1.
		String request_data = "<Request><responseDataType>2</responseDataType><Pt>ADM</Pt><ywType>1</ywType>"
				+ "<yymk>312013404</yymk><hyid>"
				+ hyid
				+ "</hyid><websiteCode>4</websiteCode></Request>";
		return request_data;
	}

	// 获取银行类型
	public static String assemblyGetBankType(Map<String, String> map) {
		// Like assemblyZf, but also writes the company id under gs, and it changes the caller's
		// map in the same way.
		map.put("pt", "ADM");
		map.put("yymk", "312013404");
		map.put("gs", SysConfiguration.getCOMPID());
		return mapToJson(map);
	}

	/*
	 * 根据航段编号和客票等级查询关联rule
	 */

	public static String queryPatBySegment(String cfdate, String hbh, String cw,
			String hc, String cjrlx) {
		// The map is a HashMap, so the key order in the JSON need not match the order of the put
		// calls.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cfdate", cfdate);
		map.put("hbh", hbh);
		map.put("cw", cw);
		map.put("hc", hc);
		map.put("cjrlx", cjrlx);
		return mapToJson(map);

	}

	/*
	 * 查询同航段其他配舱记录
	 */
	public static String queryOtherCw(String avhxml, String dataflag) {
		// The avhxml text is escaped by mapToJson, so XML content can travel as a JSON string
		// value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("avhxml", avhxml);
		map.put("dataflag", dataflag);
		return mapToJson(map);

	}

	/********************************************************************* 国内酒店 ************************************************************************************/
	public static String assemblySpecialHotel(Map<String, String> map) {
		// Only the city is taken from the map, unescaped. The count is fixed at 30.
		String req_data = "<request><count>30</count><domeOrInter>1</domeOrInter>" +
				"<productMark>1</productMark><regionName>"
				+ map.get("city")
				+ "</regionName>"
				+ "<websiteCode>4</websiteCode><platform>ADM</platform></request>";
		return req_data;
	}

	// 组装优质酒店请求报文
	public static String assemblyMultiHotel(String pageNo,
			Map<String, String> map) {
		String porname = "";
		String region = "";
		String rateMax = "";
		String rateMin = "";
		String rankCode = "";
		// A conditionsType of 0 sends the conditions text as porname; any other value sends it as
		// region.
		if ("0".equals(StringUtils.trimToEmpty(map.get("conditionsType")))) {
			porname = StringUtils.trimToEmpty(map.get("conditions"));
		} else {
			region = StringUtils.trimToEmpty(map.get("conditions"));
		}
		// The price entry is read before trimming, so a missing price throws NullPointerException.
		// A value with the open-ended suffix sets only rateMin. A value like 200-400 sets rateMin
		// 200 and rateMax 400. Any other value leaves both empty.
		if (map.get("price").indexOf("以上") > -1) {
			rateMin = StringUtils.trimToEmpty(map.get("price")).replace("以上",
					"");
		} else if (map.get("price").indexOf("-") > -1) {
			rateMin = StringUtils.trimToEmpty(map.get("price")).split("-")[0];
			// A value such as 200- splits into a single part, so index 1 throws
			// ArrayIndexOutOfBoundsException.
			rateMax = StringUtils.trimToEmpty(map.get("price")).split("-")[1];
		}

		// Whole-star labels map to codes 1S through 5S and labels prefixed with 准 map to 1A
		// through 5A. The other-category label maps to 00, and any unmatched or missing label
		// leaves rankCode empty.
		if ("一星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "1S";
		} else if ("准一星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "1A";
		} else if ("二星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "2S";
		} else if ("准二星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "2A";
		} else if ("三星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "3S";
		} else if ("准三星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "3A";
		} else if ("四星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "4S";
		} else if ("准四星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "4A";
		} else if ("五星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "5S";
		} else if ("准五星级".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "5A";
		} else if ("其他".equals(StringUtils.trimToEmpty(map.get("rankCode")))) {
			rankCode = "00";
		}

		// Asks for page pageNo with 10 results per page, using the porname, region, rank and rate
		// values worked out above.
		String req_data = "<request><checkInDate>"
				+ StringUtils.trimToEmpty(map.get("date_in"))
				+ "</checkInDate><checkOutDate>"
				+ StringUtils.trimToEmpty(map.get("date_out"))
				+ "</checkOutDate><cityCode>"
				+ StringUtils.trimToEmpty(map.get("city"))
				+ "</cityCode><jdcityname></jdcityname><jdlx>1</jdlx>"
				+ "<orderby>"
				+ StringUtils.trimToEmpty(map.get("orderby"))
				+ "</orderby>"
				+ "<pageCount>10</pageCount><pageNo>"
				+ pageNo
				+ "</pageNo>"
				+ "<porname>"
				+ porname
				+ "</porname><propertyID></propertyID><propertyName>"
				+ StringUtils.trimToEmpty(map.get("hotelname"))
				+ "</propertyName>"
				+ "<rankCode>"
				+ rankCode
				+ "</rankCode><rateMax>"
				+ rateMax
				+ "</rateMax><rateMin>"
				+ rateMin
				+ "</rateMin>"
				+ "<ratemin_max></ratemin_max><region>"
				+ region
				+ "</region><roomTypeCode></roomTypeCode><roomTypeDetailShowed>N</roomTypeDetailShowed>"
				+ "<websiteCode>4</websiteCode><platform>ADM</platform></request>";
		// The assembled request is printed to standard output on every call.
		System.out.println(req_data);
		return req_data;
	}

	/**
	 * 获取机场周边城市
	 * 
	 * @param city
	 * @return
	 */
	public static String assemblyCityArea(String city,String type) {
		// The airport code and type are inserted as given.
		String req_data = "<request><airportCode>" + city + "</airportCode><type>"+type+"</type>" +
				"<websiteCode>4</websiteCode><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * 酒店城市查询报文
	 */
	public static String assemblyHotelCity() {
		// The request has no parameters beyond the site code and version.
		String req_data = "<request><websiteCode>4</websiteCode><version>1</version></request>";
		return req_data;
	}

	/**
	 * 国内单体酒店搜索
	 * 
	 * @param map
	 *            为搜索条件 city:城市名, hotel_code:酒店编号
	 * @return
	 */
	public static String assemblySingleHotel(Map<String, String> map) {
		// Missing map entries become empty elements through trimToEmpty.
		String req_data = "<request><checkInDate>"
				+ StringUtils.trimToEmpty(map.get("date_in"))
				+ "</checkInDate><checkOutDate>"
				+ StringUtils.trimToEmpty(map.get("date_out"))
				+ "</checkOutDate><cityCode>"
				+ StringUtils.trimToEmpty(map.get("city"))
				+ "</cityCode><propertyID>"
				+ StringUtils.trimToEmpty(map.get("hotel_code"))
				+ "</propertyID><websiteCode>4</websiteCode><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * 获取8005组装报文
	 * 
	 * @return
	 */
	public static String assemblyGetWebParams() {
		// The request has no parameters beyond the site code and platform.
		String req_data = "<request><websiteCode>4</websiteCode><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * 获取8005上的图片组装报文
	 * 
	 * @param code
	 * @return
	 */
	public static String assemblyGetWebParamsLP(String code) {
		// The code is inserted as given.
		String req_data = "<request><code>" + code
				+ "</code><websiteCode>4</websiteCode>"
				+ "<responseDataType>2</responseDataType><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * Builds a hotel booking body from the map, rooted at BookHotelAvBean.
	 */
	public static String assemblyBookingHotel(Map<String, String> map) {
		String memberid = "";
		// Any exception while reading the current member, such as when no member is loaded, is
		// swallowed and leaves the member id empty.
		try {
			memberid = Ve_yhb.getVe_yhb().getId();
		} catch (Exception e) {
			
		}
		// Most map values are inserted unescaped and untrimmed, so a missing key is sent as the
		// text null. The contactMobile value fills the contactMobile, contactTel and guestMobile
		// elements, and rateCode is fixed at TSN.
		String req_data = "<BookHotelAvBean><CVV></CVV><TBARequest></TBARequest>"
				+ "<addSpecialRequest></addSpecialRequest><airInfo></airInfo><arrivalEarlyTime>"
				+ map.get("arrivalEarlyTime")
				+ "</arrivalEarlyTime><arrivalLateTime>"
				+ map.get("arrivalLateTime")
				+ "</arrivalLateTime><balPrice>"
				+ map.get("balPrice")
				+ "</balPrice>"
				+ "<cgly></cgly><checkInDate>"
				+ map.get("checkInDate")
				+ "</checkInDate><checkOutDate>"
				+ map.get("checkOutDate")
				+ "</checkOutDate>"
				+ "<cityCode>"
				+ map.get("cityCode")
				+ "</cityCode><contact>"
				+ escapeXml(map.get("contact"))
				+ "</contact>"
				+ "<contactEMail></contactEMail><contactFax></contactFax><contactMethod></contactMethod>"
				+ "<contactMobile>"
				+ escapeXml(map.get("contactMobile"))
				+ "</contactMobile><contactTel>"
				+ escapeXml(map.get("contactMobile"))
				+ "</contactTel><creditCardDate></creditCardDate><creditCardNum></creditCardNum>"
				+ "<creditCardOwner></creditCardOwner><creditCardOwnerID></creditCardOwnerID>"
				+ "<creditCardOwnerIDType></creditCardOwnerIDType><creditCardOwnerTele></creditCardOwnerTele>"
				+ "<creditCardRemark></creditCardRemark><creditCardType></creditCardType><endDate>"
				+ map.get("endDate")
				+ "</endDate>"
				+ "<freeIgnore></freeIgnore><guaIgnore></guaIgnore><guestContact></guestContact>"
				+ "<guestMobile>"
				+ escapeXml(map.get("contactMobile"))
				+ "</guestMobile><guestNames>"
				+ escapeXml(map.get("guestNames"))
				+ "</guestNames>"
				+ "<guestNum>"
				+ map.get("guestNum")
				+ "</guestNum><guestTel></guestTel><guestType></guestType><guestsms></guestsms>"
				+ "<landingTime></landingTime><name>"
				+ map.get("name")
				+ "</name>"
				+ "<paymentMethod>"
				+ map.get("paymentMethod")
				+ "</paymentMethod><propertyID>"
				+ map.get("propertyID")
				+ "</propertyID><rateCode>TSN</rateCode><rateplancode>"
				+ map.get("rateplancode")
				+ "</rateplancode>"
				+ "<roomPrice>"
				+ map.get("roomPrice")
				+ "</roomPrice><roomQuantity>"
				+ map.get("roomQuantity")
				+ "</roomQuantity><roomType>"
				+ map.get("roomType")
				+ "</roomType>"
				+ "<roomtypename>"
				+ map.get("roomtypename")
				+ "</roomtypename><sameOrderIgnore></sameOrderIgnore>"
				+ "<specialRequest></specialRequest><startCity></startCity><startDate>"
				+ map.get("startDate")
				+ "</startDate><takeoffTime></takeoffTime>"
				+ "<rateAmount>"
				+ map.get("rateAmount")
				+ "</rateAmount><memberId>"
				+ memberid
				+ "</memberId><address>"
				+ map.get("address")
				+ "</address>"
				+ "<minRateAmount>"
				+ map.get("minRateAmount")
				+ "</minRateAmount><vendorcode>"
				+ map.get("vendorcode")
				+ "</vendorcode><version>"
				+ SysConfiguration.getBBH()
				+ "</version><websiteCode>4</websiteCode><platform>ADM</platform></BookHotelAvBean>";
		return req_data;
	}

	// 详细的酒店搜索
	public static String assemblygetSpecialHotelDetail(String hotelid) {
		// The hotel id is inserted as given, with the configured BBH as version.
		String req_data = "<request><hotelId>" + hotelid
				+ "</hotelId><websiteCode>4</websiteCode>" + "<version>"
				+ SysConfiguration.getBBH() + "</version><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * 获取房型信息组装的报文
	 * 
	 * @param hotelid
	 * @return
	 */
	public static String assemblygetRoomType(String hotelid) {
		// The same hotel id goes into hotelCode for the room-type query.
		String req_data = "<request><hotelCode>" + hotelid
				+ "</hotelCode><websiteCode>4</websiteCode>" + "<version>"
				+ SysConfiguration.getBBH() + "</version><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * 获取评论信息组装的报文
	 * 
	 * @param hotelid
	 * @return
	 */
	public static String assemblygetSpecialHotelComment(String hotelid) {
		// Requests the first ten comments, starting at 0, for the hotel under the configured
		// company id.
		String req_data = "<request><compid>" + SysConfiguration.getCOMPID()
				+ "" + "</compid><start>0</start><count>10</count><hotelId>"
				+ hotelid + "</hotelId><websiteCode>4</websiteCode>"
				+ "<version>" + SysConfiguration.getBBH() + "</version><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * Builds a booking body with one room element for each name in customerlist.
	 */
	public static String assemblyBookingSpecialHotel(Map<String, String> map,
			List<String> customerlist) {
		String memberid = "";
		String checkInName = "";
		for (int i = 0; i < customerlist.size(); i++) {
			if (i == 0) {
				checkInName += customerlist.get(i);
			} else {
				checkInName += "," + customerlist.get(i);
			}
		}
		// As in assemblyBookingHotel, a failure to read the member leaves memberid empty.
		try {
			memberid = Ve_yhb.getVe_yhb().getId();
		} catch (Exception e) {
			
		}
		
		// Contact, address and hotel name are escaped, and the other map values are only trimmed.
		// Company, department and user ids come from SysConfiguration.
		String req_data = "<request><checkInDate>"
				+ StringUtils.trimToEmpty(map.get("checkInDate"))
				+ "</checkInDate><checkOutDate>"
				+ StringUtils.trimToEmpty(map.get("checkOutDate"))
				+ "</checkOutDate><cityCode></cityCode><compId>"+SysConfiguration.getCOMPID()
				+ "</compId><contactMan>"
				+ escapeXml(StringUtils.trimToEmpty(map.get("contactMan")))
				+ "</contactMan><contactPhone>"
				+ escapeXml(StringUtils.trimToEmpty(map.get("contactPhone")))
				+ "</contactPhone>"
				+ "<contactTel></contactTel><customerType>0</customerType><deptId>"+SysConfiguration.getDEPTID()
				+ "</deptId><earliestTime>"
				+ StringUtils.trimToEmpty(map.get("earliestTime"))
				+ "</earliestTime>"
				+ "<email></email><fax></fax><hotelAddress>"
				+ escapeXml(StringUtils.trimToEmpty(map.get("hotelAddress")))
				+ "</hotelAddress>"
				+ "<hotelId>"
				+ StringUtils.trimToEmpty(map.get("hotelId"))
				+ "</hotelId><hotelName>"
				+ escapeXml(StringUtils.trimToEmpty(map.get("hotelName")))
				+ "</hotelName>"
				+ "<interfaceAccount></interfaceAccount><interfaceOffice></interfaceOffice><interfacePassword></interfacePassword>"
				+ "<latestTime>"
				+ StringUtils.trimToEmpty(map.get("latestTime"))
				+ "</latestTime>"
				+ "<lowerLevelRewards></lowerLevelRewards><memberId>"+memberid
				+ "</memberId><operatingSource></operatingSource><orderCreationTime></orderCreationTime>"
				+ "<orderNumber></orderNumber><orderSource>1</orderSource><orderStatus>0</orderStatus><orderType>1</orderType>"
				+ "<purchaseSource>SELF</purchaseSource><rooms>";
		// 每位入住人一间房
		for (String customer : customerlist) {
			// Each name becomes its own room with roomCount 1 and manNumber 1, so two names give
			// two rooms. Each room has the same room id and prices, and a room order number from
			// VeDate.getNo(4). An empty list leaves the rooms element empty.
			req_data += "<room><checkInName>"
					+ escapeXml(customer)
					+ "</checkInName>"
					+ "<costPrice></costPrice>"
					+ "<customerPhone>"
					+ escapeXml(StringUtils.trimToEmpty(map.get("contactPhone")))
					+ "</customerPhone>"
					+ "<customers>"
					+ "<customer>"
					+ "<customerName>"
					+ escapeXml(StringUtils.trimToEmpty(customer))
					+ "</customerName>"
					+ "<email></email>"
					+ "<fax></fax>"
					+ "<frequentFlyerId></frequentFlyerId>"
					+ "<nationality></nationality>"
					+ "<phone></phone>"
					+ "<sex></sex>"
					+ "<telephone></telephone>"
					+ "</customer>"
					+ "</customers>"
					+ "<facadePrice>"
					+ StringUtils.trimToEmpty(map.get("facadePrice"))
					+ "</facadePrice>"
					+ "<higherIncentivePayments></higherIncentivePayments>"
					+ "<higherIncentiveRates></higherIncentiveRates>"
					+ "<lowerIncentivePayments></lowerIncentivePayments>"
					+ "<lowerIncentiveRates></lowerIncentiveRates>"
					+ "<manNumber>1</manNumber>"
					+ "<minsSellingPrice></minsSellingPrice>"
					+ "<orderStatus>0</orderStatus>"
					+ "<ratePlanCode></ratePlanCode>"
					+ "<roomCount>1</roomCount>"
					+ "<roomId>"
					+ StringUtils.trimToEmpty(map.get("roomId"))
					+ "</roomId>"
					+ "<roomName>"
					+ StringUtils.trimToEmpty(map.get("roomName"))
					+ "</roomName>"
					+ "<roomOrderNumber>"
					+ VeDate.getNo(4)
					+ "</roomOrderNumber>"
					+ "<roomRequirements></roomRequirements>"
					+ "<sellingPrice>"
					+ StringUtils.trimToEmpty(map.get("consumerPrice"))
					+ "</sellingPrice>" + "<vendorCode></vendorCode>"
					+ "</room>";
		}
		// totalPrice is taken from the map as given and is not derived from the rooms above.
		req_data += "</rooms><superiorRewards></superiorRewards><totalPrice>"
				+ StringUtils.trimToEmpty(map.get("totalPrice"))
				+ "</totalPrice>" + "<userId>"+SysConfiguration.getACCOUNT()+ "</userId>" + "<version>"+SysConfiguration.getBBH()
				+ "</version>" + "<websiteCode>4</websiteCode>" + "<platform>ADM</platform>"
				+ "</request>";
		return req_data;
	}

	/**
	 * 酒店历史订单查询
	 * 
	 * @return
	 */
	public static String assemblyhotelOrdersSearch(Map<String, String> map) {
		// The start entry acts as the paging offset, and the page size is fixed at 30.
		String req_data = "<request><checkInName>"
				+ StringUtils.trimToEmpty(map.get("checkInName"))
				+ "</checkInName><count>30</count><domeOrInter></domeOrInter><hotelName>"
				+ StringUtils.trimToEmpty(map.get("hotelName"))
				+ "</hotelName><memberId>"
				+ Ve_yhb.getVe_yhb().getId()
				+ "</memberId><orderNumber></orderNumber><start>"
				+ StringUtils.trimToEmpty(map.get("start"))
				+ "</start><status></status>"
				+ "<websiteCode>4</websiteCode><version>"
				+ SysConfiguration.getBBH() + "</version><platform>ADM</platform></request>";
		// The request is logged at verbose level on every call.
		Log.v("--------", req_data);
		return req_data;
	}

	/**
	 * 酒店订单详情查询
	 * 
	 * @return
	 */
	public static String assemblyhotelOrdersDetail(Map<String, String> map) {
		// The member id is read from the current Ve_yhb without a guard, unlike the booking
		// builders.
		String req_data = "<request><orderNumber>"
				+ StringUtils.trimToEmpty(map.get("orderNumber"))
				+ "</orderNumber><websiteCode>4</websiteCode>"
				+ "<version>1</version><platform>ADM</platform><memberId>"+Ve_yhb.getVe_yhb().getId()+"</memberId></request>";
		return req_data;
	}

	/**
	 * 酒店分段价格
	 * 
	 * @param map
	 * @return
	 */
	public static String getRoomTimePrice(Map<String, String> map) {
		// The request covers one room between the check-in and check-out dates from the map.
		String req_data = "<request><checkInDate>"
				+ StringUtils.trimToEmpty(map.get("checkInDate"))
				+ "</checkInDate><checkOutDate>"
				+ StringUtils.trimToEmpty(map.get("checkOutDate"))
				+ "</checkOutDate><roomId>"
				+ StringUtils.trimToEmpty(map.get("roomId"))
				+ "</roomId><websiteCode>4</websiteCode><version>"
				+ SysConfiguration.getBBH() + "</version><platform>ADM</platform></request>";
		return req_data;

	}

	/**
	 * 取消酒店订单
	 * 
	 * @param orderid
	 * @return
	 */
	public static String cancelHotelOrder(String orderid) {
		// The order id is inserted as given.
		String req_data = "<request><orderNumber>" + orderid
				+ "</orderNumber><websiteCode>4</websiteCode><version>"
				+ SysConfiguration.getBBH() + "</version><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * 获取周边的酒店信息
	 * 
	 * @return
	 */
	public static String getAroundHotel(Map<String, String> map) {
		// Coordinates and radius are trimmed; missing ones become empty.
		String req_data = "<request><longitude>"
				+ StringUtils.trimToEmpty(map.get("longitude"))
				+ "</longitude><latitude>"
				+ StringUtils.trimToEmpty(map.get("latitude"))
				+ "</latitude><around>"
				+ StringUtils.trimToEmpty(map.get("around"))
				+ "</around><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * 找回密码
	 * 
	 * @return
	 */
	public static String getPassWord(Map<String, String> map) {
		// Phone and user name are escaped, and flag is fixed at 1.
		String req_data = "<request><phone>"
				+ escapeXml(StringUtils.trimToEmpty(map.get("phone")))
				+ "</phone><flag>1</flag><userName>"
				+ escapeXml(StringUtils.trimToEmpty(map.get("userName")))
				+ "</userName><websiteCode>4</websiteCode><version>"
				+ SysConfiguration.getBBH() + "</version><platform>ADM</platform></request>";
		return req_data;
	}

	/**
	 * 发表酒店评论的组装 <br>
	 * 各项评分均取comfortablePoints
	 * 
	 * @param map
	 * @return
	 */
	public static String sendSpecialHotelComment(Map<String, String> map) {
		// The member id and phone are filled only when LOGINSTATUS is 1; otherwise both stay
		// empty.
		String memberid = "";
		String phone = "";
		if ("1".equals(Ve_yhb.LOGINSTATUS)) {
			memberid = Ve_yhb.getVe_yhb().getId();
			phone =  Ve_yhb.getVe_yhb().getPhone();
		}
		// The comment date is the current date from VeDate.getStringDate(). Only the content text
		// is escaped.
		String req_data = "<request><comfortablePoints>"
				+ StringUtils.trimToEmpty(map.get("comfortablePoints"))
				+ "</comfortablePoints><commentDate>"
				+VeDate.getStringDate()
				+ "</commentDate><compid>"
				+ SysConfiguration.getCOMPID()
				+ "</compid>"
				+ "<content>"
				+ escapeXml(StringUtils.trimToEmpty(map.get("content")))
				+ "</content><deptid>"
				+ SysConfiguration.getDEPTID()
				+ "</deptid>"
				+ "<facilitiesPoints>"
				+ StringUtils.trimToEmpty(map.get("comfortablePoints"))
				+ "</facilitiesPoints><healthPoints>"
				+ StringUtils.trimToEmpty(map.get("comfortablePoints"))
				+ "</healthPoints><hotelId>"
				+ StringUtils.trimToEmpty(map.get("hotelid"))
				+ "</hotelId><ip>111.111.111.111</ip>"
				+ "<locationPoints>"
				+ StringUtils.trimToEmpty(map.get("comfortablePoints"))
				+ "</locationPoints><memberId>"+memberid
				+ "</memberId><phone>"+phone+"</phone><pricePoints>"
				+ StringUtils.trimToEmpty(map.get("comfortablePoints"))
				+ "</pricePoints><servicePoints>"
				+ StringUtils.trimToEmpty(map.get("comfortablePoints"))
				+ "</servicePoints><totalPoints>"
				+ StringUtils.trimToEmpty(map.get("comfortablePoints"))
				+ "</totalPoints><userid>"
				+ SysConfiguration.getACCOUNT() 
				+ "</userid>" 
				+ "<websiteCode>4</websiteCode><version>"
				+ SysConfiguration.getBBH() + "</version><platform>ADM</platform></request>";
		return req_data;
	}

	// 机票退票订单查询
	public static String queryTicketReturnOrder() {
		// The application window runs from thirty days before today to tomorrow, so applications
		// made today fall inside it. Paging starts at 0.
		String req_data = "<Request><start>0</start>" + "<memberId>"
				+ Ve_yhb.getVe_yhb().getId() + "</memberId>" + "<applystartdate>"
				+ VeDate.getNextDay(VeDate.getStringDateShort(), "-30")
				+ "</applystartdate>" + "<applyenddate>"
				+ VeDate.getNextDay(VeDate.getStringDateShort(), "1")
				+ "</applyenddate>"
				+ "<responseDataType>2</responseDataType><websiteCode>4</websiteCode>" + "<version>"
				+ "1" + "</version></Request>";
		return req_data;
	}

	// 机票退票详细查询
	public static String queryTicketReturnOrderDetail(String returnid) {
		// Combines the current member id with the given return id.
		String req_data = "<Request><memberId>"
				+ Ve_yhb.getVe_yhb().getId()
				+ "</memberId>"
				+ "<returnId>"
				+ returnid
				+ "</returnId>"
				+ "<responseDataType>2</responseDataType><websiteCode>4</websiteCode>"
				+ "<version>" + "1" + "</version></Request>";
		return req_data;
	}

	// 机票下单后组装的pat 的航段
	public static String orderPAT(String hbh, String cw, String cfcity,
			String ddcity, String cfdate) {
		// The five segment values are inserted as given, with rs fixed at 1.
		String req_data = "<Request><hbh>"
				+ hbh
				+ "</hbh>"
				+ "<cw>"
				+ cw
				+ "</cw>"
				+ "<cfcity>"
				+ cfcity
				+ "</cfcity>"
				+ "<ddcity>"
				+ ddcity
				+ "</ddcity>"
				+ "<cfdate>"
				+ cfdate
				+ "</cfdate>"
				+ "<rs>1</rs><responseDataType>2</responseDataType><websiteCode>4</websiteCode>"
				+ "<version>1</version></Request>";
		return req_data;
	}

	/**
	 * 机票订单取消
	 * 
	 * @param orderNumber
	 *            订单号
	 * @return
	 */
	public static String cancelTicketOrder(String orderNumber) {
		// The order number is inserted unescaped.
		String req_data = "<request><orderNumber>"
				+ orderNumber
				+ "</orderNumber>"
				+ "<responseDataType>2</responseDataType><websiteCode>4</websiteCode><version>1</version></request>";
		return req_data;
	}

	/*
	 * 获取定位城市
	 */
	public static String getLocateCity(String longitude, String latitude) {
		// Longitude and latitude are inserted as given.
		String req_data = "<request><longitude>" + longitude + "</longitude>"
				+ "<latitude>" + latitude + "</latitude><responseDataType>2</responseDataType>"
				+ "<websiteCode>4</websiteCode><version>1</version></request>";
		return req_data;
	}

	/*
	 * 获取支付订单
	 */
	public static String creatPayOrder(String orderNumber) {
		// The order number is inserted as given. paycode, ywType and pt are fixed.
		String req_data = "<request><orderNumber>"
				+ orderNumber
				+ "</orderNumber>"
				+ "<responseDataType>2</responseDataType><paycode>1006320</paycode>"
				+ "<ywType>1</ywType><websiteCode>4</websiteCode>"
				+ "<pt>ADM</pt>" + "</request>";
		return req_data;
	}

	/**
	 * 将支付相关数据封装为支付宝的支付订单格式
	 * 
	 * @param p
	 *            支付所需要的参数
	 * @param shzh
	 *            支付宝商户账号
	 * @return 支付串
	 */
	public static String getAliPayOrder(Products p, String shzh) {
		// Subject, order number and price come from the Products object verbatim, and the seller
		// account from shzh. The callback URL is a fixed literal.
		String req_data = "<direct_trade_create_req><subject>"
				+ p.getSubject()
				+ "</subject>"
				+ "<out_trade_no>"
				+ p.getOrderNumber()
				+ "</out_trade_no>"
				+ "<total_fee>"
				+ p.getPrice()
				+ "</total_fee>"
				+ "<seller_account_name>"
				+ shzh
				+ "</seller_account_name>"
				+ "<call_back_url>http://www.baidu.com</call_back_url></direct_trade_create_req>";
		return req_data;
	}
	
}
