/*
 * Passes caller parameters to the mapped query "hkgs.queryHkgs" on the injected HkgsDao and
 * returns the rows as column maps.
 */
package cn.fenritor.android.framework.core.service.impl;

import cn.fenritor.android.framework.core.dao.impl.HkgsDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.IHkgsService;

import java.util.List;
import java.util.Map;

public class HkgsService  extends BaseService implements IHkgsService{
	private HkgsDao hkgsDao;
	@Override
	public void setHkgsDao(HkgsDao hkgsDao) {
		this.hkgsDao = hkgsDao;
	}

	/**
	 * Returns the DAO set by setHkgsDao; it stays null until then, and queryHkgs needs it set.
	 */
	@Override
	public IBaseDao getDao() {
		
		return this.hkgsDao;
	}

	@Override
	public List<Map<String, Object>> queryHkgs(Map<String,Object> map) {
		List<Map<String,Object>> list =  this.hkgsDao.querySqlMap("hkgs.queryHkgs", map);
		
		return list;
	}




}
