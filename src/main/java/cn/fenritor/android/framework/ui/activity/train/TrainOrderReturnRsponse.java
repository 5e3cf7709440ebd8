/*
 * Carries an order id and a list of Tickets on top of TrainResponse, read and written through
 * plain getters and setters.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.util.List;

public class TrainOrderReturnRsponse extends TrainResponse {
	
	private String oid; // 订单Id
	private List<Tickets> rts;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public List<Tickets> getRts() {
		return rts;
	}

	public void setRts(List<Tickets> rts) {
		this.rts = rts;
	}
}
