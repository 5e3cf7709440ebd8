/*
 * Searches train stations in train_zd by building a LIKE query from user text and running it
 * through TrainZdDao.queryBySql.
 */
package cn.fenritor.android.framework.core.service.impl;

import cn.fenritor.android.framework.core.dao.impl.TrainZdDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.ITrainZdService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainZdService  extends BaseService implements ITrainZdService {
	private TrainZdDao trainZdDao; 
	/**
	 * @param trainZdDao the trainZdDao to set
	 */
	@Override
	public void setTrainZdDao(TrainZdDao trainZdDao) {
		this.trainZdDao = trainZdDao;
	}
	@Override
	public IBaseDao getDao() {
		return this.trainZdDao;
	}

	@Override
	public List<Map<String, Object>> queryTrainZd(String para) {


		String param = para ;
		// Blank input becomes "---", so an empty search still runs a filtered query instead of
		// matching every non-null row through '%%'.
		if(StringUtils.isBlank(para)) 
			param = "---";
		// escape single quotes for the SQL literal
		param = StringUtils.replace(param, "'", "''");
		// zdmc is matched as typed, while zddm, pyjsm and zdqp are matched against the upper-cased
		// text. Example: "bj" gives zdmc like '%bj%' and the others like '%BJ%'.
		String sql  = "select * from "+ 
				      "train_zd where  (zddm like '%"+StringUtils.upperCase(param)+"%'"+
	                  " or zdmc like '%"+param+"%' " +
				      " or pyjsm like '%"+StringUtils.upperCase(param)+"%' " +
				      " or zdqp like '%"+StringUtils.upperCase(param)+"%' " +
				      ") ";
		  List<Map<String,Object>> list =  trainZdDao.queryBySql(sql);
		return list;
	}

}
