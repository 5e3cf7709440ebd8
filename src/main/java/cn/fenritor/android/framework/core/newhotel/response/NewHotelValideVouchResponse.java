/*
 * Response subtype reporting, as the IsVouch string, whether a voucher can be applied directly,
 * plus the list of usable NewHotelVouch entries.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

public class NewHotelValideVouchResponse extends Response {

	
	private String IsVouch;// : 是否能直接使用凭证,	
	private List<NewHotelVouch> Vouchs;// : 可用凭证列表,

	public String getIsVouch() {
		return IsVouch;
	}

	public void setIsVouch(String isVouch) {
		IsVouch = isVouch;
	}

	public List<NewHotelVouch> getVouchs() {
		return Vouchs;
	}

	public void setVouchs(List<NewHotelVouch> vouchs) {
		Vouchs = vouchs;
	}

	
	
}
