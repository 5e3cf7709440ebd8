/*
 * Serializable holder for a single image URL, stored as given.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 酒店详情中的图片（Images 数组元素）。
 */
public class NewHotelImage implements Serializable {

	private String Url;// 图片地址

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
