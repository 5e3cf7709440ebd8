/*
 * Service for TrainZd lookups by a search term, with a DAO setter.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.dao.impl.TrainZdDao;

import java.util.List;
import java.util.Map;

public interface ITrainZdService extends IBaseService{
	public List<Map<String, Object>> queryTrainZd(String term);
	public void setTrainZdDao(TrainZdDao dao);
}
