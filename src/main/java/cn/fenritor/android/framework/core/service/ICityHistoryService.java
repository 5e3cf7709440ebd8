/*
 * Service for city history in three parallel sets, one general, one for hotels and one for trains.
 * Each set has its own list query, save from string values and single-record lookup, and a DAO
 * setter is included.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.dao.impl.CityHistoryDao;

import java.util.List;
import java.util.Map;

public interface ICityHistoryService extends IBaseService{
	public List<Map<String, Object>> queryCityHistory(Map<String, Object> map);
	public void setCityHistoryDao(CityHistoryDao dao);
	public void saveCityHistory(Map<String, String> map);
	public Map<String, Object> queryOne(Map<String, Object> map);
	/**
	 * The hotel and train variants below mirror queryCityHistory, saveCityHistory and queryOne for
	 * their own history.
	 */
	public List<Map<String, Object>> queryHotelCityHistory(Map<String, Object> map);
	public List<Map<String, Object>> queryTrainCityHistory(Map<String, Object> map);
	public void saveHotelCityHistory(Map<String, String> map);
	public void saveTrainCityHistory(Map<String, String> map);
	public Map<String, Object> queryTrainOne(Map<String, Object> map);
	public Map<String, Object> queryhotelOne(Map<String, Object> map);
}
