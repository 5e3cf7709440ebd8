/*
 * Service for bank history records, with queries and a single-record lookup by parameter map, a
 * save from string values, and a DAO setter.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.dao.impl.BankHistoryDao;

import java.util.List;
import java.util.Map;

public interface IBankHistoryService extends IBaseService{
	public List<Map<String, Object>> queryBankHistory(Map<String, Object> map);
	public void setBankHistoryDao(BankHistoryDao dao);
	public void saveBankHistory(Map<String, String> map);
	public Map<String, Object> queryOne(Map<String, Object> map);
}
