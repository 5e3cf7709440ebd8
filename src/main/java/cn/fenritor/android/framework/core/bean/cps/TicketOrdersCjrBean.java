/*
 * Serializable holder for a list of CjrBean kept in the field Passenger; the getter and setter
 * pass the same list reference through unchanged.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;
import java.util.List;

public class TicketOrdersCjrBean implements Serializable {
	private List<CjrBean> Passenger;

	public List<CjrBean> getPassenger() {
		return Passenger;
	}

	public void setPassenger(List<CjrBean> passenger) {
		Passenger = passenger;
	}
}
