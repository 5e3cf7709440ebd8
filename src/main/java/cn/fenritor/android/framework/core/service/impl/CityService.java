/*
 * Looks up cities and hotel cities through CityDao, either by mapped queries with caller
 * parameters or by SQL text built here and run with queryBySql. For the built queries, the user
 * string is trimmed and each single quote is doubled so it stays inside the quoted literal. The
 * result is matched with LIKE or equality against name and code columns.
 */
package cn.fenritor.android.framework.core.service.impl;

import cn.fenritor.android.framework.core.dao.impl.CityDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.ICityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityService  extends BaseService implements ICityService  {
	private CityDao cityDao;
	/**
	 * @param cityDao the cityDao to set
	 */
	@Override
	public void setCityDao(CityDao cityDao) {
		this.cityDao = cityDao;
	}
	@Override
	public IBaseDao getDao() {
		return this.cityDao;
	}

	@Override
	public List<Map<String, Object>> queryCity(Map<String,Object> map) {

		List<Map<String, Object>> list =  this.cityDao.querySqlMap("city.queryCity", map);
		return list;
	}

	@Override
	public List<Map<String, Object>> quertCityByAirport(Map<String,Object> map) {
		
		List<Map<String,Object>> list =  this.cityDao.querySqlMap("city.queryCityByAirport", map);
		return list;
	}
	/**
	 * Example: " xi'an " becomes xi''an. cityCode, cityEname and jianPin are compared with the
	 * upper-cased XI''AN, and cityName with the text as typed. Rows with a null jianPin are
	 * dropped, and results are sorted by firstLetter.
	 */
	@Override
	public List<Map<String, Object>> searchCity(String name) {
		// escape single quotes for the SQL literal
		String param = StringUtils.replace(StringUtils.trim(name), "'", "''") ;
		String sql  = "select * from "+ 
				        "city where  (cityCode like '%"+StringUtils.upperCase(param)+"%'"+
			            " or cityName like '%"+param+"%' " +
					    " or cityEname like '%"+StringUtils.upperCase(param)+"%' " +
					    " or jianPin like '%"+StringUtils.upperCase(param)+"%' " +
					    ") and jianPin  not null" +
					    " order by firstLetter";
		List<Map<String,Object>> list =  cityDao.queryBySql(sql);
		
		return list;
	}
	/**
	 * No quoting here: the trimmed name goes to "city.searchCityByName" under the key CITYARRAY,
	 * and the mapped query decides how it is used.
	 */
	@Override
	public List<Map<String, Object>> searchCityByName(String name) {
		String param = StringUtils.trim(name);
		Map<String,Object> m = new HashMap<String,Object>();
		m.put("CITYARRAY", param);
		List<Map<String,Object>> list =  cityDao.querySqlMap("city.searchCityByName", m);
		
		return list;
	}
	
	/**
	 * Same pattern as searchCity against hotel_city, except that cityId, like cityName, is matched
	 * without upper-casing.
	 */
	@Override
	public List<Map<String, Object>> searchHotelCityList(String cityName) {
		
		// escape single quotes for the SQL literal
		String param = StringUtils.replace(StringUtils.trim(cityName), "'", "''") ;
		String sql  ="select * from hotel_city where (cityId like '%"+param+"%'"+
			            " or cityName like '%"+param+"%' " +
					    " or cityEname like '%"+StringUtils.upperCase(param)+"%' " +
					    " or jianPin like '%"+StringUtils.upperCase(param)+"%' " +
					    ") and jianPin  not null" +
					    " order by firstLetter";
		List<Map<String,Object>> list =  cityDao.queryBySql(sql);
		
		return list;
	}
	
	@Override
	public List<Map<String, Object>> searchHotelCityList() {
		String sql  ="select * from hotel_city";
		List<Map<String,Object>> list =  cityDao.queryBySql(sql);
		return list;
	}	
	
	@Override
	public List<Map<String, Object>> selectHotelCityByName( String cityName) {
		// Exact match on the trimmed, quote-doubled name; returns every hotel_city row with that
		// cityName.
		String sql  ="select * from hotel_city where cityName = '"+StringUtils.replace(StringUtils.trim(cityName), "'", "''")+"'";
		List<Map<String,Object>> list =  cityDao.queryBySql(sql);
		return list;
	}
	@Override
	public List<Map<String, Object>> selectHotCity(String hotelFlag) {
		String flag = StringUtils.trim(hotelFlag);
		// A trimmed flag made only of digits is placed unquoted, and anything else is quoted with
		// doubled quotes. Example: "1" gives hotelFlag =1, "a" gives hotelFlag ='a' and "" gives
		// hotelFlag =''. The isEmpty test comes first because StringUtils.isNumeric accepts an
		// empty string, which would otherwise leave hotelFlag = with no value.
		if (StringUtils.isEmpty(flag) || !StringUtils.isNumeric(flag)) {
			flag = "'" + StringUtils.replace(flag, "'", "''") + "'";
		}
		String sql  ="select * from hotel_city where hotelFlag ="+flag;
		List<Map<String,Object>> list =  cityDao.queryBySql(sql);
		return list;
	}

	
}
