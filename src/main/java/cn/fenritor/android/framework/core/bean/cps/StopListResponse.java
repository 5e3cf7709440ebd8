/*
 * Extends ResponseBean with a list of StopResponse entries, stored and returned as the same list
 * reference without copying.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.util.List;

public class StopListResponse extends ResponseBean {
	private List<StopResponse> stopResponse;

	public List<StopResponse> getStopResponse() {
		return stopResponse;
	}

	public void setStopResponse(List<StopResponse> stopResponse) {
		this.stopResponse = stopResponse;
	}
	
}
