package cn.fenritor.android.framework.alipay;

import android.app.Activity;

/**
 * 火车票等经 CheckPayTypeActivity(2) 的支付宝支付。与 AliPayMain1 做的是同一件事，只是配置来自
 * getBussinessInfo（本包的 PartnerConfig，即 pay.PartnerConfig 的另一种叫法），所以直接沿用 AliPayMain1。
 */
public class AliPayMain extends AliPayMain1 {

	public AliPayMain(Activity activity, PartnerConfig config) {
		super(activity, config);
	}
}
