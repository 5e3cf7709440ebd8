/*
 * Serializable bean holding one payment option's settings as plain strings, with a copying
 * constructor and accessors. PayListAdapter chooses each row's label and logo from
 * `paySubjectCode`.
 */
package cn.fenritor.android.framework.pay;

import java.io.Serializable;

public class PartnerConfig implements Serializable{
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2673687270569978950L;
	/**
	 * The fields are package-private, so classes in this package can read them without the
	 * getters.
	 */
	String payMode;
	String payModeName;
	String paySubject;
	String paySubjectCode;
	String pid;
	String skzh;
	String shinfoId;
	String key;
	String publicKey;
	String privateKey;

	/**
	 * Copies the ten String references through the getters, so `p` must be non-null. Strings are
	 * immutable, so sharing them between the two objects is harmless.
	 */
	public PartnerConfig(PartnerConfig p){
		super();
		this.payMode = p.getPayMode();
		this.payModeName = p.getPayModeName();
		this.paySubject = p.getPaySubject();
		this.paySubjectCode = p.getPaySubjectCode();
		this.pid = p.getPid();
		this.skzh = p.getSkzh();
		this.shinfoId = p.getShinfoId();
		this.key = p.getKey();
		this.publicKey = p.getPublicKey();
		this.privateKey = p.getPrivateKey();
	}
	public PartnerConfig() {
		super();
	}
	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getPayModeName() {
		return payModeName;
	}
	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}
	public String getPaySubject() {
		return paySubject;
	}
	public void setPaySubject(String paySubject) {
		this.paySubject = paySubject;
	}
	/**
	 * The adapter compares this value against `PayOrderActivity.payListArr` entries and "1006202"
	 * to choose a row's look.
	 */
	public String getPaySubjectCode() {
		return paySubjectCode;
	}
	public void setPaySubjectCode(String paySubjectCode) {
		this.paySubjectCode = paySubjectCode;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getSkzh() {
		return skzh;
	}
	public void setSkzh(String skzh) {
		this.skzh = skzh;
	}
	public String getShinfoId() {
		return shinfoId;
	}
	public void setShinfoId(String shinfoId) {
		this.shinfoId = shinfoId;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
	public String getPrivateKey() {
		return privateKey;
	}
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
	@Override
	public String toString() {
		// Each field name is followed directly by its value with no separators, and all ten fields
		// are included.
		return "payMode"+payMode+"payModeName"+payModeName+"paySubject"+paySubject+"paySubjectCode"+paySubjectCode+"pid"+pid+"skzh"+skzh+"shinfoId"+shinfoId
				+"key"+key+"publicKey"+publicKey+"privateKey"+privateKey;
	}
}
