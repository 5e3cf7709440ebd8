/*
 * Reads, updates and creates rows in ve_csb keyed by csbh through Ve_csbDao and the inherited
 * insert.
 */
package cn.fenritor.android.framework.core.service.impl;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.dao.impl.Ve_csbDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.IVe_csbService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ve_csbService extends BaseService implements
		IVe_csbService {

	private Ve_csbDao ve_csbDao;
	@Override
	public void setVe_csbDao(Ve_csbDao ve_csbDao) {
		this.ve_csbDao = ve_csbDao;
	}

	@Override
	public IBaseDao getDao() {
		return this.ve_csbDao;
	}
	/**
	 * The code goes under CSBH unchanged, without trimming, and all matching rows are returned.
	 */
	@Override
	public List<Map<String, Object>> queryOne(String code) {
		Map<String,Object> m = new HashMap<String, Object>();
		m.put("CSBH", code);
		return ve_csbDao.querySqlMap("ve_csb.queryOne", m);
	}
	/**
	 * Passes the table, values, where clause and arguments straight to the DAO, so the caller
	 * decides which table and rows change.
	 */
	@Override
	public void updateOne(String table,
			ContentValues contentValues,String where,String[] params) {
		ve_csbDao.update(table, contentValues, where, params);
	}

	/**
	 * New rows take a fresh VeDate.getNo(2) id, the CSBH value from the map and a value of "0".
	 */
	@Override
	public void insert(Map<String, String> map) {
		ContentValues cv = new ContentValues();
		cv.put("id", VeDate.getNo(2));
		cv.put("csbh", map.get("CSBH"));
		cv.put("value", "0");
		super.insert("ve_csb", "", cv);
	}

}
