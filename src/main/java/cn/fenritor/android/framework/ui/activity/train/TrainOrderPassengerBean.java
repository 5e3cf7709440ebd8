package cn.fenritor.android.framework.ui.activity.train;

/**
 * 订单详情中的一个乘车人。czrlx 票种：1 成人，2 儿童，3 学生，4 残军；zjlx 证件类型 1/2/C/B/G。
 */
public class TrainOrderPassengerBean {

	private String czr; // 乘车人
	private String czrlx; // 票种
	private String zjlx; // 证件类型
	private String zjhm; // 证件号码
	private String cxin; // 车厢座位
	private String tid; // 票号

	public String getCzr() {
		return czr;
	}

	public String getCzrlx() {
		return czrlx;
	}

	public String getZjlx() {
		return zjlx;
	}

	public String getZjhm() {
		return zjhm;
	}

	public String getCxin() {
		return cxin;
	}

	public String getTid() {
		return tid;
	}
}
