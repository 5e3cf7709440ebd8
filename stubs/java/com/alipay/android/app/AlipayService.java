/*
 * Billing stand-in for Alipay's payment service, which can't be had here. The app's code imports no Alipay
 * SDK; this package only gives the stand-in a home. AliPayMain1 (FW/alipay) hands it the signed order
 * together with the service address it reads from ALIPAY_GATEWAY in assets/system.properties.
 * The stand-in is reachable only at an address on this machine (localhost, 127.x.x.x, ::1); any other
 * address fails as unreachable (IOException), so nothing ever leaves the machine.
 * No payment can be taken here: every order is answered unpaid (UNPAID). Only a test may make it answer
 * paid (PAID), by calling setAnswerPaidForTest(true); nothing in the app calls it.
 */
package com.alipay.android.app;

import java.io.IOException;
import java.net.URI;

public class AlipayService {

	/** The answer for a paid order. */
	public static final String PAID = "TRADE_SUCCESS";

	/** The answer for an order that is waiting for the buyer to pay. */
	public static final String UNPAID = "WAIT_BUYER_PAY";

	private static volatile boolean answerPaid;

	private static volatile String lastOrder;

	/** For tests only: true makes the next orders answer PAID. */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/** The last order handed over, or null; lets a test see what the app sent. */
	public static String getLastOrder() {
		return lastOrder;
	}

	/**
	 * Hands one order to the service at the given address and returns its trade status: UNPAID, or PAID
	 * when a test asked for it. Blocks like a network call; call it off the main thread.
	 */
	public static String pay(String address, String order) throws IOException {
		String host = null;
		try {
			host = new URI(address.trim()).getHost();
		} catch (Exception e) {
			// no usable address
		}
		if (host == null || !(host.equalsIgnoreCase("localhost") || host.matches("127(\\.\\d{1,3}){3}")
				|| host.equals("[::1]"))) {
			throw new IOException("Alipay service not reachable at " + address);
		}
		lastOrder = order;
		return answerPaid ? PAID : UNPAID;
	}
}
