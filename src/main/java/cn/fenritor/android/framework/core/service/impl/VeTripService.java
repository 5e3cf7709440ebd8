/*
 * Fetches trip rows by passing caller parameters to the mapped query "vetrip.queryTrip" on the
 * injected VeTripDao.
 */
package cn.fenritor.android.framework.core.service.impl;

import cn.fenritor.android.framework.core.dao.impl.VeTripDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.IVeTripService;

import java.util.List;
import java.util.Map;

public class VeTripService extends BaseService implements
		IVeTripService {

	private VeTripDao veTripDao;
	
	/**
	 * Stores the DAO that getDao returns and queryvetrip uses; both depend on this setter having
	 * been called.
	 */
	@Override
	public void setVeTripDao(VeTripDao dictDao) {
		this.veTripDao = dictDao;
	}

	@Override
	public IBaseDao getDao() {
		return this.veTripDao;
	}
	@Override
	public List<Map<String, Object>> queryvetrip(Map<String, Object> map) {
		List<Map<String, Object>> list = this.veTripDao.querySqlMap("vetrip.queryTrip", map);
		return list;
	}
	
}
