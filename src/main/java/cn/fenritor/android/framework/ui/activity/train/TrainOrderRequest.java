/*
 * Carries what is needed to place a train ticket order: the train, stations, departure and arrival
 * date and time, contact, member, insurance and passengers. Callers fill it through the setters
 * only, then toXML turns it into the request body with XStream. Each field becomes a child element
 * named after the field.
 */
package cn.fenritor.android.framework.ui.activity.train;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * 火车票下单请求：车次、出发/到达站、日期时间、联系人、会员、保险和乘车人。
 */
public class TrainOrderRequest extends TrainRequest {

	private static final long serialVersionUID = 1L;
	private String checi; // 车次
	private String fromStationCode; // 出发站代码
	private String fromStationName; // 出发站名
	private String toStationCode; // 到达站代码
	private String toStationName; // 到达站名
	private String trainDate; // 出发日期 yyyy-MM-dd
	private String trainTime; // 出发时间
	private String ddDate; // 到达日期 yyyy-MM-dd
	private String ddTime; // 到达时间
	private String lxr; // 联系人
	private String lxrMobile; // 联系人手机
	private String ddly; // 订单来源
	private String khid; // 会员id
	/**
	 * Like every field here, it is sent only if set, because XStream writes no element for a null
	 * field.
	 */
	private String czly;
	private String zkfx;
	private String bxfs; // 保险（勾选时为 "1"）
	private String bxlx; // 保险类型
	/**
	 * Written as a passengers element that holds one element per list entry, in list order.
	 */
	private List<Passenger> passengers; // 乘车人

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public void setFromStationCode(String fromStationCode) {
		this.fromStationCode = fromStationCode;
	}

	public void setFromStationName(String fromStationName) {
		this.fromStationName = fromStationName;
	}

	public void setToStationCode(String toStationCode) {
		this.toStationCode = toStationCode;
	}

	public void setToStationName(String toStationName) {
		this.toStationName = toStationName;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}

	public void setTrainTime(String trainTime) {
		this.trainTime = trainTime;
	}

	public void setDdDate(String ddDate) {
		this.ddDate = ddDate;
	}

	public void setDdTime(String ddTime) {
		this.ddTime = ddTime;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public void setLxrMobile(String lxrMobile) {
		this.lxrMobile = lxrMobile;
	}

	public void setDdly(String ddly) {
		this.ddly = ddly;
	}

	public void setKhid(String khid) {
		this.khid = khid;
	}

	public void setCzly(String czly) {
		this.czly = czly;
	}

	public void setZkfx(String zkfx) {
		this.zkfx = zkfx;
	}

	public void setBxfs(String bxfs) {
		this.bxfs = bxfs;
	}

	public void setBxlx(String bxlx) {
		this.bxlx = bxlx;
	}

	public void setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
	}

	@Override
	public String toXML() {
		// A new XStream is built on each call, so the aliases below apply to this serialization
		// only.
		XStream xstream = new XStream();
		xstream.alias("request", TrainOrderRequest.class);
		// 不加别名时每个乘车人会写成完整类名
		xstream.alias("passenger", Passenger.class);
		return xstream.toXML(this);
	}
}
