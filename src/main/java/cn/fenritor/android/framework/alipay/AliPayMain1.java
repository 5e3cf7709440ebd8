/*
 * Pays one order through Alipay: getOrderInfo builds the signed order string, toPay sends it to
 * AlipayService.pay at the ALIPAY_GATEWAY address and then shows a result chosen from the returned
 * trade status. tradeStatus is the only state the two WaitProgress callbacks share: the data
 * callback stores the pay result and the other callback maps it to a message. Construct with the
 * activity and the partner config, then call toPay.
 */
package cn.fenritor.android.framework.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.commons.Md5Encrypt;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.pay.PartnerConfig;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;

import com.alipay.android.app.AlipayService;

import java.io.IOException;

/**
 * 支付宝支付：把待支付的订单（Products）组成支付宝订单，用商户 KEY 签名后交给支付宝的支付服务，
 * 再把支付结果告诉用户。调用前支付页已用 writePay_order 把本次支付（流水号 resId）登记到服务端。
 * 支付服务的地址取自 system.properties 的 ALIPAY_GATEWAY。
 */
public class AliPayMain1 {

	/** 支付宝支付服务地址在 system.properties 中的键 */
	public static final String ALIPAY_GATEWAY = "ALIPAY_GATEWAY";

	/**
	 * Hosts the result dialog and toasts, and is finished after a successful payment.
	 */
	private Activity activity;

	/**
	 * Supplies the partner id, the receiving account and the signing key.
	 */
	private PartnerConfig config;

	/** 支付服务返回的交易状态，出错时为 null */
	private String tradeStatus;

	public AliPayMain1(Activity activity, PartnerConfig config) {
		this.activity = activity;
		this.config = config;
	}

	public void toPay(Products products) {
		// The order string is built and signed before the progress dialog starts, so only the
		// network call runs inside WaitProgress.
		final String order = getOrderInfo(products);
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				// PAID opens the success dialog, UNPAID asks for a retry, and any other value,
				// null included, gives the failure message.
				if (AlipayService.PAID.equals(tradeStatus)) {
					new AlertDialog.Builder(activity).setTitle("提示").setMessage("支付宝支付成功！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									activity.startActivity(new Intent(activity, ControlActivity2.class));
									// Finishing removes the payment page, so going back from
									// ControlActivity2 does not return to a paid order.
									activity.finish();
								}
							}).show();
				} else if (AlipayService.UNPAID.equals(tradeStatus)) {
					Toast.makeText(activity, "支付宝支付未完成，请重新支付", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "支付宝支付失败，请使用其他支付方式，或者拨打客服电话咨询！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}, new WaitProgress.DataCallBack() {
			@Override
			public void execute() {
				try {
					tradeStatus = AlipayService.pay(SysConfiguration.getValue(ALIPAY_GATEWAY), order);
				} catch (IOException e) {
					e.printStackTrace();
					// Null sends the result callback to the failure branch.
					tradeStatus = null;
				}
			}
		}).waitDialog(activity);
	}

	/**
	 * 支付宝订单：商户号 partner、交易请求 req_data（AssemblyXML.getAliPayOrder 的
	 * direct_trade_create_req，商户订单号用本次支付流水号 resId，因为 Products 的 orderNumber
	 * 别处没有人设置）、签名方式 sec_id，以及 MD5(前三项 + KEY) 的签名 sign。
	 */
	private String getOrderInfo(Products p) {
		// This changes the caller's Products object, not a copy.
		p.setOrderNumber(p.getResId());
		String content = "partner=" + config.getPid() + "&req_data=" + AssemblyXML.getAliPayOrder(p, config.getSkzh()) + "&sec_id=MD5";
		// The key is only appended while hashing; the string that is sent carries the hash and
		// never the key itself.
		return content + "&sign=" + Md5Encrypt.md5(content + config.getKey());
	}
}
