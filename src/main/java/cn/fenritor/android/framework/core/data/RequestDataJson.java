/*
 * Implements the same RequestData contract, but only seven operations make a request here. Six
 * call the inherited returnForHttpPOST and getAvData calls returnForHttpGET. Every other override
 * returns null or "" at once, with no request. POSTs come in two shapes: three arguments (payload,
 * operation, null), or four (the SysConfiguration.getNAMESPACE() value, payload, operation, path).
 * The six POST operations are the ones RequestDataImpl leaves as fixed null or "" returns.
 */
package cn.fenritor.android.framework.core.data;

import cn.fenritor.android.framework.core.commons.SysConfiguration;

/**
 * Function:数据请求实现
 */
public class RequestDataJson extends RequestData {

	/**
	 * Stubs in this class return either null or "". A caller that dereferences the result gets a
	 * NullPointerException on the null ones and not on the "" ones, so each caller must handle the
	 * value its method returns.
	 */
	@Override
	public String checkMemberAndLoginOrReg(String nodeJson) {
		return null;
	}

	@Override
	public String getTrainStation(String nodeJson) {
		return null;
	}

	@Override
	public String searchTrainOrderDetail(String nodeJson) {
		return null;
	}

	@Override
	public String searchNewPassenger(String nodeJson) {
		return null;
	}

	@Override
	public String searchTrainOrder(String nodeJson) {
		return null;
	}

	@Override
	public String getStopover(String nodeJson) {
		return null;
	}

	@Override
	public String deleteFrequentFlyer(String nodeJson) {
		return null;
	}

	@Override
	public String cancelTicketOrder(String nodeJson) {
		return null;
	}

	@Override
	public String getLocateCity(String nodeJson) {
		return "";
	}

	@Override
	public String orderPAT(String nodeJson) {
		return null;
	}

	@Override
	public String ticketOrdersDetailSearch(String nodeJson) {
		return "";
	}

	@Override
	public String getInsurance(String nodeJson) {
		return "";
	}

	@Override
	public String getWebParamsLP(String nodeJson) {
		return "";
	}

	@Override
	public String queryTicketReturnOrderDetail(String nodeJson) {
		return "";
	}

	@Override
	public String queryTicketReturnOrder(String nodeJson) {
		return "";
	}

	@Override
	public String applyTicketRefund(String nodeJson) {
		return "";
	}

	@Override
	public String getTgq(String nodeJson) {
		return "";
	}

	@Override
	public String searchTicketRefundHd(String nodeJson) {
		return "";
	}

	@Override
	public String ticketOrdersSearch(String nodeJson) {
		return "";
	}

	@Override
	public String bookCPS(String nodeJson) {
		return "";
	}

	@Override
	public String queryCanPayPaySubject(String nodeJson) {
		return "";
	}

	@Override
	public String searchOrderByDDBH(String nodeJson) {
		return "";
	}

	@Override
	public String getYDZC(String nodeJson) {
		// This is the three-argument POST with operation "getYdZc" and a null last argument. Its
		// case differs from the Java name getYDZC.
		return returnForHttpPOST(nodeJson, "getYdZc", null);
	}

	@Override
	public String getBussinessInfo(String nodeJson) {
		// In the four-argument form, SysConfiguration.getNAMESPACE() is read on every call. Here
		// the operation is "" and only the path "/init/BussinessInfo.shtml" sets the request
		// apart.
		return returnForHttpPOST(SysConfiguration.getNAMESPACE(), nodeJson, "", "/init/BussinessInfo.shtml");
	}

	@Override
	public String writePay_order(String nodeJson) {
		// Posts operation "mobilePay" to path "/init/VeMobilePay.shtml".
		return returnForHttpPOST(SysConfiguration.getNAMESPACE(), nodeJson, "mobilePay", "/init/VeMobilePay.shtml");
	}

	/**
	 * Function:获取支付银行类型
	 *
	 * @param nodeJson json请求参数节点数据
	 */
	@Override
	public String getBankType(String nodeJson) {
		// Operation "getZcyh" goes to "/init/kz_json_mobile.shtml", using the same four-argument
		// form as the two methods above.
		return returnForHttpPOST(SysConfiguration.getNAMESPACE(), nodeJson, "getZcyh", "/init/kz_json_mobile.shtml");// 发起POST请求，并得到返回值
	}

	@Override
	public String queryPatBySegment(String nodeJson) {
		// Three-argument POST with null, like getYDZC.
		return returnForHttpPOST(nodeJson, "queryPatBySegment", null);
	}

	@Override
	public String queryOtherCw(String nodeJson) {
		// Same three-argument shape as queryPatBySegment.
		return returnForHttpPOST(nodeJson, "queryOtherCw", null);
	}

	@Override
	public String getAvData(String nodeJson) {
		// This is the only GET in either class, sent with an empty second argument.
		// RequestDataImpl sends getAvData through SOAP instead.
		return returnForHttpGET(nodeJson, "");// 发起GET请求，并得到返回值
	}

	/**
	 * From here through hotelOrdersDetailSearch, every override returns "" without a request.
	 */
	@Override
	public String findMember(String nodeJson) {
		return "";
	}

	@Override
	public String updateMember(String nodeJson) {
		return "";
	}

	@Override
	public String searchPassenger(String nodeJson) {
		return "";
	}

	@Override
	public String modifyPassenger(String nodeJson) {
		return "";
	}

	@Override
	public String createPassenger(String nodeJson) {
		return "";
	}

	@Override
	public String searchOrder(String nodeJson) {
		return "";
	}

	@Override
	public String book(String nodeJson) {
		return "";
	}

	@Override
	public String deletePassenger(String nodeJson) {
		return "";
	}

	@Override
	public String getInsuranceInfo(String nodeJson) {
		return "";
	}

	@Override
	public String searchCxInfo(String nodeJson) {
		return "";
	}

	@Override
	public String getParamValue(String nodeJson) {
		return "";
	}

	@Override
	public String getArea(String nodeJson) {
		return "";
	}

	@Override
	public String multiHotel(String nodeJson) {
		return "";
	}

	@Override
	public String singleHotel(String nodeJson) {
		return "";
	}

	@Override
	public String getWebParams(String nodeJson) {
		return "";
	}

	@Override
	public String getSpecialHotel(String nodeJson) {
		return "";
	}

	@Override
	public String getSpecialHotelDetail(String nodeJson) {
		return "";
	}

	@Override
	public String getSpecialRoomType(String nodeJson) {
		return "";
	}

	@Override
	public String getSpecialHotelComment(String nodeJson) {
		return "";
	}

	@Override
	public String bookingHotel(String nodeJson) {
		return "";
	}

	@Override
	public String hotelOrdersSearch(String nodeJson) {
		return "";
	}

	@Override
	public String getRoomTimePrice(String nodeJson) {
		return "";
	}

	@Override
	public String bookingSpecialHotel(String nodeJson) {
		return "";
	}

	@Override
	public String cancelHotelOrder(String nodeJson) {
		return "";
	}

	@Override
	public String getAroundHotel(String nodeJson) {
		return "";
	}

	@Override
	public String sendSpecialHotelComment(String nodeJson) {
		return "";
	}

	@Override
	public String toPay(String nodeJson) {
		return "";
	}

	@Override
	public String findPassword(String nodeJson) {
		return "";
	}

	@Override
	public String getCity(String nodeJson) {
		return "";
	}

	@Override
	public String searchTicketCPS(String nodeJson) {
		return "";
	}

	@Override
	public String searchMoreCwCPS(String nodeJson) {
		return "";
	}

	@Override
	public String searchMoreCwSelf(String nodeJson) {
		return "";
	}

	@Override
	public String searchMoreCwRecommend(String nodeJson) {
		return "";
	}

	@Override
	public String searchTicketSelf(String nodeJson) {
		return "";
	}

	@Override
	public String searchTicketMore(String nodeJson) {
		return "";
	}

	@Override
	public String hotelOrdersDetailSearch(String nodeJson) {
		return "";
	}

	/**
	 * From here to the end of the class, every override returns null.
	 */
	@Override
	public String NewHotelSearch(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelPricePlanList(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelDetail(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelPricePlan(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelGuarantee(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelReservation(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelOrderDetail(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelCancelOrder(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelOrderList(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelBrandList(String nodeJson) {
		return null;
	}

	@Override
	public String NewHotelBaseData(String nodeJson) {
		return null;
	}

	@Override
	public String GetOfficialPrice(String nodeJson) {
		return null;
	}

	@Override
	public String NewPricePromotion(String nodeJson) {
		return null;
	}

	@Override
	public String NewPricePromotionInfo(String nodeJson) {
		return null;
	}

	@Override
	public String MemberLogin(String nodeJson) {
		return null;
	}

	@Override
	public String GetInfoPassModify(String nodeJson) {
		return null;
	}

	@Override
	public String GetTrainQuery(String nodeJson) {
		return null;
	}

	@Override
	public String GetTrainOrder(String nodeJson) {
		return null;
	}

	@Override
	public String TrainConfirm(String nodeJson) {
		return null;
	}

	@Override
	public String TrainCancel(String nodeJson) {
		return null;
	}

	@Override
	public String addOrModifyNewPassenger(String nodeJson) {
		return null;
	}

	@Override
	public String TrainReturn(String nodeJson) {
		return null;
	}

	@Override
	public String getUserFunction(String nodeJson) {
		return null;
	}

	@Override
	public String repeatUsername(String nodeJson) {
		return null;
	}

	@Override
	public String registration(String nodeJson) {
		return null;
	}

	@Override
	public String creatPayOrder(String nodeJson) {
		return null;
	}

}
