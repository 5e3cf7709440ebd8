/*
 * Typed contract for services bound to one bean type T. It adds saving, deleting, querying by id
 * or by example bean, paging and counting to the shared operations.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.jniutils.Pager;

import java.io.Serializable;
import java.util.List;

public interface IService<T> extends IBaseService{

	public abstract void save(T bean);

	public abstract void delete(T bean);

	public abstract void deleteById(Serializable id);

	public abstract List<T> queryAll();

	public abstract T queryById(Serializable id);

	/**
	 * The set bean and the where bean are typed as Object, so they need not be of type T.
	 */
	public abstract void updateByObject(Object setBean, Object whereBean);
	
	public List<T> queryList(T bean);
	
	public Pager queryPage(T bean, int pageNo, int pageSize);
	
	public List<T> queryList(final T bean, int pageNo, int pageSize);
	
	public int queryCount(T bean);
}
