/*
 * Collects the answer of an update check so the caller can decide whether to offer a download. The
 * class does not implement Serializable, so it cannot be passed as a Serializable Intent extra.
 */
package cn.fenritor.android.framework.core.bean;

/**
 * 升级信息，由 PraseXML.parseUpdateInfo 从升级接口的 z、v、m、a、u、p、t 节点填入；url 为下载地址。
 */
public class UpdateInfo {
	/**
	 * Compared as text, so only the exact string "1" means a newer version exists; "01" or " 1"
	 * would not match.
	 */
	private String status;// z 是否有新版本，"1" 为有
	private String version;// v 版本号
	private String description;// m 更新说明
	private String url;// 下载地址
	private String type;// 更新类型，"1" 为程序BUG修正
	private String a;// 命名空间（已做Base64解码）
	private String u;// 账号
	private String p;// 密钥
	private String t;// 电话

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getType() {
		return type;
	}
	public String getA() {
		return a;
	}
	public void setA(String a) {
		this.a = a;
	}
	public String getU() {
		return u;
	}
	public void setU(String u) {
		this.u = u;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getT() {
		return t;
	}
	public void setT(String t) {
		this.t = t;
	}
}
