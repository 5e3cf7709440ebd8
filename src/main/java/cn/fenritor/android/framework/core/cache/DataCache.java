/*
 * Keeps the app's shared booking state in static fields of one class so that separate screens can
 * hand data to each other without passing it along. That state covers flight search and order
 * conditions, chosen CPS flights, cabins and policy, passengers, hotel searches and room choices,
 * location, cached bitmaps and a few flags. Nearly every member is a plain getter or setter, and
 * getters hand out the live object or collection, so a change made by one caller is seen by every
 * later caller. Only the index response goes through SharedPreferencesUtils, stored as raw XML and
 * parsed again on each read. clearFlightInfo resets the flight and hotel booking state, mostly to
 * the same defaults the field initializers give.
 */
package cn.fenritor.android.framework.core.cache;

import android.graphics.Bitmap;
import android.location.Location;

import cn.fenritor.android.framework.core.bean.AddressInfo;
import cn.fenritor.android.framework.core.bean.Content;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.bean.IndexObjectResponse;
import cn.fenritor.android.framework.core.bean.NewPassengerResponse;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.RoomDetail;
import cn.fenritor.android.framework.core.bean.RoomRate;
import cn.fenritor.android.framework.core.bean.SpecialHotelDetail;
import cn.fenritor.android.framework.core.bean.SpecialRoomType;
import cn.fenritor.android.framework.core.bean.UpdateInfo;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.WebParams;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabinPolicy;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.bean.cps.Insurance;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.newhotel.response.BaseData;
import cn.fenritor.android.framework.core.newhotel.response.BrandInfo;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DataCache {

    /**
     * Starts null and is set only through setLocation or by assigning this public field directly,
     * so getLocation returns null until then.
     */
    public static Location location;
    private static List<UpdateInfo> updateInfolist=new ArrayList<UpdateInfo>();
    /**
     * Has exactly three slots, and nothing in this class writes them, so each element stays null
     * until a caller assigns it.
     */
    public static String[] LOCATION=new String[3];//定位城市信息
    /**
     * Public and replaced with a new map by clearFlightInfo, so code that kept the old reference
     * still sees the old entries after a clear.
     */
    public static Map<String, Object> FLIGHTDATA=new HashMap<String, Object>();
    /**
     * These two defaults, "4" and "1", are written again by clearFlightInfo, so changing one here
     * without changing it there makes the value after a clear differ from the value at start-up.
     */
    private static String cs2121="4";
    private static String cs2099="1";
    /**
     * These three flags are only read and written through their accessors, and clearFlightInfo
     * leaves them untouched.
     */
    private static boolean mapToList=false;
    private static boolean mapScreening=false;
    private static boolean serachToMap=false;

    /**
     * Both start null and are not reset by clearFlightInfo, so getters return null until a setter
     * runs.
     */
    private static AddressInfo addressInfo;//地址信息
    private static NewPassengerResponse passengerResponse;// 常用联系人

    /**
     * setType stores whatever string it gets, with no check against "1" or "RT", and
     * clearFlightInfo puts it back to "1".
     */
    private static String FLIGHT_TYPE="1";//1.单程,RT.往返
    private static UpdateInfo updateInfo=new UpdateInfo();
    private static CPSTicketFlight singleCPSFlight=new CPSTicketFlight();//CPS单程航班信息
    private static CPSTicketFlight roundCPSFlight=new CPSTicketFlight();//CPS往返航班信息
    /**
     * Unlike the two flight objects above, the cabins and the policy start null and return to null
     * on clearFlightInfo, so callers must check for null before use.
     */
    private static CPSTicketCabin singleCPSCabin=null;//CPS单程舱位信息
    private static CPSTicketCabin roundCPSCabin=null;//CPS往返舱位信息
    private static CPSTicketCabinPolicy cpsTicketCabinPolicy=null;//政策信息
    /**
     * The flight and hotel condition maps are emptied in place by clearFlightInfo, so a reference
     * taken earlier through a getter sees the clear.
     */
    private static Map<String, String> FlightSearchMap=new HashMap<String, String>();//航班搜索条件
    private static Map<String, Object> FlightOrderMap=new HashMap<String, Object>();//航班预订页面条件
    /**
     * clearFlightInfo replaces this list rather than emptying it, so a list obtained earlier from
     * getPassengers keeps its passengers.
     */
    private static List<Passenger> passengers=new ArrayList<Passenger>();//乘机人信息
    private static Hotel hotel =new Hotel();//酒店信息
    private static List<Hotel> hotellist=new ArrayList<Hotel>();//酒店列表
    private static RoomDetail roomDetail=new RoomDetail();//房型信息
    private static SpecialHotelDetail specialHotelDetail=new SpecialHotelDetail();//特殊协议酒店信息
    private static SpecialRoomType specialRoomType=new SpecialRoomType();//特殊协议酒店房型信息
    private static RoomRate roomRate=new RoomRate();//房价信息
    private static Map<String, String> hotelSearchMap=new HashMap<String, String>();//酒店搜索条件
    private static Map<String, String> hotelOrderDetailMap=new HashMap<String, String>();//酒店预定页面条件
    /**
     * The admin-area, business-district and brand lists, hotelcityList and
     * newhotelSearchConditions are not touched by clearFlightInfo and persist until their setters
     * replace them.
     */
    private static List<BaseData> hotelbaseadminlist = new ArrayList<BaseData>();//行政区域
    private static List<BaseData> hotelbasedistrictlist = new ArrayList<BaseData>();//商圈区域
    private static List<BrandInfo> hotelbandinfllist = new ArrayList<BrandInfo>();//品牌

    private static List<Content> hotelcityList = new ArrayList<Content>();//酒店可预订城市集合
    
    /**
     * The bitmap map and the two bitmap lists keep every Bitmap they hold reachable until it is
     * removed or the collection is replaced, and no method here empties them.
     */
    private static Map<String, Bitmap> bitMap=new HashMap<String, Bitmap>();
    
    private static List<Bitmap> bitmapList=new ArrayList<Bitmap>();
    private static List<Bitmap> scroolBitmapList=new ArrayList<Bitmap>();
    private static NewHotelSearchConditions newhotelSearchConditions=new NewHotelSearchConditions();//新酒店搜索条件
    
    private static Insurance insurance=null;//保险
    
    /**
     * Emptied in place by clearFlightInfo, whereas webParams below keeps its value across a clear.
     */
    private static Map<String, WebParams> specialCityMap =new HashMap<String, WebParams>();//特殊城市 
    private static WebParams webParams=null;
    
    
    /**
     * Reachable both directly and through getFlag and setFlag, so both paths write the same static
     * int, and clearFlightInfo does not reset it.
     */
    public static int flag = 0;

    public static List<Bitmap> getScroolBitmapList() {
		return scroolBitmapList;
	}
	public static void setScroolBitmapList(List<Bitmap> scroolBitmapList) {
		DataCache.scroolBitmapList = scroolBitmapList;
	}
	public static List<Bitmap> getBitmapList() {
		return bitmapList;
	}
	public static void setBitmapList(List<Bitmap> bitmapList) {
		DataCache.bitmapList = bitmapList;
	}
	public static Map<String, Bitmap> getBitMap() {
		return bitMap;
	}
	public static void setBitMap(Map<String, Bitmap> bitMap) {
		DataCache.bitMap = bitMap;
	}
	public static AddressInfo getAddressInfo() {
        return addressInfo;
    }
    public static void setAddressInfo(AddressInfo addressInfo) {
        DataCache.addressInfo = addressInfo;
    }
    /**
     * Reads the text saved under the key "IndexObjectResponse" and parses it with
     * PraseXML.parseUserFunction on every call, so each call yields a new object and edits to it
     * are not saved back. If nothing is stored or the text is blank, a new empty
     * IndexObjectResponse is returned.
     */
    public static IndexObjectResponse getIndexObjectResponse() {
        IndexObjectResponse indexObjectResponse=new IndexObjectResponse();
        String resultxml= SharedPreferencesUtils.get("IndexObjectResponse");
        if(StringUtils.isNotBlank(resultxml)) {
            indexObjectResponse= PraseXML.parseUserFunction(resultxml);
        }
        return indexObjectResponse;
    }
    /**
     * Hands the raw XML string to SharedPreferencesUtils under the same key that
     * getIndexObjectResponse reads, so the next read parses this text.
     */
    public static void setIndexObjectResponse(String indexObjectResponse) {
        SharedPreferencesUtils.put("IndexObjectResponse",indexObjectResponse);
    }
    public static NewPassengerResponse getPassengerResponse() {
        return passengerResponse;
    }
    public static void setPassengerResponse(NewPassengerResponse passengerResponse) {
        DataCache.passengerResponse = passengerResponse;
    }
	public static int getFlag() {
		return flag;
	}

	public static void setFlag(int flag) {
		DataCache.flag = flag;
	}
    /**
     * Resets flight and hotel booking state in two ways: objects and lists are replaced with fresh
     * instances or null, while the condition maps and specialCityMap are cleared in place.
     * Location, address, passengerResponse, update info, insurance, webParams, flag, the bitmaps,
     * the hotel base lists, newhotelSearchConditions and the three view flags keep their values.
     */
    public static void clearFlightInfo() {
    	FLIGHT_TYPE="1";
    	singleCPSFlight=new CPSTicketFlight();//CPS单程航班信息
    	roundCPSFlight=new CPSTicketFlight();//CPS往返航班信息
    	singleCPSCabin=null;//CPS单程舱位信息
    	roundCPSCabin=null;//CPS往返舱位信息
    	cpsTicketCabinPolicy=null;//政策信息
    	// A new map rather than clear(), so any holder of the previous FLIGHTDATA keeps its
    	// entries.
    	FLIGHTDATA=new HashMap<String, Object>();//征服需求单信息
    	passengers=new ArrayList<Passenger>();//乘机人信息
    	// clear() is called on whatever map the setters last stored, so a null map passed to one
    	// of those setters makes this throw NullPointerException, and an unmodifiable map makes it
    	// throw UnsupportedOperationException.
    	FlightSearchMap.clear();
    	FlightOrderMap.clear();
    	//酒店
    	hotel =new Hotel();//酒店信息
    	roomDetail=new RoomDetail();//房型信息
    	roomRate=new RoomRate();//房价信息
    	hotelSearchMap.clear();
    	hotelOrderDetailMap.clear();//酒店预定页面条件
    	specialCityMap.clear();//特殊城市列表
    	hotellist=new ArrayList<Hotel>();//酒店列表
    	specialHotelDetail=new SpecialHotelDetail();//特殊协议酒店信息
    	specialRoomType=new SpecialRoomType();//特殊协议酒店房型信息
    	//常驻人
    	Ve_yhb.getPassengerlist().clear();
    	
    	// Restores the same values the field initializers give.
    	cs2121="4";
    	cs2099="1";
    	
    }
	public static WebParams getWebParams() {
		return webParams;
	}
	public static void setWebParams(WebParams webParams) {
		DataCache.webParams = webParams;
	}
	public static CPSTicketCabinPolicy getCpsTicketCabinPolicy() {
		return cpsTicketCabinPolicy;
	}
	public static void setCpsTicketCabinPolicy(
			CPSTicketCabinPolicy cpsTicketCabinPolicy) {
		DataCache.cpsTicketCabinPolicy = cpsTicketCabinPolicy;
	}
	public static CPSTicketCabin getSingleCPSCabin() {
		return singleCPSCabin;
	}
	public static void setSingleCPSCabin(CPSTicketCabin singleCPSCabin) {
		DataCache.singleCPSCabin = singleCPSCabin;
	}
	public static CPSTicketCabin getRoundCPSCabin() {
		return roundCPSCabin;
	}
	public static void setRoundCPSCabin(CPSTicketCabin roundCPSCabin) {
		DataCache.roundCPSCabin = roundCPSCabin;
	}
	public static CPSTicketFlight getSingleCPSFlight() {
		return singleCPSFlight;
	}
	public static void setSingleCPSFlight(CPSTicketFlight singleCPSFlight) {
		DataCache.singleCPSFlight = singleCPSFlight;
	}
	public static CPSTicketFlight getRoundCPSFlight() {
		return roundCPSFlight;
	}
	public static void setRoundCPSFlight(CPSTicketFlight roundCPSFlight) {
		DataCache.roundCPSFlight = roundCPSFlight;
	}
	public static List<Passenger> getPassengers() {
		return passengers;
	}
	/**
	 * Stores the caller's list reference as given, so later changes the caller makes to that list
	 * show up here too.
	 */
	public static void setPassengers(List<Passenger> passengers) {
		DataCache.passengers = passengers;
	}
	public static String getCs2121() {
		return cs2121;
	}
	public static void setCs2121(String cs2121) {
		DataCache.cs2121 = cs2121;
	}
	public static String getCs2099() {
		return cs2099;
	}
	public static void setCs2099(String cs2099) {
		DataCache.cs2099 = cs2099;
	}
	public static List<Hotel> getHotellist() {
		return hotellist;
	}
	public static void setHotellist(List<Hotel> hotellist) {
		DataCache.hotellist = hotellist;
	}
	public static SpecialHotelDetail getSpecialHotelDetail() {
		return specialHotelDetail;
	}
	public static void setSpecialHotelDetail(SpecialHotelDetail specialHotelDetail) {
		DataCache.specialHotelDetail = specialHotelDetail;
	}
	public static SpecialRoomType getSpecialRoomType() {
		return specialRoomType;
	}
	public static void setSpecialRoomType(SpecialRoomType specialRoomType) {
		DataCache.specialRoomType = specialRoomType;
	}
	public static Map<String, WebParams> getSpecialCityMap() {
		return specialCityMap;
	}
	/**
	 * clearFlightInfo calls clear() on the stored map, so passing null here makes a later
	 * clearFlightInfo throw NullPointerException.
	 */
	public static void setSpecialCityMap(Map<String, WebParams> specialCityMap) {
		DataCache.specialCityMap = specialCityMap;
	}
	public static Map<String, String> getHotelSearchMap() {
		return hotelSearchMap;
	}
	/**
	 * clearFlightInfo calls clear() on this map, so it must be non-null and modifiable when a
	 * clear happens.
	 */
	public static void setHotelSearchMap(Map<String, String> hotelSearchMap) {
		DataCache.hotelSearchMap = hotelSearchMap;
	}
	public static Hotel getHotel() {
		return hotel;
	}
	public static void setHotel(Hotel hotel) {
		DataCache.hotel = hotel;
	}
	public static RoomDetail getRoomDetail() {
		return roomDetail;
	}
	public static void setRoomDetail(RoomDetail roomDetail) {
		DataCache.roomDetail = roomDetail;
	}
	public static RoomRate getRoomRate() {
		return roomRate;
	}
	public static void setRoomRate(RoomRate roomRate) {
		DataCache.roomRate = roomRate;
	}
	public static List<UpdateInfo> getUpdateInfolist() {
		return updateInfolist;
	}
	public static void setUpdateInfolist(List<UpdateInfo> updateInfolist) {
		DataCache.updateInfolist = updateInfolist;
	}
	public static UpdateInfo getUpdateInfo() {
		return updateInfo;
	}
	public static void setUpdateInfo(UpdateInfo updateInfo) {
		DataCache.updateInfo = updateInfo;
	}
	public static Map<String, String> getFlightSearchMap() {
		return FlightSearchMap;
	}
	/**
	 * clearFlightInfo empties this map in place, so the map passed here is cleared too, not just
	 * this class's view of it.
	 */
	public static void setFlightSearchMap(Map<String, String> flightSearchMap) {
		FlightSearchMap = flightSearchMap;
	}
	public static Map<String, Object> getFlightOrderMap() {
		return FlightOrderMap;
	}
	/**
	 * The map passed here is emptied by the next clearFlightInfo and must therefore be non-null
	 * and modifiable.
	 */
	public static void setFlightOrderMap(Map<String, Object> flightOrderMap) {
		FlightOrderMap = flightOrderMap;
	}
	/**
	 * Returns FLIGHT_TYPE, which is "1" after start-up or a clear and otherwise whatever setType
	 * last stored.
	 */
	public static String getType() {
		return FLIGHT_TYPE;
	}
	public static void setType(String type) {
		FLIGHT_TYPE = type;
	}
	
	public static Location getLocation() {
		return location;
	}
	public static void setLocation(Location location) {
		DataCache.location = location;
	}
	public static NewHotelSearchConditions getNewhotelSearchConditions() {
		return newhotelSearchConditions;
	}
	public static void setNewhotelSearchConditions(
			NewHotelSearchConditions newhotelSearchConditions) {
		DataCache.newhotelSearchConditions = newhotelSearchConditions;
	}
	public static List<BrandInfo> getHotelbandinfllist() {
		return hotelbandinfllist;
	}
	public static void setHotelbandinfllist(List<BrandInfo> hotelbandinfllist) {
		DataCache.hotelbandinfllist = hotelbandinfllist;
	}
	public static List<BaseData> getHotelbasedistrictlist() {
		return hotelbasedistrictlist;
	}
	public static void setHotelbasedistrictlist(
			List<BaseData> hotelbasedistrictlist) {
		DataCache.hotelbasedistrictlist = hotelbasedistrictlist;
	}
	public static List<BaseData> getHotelbaseadminlist() {
		return hotelbaseadminlist;
	}
	public static void setHotelbaseadminlist(List<BaseData> hotelbaseadminlist) {
		DataCache.hotelbaseadminlist = hotelbaseadminlist;
	}
	public static boolean isSerachToMap() {
		return serachToMap;
	}
	public static void setSerachToMap(boolean serachToMap) {
		DataCache.serachToMap = serachToMap;
	}
	public static boolean isMapScreening() {
		return mapScreening;
	}
	public static void setMapScreening(boolean mapScreening) {
		DataCache.mapScreening = mapScreening;
	}
	public static boolean isMapToList() {
		return mapToList;
	}
	public static void setMapToList(boolean mapToList) {
		DataCache.mapToList = mapToList;
	}
	public static List<Content> getHotelcityList() {
		return hotelcityList;
	}
	public static void setHotelcityList(List<Content> hotelcityList) {
		DataCache.hotelcityList = hotelcityList;
	}
	public static Insurance getInsurance() {
		return insurance;
	}
	public static void setInsurance(Insurance insurance) {
		DataCache.insurance = insurance;
	}
	public static Map<String, String> getHotelOrderDetailMap() {
		return hotelOrderDetailMap;
	}
	/**
	 * clearFlightInfo empties this map in place, so the map passed here must be non-null and
	 * modifiable, and the caller's copy is cleared along with it.
	 */
	public static void setHotelOrderDetailMap(Map<String, String> hotelOrderDetailMap) {
		DataCache.hotelOrderDetailMap = hotelOrderDetailMap;
	}

}
