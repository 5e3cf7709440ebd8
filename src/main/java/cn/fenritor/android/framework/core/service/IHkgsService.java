/*
 * Service for Hkgs queries by parameter map, with a DAO setter.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.dao.impl.HkgsDao;

import java.util.List;
import java.util.Map;

public interface IHkgsService extends IBaseService{
	public List<Map<String, Object>> queryHkgs(Map<String, Object> map);
	public void setHkgsDao(HkgsDao dao);
}
