/*
 * Service for flight orders: listing, adding from ContentValues, updating from a JSON string,
 * lookup by order number and deletes by map, with a DAO setter.
 */
package cn.fenritor.android.framework.core.service;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.dao.impl.FlightOrderDao;

import java.util.List;
import java.util.Map;

public interface IFlightOrderService extends IBaseService{
	public List<Map<String, Object>> searchFlightOrder_2();

	public List<Map<String, Object>> searchFlightOrder();

	public void addOrderinfo(ContentValues cv);

	public void updateFilight(String json);

	/**
	 * Overloads the table-level delete from IBaseService with a parameter-map form.
	 */
	public void delete(Map<String, Object> map);

	public List<Map<String, Object>> searchFlightOrderById(String orderNo);

	public void deleteByFlightNo(Map<String, Object> map);

	public void setFlightOrderDao(FlightOrderDao dao);

	
}
