/*
 * Declares no members of its own; inherits only the IBaseDao contract.
 */
package cn.fenritor.android.framework.core.dao;

import cn.fenritor.android.framework.core.jniutils.IBaseDao;

public interface IPassangerDao extends IBaseDao {

}
