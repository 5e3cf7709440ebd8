/*
 * Builds an order request: contact details, a list of Guest travellers, guarantee type and card
 * fields are serialized by XStream, together with Request's inherited defaults, into one XML
 * document under a Request root. Every field is a String except Guests, and none is checked here,
 * so callers fill in whatever the guarantee type calls for. The class is also Serializable, so it
 * can be handed around as a whole.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店下单请求
 * 
 * 
 */
public class NewHotelBookRequest extends Request implements Serializable  {

	/**
	 * A fixed id keeps serialized forms readable across builds; change it only if the serialized
	 * form must break compatibility.
	 */
	private static final long serialVersionUID = 5495406449845044260L;

	// 兑换码
	private String CacheId;
	// 最早时间
	private String ArriveEarlyTime;
	// 最晚时间
	private String ArriveLaterTime;
	// 联系人
	private String ConcatMan;
	// 联系人手机
	private String ConcatMobile;
	// 联系人邮箱
	private String ConcatEmail;
	// 出行人列表
	private List<Guest> Guests;
	// 担保类型
	// 0:到付 1:信用卡担保 2:非担保产品
	private String GuaranteeType;

	// 信用卡卡号
	private String CardNumber;
	// 信用卡类型
	private String CardType;
	// 信用卡识别码
	private String CardCode;
	// 信用卡校验码
	private String CardVeryfyCode;
	// 信用卡有效年份
	private String CardValidYear;
	// 信用卡有效月份
	private String CardValidMonth;
	// 信用卡持有人姓名
	private String CardHolderName;
	// 证件类型
	private String CardIdTypeCode;
	// 证件号码
	private String CardIdNumber;
	// 信用卡持卡人手机号码
	private String CardPhoneNumber;
	/**
	 * Unlike the other fields, it has no comment, and its name becomes its element name as it
	 * stands.
	 */
	private String MemberId;
	
	
	
	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getCacheId() {
		return CacheId;
	}

	public void setCacheId(String cacheId) {
		CacheId = cacheId;
	}

	public String getArriveEarlyTime() {
		return ArriveEarlyTime;
	}

	public void setArriveEarlyTime(String arriveEarlyTime) {
		ArriveEarlyTime = arriveEarlyTime;
	}

	public String getArriveLaterTime() {
		return ArriveLaterTime;
	}

	public void setArriveLaterTime(String arriveLaterTime) {
		ArriveLaterTime = arriveLaterTime;
	}

	public String getConcatMan() {
		return ConcatMan;
	}

	public void setConcatMan(String concatMan) {
		ConcatMan = concatMan;
	}

	public String getConcatMobile() {
		return ConcatMobile;
	}

	public void setConcatMobile(String concatMobile) {
		ConcatMobile = concatMobile;
	}

	public String getConcatEmail() {
		return ConcatEmail;
	}

	public void setConcatEmail(String concatEmail) {
		ConcatEmail = concatEmail;
	}

	public List<Guest> getGuests() {
		return Guests;
	}

	public void setGuests(List<Guest> guests) {
		Guests = guests;
	}

	public String getGuaranteeType() {
		return GuaranteeType;
	}

	public void setGuaranteeType(String guaranteeType) {
		GuaranteeType = guaranteeType;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getCardCode() {
		return CardCode;
	}

	public void setCardCode(String cardCode) {
		CardCode = cardCode;
	}

	public String getCardVeryfyCode() {
		return CardVeryfyCode;
	}

	public void setCardVeryfyCode(String cardVeryfyCode) {
		CardVeryfyCode = cardVeryfyCode;
	}

	public String getCardValidYear() {
		return CardValidYear;
	}

	public void setCardValidYear(String cardValidYear) {
		CardValidYear = cardValidYear;
	}

	public String getCardValidMonth() {
		return CardValidMonth;
	}

	public void setCardValidMonth(String cardValidMonth) {
		CardValidMonth = cardValidMonth;
	}

	public String getCardHolderName() {
		return CardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		CardHolderName = cardHolderName;
	}

	public String getCardIdTypeCode() {
		return CardIdTypeCode;
	}

	public void setCardIdTypeCode(String cardIdTypeCode) {
		CardIdTypeCode = cardIdTypeCode;
	}

	public String getCardIdNumber() {
		return CardIdNumber;
	}

	public void setCardIdNumber(String cardIdNumber) {
		CardIdNumber = cardIdNumber;
	}

	public String getCardPhoneNumber() {
		return CardPhoneNumber;
	}

	public void setCardPhoneNumber(String cardPhoneNumber) {
		CardPhoneNumber = cardPhoneNumber;
	}

	@Override
	public String toXML() {
		// A fresh XStream per call means the aliases below must be set again each time, before
		// toXML runs.
		XStream  xStream = new XStream();
		xStream.alias("Request",NewHotelBookRequest.class);
		// Aliasing Guest makes each list entry appear as Guest instead of the fully qualified
		// class name; it must be registered before serializing.
		xStream.alias("Guest", Guest.class);
		String xml = xStream.toXML(this);
		return xml;
	}
}
