/*
 * Declares no members; its behavior is inherited from BaseDao.
 */
package cn.fenritor.android.framework.core.dao.impl;

import cn.fenritor.android.framework.core.dao.BaseDao;
import cn.fenritor.android.framework.core.dao.IHkgsDao;

public class HkgsDao extends BaseDao implements IHkgsDao {
}
