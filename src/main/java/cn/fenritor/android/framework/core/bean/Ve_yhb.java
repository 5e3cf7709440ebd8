/*
 * Keeps one user profile and a passenger list as static state. A single static instance, reached
 * through getVe_yhb and replaceable with setVe_yhb, carries the profile fields. The passenger list
 * and the LOGINSTATUS flag are static, so they are shared whichever instance is current.
 * getPassengerById searches the list that setPassengerlist installed last. Every profile getter
 * except getYckje passes its field through StringUtils.trimToEmpty, so callers get "" rather than
 * null and never see surrounding whitespace.
 */
package cn.fenritor.android.framework.core.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Ve_yhb {
	private static final long serialVersionUID = 1L;

	/**
	 * LOGINSTATUS is public, non-final and starts at "0"; any code may reassign it, and it is kept
	 * outside the profile instance, so replacing the instance does not reset it.
	 */
	public static String LOGINSTATUS = "0"; // 登录状态

	/**
	 * Created eagerly when the class loads, so getVe_yhb returns null only after setVe_yhb has
	 * been given null.
	 */
	private static Ve_yhb ve_yhb = new Ve_yhb();
	public static Ve_yhb getVe_yhb() {
		return ve_yhb;
	}
	/**
	 * Replaces the shared instance for every later caller of getVe_yhb; references obtained
	 * earlier keep pointing at the old object and its fields.
	 */
	public static void setVe_yhb(Ve_yhb ve_yhb) {
		Ve_yhb.ve_yhb = ve_yhb;
	}

	/** 乘机人列表 */
	private static List<Passenger> passengerlist = new ArrayList<Passenger>();
	public Ve_yhb() {
	}
	
	// 通过ID 得到乘机人信息
	public static Passenger getPassengerById(String id){
		// Walks the shared list in order and returns the first passenger whose id equals the
		// argument, so with entries A("1"), B("2"), C("1") a lookup of "1" yields A; an empty list
		// or no match gives null.
		Iterator<Passenger> iterator = passengerlist.iterator();
		while(iterator.hasNext()){
			Passenger bean = iterator.next();
			if(bean.getPassengerId().equals(id)){
				return bean;
			}
		}
		return null;
	}
	
	/**
	 * Returns the shared list itself, not a copy, so adding or removing through the result changes
	 * what getPassengerById finds.
	 */
	public static List<Passenger> getPassengerlist() {
		return passengerlist;
	}
	/**
	 * Installs the caller's list as the shared one without copying; later changes the caller makes
	 * to that list are seen by lookups.
	 */
	public static void setPassengerlist(List<Passenger> passengerlist) {
		Ve_yhb.passengerlist = passengerlist;
	}
	/**
	 * These fields are per instance, so they belong to whichever object getVe_yhb currently
	 * returns.
	 */
	private String xm; // 姓名
	private String kl;
	private String phone; // 手机
	private String sex; // 性别
	private String email; // 电子邮件
	private String bh; // 编号
	private String Workunit; // 所在单位
	private String Usablepints; // 可用积分
	private String Birthday; // 出生日期
	private String Accumulatedpints; // 累计积分
	private String id; // 主键
	private String compid; // 实体ID
	private String deptid; // 部门ID
	private String Engname; // 英文名
	private String Contactaddress; // 联系地址
	private String Certificatetype; // 证件类型
	private String Certificatenumber; // 证件号码
	private String Expenditure; // 支出
	private String yckje; // 已冲款金额
	private String Business; // 业务范围
	private String Officephone; // 办公电话
	private String Officefax; // 办公传真
	private String Postalcode; // 邮政编码
	private String Website; // 网站
	private String Companyaddress; // 公司地址
	private String Question; // 密保问题
	private String Answer; // 密保问题答案
	private String Membercard; // 会员卡号
	private String ContactTel; // 联系电话
	
	/**
	 * This getter returns yckje untouched, so it can be null or carry spaces, unlike every other
	 * getter here.
	 */
	public String getYckje() {
		return yckje;
	}
	public void setYckje(String yckje) {
		this.yckje = yckje;
	}
	/**
	 * trimToEmpty turns null into "" and strips outer whitespace, so a stored " 1024 " comes back
	 * as "1024"; setters store values as given, so the untrimmed form stays in the field.
	 */
	public String getId() {
		return StringUtils.trimToEmpty(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getQuestion() {
		return StringUtils.trimToEmpty(Question);
	}
	public void setQuestion(String question) {
		Question = question;
	}
	public String getAnswer() {
		return StringUtils.trimToEmpty(Answer);
	}
	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getContactTel() {
		return StringUtils.trimToEmpty(ContactTel);
	}
	public void setContactTel(String contactTel) {
		ContactTel = contactTel;
	}

	public String getMembercard() {
		return StringUtils.trimToEmpty(Membercard);
	}
	public void setMembercard(String membercard) {
		Membercard = membercard;
	}
	public String getBh() {
		return StringUtils.trimToEmpty(bh);
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getXm() {
		return StringUtils.trimToEmpty(xm);
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getKl() {
		return StringUtils.trimToEmpty(kl);
	}
	public void setKl(String kl) {
		this.kl = kl;
	}
	public String getPhone() {
		return StringUtils.trimToEmpty(phone);
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSex() {
		return StringUtils.trimToEmpty(sex);
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getEmail() {
		return StringUtils.trimToEmpty(email);
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompid() {
		return StringUtils.trimToEmpty(compid);
	}
	public void setCompid(String compid) {
		this.compid = compid;
	}
	public String getDeptid() {
		return StringUtils.trimToEmpty(deptid);
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
	public String getEngname() {
		return StringUtils.trimToEmpty(Engname);
	}
	public void setEngname(String engname) {
		Engname = engname;
	}
	public String getContactaddress() {
		return StringUtils.trimToEmpty(Contactaddress);
	}
	public void setContactaddress(String contactaddress) {
		Contactaddress = contactaddress;
	}
	public String getCertificatetype() {
		return StringUtils.trimToEmpty(Certificatetype);
	}
	public void setCertificatetype(String certificatetype) {
		Certificatetype = certificatetype;
	}
	public String getCertificatenumber() {
		return StringUtils.trimToEmpty(Certificatenumber);
	}
	public void setCertificatenumber(String certificatenumber) {
		Certificatenumber = certificatenumber;
	}
	public String getExpenditure() {
		return StringUtils.trimToEmpty(Expenditure);
	}
	public void setExpenditure(String expenditure) {
		Expenditure = expenditure;
	}
	public String getAccumulatedpints() {
		return StringUtils.trimToEmpty(Accumulatedpints);
	}
	public void setAccumulatedpints(String accumulatedpints) {
		Accumulatedpints = accumulatedpints;
	}
	public String getUsablepints() {
		return StringUtils.trimToEmpty(Usablepints);
	}
	public void setUsablepints(String usablepints) {
		Usablepints = usablepints;
	}
	public String getBirthday() {
		return StringUtils.trimToEmpty(Birthday);
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getWorkunit() {
		return StringUtils.trimToEmpty(Workunit);
	}
	public void setWorkunit(String workunit) {
		Workunit = workunit;
	}

	public String getBusiness() {
		return StringUtils.trimToEmpty(Business);
	}
	public void setBusiness(String business) {
		Business = business;
	}
	public String getOfficephone() {
		return StringUtils.trimToEmpty(Officephone);
	}
	public void setOfficephone(String officephone) {
		Officephone = officephone;
	}
	public String getOfficefax() {
		return StringUtils.trimToEmpty(Officefax);
	}
	public void setOfficefax(String officefax) {
		Officefax = officefax;
	}
	public String getPostalcode() {
		return StringUtils.trimToEmpty(Postalcode);
	}
	public void setPostalcode(String postalcode) {
		Postalcode = postalcode;
	}
	public String getWebsite() {
		return StringUtils.trimToEmpty(Website);
	}
	public void setWebsite(String website) {
		Website = website;
	}
	public String getCompanyaddress() {
		return StringUtils.trimToEmpty(Companyaddress);
	}
	public void setCompanyaddress(String companyaddress) {
		Companyaddress = companyaddress;
	}
	
}
