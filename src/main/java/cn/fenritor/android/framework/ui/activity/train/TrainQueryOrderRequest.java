/*
 * Carries the criteria of a train order query as string fields and turns them into an XML request
 * body through XStream. A caller fills the fields with setters and then calls toXML. XStream
 * writes each non-null field as a child element named after the field, under a root element called
 * request. Every field is a String, so numbers, dates and flags must already be formatted as text
 * by the caller.
 */
package cn.fenritor.android.framework.ui.activity.train;

import cn.fenritor.android.framework.core.newhotel.request.Request;

import com.thoughtworks.xstream.XStream;

public class TrainQueryOrderRequest extends Request{

	private	String	dp_userid;//	代理用户
	
	private	String	czr;//	录入员;

	private	String	ddly;//	订单来源;

	private	String	ordernumber;//	第三方订单号;

	/**
	 * Declared here with no default value, so it is left out of the XML when unset, unlike
	 * TrainRequest, where dataType starts as "2".
	 */
	private	String	dataType;//	来源方式; 

	private String ddbh;// 订单编号

	private String sfz;
  
	private String ddzt;
	
	private String cch;
	
	private String khid;
	
	private String ps_lx;
	
	private String rqtj;
	
	private String ddz;
	
	private String lxr;
	
	private String lxr_tel;
	
	private String ddpay;
	
	/**
	 * Held as text like every other field and written as given, so a caller with numeric values
	 * must convert them before calling the setter.
	 */
	private String start;
	
	private String count;
	
	private String ksrq;
	
	private String jsrq;
	
	private String zf_fkf;

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getKsrq() {
		return ksrq;
	}

	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}

	public String getJsrq() {
		return jsrq;
	}

	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}

	public String getZf_fkf() {
		return zf_fkf;
	}

	public void setZf_fkf(String zf_fkf) {
		this.zf_fkf = zf_fkf;
	}

	public String getDdzt() {
		return ddzt;
	}

	public void setDdzt(String ddzt) {
		this.ddzt = ddzt;
	}

	public String getKhid() {
		return khid;
	}

	public void setKhid(String khid) {
		this.khid = khid;
	}

	public String getPs_lx() {
		return ps_lx;
	}

	public void setPs_lx(String ps_lx) {
		this.ps_lx = ps_lx;
	}

	public String getDdbh() {
		return ddbh;
	}

	public void setDdbh(String ddbh) {
		this.ddbh = ddbh;
	}

	public String getRqtj() {
		return rqtj;
	}

	public void setRqtj(String rqtj) {
		this.rqtj = rqtj;
	}

	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
	}

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getDdz() {
		return ddz;
	}

	public void setDdz(String ddz) {
		this.ddz = ddz;
	}

	public String getDp_userid() {
		return dp_userid;
	}

	public void setDp_userid(String dp_userid) {
		this.dp_userid = dp_userid;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getLxr_tel() {
		return lxr_tel;
	}

	public void setLxr_tel(String lxr_tel) {
		this.lxr_tel = lxr_tel;
	}

	public String getDdpay() {
		return ddpay;
	}

	public void setDdpay(String ddpay) {
		this.ddpay = ddpay;
	}

	public String getDdly() {
		return ddly;
	}

	public void setDdly(String ddly) {
		this.ddly = ddly;
	}

	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toXML() {
		// A new XStream is built on every call, so the alias set below applies only to this
		// conversion and nothing is shared between calls.
		XStream xstream = new XStream();
		// Without this alias the root element would be the fully qualified class name; with it the
		// output begins with a request element.
		xstream.alias("request", TrainQueryOrderRequest.class);
		// XStream reads fields reflectively, so renaming a field renames its XML element too, and
		// fields inherited from Request are written as well.
		String xml = xstream.toXML(this);
		return xml;
	}

}
