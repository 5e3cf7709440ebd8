/*
 * Typed layer over BaseService that forwards each bean-based operation of IService to an IGenDao
 * of the same type T.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.jniutils.IGenDao;
import cn.fenritor.android.framework.core.jniutils.Pager;

import java.io.Serializable;
import java.util.List;

public abstract class GenService<T> extends BaseService implements IService<T>{


	/**
	 * Narrowing the return type means the inherited generic methods and the typed ones here share
	 * a single DAO.
	 */
	@Override
	public abstract IGenDao<T> getDao();

	@Override
	public void save(T bean) {
		getDao().save(bean);
	}

	@Override
	public void delete(T bean) {
		getDao().delete(bean);
	}

	@Override
	public void deleteById(Serializable id) {
		getDao().deleteById(id);
	}

	@Override
	public List<T> queryAll() {
		return getDao().queryAll();
	}

	@Override
	public T queryById(Serializable id) {
		return getDao().queryById(id);
	}

	@Override
	public void updateByObject(Object setBean, Object whereBean) {
		getDao().updateByObject(setBean,whereBean);
		
	}

	@Override
	public List<T> queryList(T bean) {
		return getDao().queryList(bean);
	}

	@Override
	public Pager queryPage(T bean, int pageNo, int pageSize) {
		// pageNo and pageSize pass through unchanged, so the DAO decides how pages are numbered.
		return getDao().queryPage(bean,pageNo,pageSize);
	}

	@Override
	public List<T> queryList(T bean, int pageNo, int pageSize) {
		return getDao().queryList(bean,pageNo,pageSize);
	}

	@Override
	public int queryCount(T bean) {
		return getDao().queryCount(bean);
	}

}
