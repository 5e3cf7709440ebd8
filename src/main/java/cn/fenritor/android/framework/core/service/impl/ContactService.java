/*
 * Keeps one stored contact name and phone in lxrtable. Saving clears the table and inserts a new
 * row, and reading returns the first row from "contact.queryContact".
 */
package cn.fenritor.android.framework.core.service.impl;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.dao.impl.ContactDao;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.service.BaseService;
import cn.fenritor.android.framework.core.service.IContactService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactService extends BaseService implements IContactService {

	private ContactDao contactDao;
	
	@Override
	public void setContactDao(ContactDao contactDao) {
		this.contactDao = contactDao;
	}

	@Override
	public IBaseDao getDao() {
		return this.contactDao;
	}
	
	
	@Override
	public void saveOrUpdateContact(Map<String, Object> map) {
		// Clearing with an empty where clause comes before the insert, so a save replaces the
		// previous contact rather than adding one.
		delete("lxrtable", "", new String[0]);
	 	ContentValues contentValues = new ContentValues();
	 	contentValues.put("id", VeDate.getNo(2));
	 	// XM and DH are cast to String, so the map must hold strings or null under those keys.
	 	contentValues.put("lxr_xm", (String)map.get("XM"));
	 	contentValues.put("lxr_dh", (String)map.get("DH"));
	 	super.insert("lxrtable", "", contentValues);
	}

	@Override
	public Map<String, Object> queryContact() {
		List<Map<String, Object>> map = contactDao.querySqlMap("contact.queryContact", new HashMap<String,Object>());
		Map<String, Object> contact = null ;
		// An empty or null result makes get(0) throw; the catch turns that into an empty map, so
		// callers never receive null.
		try{
		contact = map.get(0);
		}catch(Exception e){
			contact = new HashMap<String, Object>();
		}
		return contact;
	}

}
