/*
 * Serializable holder for a list of RangeBean under the name segment; the getter and setter pass
 * the same list reference through unchanged.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;
import java.util.List;

public class TicketOrdersRangeBean implements Serializable {

	private List<RangeBean> segment;

	public List<RangeBean> getSegment() {
		return segment;
	}

	public void setSegment(List<RangeBean> segment) {
		this.segment = segment;
	}
}
