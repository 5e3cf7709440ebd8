/*
 * Holds one train order reply as plain fields filled through setters, on top of TrainResponse.
 * Besides the order id, ticket id, status and total price it carries nine more string fields and a
 * list of TrainPassenger entries. Each getter returns its field as stored, so a field never set
 * reads as null.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.util.List;

public class TrainOrderResponse extends TrainResponse {
	
	private String oid; // 订单Id
	private String tid; // 火车票Id
	private String osu; // 订单状态
	private String oam; // 订单总价
	private String cci;
	private String fsc;
	private String fsn;
	private String tsc;
	private String tsn;
	private String tdt;
	private String stm;
	private String atm;
	private String rtm;
	/**
	 * Passenger list of the order; setPgs stores the list it is given, and it stays null until
	 * then.
	 */
	private List<TrainPassenger> pgs;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getOsu() {
		return osu;
	}

	public void setOsu(String osu) {
		this.osu = osu;
	}

	public String getOam() {
		return oam;
	}

	public void setOam(String oam) {
		this.oam = oam;
	}

	public String getCci() {
		return cci;
	}

	public void setCci(String cci) {
		this.cci = cci;
	}

	public String getFsc() {
		return fsc;
	}

	public void setFsc(String fsc) {
		this.fsc = fsc;
	}

	public String getFsn() {
		return fsn;
	}

	public void setFsn(String fsn) {
		this.fsn = fsn;
	}

	public String getTsc() {
		return tsc;
	}

	public void setTsc(String tsc) {
		this.tsc = tsc;
	}

	public String getTsn() {
		return tsn;
	}

	public void setTsn(String tsn) {
		this.tsn = tsn;
	}

	public String getTdt() {
		return tdt;
	}

	public void setTdt(String tdt) {
		this.tdt = tdt;
	}

	public String getStm() {
		return stm;
	}

	public void setStm(String stm) {
		this.stm = stm;
	}

	public String getAtm() {
		return atm;
	}

	public void setAtm(String atm) {
		this.atm = atm;
	}

	public String getRtm() {
		return rtm;
	}

	public void setRtm(String rtm) {
		this.rtm = rtm;
	}

	public List<TrainPassenger> getPgs() {
		return pgs;
	}

	public void setPgs(List<TrainPassenger> pgs) {
		this.pgs = pgs;
	}
}
