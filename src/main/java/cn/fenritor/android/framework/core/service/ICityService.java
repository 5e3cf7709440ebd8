/*
 * Service for city lookups: by parameter map, by airport, hot cities by type, and term or name
 * searches. Hotel city lists are offered with and without a type, and a DAO setter is included.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.dao.impl.CityDao;

import java.util.List;
import java.util.Map;

public interface ICityService extends IBaseService{
	public List<Map<String, Object>> queryCity(Map<String, Object> map);
	public List<Map<String, Object>> selectHotCity(String type);
	public List<Map<String, Object>> searchCity(String term);
	public List<Map<String, Object>> searchCityByName(String term);
	public List<Map<String, Object>> quertCityByAirport(Map<String, Object> map);
	public void setCityDao(CityDao dao);
	public List<Map<String, Object>> searchHotelCityList();
	public List<Map<String, Object>> searchHotelCityList(String type);
	public List<Map<String, Object>> selectHotelCityByName(String name);
 }
