/*
 * Declares no members and no interface, and only extends BaseDao.
 */
package cn.fenritor.android.framework.core.dao.impl;

import cn.fenritor.android.framework.core.dao.BaseDao;

public class UpdateDatabaseDao extends BaseDao {
}
