/*
 * Service listing and inserting Passenger beans, with a DAO setter.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.dao.impl.PassangerDao;

import java.util.List;

public interface IPassangerService extends IBaseService{
	public List<Passenger> queryPassanger();
	/**
	 * Overloads the table-level insert from IBaseService with a bean form.
	 */
	public void insert(Passenger passenger);
	public void setPassangerDao(PassangerDao dao);
}
