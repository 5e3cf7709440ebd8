/*
 * Lets cabin data that includes campaigns be parsed and passed along while ignoring every campaign
 * field.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

/**
 * 舱位上的定制活动（CPSTicketCabin.saleCampList 的元素）。客户端只随舱位一起传递，不读取其内容。
 */
public class CPSTicketSaleCamp implements Serializable {

	private static final long serialVersionUID = 1L;
}
