package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 可用凭证（NewHotelValideVouchResponse.Vouchs 数组元素）。程序只看 IsVouch，不读取凭证的字段，
 * Gson 会跳过报文中的键。
 */
public class NewHotelVouch implements Serializable {

}
