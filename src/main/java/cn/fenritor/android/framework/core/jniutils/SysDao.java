/*
 * Saves, deletes and lists client contacts in table lxrtable. Each call builds a fresh BaseDao on
 * the instance returned by DataBaseOpenHelper.getInstence(). queryLxr always puts an entry for the
 * current user first, with id "", ahead of the stored rows. The stored rows follow newest first by
 * createdate, which saveLxr stamps when a contact is inserted.
 */
package cn.fenritor.android.framework.core.jniutils;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.bean.LocContact;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.dao.BaseDao;
import cn.fenritor.android.framework.core.data.DataBaseOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class SysDao {
	/**
	 * 保存客户端联系人
	 * 
	 * @param contact
	 */
	public static void saveLxr(LocContact contact) {
		BaseDao baseDao = new BaseDao(DataBaseOpenHelper.getInstence());
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", VeDate.getNo(0));
		contentValues.put("lxr_xm", contact.getLxrname());
		contentValues.put("lxr_dh", contact.getLxrdh());
		// queryLxr sorts on this value, descending.
		contentValues.put("createdate", VeDate.getStringDate());
		baseDao.insert("lxrtable", null, contentValues);
	}

	/**
	 * 删除客户端联系人
	 * 
	 * @param id
	 */
	public static void deleteLxr(String id) {
		BaseDao baseDao = new BaseDao(DataBaseOpenHelper.getInstence());
		baseDao.delete("lxrtable", "id=?", new String[] { id });
	}

	/**
	 * 获取客户端联系人列表
	 * 
	 * @return
	 */
	public static List<LocContact> queryLxr() {
		List<LocContact> l = new ArrayList<LocContact>();
		LocContact contact = new LocContact();
		contact.setId("");
		String ph = Ve_yhb.getVe_yhb().getPhone();
		if (StringUtils.isNotBlank(ph)) {
			// A phone field holding several comma-separated numbers keeps only the first, e.g.
			// "111,222" becomes "111". A single or blank value is used as it stands.
			String[] phs = ph.split(",");
			if (phs.length > 1) {
				ph = phs[0];
			}
		}
		contact.setLxrdh(ph);
		contact.setLxrname(Ve_yhb.getVe_yhb().getXm());
		l.add(contact);
		BaseDao baseDao = new BaseDao(DataBaseOpenHelper.getInstence());
		List<Map<String, Object>> list = baseDao.queryBySql("select id,lxr_xm,lxr_dh from lxrtable order by createdate desc");
		for (Map<String, Object> map : list) {
			LocContact locContact = new LocContact();
			// Each column is converted with toString, and a null column value stays null.
			locContact.setId(ObjectUtils.toString(map.get("id"), null));
			locContact.setLxrdh(ObjectUtils.toString(map.get("lxr_dh"), null));
			locContact.setLxrname(ObjectUtils.toString(map.get("lxr_xm"), null));
			l.add(locContact);
		}
		return l;
	}

}
