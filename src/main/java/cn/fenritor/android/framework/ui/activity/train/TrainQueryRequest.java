/*
 * Builds the train search request from a departure date and two station codes, serialized by toXML
 * under a request root element.
 */
package cn.fenritor.android.framework.ui.activity.train;

import com.thoughtworks.xstream.XStream;

/**
 * 车次查询条件：出发日期（yyyy-MM-dd）、出发站和到达站的电报码。
 */
public class TrainQueryRequest extends TrainRequest {

	private static final long serialVersionUID = 1L;
	private String trainDate; // 出发日期
	private String fromStation; // 出发站代码
	private String toStation; // 到达站代码

	/**
	 * Only the date can be read back; the two station codes have setters only.
	 */
	public String getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}

	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}

	public void setToStation(String toStation) {
		this.toStation = toStation;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", TrainQueryRequest.class);
		return xstream.toXML(this);
	}
}
