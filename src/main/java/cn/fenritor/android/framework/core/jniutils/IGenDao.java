package cn.fenritor.android.framework.core.jniutils;

import java.io.Serializable;
import java.util.List;

/**
 * Entity-level operations on T, added on top of the raw table operations of IBaseDao.
 */
public interface IGenDao<T> extends IBaseDao {

	/**
	 * 保存对象
	 * 
	 * @param entity
	 */
	public abstract void save(T entity);

	/**
	 * 删除对象
	 * 
	 * @param entity
	 */
	public abstract void delete(T entity);

	/**
	 * 根据主键删除对象
	 * 
	 * @param id
	 */
	public abstract void deleteById(Serializable id);

	/**
	 * 获取所有对象
	 * 
	 * @return List<T>
	 */
	public abstract List<T> queryAll();
	
	/**
	 * 根据bean对象查询
	 * 
	 * @param bean
	 * @return
	 */
	public abstract List<T> queryList(T bean);
 
	/**
	 * 根据bean对象查询
	 * 
	 * @param bean
	 * @return
	 */
	public abstract List<T> queryList(T bean, int pageIndex, int pageSize);

	/**
	 * Returns a count rather than rows for the conditions given by the bean.
	 */
	public abstract int queryCount(T bean);

	/**
	 * 根据id查询对象
	 * 
	 * @param id
	 * @return
	 */
	public abstract T queryById(Serializable id);

	/**
	 * 根据条件查询分页
	 * 
	 * @param t 查询条件
	 * @param pageIndex 页数
	 * @param pageSize 每页显示条数
	 * @return
	 */
	public abstract Pager queryPage(T t, int pageIndex, int pageSize);

	/**
	 * 更新对象
	 * 
	 * @param setBean
	 * @param whereBean
	 */
	public void updateByObject(Object setBean, Object whereBean);

}
