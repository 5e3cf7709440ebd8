/*
 * Holds the result of a train query as two lists, one of TrainData and one of BxInfo, on top of
 * whatever TrainResponse carries.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.util.List;

public class TrainQueryResponse extends TrainResponse {

	private static final long serialVersionUID = -7967612286597842347L;
	private List<TrainData> tds;
	private List<BxInfo> bxl;
	
	public List<TrainData> getTds() {
		return tds;
	}
	public void setTds(List<TrainData> tds) {
		this.tds = tds;
	}
	public List<BxInfo> getBxl() {
		return bxl;
	}
	public void setBxl(List<BxInfo> bxl) {
		this.bxl = bxl;
	}
}
