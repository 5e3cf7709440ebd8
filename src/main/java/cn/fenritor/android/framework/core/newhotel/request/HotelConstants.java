/*
 * Paging defaults, as compile-time constants inlined into users, so changing them means
 * recompiling callers.
 */
package cn.fenritor.android.framework.core.newhotel.request;

public interface HotelConstants {
	
	//默认查询的页码
	public static final int DEFAULT_PAGE = 1;
	
	//默认每页查询的记录数
	public static final int DEFAULT_COUNT_PER_PAGE = 10;
	
}
