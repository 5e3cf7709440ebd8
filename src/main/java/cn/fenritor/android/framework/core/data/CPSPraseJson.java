/*
 * Turns service responses into beans. Each public method reads the input as a JSON object, takes
 * the text of its "Res" field and gives that text to Gson for the bean type the method returns.
 * The methods share no state, and each one builds its own Gson. Only searchTicketCPS works on the
 * result after parsing: it fills in or drops flights that have no cabin, sorts flight lists by
 * price, and converts the loosely typed lists in the all-flights map. Failures are printed and
 * swallowed, so a caller gets an empty or partly filled bean instead of an exception.
 */
package cn.fenritor.android.framework.core.data;

import cn.fenritor.android.framework.core.bean.cps.ApplyTicketRefundResponse;
import cn.fenritor.android.framework.core.bean.cps.BookTicketListResponse;
import cn.fenritor.android.framework.core.bean.cps.CPSPolicyResult;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFilghtMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketRefundBean;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketSearchResult;
import cn.fenritor.android.framework.core.bean.cps.InsuranceResponse;
import cn.fenritor.android.framework.core.bean.cps.PATResponse;
import cn.fenritor.android.framework.core.bean.cps.ResponseBean;
import cn.fenritor.android.framework.core.bean.cps.SearchWebParamsResponse;
import cn.fenritor.android.framework.core.bean.cps.StopListResponse;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersDetailSearchResponse;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersSearchResponse;
import cn.fenritor.android.framework.core.bean.cps.TicketReturnOrderDetailQueryResponse;
import cn.fenritor.android.framework.core.bean.cps.TicketReturnOrderQueryResponse;
import cn.fenritor.android.framework.core.commons.AbstractMatch;
import cn.fenritor.android.framework.core.datasort.SortUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CPSPraseJson {
	/**
	 * 
	 * @Description 获取CPS机票搜索数据
	 * @param json
	 * @return
	 */

	public static CPSTicketSearchResult searchTicketCPS(String json) {
		System.out.println(json);
		// Starts as an empty bean, so a failure while reading the outer object or its Res field
		// still returns a non-null result.
		CPSTicketSearchResult result = new CPSTicketSearchResult();
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			// A missing Res key throws JSONException here, and the catch below then returns the
			// empty bean.
			String res = object.getString("Res");
			result = gson.fromJson(res, CPSTicketSearchResult.class);
			if (result.getFlightList() != null) {
				// Flights to drop are collected first and removed after the loop, because removing
				// from the list inside a for-each would throw ConcurrentModificationException.
				List<CPSTicketFlight> del = new ArrayList<CPSTicketFlight>();
				for (CPSTicketFlight flight : result.getFlightList()) {
					if (flight.getCabin() == null) {
						// A flight with no chosen cabin takes the last entry of its cabin list;
						// with a null or empty list, the flight is marked for removal.
						if (flight.getCabinPPList() != null
								&& flight.getCabinPPList().size() > 0) {
							flight.setCabin(flight.getCabinPPList().get(
									flight.getCabinPPList().size() - 1));
						} else {
							del.add(flight);
						}
					} else {
						// A chosen cabin with zero suggested price is replaced by a priced one.
						// The loop does not stop at the first match, so the last nonzero entry
						// wins: prices 0, 500, 800 leave the 800 cabin selected. If every price is
						// zero, the cabin stays as it was.
						if (flight.getCabin().getSuggestPrice() == 0
								&& flight.getCabinPPList() != null
								&& flight.getCabinPPList().size() > 0) {
							for (CPSTicketCabin cabin : flight.getCabinPPList()) {
								if (cabin.getSuggestPrice() != 0) {
									flight.setCabin(cabin);
								}
							}
						}
					}
				}
				result.getFlightList().removeAll(del);
				// Runs after the removal, so only flights that now have a cabin are ordered by
				// price.
				SortUtil.sortFlightDataByPrice(result.getFlightList(), 1);
			}
			// The DYC and DEC lists in FlightSelfMinMap get a simpler treatment with no cabin
			// backfill: flights without a cabin are dropped and the rest are sorted by price. The
			// raw List casts treat each value as a list of CPSTicketFlight.
			if (result.getFlightSelfMinMap() != null) {
				if (result.getFlightSelfMinMap().get(AbstractMatch.DYC) != null) {
					List<CPSTicketFlight> del = new ArrayList<CPSTicketFlight>();
					for (CPSTicketFlight flight : (List<CPSTicketFlight>) (List) result
							.getFlightSelfMinMap().get(AbstractMatch.DYC)) {
						if (flight.getCabin() == null) {
							del.add(flight);
						}
					}
					((List) result.getFlightSelfMinMap().get(AbstractMatch.DYC))
							.removeAll(del);
					SortUtil.sortFlightDataByPrice((List) result.getFlightSelfMinMap()
							.get(AbstractMatch.DYC), 1);
				}
				if (result.getFlightSelfMinMap().get(AbstractMatch.DEC) != null) {
					List<CPSTicketFlight> del = new ArrayList<CPSTicketFlight>();
					for (CPSTicketFlight flight : (List<CPSTicketFlight>) (List) result
							.getFlightSelfMinMap().get(AbstractMatch.DEC)) {
						if (flight.getCabin() == null) {
							del.add(flight);
						}
					}
					((List) result.getFlightSelfMinMap().get(AbstractMatch.DEC))
							.removeAll(del);
					SortUtil.sortFlightDataByPrice((List) result.getFlightSelfMinMap()
							.get(AbstractMatch.DEC), 1);
				}
			}
			// In FlightSeflAllMap, the DATA_DYC and DATA_DEC lists are rebuilt as CPSTicketFlight
			// and DATA_FDC as CPSTicketFilghtMore. Entries that are null or not a List are left
			// unchanged.
			if (result.getFlightSeflAllMap() != null) {
				System.out.println(
						gson.toJson(result.getFlightSeflAllMap().get(
								AbstractMatch.DATA_DYC)));
				// The instanceof test guards the raw List cast in the loop below.
				if (result.getFlightSeflAllMap().get(AbstractMatch.DATA_DYC) != null
						&& result.getFlightSeflAllMap().get(
								AbstractMatch.DATA_DYC) instanceof List) {
					List<CPSTicketFlight> flightsDYC = new ArrayList<CPSTicketFlight>();
					for (Object obj : (List)result
							.getFlightSeflAllMap().get(AbstractMatch.DATA_DYC)) {
						// Each element is written back to JSON and parsed again as the target
						// type, whatever object Gson produced for it, with fields matched by name.
						CPSTicketFlight flight = gson.fromJson(gson.toJson(obj), CPSTicketFlight.class);
						flightsDYC.add(flight);
					}
					// After this put, readers can cast the DATA_DYC value to a list of
					// CPSTicketFlight.
					result.getFlightSeflAllMap().put(AbstractMatch.DATA_DYC,
							flightsDYC);
				}
				if (result.getFlightSeflAllMap().get(AbstractMatch.DATA_DEC) != null
						&& result.getFlightSeflAllMap().get(
								AbstractMatch.DATA_DEC) instanceof List) {
					List<CPSTicketFlight> flightsDEC = new ArrayList<CPSTicketFlight>();
					for (Object obj : (List)result
							.getFlightSeflAllMap().get(AbstractMatch.DATA_DEC)) {
						CPSTicketFlight flight = gson.fromJson(gson.toJson(obj), CPSTicketFlight.class);
						flightsDEC.add(flight);
					}
					result.getFlightSeflAllMap().put(AbstractMatch.DATA_DEC,
							flightsDEC);
				}
				if (result.getFlightSeflAllMap().get(AbstractMatch.DATA_FDC) != null
						&& result.getFlightSeflAllMap().get(
								AbstractMatch.DATA_FDC) instanceof List) {
					// DATA_FDC elements become CPSTicketFilghtMore instead of CPSTicketFlight,
					// using the same JSON round trip.
					List<CPSTicketFilghtMore> flightsFDC = new ArrayList<CPSTicketFilghtMore>();
					for (Object obj : (List)result
							.getFlightSeflAllMap().get(AbstractMatch.DATA_FDC)) {
						CPSTicketFilghtMore flight = gson.fromJson(gson.toJson(obj), CPSTicketFilghtMore.class);
						flightsFDC.add(flight);
					}
					result.getFlightSeflAllMap().put(AbstractMatch.DATA_FDC,
							flightsFDC);
				}
			}
		} catch (Exception e) {
			// Any exception, from malformed JSON to a null element in a list, ends processing
			// here. Whatever state result had is returned, so a failure midway gives a partly
			// processed bean.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @Description解析多仓位信息
	 * @param json
	 * @return
	 */

	public static CPSTicketFlight searchMoreCwCPS(String json) {
		System.out.println(json);
		// Parses Res as a single CPSTicketFlight, without the cabin filling or sorting that
		// searchTicketCPS applies.
		CPSTicketFlight result = new CPSTicketFlight();
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			result = gson.fromJson(res, CPSTicketFlight.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @Description 提交订单
	 * @param json
	 * @return
	 */

	public static BookTicketListResponse bookingCps(String json) {
		// Unlike most methods here, it does not print the raw response before parsing.
		BookTicketListResponse	result = new BookTicketListResponse();
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			result = gson.fromJson(res, BookTicketListResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 
	 * @Description 提交退款单
	 * @param json
	 * @return
	 */

	public static ApplyTicketRefundResponse applyticketrefund(String json) {
		// When Res is missing or malformed, the caller receives this fresh
		// ApplyTicketRefundResponse rather than null.
		ApplyTicketRefundResponse result = new ApplyTicketRefundResponse();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			result = gson.fromJson(res, ApplyTicketRefundResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses Res as a CPSTicketRefundBean. Gson leaves bean fields at their defaults when Res
	 * lacks them and ignores keys the bean does not declare.
	 */
	public static CPSTicketRefundBean CPSTgq(String json) {
		CPSTicketRefundBean result = new CPSTicketRefundBean();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			result = gson.fromJson(res, CPSTicketRefundBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses Res as a CPSPolicyResult and falls back to the empty instance on any failure.
	 */
	public static CPSPolicyResult getCPS(String json) {
		CPSPolicyResult result = new CPSPolicyResult();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			result = gson.fromJson(res, CPSPolicyResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * The return-order query and its detail query differ only in the bean that Res is mapped to.
	 */
	public static TicketReturnOrderQueryResponse queryTicketReturnOrder(String json) {
		TicketReturnOrderQueryResponse response = new TicketReturnOrderQueryResponse();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			response = gson.fromJson(res, TicketReturnOrderQueryResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	public static TicketReturnOrderDetailQueryResponse queryTicketReturnOrderDetail(String json) {
		TicketReturnOrderDetailQueryResponse response = new TicketReturnOrderDetailQueryResponse();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			response = gson.fromJson(res, TicketReturnOrderDetailQueryResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * Parses Res as a TicketOrdersDetailSearchResponse and returns the empty instance if the outer
	 * JSON or Res cannot be read.
	 */
	public static TicketOrdersDetailSearchResponse ticketOrdersDetailSearch(String json) {
		TicketOrdersDetailSearchResponse response = new TicketOrdersDetailSearchResponse();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			response = gson.fromJson(res, TicketOrdersDetailSearchResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * Like bookingCps, it skips printing the raw response.
	 */
	public static InsuranceResponse getInsurance(String json) {
		InsuranceResponse response = new InsuranceResponse();
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			response = gson.fromJson(res, InsuranceResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * Also skips printing the raw response and returns an empty TicketOrdersSearchResponse on
	 * failure.
	 */
	public static TicketOrdersSearchResponse ticketOrdersSearch(String json) {
		TicketOrdersSearchResponse response = new TicketOrdersSearchResponse();
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			response = gson.fromJson(res, TicketOrdersSearchResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 
	 * @Description CPS修改运价
	 */
	public static PATResponse orderPAT_ADM(String json) {
		// Parses Res as a PATResponse and falls back to the empty instance on any failure.
		PATResponse response = new PATResponse();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			response = gson.fromJson(res, PATResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * 
	 * @Description 取消订单
	 */
	public static ResponseBean cancelTicketOrder(String json) {
		// The result is the generic ResponseBean rather than a request-specific type.
		ResponseBean response = new ResponseBean();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			response = gson.fromJson(res, ResponseBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public static SearchWebParamsResponse getWebParamsLP(String json) {
		// Parses Res as a SearchWebParamsResponse and returns the empty instance if Res is missing
		// or malformed.
		SearchWebParamsResponse searchLPWebParamResponse = new SearchWebParamsResponse();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			searchLPWebParamResponse = gson.fromJson(res, SearchWebParamsResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchLPWebParamResponse;
	}
	public static StopListResponse getStopOver(String json) {
		// Res maps to StopListResponse, whatever the local variable is called.
		StopListResponse stopLPWebParamResponse = new StopListResponse();
		System.out.println(json);
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			stopLPWebParamResponse = gson.fromJson(res, StopListResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stopLPWebParamResponse;
	}
	/**
	 * Returns an empty string when the key is absent or holds JSON null. Otherwise it returns the
	 * value's text with outer whitespace trimmed, so "  CA123 " gives "CA123".
	 */
	private static String getString(JSONObject obj, String key) {
		if (obj.isNull(key))
			return "";
		try {
			return StringUtils.trimToEmpty(obj.getString(key));
		} catch (JSONException e) {
		}
		return "";
	}

	// 字符串转双精度浮点型
	private static double strToDobule(String strVal) {
		// Any text that cannot be parsed, including null, gives 0: "12.5" gives 12.5 and "abc"
		// gives 0.
		double val = 0;
		try {
			val = Double.parseDouble(strVal);
		} catch (Exception e) {
			val = 0d;
		}
		return val;
	}

	/**
	 * A missing or JSON-null key gives 0. The value is read through getLong, so the fraction is
	 * dropped: a stored 12.7 comes back as 12.0. A value that cannot be read as a number also
	 * gives 0.
	 */
	private static double getDouble(JSONObject obj, String key) {
		if (obj.isNull(key))
			return 0;
		try {
			return obj.getLong(key);
		} catch (JSONException e) {
		}
		return 0d;
	}

	/**
	 * Missing, JSON-null and non-numeric values all give 0, so a stored 0 looks the same as a
	 * missing value.
	 */
	private static long getLong(JSONObject obj, String key) {
		if (obj.isNull(key))
			return 0;
		try {
			return obj.getLong(key);
		} catch (JSONException e) {
		}
		return 0;
	}

	/**
	 * Parses Res into the same type as searchTicketCPS but does none of its cabin filling,
	 * filtering, sorting or map conversion. Flights may therefore lack a cabin, and the
	 * all-flights map keeps the element objects Gson produced.
	 */
	public static CPSTicketSearchResult getOfficialPrice(String json) {
		CPSTicketSearchResult result = new CPSTicketSearchResult();
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(json);
			String res = object.getString("Res");
			result = gson.fromJson(res, CPSTicketSearchResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
