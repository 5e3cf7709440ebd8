/*
 * Turns hotel service JSON response strings into response objects. Small getters read fields
 * null-safely, falling back to "", "0" or 0 when a key is missing, null or unreadable.
 * getHotelListData copies the list response field by field with those getters, while the detail,
 * locate-city and marks parsers hand the "Res" value to Gson. Every parser catches its errors,
 * prints them and returns a default instance instead of throwing.
 */
package cn.fenritor.android.framework.core.data;

import cn.fenritor.android.framework.core.newhotel.response.HotelInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelListResponse;
import cn.fenritor.android.framework.core.newhotel.response.HotelMarksResponse;
import cn.fenritor.android.framework.core.newhotel.response.LocateCityResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelDetailResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PraseData {
	/**
	 * 将json数据去除null和空格
	 */
	public static String getString(JSONObject jsonObject, String key) {
		// isNull is true both for a missing key and a JSON null, and both give ""; otherwise the
		// value is trimmed, so " abc " becomes "abc".
		String returnvalue = "";
		if (jsonObject.isNull(key)) {
			returnvalue = "";
		} else {
			try {
				returnvalue = StringUtils.trimToEmpty(jsonObject.getString(key));
			} catch (JSONException e) {
			}
		}
		return returnvalue;
	}
	
	public static String getDoubleString(JSONObject jsonObject, String key) {
		// Only a missing or null key gives "0"; a present but blank value trims to "", not "0".
		String returnvalue = "0";
		if (jsonObject.isNull(key)) {
			returnvalue = "0";
		} else {
			try {
				returnvalue = StringUtils.trimToEmpty(jsonObject.getString(key));
			} catch (JSONException e) {
			}
		}
		return returnvalue;
	}

	private static double strToDobule(String money) {
		// "12.5" gives 12.5; text that will not parse, or null, falls back to 0.
		double sumDouble = 0;
		try {
			sumDouble = Double.parseDouble(money);
		} catch (Exception ex) {
		}
		return sumDouble;
	}
	
	private static double getDouble(JSONObject jsonObject, String key) {
		double returnvalue = 0;
		if (jsonObject.isNull(key)) {
			returnvalue = 0;
		} else {
			try {
				// org.json accepts a number or a numeric string here; anything else throws
				// JSONException, which is swallowed, leaving 0.
				returnvalue = jsonObject.getDouble(key);
			} catch (JSONException e) {
			}
		}
		return returnvalue;
	}
	
	private static int getInt(JSONObject jsonObject, String key) {
		int returnvalue = 0;
		if (jsonObject.isNull(key)) {
			returnvalue = 0;
		} else {
			try {
				returnvalue = jsonObject.getInt(key);
			} catch (JSONException e) {
			}
		}
		return returnvalue;
	}
	
	private static JSONObject getJSONObject(JSONObject jsonObject, String key) {
		JSONObject jsonobjectpr = null;
		try {
			// Every square bracket is removed before parsing, so a value holding one object in an
			// array, "[{...}]", parses as that object; an empty value returns null.
			String obj=getString(jsonObject, key);
			if (obj != null && obj.length() > 0) {
				System.out.println(obj);
				obj = obj.replace("[", "").replace("]", "");
				jsonobjectpr = new JSONObject(obj);
				return jsonobjectpr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonobjectpr;
	}
	public static HotelListResponse getHotelListData(String result){
		HotelListResponse hotelListResponse = new HotelListResponse();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing "Res" throws, and the catch returns the response with none of its fields
			// set.
			JSONObject res=jsonObject.getJSONObject("Res");
			hotelListResponse.setStatus(getInt(res, "Status"));
			hotelListResponse.setError(getString(res, "Error"));
			hotelListResponse.setTotal(getInt(res, "Total"));
			hotelListResponse.setPage(getInt(res, "Page"));
			// Hotels are read only when Status is 0; any other status returns just the header
			// fields, with the hotel list left unset.
			if(hotelListResponse.getStatus() == 0) {
				List<HotelInfo> hotels=new ArrayList<HotelInfo>();
				// A missing "Hotels" array throws past setHotels, so the returned response has its
				// header fields but no list.
				JSONArray hotelarray=res.getJSONArray("Hotels");
				for(int i=0;i<hotelarray.length();i++){
					JSONObject jo=hotelarray.getJSONObject(i);
					HotelInfo hotel=new HotelInfo();
					hotel.setHotelId(getString(jo, "HotelId"));
					hotel.setHotelName(getString(jo, "HotelName"));
					hotel.setLowPrice((float) getDouble(jo, "LowPrice"));
					hotel.setStar(getString(jo, "Star"));
					hotel.setStarName(getString(jo, "StarName"));
					hotel.setInfo(getString(jo, "Info"));
					hotel.setLastBookTime(getString(jo, "LastBookTime"));
					hotel.setLongitude(getString(jo, "Longitude"));
					hotel.setLatitude(getString(jo, "Latitude"));
					hotel.setAddress(getString(jo, "Address"));
					hotel.setGngj(getString(jo, "Gngj"));
					hotel.setImg(getString(jo, "Img"));
					hotel.setDistrict(getString(jo, "District"));
					hotel.setDistance(getString(jo, "Distance"));
					hotels.add(hotel);
				}
				hotelListResponse.setHotels(hotels);
				return hotelListResponse;
			}else {
				return hotelListResponse;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hotelListResponse;
	}
	public static NewHotelDetailResponse getHotelDetail(String result){
		NewHotelDetailResponse detailResponse = new NewHotelDetailResponse();
		Gson gson = new Gson();
		try {
			JSONObject jsonObject = new JSONObject(result);
			String res=jsonObject.getString("Res");
			// When "Res" is an object, getString returns its JSON text, which Gson maps onto the
			// class; any failure returns the empty instance made above.
			detailResponse = gson.fromJson(res, NewHotelDetailResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return detailResponse;
	}
	public static LocateCityResponse getLocateCity(String result){
		LocateCityResponse locateCityResponse = new LocateCityResponse();
		Gson gson = new Gson();
		try {
			JSONObject jsonObject = new JSONObject(result);
			String res=jsonObject.getString("Res");
			// Same "Res"-to-Gson pattern and fallback as getHotelDetail.
			locateCityResponse = gson.fromJson(res, LocateCityResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return locateCityResponse;
	}
	public static HotelMarksResponse getMarks(String result){
		HotelMarksResponse hotelMarksResponse = new HotelMarksResponse();
		Gson gson = new Gson();
		try {
			JSONObject jsonObject = new JSONObject(result);
			String res=jsonObject.getString("Res");
			// Same "Res"-to-Gson pattern and fallback as getHotelDetail.
			hotelMarksResponse = gson.fromJson(res, HotelMarksResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return hotelMarksResponse;
	
	}
}
