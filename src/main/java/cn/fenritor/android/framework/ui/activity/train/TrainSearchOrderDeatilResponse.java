package cn.fenritor.android.framework.ui.activity.train;

import java.util.List;

/**
 * 火车票订单详情。ddzt 订单状态：1 已申请，2 已订座，4 已出票，7 客户消，8 已取消，9 已完成；
 * zf_fkf 支付状态：0 未付，1 已付。trainOrderMx 为乘车人明细。
 */
public class TrainSearchOrderDeatilResponse {

	private String ddbh; // 订单编号
	private String zf_fkf; // 支付状态
	private String cch; // 车次
	private String sfzmc; // 出发站
	private String ddzmc; // 到达站
	private String sfsj; // 出发时间
	private String ddsj; // 到达时间
	private String sfrq; // 出发日期
	private String ddrq; // 到达日期
	private String pj; // 票价
	private String jy_sxf; // 手续费
	private String bxysje; // 保险金额
	private String cps_ddbh; // 第三方订单号
	private String czr; // 乘车人
	private String version; // 版本
	private String ddzt; // 订单状态
	private List<TrainOrderPassengerBean> trainOrderMx; // 乘车人明细

	public String getDdbh() {
		return ddbh;
	}

	public String getZf_fkf() {
		return zf_fkf;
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

	public String getSfsj() {
		return sfsj;
	}

	public String getDdsj() {
		return ddsj;
	}

	public String getSfrq() {
		return sfrq;
	}

	public String getDdrq() {
		return ddrq;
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

	public String getCps_ddbh() {
		return cps_ddbh;
	}

	public String getCzr() {
		return czr;
	}

	public String getVersion() {
		return version;
	}

	public String getDdzt() {
		return ddzt;
	}

	public List<TrainOrderPassengerBean> getTrainOrderMx() {
		return trainOrderMx;
	}
}
