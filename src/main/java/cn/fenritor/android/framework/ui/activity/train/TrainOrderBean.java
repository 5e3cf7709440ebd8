/*
 * One row of the train order list: order number, train, stations, departure date and time, fare,
 * fee, insurance, status and contact, all kept as text. There are only getters; nothing in this
 * class writes the fields.
 */
package cn.fenritor.android.framework.ui.activity.train;

/**
 * 订单列表中的一个火车票订单。
 */
public class TrainOrderBean {

	private String ddbh; // 订单编号
	private String cch; // 车次
	private String sfzmc; // 出发站
	private String ddzmc; // 到达站
	private String sfrq; // 出发日期
	private String sfsj; // 出发时间
	private String pj; // 票价
	private String jy_sxf; // 手续费
	private String bxysje; // 保险金额
	private String ddzt; // 订单状态
	private String lxr; // 联系人

	public String getDdbh() {
		return ddbh;
	}

	public String getCch() {
		return cch;
	}

	public String getSfzmc() {
		return sfzmc;
	}

	public String getDdzmc() {
		return ddzmc;
	}

	public String getSfrq() {
		return sfrq;
	}

	public String getSfsj() {
		return sfsj;
	}

	public String getPj() {
		return pj;
	}

	public String getJy_sxf() {
		return jy_sxf;
	}

	public String getBxysje() {
		return bxysje;
	}

	public String getDdzt() {
		return ddzt;
	}

	public String getLxr() {
		return lxr;
	}
}
