/*
 * Holds one page of a paged query: the page size, the zero-based page number, the total matching
 * count and that page's items. All of these are set once by the constructor and only read
 * afterwards.
 */
package cn.fenritor.android.framework.core.jniutils;

import java.util.List;

/**
 * 分页查询的结果：一页的数据与符合条件的总条数
 */
public class Pager {
	/**
	 * 每页条数
	 */
	private int pageSize;
	/**
	 * 页码，从0开始
	 */
	private int pageNo;
	/**
	 * 总条数
	 */
	private int count;
	/**
	 * 本页数据
	 */
	private List<?> list;

	public Pager(int pageSize, int pageNo, int count, List<?> list) {
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.count = count;
		this.list = list;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getCount() {
		return count;
	}

	public List<?> getList() {
		return list;
	}
}
