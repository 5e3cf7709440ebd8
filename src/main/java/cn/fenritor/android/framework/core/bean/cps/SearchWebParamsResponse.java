/*
 * Response bean that adds a list of WebParams to what ResponseBean carries; the list is null until
 * setWebParams stores it, and the stored list is the caller's own.
 */
package cn.fenritor.android.framework.core.bean.cps;

import cn.fenritor.android.framework.core.bean.WebParams;

import java.util.List;

public class SearchWebParamsResponse extends ResponseBean{
	private List<WebParams> webParams;

	public List<WebParams> getWebParams() {
		return webParams;
	}

	public void setWebParams(List<WebParams> webParams) {
		this.webParams = webParams;
	}
}
