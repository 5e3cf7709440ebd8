/*
 * Part of the stand-in travel server (see TravelServer): the payments. Serves B2CPaymentWebService
 * queryCanPayPaySubject, B2CMemberWebService creatPayOrder, B2CBaseDataWebService toPay, and the HTTP posts
 * /init/BussinessInfo.shtml (getBussinessInfo), /init/kz_json_mobile.shtml p=getZcyh (getBankType) and
 * /init/VeMobilePay.shtml p=mobilePay (writePay_order).
 * The pay channels offered per product (ywType 1 flights, 2 trains) with their merchant settings, and the accounts
 * (预存款 1006202), come from stubs/server/data/payment.json; the card channels' banks from banks.csv.
 * The orders belong to the flight and train areas (FlightOps, TrainOps: findOrder, markPaid); the balance to MemberOps.
 * The prepaid account works: toPay takes the order's amount from the member's balance and marks the order paid.
 * The outside channels (bank card through writePay_order, UnionPay through creatPayOrder; Alipay has its own
 * stand-in) take the request but leave the order unpaid, as no bank can be reached here. Only a test may make them
 * pay, by calling setAnswerPaidForTest(true); nothing in the app calls it.
 */
package stubserver;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class PayOps {

	/** 预存款 */
	private static final String PREPAID = "1006202";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** A pay channel (支付单据码 djdm) and the merchant settings the app gets for it. */
	static class Channel {
		String djdm, name, id, pid, skzh, key;
		List<String> ywTypes;
	}

	/** An account paid through toPay (支付科目 zfkm, 支付方式 zffs). */
	static class Account {
		String zfkm, zffs, type;
		List<String> ywTypes;
	}

	static class Config {
		List<Channel> channels;
		List<Account> accounts;
	}

	/** An order to pay, as its area has it. */
	private static class Due {
		String ywType, memberId;
		BigDecimal amount;
		boolean paid;
	}

	private static volatile boolean answerPaid;

	private final Config config;
	private final List<String[]> banks; // channel, code, name, cardType

	PayOps(TravelServer s) {
		try (Reader in = new InputStreamReader(Files.newInputStream(TravelServer.data("payment.json").toPath()),
				StandardCharsets.UTF_8)) {
			config = GSON.fromJson(in, Config.class);
		} catch (Exception e) {
			throw new IllegalStateException("payment.json", e);
		}
		List<String[]> rows = FlightOps.csv("banks.csv");
		banks = rows.subList(1, rows.size());
		s.soap("B2CPaymentWebService", "queryCanPayPaySubject", (r, f) -> queryCanPayPaySubject(TravelServer.xml(r)));
		s.soap("B2CMemberWebService", "creatPayOrder", (r, f) -> creatPayOrder(TravelServer.xml(r)));
		s.soap("B2CBaseDataWebService", "toPay", (r, f) -> toPay(json(r)));
		s.http("/init/BussinessInfo.shtml", "", (r, f) -> getBussinessInfo(json(r)));
		s.http("/init/kz_json_mobile.shtml", "getZcyh", (r, f) -> getBankType(json(r)));
		s.http("/init/VeMobilePay.shtml", "mobilePay", (r, f) -> writePay_order(json(r)));
	}

	/** For tests only: true makes the outside channels (card, UnionPay) pay the orders they are given. */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/** The channels the member may pay a product (ywType) with, as pay.PartnerConfig: {"Res": {"paytype": [...]}}. */
	private String queryCanPayPaySubject(Element r) {
		List<Object> list = new ArrayList<Object>();
		for (Channel c : config.channels) {
			if (c.ywTypes.contains(TravelServer.text(r, "ywType"))) {
				list.add(map("paySubjectCode", c.djdm, "pid", c.pid, "skzh", c.skzh, "shinfoId", c.id, "key", c.key));
			}
		}
		return GSON.toJson(map("Res", map("paytype", list)));
	}

	/** The channels (rows) and accounts (rows2) for the order ywdh; total "0" when it has nothing to pay. */
	private String getBussinessInfo(Map<String, String> p) {
		Due d = due(p.get("ywdh"));
		List<Object> rows = new ArrayList<Object>(), rows2 = new ArrayList<Object>();
		for (Channel c : config.channels) {
			if (d != null && !d.paid && c.ywTypes.contains(d.ywType)) {
				rows.add(map("JKMCMC", c.name, "PID", c.pid, "KEYFILE2", "", "KEYFILE1", "", "SKZH", c.skzh, "ID", c.id,
						"ZFDJM", c.djdm, "KEY", c.key));
			}
		}
		for (Account a : config.accounts) {
			if (d != null && !d.paid && a.ywTypes.contains(d.ywType)) {
				rows2.add(map("ZFFS", a.zffs, "ZFKM", a.zfkm, "TYPE", a.type));
			}
		}
		return GSON.toJson(map("total", String.valueOf(rows.size() + rows2.size()), "rows", rows, "rows2", rows2));
	}

	/** The banks of a card channel (djdm): yhbh, yhmc, and by2 1007501 debit / 1007503 credit. */
	private String getBankType(Map<String, String> p) {
		List<Object> rows = new ArrayList<Object>();
		for (String[] b : banks) {
			if (b[0].equals(p.get("djdm"))) {
				rows.add(map("yhbh", b[1], "yhmc", b[2], "by2", b[3]));
			}
		}
		return GSON.toJson(map("rows", rows));
	}

	/** 支付请求 of an outside channel (bank card, or Alipay before its payment): "success" = taken, order unpaid. */
	private synchronized String writePay_order(Map<String, String> p) {
		String cldh = p.get("cldh");
		Due d = due(cldh);
		Channel c = channel(p.get("djdm"));
		String refused = refused(d, p.get("fkje"));
		if (refused == null && (c == null || !c.ywTypes.contains(d.ywType))) {
			refused = "不支持该支付方式";
		} else if (refused == null && !c.id.equals(p.get("shid"))) {
			refused = "商户信息有误";
		} else if (refused == null && hasBanks(c.djdm) && !hasBank(c.djdm, p.get("edit_fkyh"), p.get("yhklx"))) {
			refused = "发卡银行有误";
		}
		if (refused == null && answerPaid) {
			markPaid(d, cldh);
		}
		return GSON.toJson(map("payresult", refused == null ? "success" : refused));
	}

	/** 银联全民付 order for the payment plug-in: {"Res": {resultCode "1", content}}, "0" when it can't be paid. */
	private synchronized String creatPayOrder(Element r) {
		String no = TravelServer.text(r, "orderNumber");
		Due d = due(no);
		Channel c = channel(TravelServer.text(r, "paycode"));
		if (d == null || d.paid || c == null || !c.ywTypes.contains(d.ywType)) {
			return GSON.toJson(map("Res", map("resultCode", "0")));
		}
		String amount = d.amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
		String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
		String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upay><merchantId>" + c.pid + "</merchantId>"
				+ "<merchantOrderId>" + no + "</merchantOrderId><merchantOrderTime>" + time + "</merchantOrderTime>"
				+ "<merchantOrderAmt>" + amount + "</merchantOrderAmt><sign>"
				+ TravelServer.md5(c.pid + no + time + amount + c.key) + "</sign></upay>";
		if (answerPaid) {
			markPaid(d, no);
		}
		return GSON.toJson(map("Res", map("resultCode", "1", "content", content)));
	}

	/** Pays an order from an account; only the prepaid balance (预存款) is kept here. The app URL-decodes the reply. */
	private synchronized String toPay(Map<String, String> p) throws Exception {
		String ddbh = p.get("ddbh");
		Due d = due(ddbh);
		String refused = refused(d, p.get("zf_je"));
		if (refused == null && (!PREPAID.equals(p.get("zfkm")) || account(p.get("zfkm"), d.ywType) == null)) {
			refused = "该支付方式未开通";
		} else if (refused == null && MemberOps.get().findById(d.memberId) == null) {
			refused = "预存款账户不存在";
		} else if (refused == null && !MemberOps.get().adjustBalance(d.memberId, d.amount.negate())) {
			refused = "预存款余额不足";
		} else if (refused == null && !markPaid(d, ddbh)) {
			MemberOps.get().adjustBalance(d.memberId, d.amount);
			refused = "订单当前状态不能支付";
		} else if (refused == null && "1".equals(d.ywType)) {
			FlightOps.get().paidFrom(ddbh, PREPAID);
		}
		return URLEncoder.encode(GSON.toJson(map("payresult", refused == null ? "success" : refused)), "UTF-8");
	}

	// ---- helpers ----

	/** Why the order can't be paid with this amount, or null when it can. */
	private static String refused(Due d, String amount) {
		if (d == null) {
			return "订单不存在";
		}
		if (d.paid) {
			return "订单已支付";
		}
		try {
			return new BigDecimal(amount.trim()).compareTo(d.amount) == 0 ? null : "支付金额与订单金额不符";
		} catch (RuntimeException e) {
			return "支付金额与订单金额不符";
		}
	}

	/** The flight or train order with this number, or null. */
	private static Due due(String no) {
		Due d = new Due();
		FlightOps.Order f = FlightOps.get() == null || no == null ? null : FlightOps.get().findOrder(no);
		TrainOps.Order t = TrainOps.get() == null || no == null ? null : TrainOps.get().findOrder(no);
		if (f != null) {
			d.ywType = "1";
			d.memberId = f.getMemberId();
			d.amount = new BigDecimal(f.getTotal());
			d.paid = f.isPaid();
		} else if (t != null) {
			d.ywType = "2";
			d.memberId = t.getKhid();
			d.amount = t.getAmount();
			d.paid = t.isPaid();
		} else {
			return null;
		}
		return d;
	}

	private static boolean markPaid(Due d, String no) {
		return "1".equals(d.ywType) ? FlightOps.get().markPaid(no) : TrainOps.get().markPaid(no);
	}

	private Channel channel(String djdm) {
		for (Channel c : config.channels) {
			if (c.djdm.equals(djdm)) {
				return c;
			}
		}
		return null;
	}

	private Account account(String zfkm, String ywType) {
		for (Account a : config.accounts) {
			if (a.zfkm.equals(zfkm) && a.ywTypes.contains(ywType)) {
				return a;
			}
		}
		return null;
	}

	private boolean hasBanks(String djdm) {
		for (String[] b : banks) {
			if (b[0].equals(djdm)) {
				return true;
			}
		}
		return false;
	}

	private boolean hasBank(String djdm, String code, String cardType) {
		for (String[] b : banks) {
			if (b[0].equals(djdm) && b[1].equals(code) && b[3].equals(cardType)) {
				return true;
			}
		}
		return false;
	}

	/** The app's request JSON (AssemblyXML.mapToJson: string values only). */
	private static Map<String, String> json(String text) {
		Map<String, String> m = GSON.fromJson(text, new TypeToken<Map<String, String>>() {
		}.getType());
		return m == null ? new LinkedHashMap<String, String>() : m;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
