/*
 * Reads and adds stored passengers in the passenger table, converting between the DAO's column
 * maps and Passenger beans.
 */
package cn.fenritor.android.framework.core.service.impl;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.dao.impl.PassangerDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.IPassangerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 往来乘机人
 */
public class PassangerService  extends BaseService implements IPassangerService {

	private PassangerDao passangerDao;
	
	
	@Override
	public void setPassangerDao(PassangerDao dao) {
		this.passangerDao = dao;
	}
	@Override
	public IBaseDao getDao() {
		return this.passangerDao;
	}
	
	
	
	@Override
	public List<Passenger> queryPassanger() {
		// Each row's id, name, zjlx and zjhm become passengerId, passengerName, certType and
		// certNumber. Each value is cast to String, so a stored value of another type would throw.
		List<Map<String,Object>> list  = this.passangerDao.querySqlMap("passenger.queryPassenger", new HashMap<String,Object>());
		List<Passenger> passList = new ArrayList<Passenger>();
		for(Map<String,Object> tmp:list){
			Passenger p = new Passenger();
			p.setPassengerId((String)tmp.get("id"));
			p.setPassengerName((String)tmp.get("name"));
			p.setCertType((String)tmp.get("zjlx"));
			p.setCertNumber((String)tmp.get("zjhm"));
			passList.add(p);
		}
		return passList;
	}
	/**
	 * The id column gets a fresh VeDate.getNo(2) value; any id already on the Passenger is not
	 * written.
	 */
	@Override
	public void insert(Passenger p) {
		ContentValues cv = new ContentValues();
		cv.put("id", VeDate.getNo(2));
		cv.put("name", p.getPassengerName());
		cv.put("zjlx", p.getCertType());
		cv.put("zjhm", p.getCertNumber());
		super.insert("passenger", "", cv);
	}
	
}
