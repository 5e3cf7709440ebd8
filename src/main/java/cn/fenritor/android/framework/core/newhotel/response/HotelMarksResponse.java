/*
 * Response subtype carrying a list of Marks landmark entries; its field and element type share the
 * name Marks, which Java resolves by context.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

public class HotelMarksResponse extends Response {

	private static final long serialVersionUID = -1214511468169610367L;
	private List<Marks> Marks; //地标
	public List<Marks> getMarks() {
		return Marks;
	}
	public void setMarks(List<Marks> marks) {
		Marks = marks;
	}
}
