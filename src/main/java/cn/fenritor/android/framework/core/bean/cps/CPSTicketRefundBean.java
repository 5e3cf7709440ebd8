/*
 * Carries the refundable segments from the query to the refund screen, nested as passengers that
 * each hold their own segments. The nested classes are Serializable too, which an Intent extra
 * needs for the whole tree.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;
import java.util.List;

/**
 * 可退票航段查询（searchTicketRefundHd）的返回，Gson 按字段名解析 Res：
 * 每个乘机人（cjrs）下列出其航段（hds）及是否已退票。在 Intent 中传给退票页面。
 */
public class CPSTicketRefundBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/** 乘机人 */
	private List<CJRBean> cjrs;

	public List<CJRBean> getCjrs() {
		return cjrs;
	}

	/**
	 * Null when the response lacks the array, so check it before iterating.
	 */
	public void setCjrs(List<CJRBean> cjrs) {
		this.cjrs = cjrs;
	}

	/**
	 * 一个乘机人的航段
	 */
	public static class CJRBean implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 航段 */
		private List<HDBean> hds;

		public List<HDBean> getHds() {
			return hds;
		}

		public void setHds(List<HDBean> hds) {
			this.hds = hds;
		}
	}

	/**
	 * 航段
	 */
	public static class HDBean implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 出发城市三字码 */
		private String cfcode;

		/** 到达城市三字码 */
		private String ddcode;

		/** 是否已退票 1:已退 */
		private String tp;

		/** 航段ID，申请退票时提交 */
		private String hdId;

		public String getCfcode() {
			return cfcode;
		}

		public void setCfcode(String cfcode) {
			this.cfcode = cfcode;
		}

		public String getDdcode() {
			return ddcode;
		}

		public void setDdcode(String ddcode) {
			this.ddcode = ddcode;
		}

		public String getTp() {
			return tp;
		}

		/**
		 * Compare with "1" as text to tell whether the segment is already refunded.
		 */
		public void setTp(String tp) {
			this.tp = tp;
		}

		public String getHdId() {
			return hdId;
		}

		public void setHdId(String hdId) {
			this.hdId = hdId;
		}
	}
}
