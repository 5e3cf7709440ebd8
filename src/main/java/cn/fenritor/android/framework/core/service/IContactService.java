/*
 * Service that reads the stored contact and saves or updates it from a map, with a DAO setter.
 */
package cn.fenritor.android.framework.core.service;

import cn.fenritor.android.framework.core.dao.impl.ContactDao;

import java.util.Map;

public interface IContactService extends IBaseService{
	
	public void setContactDao(ContactDao dao);

	public Map<String, Object> queryContact();

	public void saveOrUpdateContact(Map<String, Object> map);
	
 }
