/*
 * Station list request whose XML holds only the inherited dataType, wrapped in a root element
 * named request.
 */
package cn.fenritor.android.framework.ui.activity.train;

import com.thoughtworks.xstream.XStream;

public class TrainStationRequest extends TrainRequest {

	public TrainStationRequest(){
		
	}
	@Override
	public String toXML() {
		XStream xStremStream = new XStream();
		xStremStream.alias("request", TrainStationRequest.class);
		return xStremStream.toXML(this);
	}

}
