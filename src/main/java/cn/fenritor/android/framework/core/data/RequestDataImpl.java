/*
 * Sends each request to a remote SOAP operation and returns the reply string unchanged to the
 * caller. Nearly every override sets an operation name, and usually a service name, then passes
 * the JSON node string with them to the inherited returnSoapObject. Calls that set no service name
 * use the two-argument overload. The class keeps no fields, so calls share no state and need no
 * set order. Six overrides return a fixed null or "" and make no call. They are getYDZC,
 * queryPatBySegment, queryOtherCw, getBankType, getBussinessInfo and writePay_order, and
 * RequestDataJson runs its HTTP requests for exactly these.
 */
package cn.fenritor.android.framework.core.data;

/**
 * Function:数据请求实现
 */
public class RequestDataImpl extends RequestData {

    /**
     * Function:取消机票订单
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String cancelTicketOrder(String nodeJson) {
        // The service and operation names are plain strings with no compile-time check. A misspelt
        // name only shows up as a failed call when the code runs. Ticket-order cancellation goes
        // to the member service, not the ticket service.
        String nameSpace = "B2CMemberWebService";
        String method = "cancelTicketOrder";
        // Arguments go in the order payload, operation, service. All three are Strings, so
        // swapping the last two still compiles but points the call at the wrong target.
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:取出票价
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String orderPAT(String nodeJson) {
        String nameSpace = "B2CTicketWebService";
        // The remote operation is "orderPAT_ADM", not the Java method name. A search for
        // "orderPAT" alone will not find the remote name.
        String method = "orderPAT_ADM";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询航班经停信息
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getStopover(String nodeJson) {
        String nameSpace = "B2CTicketWebService";
        String method = "getStopover";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取用户定位城市信息
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getLocateCity(String nodeJson) {
        // Part of the base-data service group, with getWebParams, getWebParamsLP, getCity and
        // toPay.
        String nameSpace = "B2CBaseDataWebService";
        String method = "getLocateCity";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询退废订单
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String queryTicketReturnOrder(String nodeJson) {
        // Return-order queries go to the ticket service. Refund results (searchTicketRefundHd) go
        // to the member service instead.
        String nameSpace = "B2CTicketWebService";
        String method = "queryTicketReturnOrder";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询退废订单详情
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String queryTicketReturnOrderDetail(String nodeJson) {
        String nameSpace = "B2CTicketWebService";
        String method = "queryTicketReturnOrderDetail";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询机票订单
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String ticketOrdersSearch(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        String method = "ticketOrdersSearch";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:验证支付方式是否可用
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String queryCanPayPaySubject(String nodeJson) {
        // This is the only call in the class that targets B2CPaymentWebService.
        String nameSpace = "B2CPaymentWebService";
        String method = "queryCanPayPaySubject";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:单程/往返查询航班列表（CPS）
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String searchTicketCPS(String nodeJson) {
        // The CPS suffix is left off the remote name, so this sends "searchTicket" to the CPS
        // ticket service.
        String nameSpace = "B2CTicketCPSWebService";
        String method = "searchTicket";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询共享航班口岸信息（CPS）
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String searchMoreCwCPS(String nodeJson) {
        // The searchMoreCw family, here and in searchMoreCwSelf and searchMoreCwRecommend, uses
        // the same CPS service. Each variant has its own operation string.
        String nameSpace = "B2CTicketCPSWebService";
        String method = "searchMoreCw";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询自营航班（单程）
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String searchTicketSelf(String nodeJson) {
        String nameSpace = "B2CTicketCPSWebService";
        String method = "searchTicketSelf";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取保险产品
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getInsurance(String nodeJson) {
        // Goes to the ticket service with the service name given. getInsuranceInfo further down
        // uses the two-argument overload instead.
        String nameSpace = "B2CTicketWebService";
        String method = "getInsurance";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Goes to the same CPS ticket service as searchTicketCPS and searchTicketSelf, with operation
     * "searchTicketMore".
     */
    @Override
    public String searchTicketMore(String nodeJson) {

        String nameSpace = "B2CTicketCPSWebService";
        String method = "searchTicketMore";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:退废票结果查询
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String searchTicketRefundHd(String nodeJson) {
        // The refund result lookup uses the member service. The refund request itself
        // (applyTicketRefund) goes to the ticket service.
        String nameSpace = "B2CMemberWebService";
        String method = "searchTicketRefundHd";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询共享航班口岸信息（自营自营）
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String searchMoreCwSelf(String nodeJson) {
        String nameSpace = "B2CTicketCPSWebService";
        String method = "searchMoreCwSelf";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:预定（CPS）
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String bookCPS(String nodeJson) {
        String nameSpace = "B2CTicketCPSWebService";
        // CPS booking sends "cpsOrder", which differs from the Java name bookCPS.
        String method = "cpsOrder";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取退改签规则(CPS)
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getTgq(String nodeJson) {
        String nameSpace = "B2CTicketCPSWebService";
        // Refund and change rules come from the CPS service under operation "getTgq".
        String method = "getTgq";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询共享航班口岸信息（CPS推荐）
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String searchMoreCwRecommend(String nodeJson) {
    	String nameSpace = "B2CTicketCPSWebService";
        // Recommended-flight variant of the searchMoreCw family on the CPS service.
        String method = "searchMoreCwRecommend";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String searchCxInfo(String nodeJson) {
        System.err.println(nodeJson);
        String method = "searchCxInfo";
        // This is the first of a run of two-argument calls (searchCxInfo through
        // searchOrderByDDBH). They pass no service name, so the target comes from that overload
        // and not from this class.
        String resultxml = returnSoapObject(nodeJson, method);
        return resultxml;
    }

    @Override
    public String getInsuranceInfo(String nodeJson) {
        // Two-argument form, unlike getInsurance, which names B2CTicketWebService.
        String method = "getInsuranceInfo";
        String resultxml = returnSoapObject(nodeJson, method);
        return resultxml;
    }

    @Override
    public String deletePassenger(String nodeJson) {
        String method = "deletePassenger";
        String resultxml = returnSoapObject(nodeJson, method);
        return resultxml;
    }

    @Override
    public String book(String nodeJson) {
        // The same operation name "book" is also sent by NewHotelReservation, but with
        // B2CHotelWebService. Only the service argument tells the two calls apart.
        String method = "book";
        String resultxml = returnSoapObject(nodeJson, method);
        return resultxml;
    }

    @Override
    public String searchOrder(String nodeJson) {
        String method = "searchOrder";
        String resultxml = returnSoapObject(nodeJson, method);
        return resultxml;
    }

    @Override
    public String searchOrderByDDBH(String nodeJson) {
        // Two-argument form, the last of the run that begins at searchCxInfo.
        String method = "searchOrderByDDBH";
        String resultxml = returnSoapObject(nodeJson, method);
        return resultxml;
    }

    @Override
    public String getAvData(String nodeJson) {
        // ADMTicketWebService is used only here. The operation string "searchFilght" is passed
        // exactly as written. RequestDataJson serves getAvData with an HTTP GET instead.
        String nameSpace = "ADMTicketWebService";
        String method = "searchFilght";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:取消酒店订单
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String cancelHotelOrder(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Hotel-order cancellation here uses the member service. NewHotelCancelOrder sends
        // "cancelOrder" to the hotel service.
        String method = "cancelHotelOrder";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:删除常用乘机人
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String deleteFrequentFlyer(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Names the member service explicitly. The other passenger calls (searchPassenger,
        // modifyPassenger, createPassenger) use the two-argument form.
        String method = "deleteFrequentFlyer";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询机票订单详情
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String ticketOrdersDetailSearch(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        String method = "ticketOrdersDetailSearch";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:会员余额查询
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String findMember(String nodeJson) {
        String method = "findMember";
        // Member profile and passenger calls from here to createPassenger use the two-argument
        // overload. The frequentFlyer* operations later name B2CMemberWebService explicitly.
        String resultXml = returnSoapObject(nodeJson, method);
        return resultXml;
    }

    /**
     * Function:修改会员信息
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String updateMember(String nodeJson) {
        String method = "updateMember";
        String resultXml = returnSoapObject(nodeJson, method);
        return resultXml;
    }

    /**
     * Function:查询常用乘机人信息
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String searchPassenger(String nodeJson) {
        String method = "searchPassenger";
        String resultXml = returnSoapObject(nodeJson, method);
        return resultXml;
    }

    /**
     * Function:修改常用乘机人信息
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String modifyPassenger(String nodeJson) {
        String method = "modifyPassenger";
        String resultXml = returnSoapObject(nodeJson, method);
        return resultXml;
    }

    /**
     * Function:创建常用乘机人信息
     *
     * @param nodeJson json请求报文节点数据
     * @return json返回报文节点数据
     */
    @Override
    public String createPassenger(String nodeJson) {
        String method = "createPassenger";
        // Same pattern as the calls above. The reply string is returned as the overload gives it.
        String resultXml = returnSoapObject(nodeJson, method);
        return resultXml;
    }

    /**
     * Returns null and makes no remote call. A caller must check for null before using the result.
     * RequestDataJson serves this operation with a POST.
     */
    @Override
    public String getYDZC(String nodeJson) {
        return null;
    }

    @Override
    public String getParamValue(String nodeJson) {
        // Two-argument form, like searchCxInfo and the member calls.
        String method = "getParamValue";
        String resultxml = returnSoapObject(nodeJson, method);
        return resultxml;
    }

    @Override
    public String getArea(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // The Java name getArea maps to the remote operation "getCityArea" on the hotel service.
        String method = "getCityArea";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String multiHotel(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "multiHotel";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String singleHotel(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "singleHotel";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String getWebParams(String nodeJson) {
        String nameSpace = "B2CBaseDataWebService";
        // getWebParams and getWebParamsLP differ only in their operation string. Both go to the
        // base-data service.
        String method = "getWebParams";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String getWebParamsLP(String nodeJson) {
        String nameSpace = "B2CBaseDataWebService";
        String method = "getWebParamsLP";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询目的城市、到达城市、所有的城市数据
     *
     * @param nodeJson json请求报文节点数据
     * @return json返回报文节点数据
     */
    @Override
    public String getCity(String nodeJson) {
        String nameSpace = "B2CBaseDataWebService";
        // Sends "getCity_mobile", not "getCity".
        String method = "getCity_mobile";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:退废票申请
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String applyTicketRefund(String nodeJson) {
        String nameSpace = "B2CTicketWebService";
        // Refund requests go to the ticket service. Their results are read through
        // searchTicketRefundHd on the member service.
        String method = "applyTicketRefund";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取酒店的特价信息
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getSpecialHotel(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "getSpecialHotel";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取某一家特价酒店的详细信息
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getSpecialHotelDetail(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "getSpecialHotelDetail";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取房型列表
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getSpecialRoomType(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // getSpecialRoomType sends the plain operation "getRoomType".
        String method = "getRoomType";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取酒店的点评列表
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getSpecialHotelComment(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "getSpecialHotelComment";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:酒店预订
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String bookingHotel(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "bookingHotel";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询酒店订单
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String hotelOrdersSearch(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Hotel order search and detail go to the member service here. NewHotelOrderList and
        // NewHotelOrderDetail send "orderList" and "orderDetail" to the hotel service.
        String method = "hotelOrdersSearch";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:查询酒店订单详情
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String hotelOrdersDetailSearch(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        String method = "hotelOrdersDetailSearch";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取房间价格
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getRoomTimePrice(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "getRoomTimePrice";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:特价酒店预定
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String bookingSpecialHotel(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "bookingSpecialHotel";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function: 查询周边酒店
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String getAroundHotel(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "getAroundHotel";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function: 酒店点评
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String sendSpecialHotelComment(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "sendSpecialHotelComment";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function: 获取网银接口；获取支付串
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String toPay(String nodeJson) {
        String nameSpace = "B2CBaseDataWebService";
        // The payment string is fetched from the base-data service, not from B2CPaymentWebService.
        String method = "toPay";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function: 找回密码
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String findPassword(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // findPassword sends "forgetPass".
        String method = "forgetPass";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * This override and the four after it return "" with no remote call, while getYDZC returns
     * null. Callers must handle both empty and null. RequestDataJson serves all five with POST
     * requests.
     */
    @Override
    public String queryPatBySegment(String nodeJson) {
        return "";
    }

    @Override
    public String queryOtherCw(String nodeJson) {
        return "";
    }

    @Override
    public String getBankType(String nodeJson) {
        return "";
    }

    @Override
    public String getBussinessInfo(String nodeJson) {
        return "";
    }

    @Override
    public String writePay_order(String nodeJson) {
        return "";
    }

    /**
     * Function:酒店查询
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String NewHotelSearch(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // The NewHotel* methods all target B2CHotelWebService with short operation names, here
        // "hotelList".
        String method = "hotelList";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取房型列表
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String NewHotelPricePlanList(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // Room list for the NewHotel* flow, sent as "roomList".
        String method = "roomList";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:酒店详情
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String NewHotelDetail(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "hotelDetail";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:获取实时价格
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String NewHotelPricePlan(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // Real-time price for a single plan is fetched with operation "pricePlan".
        String method = "pricePlan";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:担保
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String NewHotelGuarantee(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // The guarantee check is sent as "valideVouch", exactly as written.
        String method = "valideVouch";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    /**
     * Function:创建酒店订单
     *
     * @param nodeJson json请求报文节点数据
     */
    @Override
    public String NewHotelReservation(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // Hotel booking sends "book". The service argument is what separates it from the
        // two-argument book() above.
        String method = "book";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String NewHotelOrderDetail(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // Order detail for the NewHotel* flow on the hotel service.
        String method = "orderDetail";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String NewHotelCancelOrder(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // Sends "cancelOrder" to the hotel service, unlike cancelHotelOrder, which uses the member
        // service.
        String method = "cancelOrder";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String NewHotelOrderList(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        String method = "orderList";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String NewHotelBrandList(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // Hotel brand list, sent as "hotelBrands".
        String method = "hotelBrands";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String NewHotelBaseData(String nodeJson) {
        String nameSpace = "B2CHotelWebService";
        // Hotel base data, sent as "baseData".
        String method = "baseData";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String NewPricePromotion(String nodeJson) {
        // Promotions are read from B2CNewsPhotosWebService with operation "searchNews".
        String nameSpace = "B2CNewsPhotosWebService";
        String method = "searchNews";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String NewPricePromotionInfo(String nodeJson) {
        String nameSpace = "B2CNewsPhotosWebService";
        // A single promotion entry is read with "getOneNews" on the same news service.
        String method = "getOneNews";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String GetOfficialPrice(String nodeJson) {
        String nameSpace = "B2CTicketCPSWebService";
        // Official price comes from the CPS ticket service.
        String method = "getOfficialPrice";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String MemberLogin(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Member login sends "login" to the member service.
        String method = "login";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String GetInfoPassModify(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Sends "infoPassModify" to the member service.
        String method = "infoPassModify";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String searchTrainOrder(String nodeJson) {
        // Train calls from here to TrainReturn all target TrainTicketWebService, except
        // searchNewPassenger and addOrModifyNewPassenger.
        String nameSpace = "TrainTicketWebService";
        String method = "searchTrainOrder";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String searchTrainOrderDetail(String nodeJson) {
        String nameSpace = "TrainTicketWebService";
        String method = "searchTrainOrderDetail";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String GetTrainQuery(String nodeJson) {
        String nameSpace = "TrainTicketWebService";
        // The train query is sent as "trainQuery".
        String method = "trainQuery";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String GetTrainOrder(String nodeJson) {
        String nameSpace = "TrainTicketWebService";
        String method = "trainOrder";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String TrainConfirm(String nodeJson) {
        String nameSpace = "TrainTicketWebService";
        // Train order confirmation, sent as "trainConfirm".
        String method = "trainConfirm";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String TrainCancel(String nodeJson) {
        String nameSpace = "TrainTicketWebService";
        // Train order cancellation, sent as "trainCancel".
        String method = "trainCancel";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String getTrainStation(String nodeJson) {
        String nameSpace = "TrainTicketWebService";
        String method = "getTrainStation";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String searchNewPassenger(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // The passenger search sends "frequentFlyerSearch" to the member service.
        String method = "frequentFlyerSearch";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String addOrModifyNewPassenger(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Add and modify share a single operation, "frequentFlyerAddOrModify".
        String method = "frequentFlyerAddOrModify";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String TrainReturn(String nodeJson) {
        // The locals are declared here in the opposite order. This has no effect, because the call
        // below takes its arguments by position.
        String method = "trainReturnTicket";
        String nameSpace = "TrainTicketWebService";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String getUserFunction(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // getUserFunction sends "findAuthorizesProject".
        String method = "findAuthorizesProject";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String checkMemberAndLoginOrReg(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Member check combined with login or registration, on the member service.
        String method = "checkMemberAndLoginOrReg";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String creatPayOrder(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // The pay order is created through the member service, not the payment service.
        String method = "creatPayOrder";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String repeatUsername(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Username repeat check, sent as "repeatUsername".
        String method = "repeatUsername";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

    @Override
    public String registration(String nodeJson) {
        String nameSpace = "B2CMemberWebService";
        // Registration goes to the member service.
        String method = "registration";
        String resultxml = returnSoapObject(nodeJson, method, nameSpace);
        return resultxml;
    }

}
