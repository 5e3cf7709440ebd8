/*
 * Runs airport lookups through an injected AirportDao. It passes the caller's parameters to the
 * mapped query "airport.queryAirport" and returns the rows as column maps.
 */
package cn.fenritor.android.framework.core.service.impl;

import cn.fenritor.android.framework.core.dao.impl.AirportDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.IAirportService;

import java.util.List;
import java.util.Map;

public class AirportService  extends BaseService implements IAirportService  {
	private AirportDao airportDao;
	/**
	 * @param airportDao the airportDao to set
	 */
	@Override
	public void setAirportDao(AirportDao airportDao) {
		this.airportDao = airportDao;
	}
	/**
	 * Returns the DAO that the setter stored. The field starts null, so both this method and
	 * queryAirport need setAirportDao to have run first.
	 */
	@Override
	public IBaseDao getDao() {
		return this.airportDao;
	}
	
	@Override
	public List<Map<String, Object>> queryAirport(Map<String,Object> map) {

		List<Map<String, Object>> list =  this.airportDao.querySqlMap("airport.queryAirport", map);
		return list;
	} 

}
