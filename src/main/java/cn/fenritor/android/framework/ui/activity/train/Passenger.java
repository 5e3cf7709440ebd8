/*
 * Serializable passenger entry for a train ticket order. It holds the name, frequent-traveller id,
 * document number and type, ticket type, seat class and price, all as text. There are only
 * setters, so an instance is filled field by field and then handed on whole.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.io.Serializable;

/**
 * 下单时提交的乘车人。证件类型代码 1/C/G/B 同时填在 passportTypeId 和 passportTypeName 里，
 * 票价按票种（儿童等半价）算好后以文本提交。
 */
public class Passenger implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored or passed instances readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String passengerName; // 姓名
	private String passengerId; // 常旅客id
	private String passportNo; // 证件号码
	private String passportTypeId; // 证件类型代码
	private String passportTypeName; // 证件类型
	private String piaoType; // 票种代码
	private String piaoTypeName; // 票种名称
	private String zwCode; // 席别代码
	private String zwName; // 席别名称
	private String price; // 票价

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public void setPassportTypeId(String passportTypeId) {
		this.passportTypeId = passportTypeId;
	}

	public void setPassportTypeName(String passportTypeName) {
		this.passportTypeName = passportTypeName;
	}

	public void setPiaoType(String piaoType) {
		this.piaoType = piaoType;
	}

	public void setPiaoTypeName(String piaoTypeName) {
		this.piaoTypeName = piaoTypeName;
	}

	public void setZwCode(String zwCode) {
		this.zwCode = zwCode;
	}

	public void setZwName(String zwName) {
		this.zwName = zwName;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
