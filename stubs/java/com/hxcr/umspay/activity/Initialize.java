/*
 * Stand-in for the UnionPay (UMS) mobile payment plug-in (com.hxcr.umspay), which no registry here serves:
 * the payment screen PayOrderActivity starts with the extras "xml" (the order from creatPayOrder)
 * and "istest". No payment can be taken here: it finishes at once, leaving the unpaid result
 * "支付失败" in Utils.getPayResult(). Needs a manifest entry.
 */
package com.hxcr.umspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.hxcr.umspay.util.Utils;

public class Initialize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String xml = getIntent().getStringExtra("xml");
		String istest = getIntent().getStringExtra("istest");
		Log.d("umspay", "order istest=" + istest + " xml=" + xml);
		Utils.setPayResult("支付失败");
		finish();
	}
}
