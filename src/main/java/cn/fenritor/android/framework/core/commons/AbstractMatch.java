package cn.fenritor.android.framework.core.commons;

/**
 * 自有航班查询结果中各Map的键（与服务端返回的键名一致）
 */
public abstract class AbstractMatch {
	/** 第一程（flightSelfMinMap） */
	public static final String DYC = "DYC";
	/** 第二程（flightSelfMinMap） */
	public static final String DEC = "DEC";
	/** 第一程整数据（flightSeflAllMap） */
	public static final String DATA_DYC = "DATA_DYC";
	/** 第二程整数据（flightSeflAllMap） */
	public static final String DATA_DEC = "DATA_DEC";
	/** 往返组合数据（flightSeflAllMap） */
	public static final String DATA_FDC = "DATA_FDC";
}
