/*
 * Base for train requests: each subclass turns itself into XML, and dataType is sent as "2" unless
 * a caller sets another value.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.io.Serializable;

public abstract class TrainRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dataType="2";
	
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	public abstract String toXML();
}
