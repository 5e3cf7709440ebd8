/*
 * Declares no members of its own and takes its behavior from BaseDao.
 */
package cn.fenritor.android.framework.core.dao.impl;

import cn.fenritor.android.framework.core.dao.BaseDao;
import cn.fenritor.android.framework.core.dao.IContactDao;

public class ContactDao extends BaseDao implements IContactDao {
}
