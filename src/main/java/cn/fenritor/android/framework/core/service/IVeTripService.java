/*
 * Service for vetrip queries by parameter map, with a DAO setter.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.dao.impl.VeTripDao;

import java.util.List;
import java.util.Map;

public interface IVeTripService extends IBaseService{
	public List<Map<String, Object>> queryvetrip(Map<String, Object> map);
	public void setVeTripDao(VeTripDao dao);
}
