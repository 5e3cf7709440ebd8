/*
 * Declares no members; its behavior is inherited from BaseDao.
 */
package cn.fenritor.android.framework.core.dao.impl;

import cn.fenritor.android.framework.core.dao.BaseDao;
import cn.fenritor.android.framework.core.dao.ICityDao;

public class CityDao extends BaseDao implements ICityDao {
}
