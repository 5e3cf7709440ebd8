/*
 * A Serializable element type that declares no fields.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

/**
 * TicketBean.ticketAll 的元素。TicketBean 没有使用者，客户端不读取其内容。
 */
public class TicketAllBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
