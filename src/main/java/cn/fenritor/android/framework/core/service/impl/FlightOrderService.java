/*
 * Manages locally stored flight orders in flight_order_info through FlightOrderDao. It inserts
 * ready-made ContentValues, runs deletes and searches through mapped statements, and has a batch
 * update that marks orders by id.
 */
package cn.fenritor.android.framework.core.service.impl;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.dao.impl.FlightOrderDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.IFlightOrderService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlightOrderService extends BaseService implements
		IFlightOrderService {
	private FlightOrderDao flightOrderDao;

	/**
	 * @param flightOrderDao
	 *            the flightOrderDao to set
	 */
	@Override
	public void setFlightOrderDao(FlightOrderDao flightOrderDao) {
		this.flightOrderDao = flightOrderDao;
	}

	@Override
	public IBaseDao getDao() {

		return this.flightOrderDao;
	}

	/**
	 * Writes straight through the DAO rather than the inherited insert; the caller supplies every
	 * column.
	 */
	@Override
	public void addOrderinfo(ContentValues contentValues) {
		this.flightOrderDao.insert("flight_order_info", "", contentValues);
	}

	@Override
	public void delete(Map<String, Object> map) {
		this.flightOrderDao.excuteSqlMap("flightOrder.deleteFlightOrder", map);

	}

	@Override
	public void deleteByFlightNo(Map<String, Object> map) {
		this.flightOrderDao.excuteSqlMap("flightOrder.deleteByFlightNo", map);
	}

	@Override
	public List<Map<String, Object>> searchFlightOrder() {
		Map<String, Object> map = new HashMap<String, Object>();
		List<Map<String, Object>> list = this.flightOrderDao.querySqlMap(
				"flightOrder.searchFlightOrder", map);
		return list;
	}

	@Override
	public List<Map<String, Object>> searchFlightOrder_2() {

		Map<String, Object> map = new HashMap<String, Object>();

		List<Map<String, Object>> list = this.flightOrderDao.querySqlMap(
				"flightOrder.searchFlightOrder_2", map);
		return list;
	}

	/**
	 * The trimmed id string goes in whole under IDS, and "flightOrder.searchFlightOrderById"
	 * decides how it is matched.
	 */
	@Override
	public List<Map<String, Object>> searchFlightOrderById(String ids) {
		String param = StringUtils.trim(ids);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("IDS", param);
		List<Map<String, Object>> list = this.flightOrderDao.querySqlMap(
				"flightOrder.searchFlightOrderById", m);
		return list;
	}

	/**
	 * Sets bj to "1" on the listed orders whose bj is not already "1".
	 */
	@Override
	public void updateFilight(String id) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("bj", "1");

		// Example: "'3', '7'" splits into two tokens, and spaces and quotes are stripped to leave
		// 3 and 7. That yields "id in (?,?)" with those two bound arguments. Empty tokens, as in
		// "3,,7", are dropped by StringUtils.split.
		String[] ids = StringUtils.split(id.trim(), ',');
		String[] args = new String[ids.length];
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			args[i] = StringUtils.strip(StringUtils.trim(ids[i]), "'");
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
		}
		// The is-null test is needed because bj != '1' alone is not true for a null bj in SQL, so
		// unmarked rows with no value would be skipped.
		super.update("flight_order_info", contentValues,
				" id in (" + placeholders + ") and (bj != '1' or bj is null) ", args);
	}
}
