/*
 * Keeps three short recent-use lists on one CityHistoryDao: cities in city_history, hotel cities
 * in hotel_city_history and train stations in train_zd_histroy. Each save method follows the same
 * order of steps. It looks the entry up by its two key values, deletes any match and builds the
 * new row with a timestamp. It then fetches the full list with empty parameters, deletes every row
 * after the first five and inserts. The query-one methods feed the lookup step and return the
 * first row or null.
 */
package cn.fenritor.android.framework.core.service.impl;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.dao.impl.CityHistoryDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.ICityHistoryService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 城市、酒店城市及火车站点历史记录
 *
 */
public class CityHistoryService extends BaseService implements ICityHistoryService{

	private CityHistoryDao cityHistoryDao;
	@Override
	public IBaseDao getDao() {
		return this.cityHistoryDao;
	}
	@Override
	public void setCityHistoryDao(CityHistoryDao cityHistoryDao) {
		this.cityHistoryDao=cityHistoryDao;
	}
	
	@Override
	public List<Map<String, Object>> queryCityHistory(Map<String,Object> map) {
		List<Map<String,Object>> list = cityHistoryDao.querySqlMap("city_history.searchCityHistory", map);
		return list;
	}
	
	/**
	 * Returns the first row of "city_history.queryOne", or null for a null or empty result;
	 * saveCityHistory treats non-null as already present.
	 */
	@Override
	public Map<String, Object> queryOne(Map<String,Object> map) {
		List<Map<String,Object>> list = cityHistoryDao.querySqlMap("city_history.queryOne", map);
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null ;
	}
	@Override
	public void saveCityHistory(Map<String, String> map) {
		Map<String,Object> qu = new HashMap<String, Object>();
		qu.put("cityName", StringUtils.trimToEmpty(map.get("cityName")));
		qu.put("cityCode", StringUtils.trimToEmpty(map.get("cityCode")));
		// When the lookup finds a row, the rows with this name and code are deleted before the
		// insert below, so the pair is not stored twice.
		Map<String,Object> info = queryOne(qu);
		if(info!=null){
			delete("city_history", "cityName=? and cityCode= ?", new String[]{StringUtils.trimToEmpty(map.get("cityName")),StringUtils.trimToEmpty(map.get("cityCode"))});
		}
		ContentValues cv = new ContentValues();
		cv.put("cityName", StringUtils.trimToEmpty(map.get("cityName")));
		cv.put("cityCode", StringUtils.trimToEmpty(map.get("cityCode")));
		cv.put("createDate", VeDate.getStringDate());
		
		// The list is fetched after the duplicate delete, so it holds only other entries; rows at
		// index 5 and beyond are deleted by name and code. Example: with 8 rows, indexes 5 to 7
		// go, 0 to 4 stay, and the insert brings the table to 6. Which rows survive depends on the
		// order "city_history.searchCityHistory" returns.
		List<Map<String,Object>> cstyList = queryCityHistory(new HashMap<String, Object>());
		if(cstyList !=null&&cstyList.size()>5){
			Map<String,Object> m ;
			for(int i=5;i<cstyList.size();i++){
				m = cstyList.get(i);
				delete("city_history", "cityName=? and cityCode= ?", new String[]{String.valueOf(m.get("cityName")),String.valueOf(m.get("cityCode"))});
			}
		}
		// Inserting only after the trim keeps the new row out of the list the loop walks.
		super.insert("city_history", "", cv);
	}
	
	@Override
	public List<Map<String, Object>> queryHotelCityHistory(
			Map<String, Object> map) {
		List<Map<String,Object>> list = cityHistoryDao.querySqlMap("city_history.searchHotelCityHistory", map);
		return list;
	}
	/**
	 * Same steps as saveCityHistory, with queryhotelOne for the lookup and hotel_city_history as
	 * the table, so the same five-plus-one limit applies.
	 */
	@Override
	public void saveHotelCityHistory(Map<String, String> map) {
		Map<String,Object> qu = new HashMap<String, Object>();
		qu.put("cityName", StringUtils.trimToEmpty(map.get("cityName")));
		qu.put("cityCode", StringUtils.trimToEmpty(map.get("cityCode")));
		Map<String,Object> info = queryhotelOne(qu);
		if(info!=null){
			delete("hotel_city_history", "cityName=? and cityCode= ?", new String[]{StringUtils.trimToEmpty(map.get("cityName")),StringUtils.trimToEmpty(map.get("cityCode"))});
		}
		ContentValues cv = new ContentValues();
		cv.put("cityName", StringUtils.trimToEmpty(map.get("cityName")));
		cv.put("cityCode", StringUtils.trimToEmpty(map.get("cityCode")));
		cv.put("createDate", VeDate.getStringDate());
		
		List<Map<String,Object>> cstyList = queryHotelCityHistory(new HashMap<String, Object>());
		if(cstyList !=null&&cstyList.size()>5){
			Map<String,Object> m ;
			for(int i=5;i<cstyList.size();i++){
				m = cstyList.get(i);
				delete("hotel_city_history", "cityName=? and cityCode= ?", new String[]{String.valueOf(m.get("cityName")),String.valueOf(m.get("cityCode"))});
			}
		}
		super.insert("hotel_city_history", "", cv);
	}
	/**
	 * First row of "city_history.queryHotelOne" or null; saveHotelCityHistory uses it for its
	 * lookup.
	 */
	@Override
	public Map<String, Object> queryhotelOne(Map<String, Object> map) {
		List<Map<String,Object>> list = cityHistoryDao.querySqlMap("city_history.queryHotelOne", map);
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null ;
	}
	@Override
	public List<Map<String, Object>> queryTrainCityHistory(
			Map<String, Object> map) {
		List<Map<String,Object>> list = cityHistoryDao.querySqlMap("train_city_history.searchTrainCityHistory", map);
		return list;
	}
	/**
	 * Train stations are keyed by zdmc and zddm instead of name and code. The row also keeps zdqp,
	 * and the time goes into czdatetime; otherwise the steps match saveCityHistory.
	 */
	@Override
	public void saveTrainCityHistory(Map<String, String> map) {
		Map<String,Object> qu = new HashMap<String, Object>();
		qu.put("zdmc", StringUtils.trimToEmpty(map.get("zdmc")));
		qu.put("zddm", StringUtils.trimToEmpty(map.get("zddm")));
		Map<String,Object> info = queryTrainOne(qu);
		if(info!=null){
			delete("train_zd_histroy", "zdmc=? and zddm=?", new String[]{StringUtils.trimToEmpty(map.get("zdmc")),StringUtils.trimToEmpty(map.get("zddm"))});
		}
		ContentValues cv = new ContentValues();
		cv.put("zdmc", StringUtils.trimToEmpty(map.get("zdmc")));
		cv.put("zddm", StringUtils.trimToEmpty(map.get("zddm")));
		cv.put("zdqp", StringUtils.trimToEmpty(map.get("zdqp")));
		cv.put("czdatetime", VeDate.getStringDate());
		
		// Reads through queryTrainCityHistory but deletes from train_zd_histroy, removing
		// everything past index 4 as in the city case.
		List<Map<String,Object>> cstyList = queryTrainCityHistory(new HashMap<String, Object>());
		if(cstyList !=null&&cstyList.size()>5){
			Map<String,Object> m ;
			for(int i=5;i<cstyList.size();i++){
				m = cstyList.get(i);
				delete("train_zd_histroy", "zdmc=? and zddm= ?", new String[]{String.valueOf(m.get("zdmc")),String.valueOf(m.get("zddm"))});
			}
		}
		super.insert("train_zd_histroy", "", cv);
	}
	/**
	 * First row of "train_city_history.queryTrainCitylOne" or null, feeding the lookup in
	 * saveTrainCityHistory.
	 */
	@Override
	public Map<String, Object> queryTrainOne(Map<String, Object> map) {
		List<Map<String,Object>> list = cityHistoryDao.querySqlMap("train_city_history.queryTrainCitylOne", map);
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null ;
	}
}
