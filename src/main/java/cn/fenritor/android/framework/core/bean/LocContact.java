/*
 * Holds one locally saved contact plus a selection flag; serializable so it can be put into an
 * Intent or Bundle.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 * 客户端联系人（表 lxrtable：id, lxr_xm, lxr_dh）。id 为空表示当前会员本人。
 */
public class LocContact implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * lxrname and lxrdh hold the lxr_xm and lxr_dh columns.
	 */
	private String lxrname;// 联系人姓名
	private String lxrdh;// 联系人电话
	private boolean check;// 是否选中

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLxrname() {
		return lxrname;
	}
	public void setLxrname(String lxrname) {
		this.lxrname = lxrname;
	}
	public String getLxrdh() {
		return lxrdh;
	}
	public void setLxrdh(String lxrdh) {
		this.lxrdh = lxrdh;
	}
	public boolean isCheck() {
		return check;
	}
}
