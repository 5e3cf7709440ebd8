package cn.fenritor.android.framework.alipay;

/**
 * 商户支付配置，由 PraseXML.parsePayInfo 按 getBussinessInfo 返回的 rows（JKMCMC、PID、SKZH、ID、
 * ZFDJM、KEY 及两把 RSA 密钥）和 rows2（ZFFS、ZFKM、TYPE）填写。
 * <p>
 * 与 pay.PartnerConfig 是同一份配置的两种叫法：PARTNER、SELLER、SHID、Djdm、KEY、RSA_ALIPAY_PUBLIC、
 * RSA_PRIVATE 就存放在 pay.PartnerConfig 的 pid、skzh、shinfoId、paySubjectCode、key、publicKey、
 * privateKey 中。因此同一个对象可以交给按 pay.PartnerConfig 读取的 YiBaoPayActivity2（Intent 的
 * "config"）、MobileToPay 和 AliPayMain1。
 */
public class PartnerConfig extends cn.fenritor.android.framework.pay.PartnerConfig {

	private static final long serialVersionUID = 1L;

	/** 接口名称 */
	private String JKMCMC;

	/** 支付方式 */
	private String ZFFS;

	/** 支付科目，如 1006202 预存款、1006204 协议欠款 */
	private String ZFKM;

	/** rows2 的类型，1:预存款/协议欠款；rows 中的配置为 null */
	private String TYPE;

	public String getJKMCMC() {
		return JKMCMC;
	}

	public void setJKMCMC(String jKMCMC) {
		JKMCMC = jKMCMC;
	}

	public String getZFFS() {
		return ZFFS;
	}

	public void setZFFS(String zFFS) {
		ZFFS = zFFS;
	}

	public String getZFKM() {
		return ZFKM;
	}

	public void setZFKM(String zFKM) {
		ZFKM = zFKM;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	/** 合作商户号 */
	public String getPARTNER() {
		return getPid();
	}

	public void setPARTNER(String pARTNER) {
		setPid(pARTNER);
	}

	/** 收款账户 */
	public void setSELLER(String sELLER) {
		setSkzh(sELLER);
	}

	/** 商户信息ID */
	public void setSHID(String sHID) {
		setShinfoId(sHID);
	}

	/** 支付单据码，如 1006398 支付宝、1006343 易宝 */
	public String getDjdm() {
		return getPaySubjectCode();
	}

	public void setDjdm(String djdm) {
		setPaySubjectCode(djdm);
	}

	public void setKEY(String kEY) {
		setKey(kEY);
	}

	/** 支付宝公钥 */
	public void setRSA_ALIPAY_PUBLIC(String rSA_ALIPAY_PUBLIC) {
		setPublicKey(rSA_ALIPAY_PUBLIC);
	}

	/** 商户私钥 */
	public void setRSA_PRIVATE(String rSA_PRIVATE) {
		setPrivateKey(rSA_PRIVATE);
	}
}
