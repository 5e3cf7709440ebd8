/*
 * Service for airport queries by parameter map, with a setter through which the DAO is injected.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.dao.impl.AirportDao;

import java.util.List;
import java.util.Map;

public interface IAirportService extends IBaseService{

	public List<Map<String, Object>> queryAirport(Map<String, Object> map);
	public void setAirportDao(AirportDao dao);
}
