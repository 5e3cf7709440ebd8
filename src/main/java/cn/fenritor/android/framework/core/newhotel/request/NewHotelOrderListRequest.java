/*
 * Collects member, date range, paging and name filters for an order list search and serializes
 * them with XStream under a Request root. Every field is text.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 查询酒店订单列表请求实体（orderList 接口）。分页参数是文本。
 */
public class NewHotelOrderListRequest extends Request {

	private String MemberId;// 会员id
	/**
	 * Dates are kept as plain strings; no format is checked here, so the caller must supply what
	 * the service expects.
	 */
	private String StartDate;// 开始日期
	private String EndDate;// 结束日期
	/**
	 * Page and Count are strings here, unlike the int paging in HotelListRequest, so leaving them
	 * unset drops them from the XML instead of sending 0.
	 */
	private String Page;// 当前页，从1开始
	private String Count;// 每页条数
	private String Guest;// 入住人
	private String HotelName;// 酒店名称

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getPage() {
		return Page;
	}

	public void setPage(String page) {
		Page = page;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getGuest() {
		return Guest;
	}

	public void setGuest(String guest) {
		Guest = guest;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	@Override
	public String toXML() {
		// 根元素是 <Request>，null 字段不写。
		XStream xstream = new XStream();
		xstream.alias("Request", NewHotelOrderListRequest.class);
		String xml = xstream.toXML(this);
		return xml;
	}

}
