package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 地标（HotelMarksResponse.Marks 数组元素）。程序里没有读取地标的任何字段，Gson 会跳过报文中的键。
 */
public class Marks implements Serializable {

}
