/*
 * Declares no members of its own and takes its behavior from BaseDao.
 */
package cn.fenritor.android.framework.core.dao.impl;

import cn.fenritor.android.framework.core.dao.BaseDao;
import cn.fenritor.android.framework.core.dao.ICityHistoryDao;

public class CityHistoryDao extends BaseDao implements ICityHistoryDao {
}
