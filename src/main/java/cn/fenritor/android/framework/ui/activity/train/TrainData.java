/*
 * One train from a search result, kept as the raw text the API returned. Each seat class has a
 * price field ending in p and a remaining-ticket field ending in n. Every field except priceModel
 * has only a getter; priceModel alone has a setter and is filled after parsing with the seat
 * classes to display.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.io.Serializable;
import java.util.List;

/**
 * 查询结果中的一个车次。字段名即接口返回的键名；priceModel 由 PraseXML.getTrainQuery 根据各席别
 * 的价格/余票生成。
 */
public class TrainData implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String trc; // 车次
	private String tno; // 车次内部编号，用于重新查询后找回同一车次
	private String fsn; // 出发站名
	private String fsc; // 出发站代码
	private String tsn; // 到达站名
	private String tsc; // 到达站代码
	private String ssn; // 始发站名
	private String esn; // 终点站名
	private String stt; // 出发时间 HH:mm
	private String art; // 到达时间 HH:mm
	private String rt; // 历时 H:mm
	/**
	 * Arrival falls ard days after the departure date tsd. For example, leaving at 23:10 with rt
	 * 2:30 arrives at 01:40 with ard 1.
	 */
	private String ard; // 到达天数，0 为当日
	private String tsd; // 出发日期 yyyyMMdd
	private String cbn; // 能否预订 Y/N
	private String sdt; // 不能预订时的说明
	/**
	 * Price and count fields pair up by prefix: gw, qt, rw, rz, sw, td, yw, yz, ed, yd and wz,
	 * eleven seat classes in all. Each class has one p field and one n field.
	 */
	private String gwp; // 高级软卧价格
	private String gwn; // 高级软卧余票
	private String qtp; // 其他席别价格
	private String qtn; // 其他席别余票
	private String rwp; // 软卧价格
	private String rwn; // 软卧余票
	private String rzp; // 软座价格
	private String rzn; // 软座余票
	private String swp; // 商务座价格
	private String swn; // 商务座余票
	private String tdp; // 特等座价格
	private String tdn; // 特等座余票
	private String ywp; // 硬卧价格
	private String ywn; // 硬卧余票
	private String yzp; // 硬座价格
	private String yzn; // 硬座余票
	private String edp; // 二等座价格
	private String edn; // 二等座余票
	private String ydp; // 一等座价格
	private String ydn; // 一等座余票
	private String wzp; // 无座价格
	private String wzn; // 无座余票
	/**
	 * Null until setPriceModel is called. The getter returns the list itself, so changes made
	 * through it affect this train.
	 */
	private List<TrainPriceModel> priceModel; // 可显示的席别

	public String getTrc() {
		return trc;
	}

	public String getTno() {
		return tno;
	}

	public String getFsn() {
		return fsn;
	}

	public String getFsc() {
		return fsc;
	}

	public String getTsn() {
		return tsn;
	}

	public String getTsc() {
		return tsc;
	}

	public String getSsn() {
		return ssn;
	}

	public String getEsn() {
		return esn;
	}

	public String getStt() {
		return stt;
	}

	public String getArt() {
		return art;
	}

	public String getRt() {
		return rt;
	}

	public String getArd() {
		return ard;
	}

	public String getTsd() {
		return tsd;
	}

	public String getCbn() {
		return cbn;
	}

	public String getSdt() {
		return sdt;
	}

	public String getGwp() {
		return gwp;
	}

	public String getGwn() {
		return gwn;
	}

	public String getQtp() {
		return qtp;
	}

	public String getQtn() {
		return qtn;
	}

	public String getRwp() {
		return rwp;
	}

	public String getRwn() {
		return rwn;
	}

	public String getRzp() {
		return rzp;
	}

	public String getRzn() {
		return rzn;
	}

	public String getSwp() {
		return swp;
	}

	public String getSwn() {
		return swn;
	}

	public String getTdp() {
		return tdp;
	}

	public String getTdn() {
		return tdn;
	}

	public String getYwp() {
		return ywp;
	}

	public String getYwn() {
		return ywn;
	}

	public String getYzp() {
		return yzp;
	}

	public String getYzn() {
		return yzn;
	}

	public String getEdp() {
		return edp;
	}

	public String getEdn() {
		return edn;
	}

	public String getYdp() {
		return ydp;
	}

	public String getYdn() {
		return ydn;
	}

	public String getWzp() {
		return wzp;
	}

	public String getWzn() {
		return wzn;
	}

	public List<TrainPriceModel> getPriceModel() {
		return priceModel;
	}

	public void setPriceModel(List<TrainPriceModel> priceModel) {
		this.priceModel = priceModel;
	}
}
