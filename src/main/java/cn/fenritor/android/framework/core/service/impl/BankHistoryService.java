/*
 * Stores and reads a history of bank card entries through BankHistoryDao and the inherited insert
 * and delete. Reads go through mapped queries. saveBankHistory first looks for an earlier row with
 * the same bank and card values via queryOne and deletes it when found. It then inserts a fresh
 * row stamped with the current time.
 */
package cn.fenritor.android.framework.core.service.impl;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.dao.impl.BankHistoryDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.IBankHistoryService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 银行卡历史
 *
 */
public class BankHistoryService extends BaseService implements IBankHistoryService{

	private BankHistoryDao bankHistoryDao;
	@Override
	public void setBankHistoryDao(BankHistoryDao bankHistoryDao) {
		this.bankHistoryDao=bankHistoryDao;
	}
	
	@Override
	public IBaseDao getDao() {
		return this.bankHistoryDao;
	}
	@Override
	public List<Map<String, Object>> queryBankHistory(Map<String,Object> map) {
		List<Map<String,Object>> list = bankHistoryDao.querySqlMap("bank_history.searchBankHistory", map);
		return list;
	}
	
	/**
	 * Returns only the first row of "bank_history.queryOne", or null when the query yields null or
	 * no rows.
	 */
	@Override
	public Map<String, Object> queryOne(Map<String,Object> map) {
		List<Map<String,Object>> list = bankHistoryDao.querySqlMap("bank_history.queryOne", map);
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null ;
	}
	/**
	 * Every value is read with trimToEmpty, so a missing or whitespace-only form entry is stored
	 * and matched as an empty string.
	 */
	@Override
	public void saveBankHistory(Map<String, String> map) {
		Map<String,Object> qu = new HashMap<String, Object>();
		
		qu.put("FKYH", StringUtils.trimToEmpty(map.get("edit_fkyh")));
		qu.put("ZFKH", StringUtils.trimToEmpty(map.get("edit_zfkh")));
		// The lookup uses the keys FKYH and ZFKH, while the delete below matches the edit_fkyh and
		// edit_zfkh columns with the same trimmed values.
		Map<String,Object> info = queryOne(qu);
		if(info!=null){
			delete("bank_history", "edit_fkyh=? and edit_zfkh= ?", new String[]{StringUtils.trimToEmpty(map.get("edit_fkyh")),StringUtils.trimToEmpty(map.get("edit_zfkh"))});
		}
		ContentValues cv = new ContentValues();
		cv.put("edit_fkyh", StringUtils.trimToEmpty(map.get("edit_fkyh")));
		cv.put("edit_ckrxm", StringUtils.trimToEmpty(map.get("edit_ckrxm")));
		cv.put("edit_zjhm", StringUtils.trimToEmpty(map.get("edit_zjhm")));
		cv.put("edit_zfkh", StringUtils.trimToEmpty(map.get("edit_zfkh")));
		cv.put("edit_sj", StringUtils.trimToEmpty(map.get("edit_sj")));
		cv.put("edit_fjxx", StringUtils.trimToEmpty(map.get("edit_fjxx")));
		cv.put("yhklx", StringUtils.trimToEmpty(map.get("yhklx")));
		// createtime comes from VeDate.getStringDate at save time, so the inserted row carries the
		// moment of this save.
		cv.put("createtime", VeDate.getStringDate());
		super.insert("bank_history", "", cv);
	}
}
