/*
 * Response subtype carrying a list of Pois point-of-interest entries through one getter and
 * setter.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

public class HotelPOIListResponse extends Response {

	private static final long serialVersionUID = -6926541556130038990L;
	/**
	 * Field and element type share the name Pois; inside the type argument the name resolves to
	 * the class.
	 */
	private List<Pois> Pois; //poi点
	public List<Pois> getPois() {
		return Pois;
	}
	public void setPois(List<Pois> pois) {
		Pois = pois;
	}
	
	

}
