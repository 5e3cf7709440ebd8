/*
 * Part of the stand-in travel server (see TravelServer): the trains. Serves TrainTicketWebService trainQuery,
 * trainOrder, searchTrainOrder, searchTrainOrderDetail, trainCancel and trainReturnTicket. The timetable is
 * stubs/server/data/trains.csv (stops, running days, seat classes with full-route fares and seats per run), the
 * insurance offered with it stubs/server/data/train_insurance.csv, the orders there from the start (issued, for a
 * member) stubs/server/data/train_orders.csv, and the station names come from the app's own
 * train_zd table (src/main/sql/fenritor_140609.sql), so both show the same names. trainQuery also takes a city code
 * of stubs/server/data/cities.csv for either end (any of that city's stations, as the default city set by
 * SettingActivity is saved). Seats left are worked out per run
 * and class from the date asked (seats sold elsewhere grow as the day nears) minus the tickets booked here.
 * Orders are kept in memory for the server's life; the payment area reaches them through TrainOps.get().
 * Replies are JSON {"Res": {...}}: stu "0" = done, otherwise ermg says why.
 *   trainQuery  1 no direct train, 2 bad query
 *   trainOrder  1 order incomplete, 2 no such train/class that day (or another arrival date), 3 not enough seats,
 *               4 not on sale
 *   trainCancel 1 no such order, 2 not a reserved order
 *   trainReturnTicket 1 no such order, 2 not an issued order, 3 ticket unknown or returned, 4 train gone
 */
package stubserver;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class TrainOps {

	/** One stop of a train: arrival/departure minutes after midnight of the origin day (-1 = none), km from origin. */
	private static class Stop {
		String code;
		int arr;
		int dep;
		int km;
	}

	/** A seat class of a train: full-route fare and seats per run. */
	private static class Seat {
		String cls;
		BigDecimal fare;
		int seats;
	}

	private static class Train {
		String trc;
		String type;
		String days;
		List<Stop> stops = new ArrayList<Stop>();
		List<Seat> seats = new ArrayList<Seat>();
	}

	/** A train found for a query: the boarding and alighting stops on one run. */
	private static class Leg {
		Train train;
		Stop from;
		Stop to;
		LocalDate date;// 上车日期
		LocalDate origin;// 始发日期
	}

	private static class Ticket {
		String name;
		String piaoType;// 1 成人 2 儿童 3 学生 4 残军
		String certType;
		String certNo;
		BigDecimal price;
		String cxin;
		String tid;
		boolean returned;
	}

	/** An order as the server keeps it. */
	public static class Order {
		private String ddbh;
		private String cps;
		private String khid;
		private String lxr;
		private Leg leg;
		private Seat seat;
		private BigDecimal insurance = BigDecimal.ZERO;// 每人保险费
		private List<Ticket> tickets = new ArrayList<Ticket>();
		private String ddzt = "2";
		private boolean paid;
		private int version = 1;

		public String getKhid() {
			return khid;
		}

		/** What the app asks to pay: fares plus insurance of the tickets not returned (no service fee). */
		public BigDecimal getAmount() {
			return fares().add(insurances());
		}

		public String getVersion() {
			return String.valueOf(version);
		}

		public boolean isPaid() {
			return paid;
		}

		private BigDecimal fares() {
			BigDecimal sum = BigDecimal.ZERO;
			for (Ticket t : tickets) {
				if (!t.returned) {
					sum = sum.add(t.price);
				}
			}
			return sum;
		}

		private BigDecimal insurances() {
			int n = 0;
			for (Ticket t : tickets) {
				if (!t.returned) {
					n++;
				}
			}
			return insurance.multiply(new BigDecimal(n));
		}
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
	/** Seat class code, the label the app shows (PraseXML.getTrainQuery) and the seat code it sends back. */
	private static final String[][] CLASSES = { { "gw", "高级软卧", "6" }, { "qt", "其他席别", "Q" }, { "rw", "软卧", "4" },
			{ "rz", "软座", "2" }, { "sw", "商务座", "9" }, { "td", "特等座", "P" }, { "yw", "硬卧", "3" }, { "yz", "硬座", "1" },
			{ "ed", "二等座", "O" }, { "yd", "一等座", "M" }, { "wz", "无座", "" } };
	/** Seat class code, first coach, seat letters of a row or berths of a compartment (none: numbered seats). */
	private static final Map<String, String[]> SEAT_LAYOUT = new HashMap<String, String[]>();
	static {
		SEAT_LAYOUT.put("sw", new String[] { "1", "ACF" });
		SEAT_LAYOUT.put("td", new String[] { "1", "ACF" });
		SEAT_LAYOUT.put("yd", new String[] { "2", "ACDF" });
		SEAT_LAYOUT.put("ed", new String[] { "4", "ABCDF" });
		SEAT_LAYOUT.put("gw", new String[] { "1", "上下" });
		SEAT_LAYOUT.put("rw", new String[] { "2", "上下" });
		SEAT_LAYOUT.put("yw", new String[] { "4", "上中下" });
		SEAT_LAYOUT.put("rz", new String[] { "4", "" });
	}
	private static TrainOps instance;

	private final List<Train> trains = new ArrayList<Train>();
	private final Map<String, String> stations = new HashMap<String, String>();
	/** City code (cities.csv, not itself a station code) -> the city's station codes: a query may name a city. */
	private final Map<String, String[]> cities = new HashMap<String, String[]>();
	private final List<Map<String, String>> insurances = new ArrayList<Map<String, String>>();
	private final List<Order> orders = new ArrayList<Order>();
	/** Tickets held by orders here, per run and class ("G1|2014-06-09|ed"). */
	private final Map<String, Integer> booked = new HashMap<String, Integer>();
	private int nextOrder = 1;

	public TrainOps(TravelServer s) {
		try {
			for (String line : lines(TravelServer.data("trains.csv"))) {
				trains.add(train(line.split(",")));
			}
			for (String line : lines(TravelServer.data("train_insurance.csv"))) {
				String[] f = line.split(",");
				Map<String, String> bx = new LinkedHashMap<String, String>();
				bx.put("blx", f[0]);
				bx.put("bmc", f[1]);
				bx.put("xsj", f[2]);
				insurances.add(bx);
			}
			String sql = new String(Files.readAllBytes(new File(TravelServer.root(), "src/main/sql/fenritor_140609.sql")
					.toPath()), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("INSERT INTO train_zd VALUES \\('([^']*)', '([^']*)'").matcher(sql);
			while (m.find()) {
				stations.put(m.group(1), m.group(2));
			}
			for (String line : lines(TravelServer.data("cities.csv"))) {
				String[] f = line.split(",", -1);
				if (!stations.containsKey(f[0])) {
					cities.put(f[0], f[6].split(";"));
				}
			}
			for (String line : lines(TravelServer.data("train_orders.csv"))) {
				seed(line.split(","));
			}
		} catch (Exception e) {
			throw new IllegalStateException("train data", e);
		}
		instance = this;
		String ws = "TrainTicketWebService";
		s.soap(ws, "trainQuery", (r, f) -> trainQuery(TravelServer.xml(r)));
		s.soap(ws, "trainOrder", (r, f) -> trainOrder(TravelServer.xml(r)));
		s.soap(ws, "searchTrainOrder", (r, f) -> searchTrainOrder(TravelServer.xml(r)));
		s.soap(ws, "searchTrainOrderDetail", (r, f) -> searchTrainOrderDetail(TravelServer.xml(r)));
		s.soap(ws, "trainCancel", (r, f) -> trainCancel(TravelServer.xml(r)));
		s.soap(ws, "trainReturnTicket", (r, f) -> trainReturnTicket(TravelServer.xml(r)));
	}

	/** The running server's train area. */
	public static TrainOps get() {
		return instance;
	}

	/** The order with this number (订单编号 ddbh), or null. */
	public synchronized Order findOrder(String ddbh) {
		for (Order o : orders) {
			if (o.ddbh.equals(ddbh)) {
				return o;
			}
		}
		return null;
	}

	/** Marks a reserved, unpaid order paid: its tickets are issued (ddzt 4). False when there is no such order to pay. */
	public synchronized boolean markPaid(String ddbh) {
		Order o = findOrder(ddbh);
		if (o == null || o.paid || !"2".equals(o.ddzt)) {
			return false;
		}
		o.paid = true;
		o.ddzt = "4";
		o.version++;
		return true;
	}

	/** An issued order of train_orders.csv: booked as the app books (trainOrder), then paid. */
	private void seed(String[] f) throws Exception {
		LocalDate date = LocalDate.now().plusDays(Integer.parseInt(f[6]));
		Leg leg = null;
		for (Train t : trains) {
			leg = t.trc.equals(f[3]) ? leg(t, f[4], f[5], date) : leg;
		}
		StringBuilder x = new StringBuilder("<request><checi>" + f[3] + "</checi><fromStationCode>" + f[4]
				+ "</fromStationCode><toStationCode>" + f[5] + "</toStationCode><trainDate>" + date + "</trainDate><ddDate>"
				+ leg.origin.plusDays(leg.to.arr / 1440) + "</ddDate><lxr>" + f[1] + "</lxr><lxrMobile>" + f[2]
				+ "</lxrMobile><khid>" + f[0] + "</khid><passengers>");
		for (String p : f[8].split(";")) {
			String[] q = p.split(" ");
			x.append("<p><passengerName>" + q[0] + "</passengerName><piaoType>" + q[1] + "</piaoType><passportTypeId>" + q[2]
					+ "</passportTypeId><passportNo>" + q[3] + "</passportNo><zwName>" + f[7] + "</zwName></p>");
		}
		String reply = trainOrder(TravelServer.xml(x + "</passengers></request>"));
		if (!markPaid(String.valueOf(((Map<?, ?>) GSON.fromJson(reply, Map.class).get("Res")).get("oid")))) {
			throw new IllegalStateException("train_orders.csv: " + reply);
		}
	}

	// ---- TrainTicketWebService ----

	private synchronized String trainQuery(Element r) {
		String from = TravelServer.text(r, "fromStation");
		String to = TravelServer.text(r, "toStation");
		LocalDate date = date(TravelServer.text(r, "trainDate"));
		if (date == null || from.isEmpty() || to.isEmpty()) {
			return fail("2", "查询条件不完整");
		}
		if (from.equals(to)) {
			return fail("2", "出发站与到达站不能相同");
		}
		if (date.isBefore(LocalDate.now())) {
			return fail("2", "出发日期不能早于今天");
		}
		List<Map<String, Object>> tds = new ArrayList<Map<String, Object>>();
		for (Train t : trains) {
			Leg leg = null;
			for (String f : cities.getOrDefault(from, new String[] { from })) {
				for (String d : cities.getOrDefault(to, new String[] { to })) {
					leg = leg == null ? leg(t, f, d, date) : leg;
				}
			}
			if (leg != null) {
				tds.add(trainData(leg));
			}
		}
		if (tds.isEmpty()) {
			return fail("1", "未查询到直达车次");
		}
		Map<String, Object> res = ok();
		res.put("tds", tds);
		res.put("bxl", insurances);
		return reply(res);
	}

	private synchronized String trainOrder(Element r) {
		List<Element> people = children(r, "passengers");
		if (TravelServer.text(r, "lxr").isEmpty() || TravelServer.text(r, "lxrMobile").isEmpty()) {
			return fail("1", "请填写联系人姓名和手机号码");
		}
		if (people.isEmpty() || people.size() > 5) {
			return fail("1", "每个订单须有1至5位乘车人");
		}
		Leg leg = null;
		for (Train t : trains) {
			if (t.trc.equals(TravelServer.text(r, "checi"))) {
				leg = leg(t, TravelServer.text(r, "fromStationCode"), TravelServer.text(r, "toStationCode"),
						date(TravelServer.text(r, "trainDate")));
			}
		}
		if (leg == null) {
			return fail("2", "该车次当日不在所选区间开行");
		}
		if (!leg.origin.plusDays(leg.to.arr / 1440).toString().equals(TravelServer.text(r, "ddDate"))) {
			return fail("2", "到达日期与该车次不符");
		}
		Seat seat = seatOf(leg.train, TravelServer.text(people.get(0), "zwName"), TravelServer.text(people.get(0), "zwCode"));
		if (seat == null) {
			return fail("2", "该车次没有所选席别");
		}
		String stop = notOnSale(leg);
		if (stop != null) {
			return fail("4", stop);
		}
		if (left(leg, seat) < people.size()) {
			return fail("3", "余票不足");
		}
		Order o = new Order();
		BigDecimal fare = fare(leg, seat);
		for (Element p : people) {
			Ticket t = new Ticket();
			t.name = TravelServer.text(p, "passengerName");
			t.certNo = TravelServer.text(p, "passportNo");
			t.certType = TravelServer.text(p, "passportTypeId");
			t.piaoType = TravelServer.text(p, "piaoType").isEmpty() ? "1" : TravelServer.text(p, "piaoType");
			if (t.name.isEmpty() || t.certNo.isEmpty()) {
				return fail("1", "乘车人姓名和证件号码不能为空");
			}
			// 儿童、学生、残军半价
			t.price = "1".equals(t.piaoType) ? fare : fare.divide(new BigDecimal(2));
			o.tickets.add(t);
		}
		int n = nextOrder++;
		o.ddbh = "T" + LocalDate.now().format(YMD).substring(2) + String.format("%04d", n);
		o.cps = "E" + String.format("%09d", (Math.abs((long) o.ddbh.hashCode()) % 900000000L) + n);
		o.khid = TravelServer.text(r, "khid");
		o.lxr = TravelServer.text(r, "lxr");
		o.leg = leg;
		o.seat = seat;
		for (Map<String, String> bx : insurances) {
			if ("1".equals(TravelServer.text(r, "bxfs")) && bx.get("blx").equals(TravelServer.text(r, "bxlx"))) {
				o.insurance = new BigDecimal(bx.get("xsj"));
			}
		}
		int sold = seat.seats - left(leg, seat);
		for (int i = 0; i < o.tickets.size(); i++) {
			o.tickets.get(i).cxin = seatText(seat, sold + i);
			o.tickets.get(i).tid = o.cps + String.format("%03d", i + 1);
		}
		book(o, o.tickets.size());
		orders.add(0, o);
		Map<String, Object> res = ok();
		res.put("oid", o.ddbh);
		res.put("osu", o.ddzt);
		res.put("oam", money(o.getAmount()));
		res.put("cci", leg.train.trc);
		res.put("fsc", leg.from.code);
		res.put("fsn", name(leg.from.code));
		res.put("tsc", leg.to.code);
		res.put("tsn", name(leg.to.code));
		res.put("tdt", leg.date.toString());
		res.put("stm", hm(leg.from.dep));
		res.put("atm", hm(leg.to.arr));
		res.put("rtm", duration(leg));
		return reply(res);
	}

	private synchronized String searchTrainOrder(Element r) {
		String khid = TravelServer.text(r, "khid");
		String cch = TravelServer.text(r, "cch");
		String sfz = TravelServer.text(r, "sfz");
		String ddz = TravelServer.text(r, "ddz");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Order o : orders) {
			if (khid.equals(o.khid) && (cch.isEmpty() || cch.equalsIgnoreCase(o.leg.train.trc))
					&& name(o.leg.from.code).contains(sfz) && name(o.leg.to.code).contains(ddz)) {
				Map<String, Object> m = summary(o);
				m.put("lxr", o.lxr);
				found.add(m);
			}
		}
		int start = Math.min(number(TravelServer.text(r, "start"), 0), found.size());
		int count = number(TravelServer.text(r, "count"), 10);
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("totalCount", String.valueOf(found.size()));
		res.put("trainOrders", found.subList(start, Math.min(found.size(), start + count)));
		return reply(res);
	}

	private synchronized String searchTrainOrderDetail(Element r) {
		Order o = findOrder(TravelServer.text(r, "ddbh"));
		if (o == null) {
			return reply(new LinkedHashMap<String, Object>());
		}
		Map<String, Object> res = summary(o);
		res.put("zf_fkf", o.paid ? "1" : "0");
		res.put("ddsj", hm(o.leg.to.arr));
		res.put("ddrq", o.leg.origin.plusDays(o.leg.to.arr / 1440).toString());
		res.put("cps_ddbh", o.cps);
		StringBuilder names = new StringBuilder();
		List<Map<String, String>> mx = new ArrayList<Map<String, String>>();
		for (Ticket t : o.tickets) {
			names.append(names.length() == 0 ? "" : ",").append(t.name);
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("czr", t.name);
			m.put("czrlx", t.piaoType);
			m.put("zjlx", t.certType);
			m.put("zjhm", t.certNo);
			m.put("cxin", t.returned ? "已退票" : t.cxin);
			m.put("tid", t.tid);
			mx.add(m);
		}
		res.put("czr", names.toString());
		res.put("version", o.getVersion());
		res.put("trainOrderMx", mx);
		return reply(res);
	}

	private synchronized String trainCancel(Element r) {
		Order o = order(TravelServer.text(r, "orderId"), TravelServer.text(r, "transactionId"));
		if (o == null) {
			return fail("1", "订单不存在");
		}
		if (!"2".equals(o.ddzt) || o.paid) {
			return fail("2", "只有已订座未付款的订单可以取消");
		}
		o.ddzt = "8";
		o.version++;
		book(o, -o.tickets.size());
		return reply(ok());
	}

	private synchronized String trainReturnTicket(Element r) {
		Order o = order(TravelServer.text(r, "orderId"), TravelServer.text(r, "transactionId"));
		if (o == null) {
			return fail("1", "订单不存在");
		}
		if (!"4".equals(o.ddzt)) {
			return fail("2", "只有已出票的订单可以退票");
		}
		if (!LocalDateTime.now().isBefore(departure(o.leg))) {
			return fail("4", "列车已开，不能网上退票");
		}
		List<Ticket> back = new ArrayList<Ticket>();
		for (Element e : children(r, "tickets")) {
			Ticket found = null;
			for (Ticket t : o.tickets) {
				if (t.tid.equals(TravelServer.text(e, "ticketno")) || (TravelServer.text(e, "ticketno").isEmpty()
						&& t.name.equals(TravelServer.text(e, "passengername"))
						&& t.certNo.equals(TravelServer.text(e, "passportseno")))) {
					found = t;
				}
			}
			if (found == null || found.returned || back.contains(found)) {
				return fail("3", "车票不存在或已退：" + TravelServer.text(e, "passengername"));
			}
			back.add(found);
		}
		if (back.isEmpty()) {
			return fail("3", "请选择要退的车票");
		}
		List<Map<String, String>> rts = new ArrayList<Map<String, String>>();
		for (Ticket t : back) {
			t.returned = true;
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("ticketno", t.tid);
			m.put("passporttypeseid", t.certType);
			m.put("passengername", t.name);
			m.put("passportseno", t.certNo);
			rts.add(m);
		}
		book(o, -back.size());
		boolean all = true;
		for (Ticket t : o.tickets) {
			all &= t.returned;
		}
		if (all) {
			o.ddzt = "8";
		}
		o.version++;
		Map<String, Object> res = ok();
		res.put("oid", o.ddbh);
		res.put("rts", rts);
		return reply(res);
	}

	// ---- timetable ----

	private static Train train(String[] f) {
		Train t = new Train();
		t.trc = f[0];
		t.type = f[1];
		t.days = f[2];
		for (String s : f[3].split(";")) {
			String[] p = s.trim().split(" ");
			Stop stop = new Stop();
			stop.code = p[0];
			int day = Integer.parseInt(p[3]) * 1440;
			stop.arr = "--".equals(p[1]) ? -1 : day + minutes(p[1]);
			stop.dep = "--".equals(p[2]) ? -1 : day + minutes(p[2]);
			stop.km = Integer.parseInt(p[4]);
			t.stops.add(stop);
		}
		for (String s : f[4].split(";")) {
			String[] p = s.split(":");
			Seat seat = new Seat();
			seat.cls = p[0];
			seat.fare = new BigDecimal(p[1]);
			seat.seats = Integer.parseInt(p[2]);
			t.seats.add(seat);
		}
		return t;
	}

	/** The run of this train that leaves from on date and later calls at to, or null. */
	private static Leg leg(Train t, String from, String to, LocalDate date) {
		if (date == null) {
			return null;
		}
		Leg leg = new Leg();
		for (Stop s : t.stops) {
			if (s.code.equals(from) && s.dep >= 0) {
				leg.from = s;
			} else if (s.code.equals(to) && leg.from != null && s.arr >= 0) {
				leg.to = s;
				break;
			}
		}
		if (leg.to == null) {
			return null;
		}
		leg.train = t;
		leg.date = date;
		leg.origin = date.minusDays(leg.from.dep / 1440);
		return t.days.indexOf(Character.forDigit(leg.origin.getDayOfWeek().getValue(), 10)) < 0 ? null : leg;
	}

	private Map<String, Object> trainData(Leg leg) {
		Train t = leg.train;
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("trc", t.trc);
		m.put("tno", ("000000000000" + t.trc).substring(t.trc.length()));
		m.put("fsn", name(leg.from.code));
		m.put("fsc", leg.from.code);
		m.put("tsn", name(leg.to.code));
		m.put("tsc", leg.to.code);
		m.put("ssn", name(t.stops.get(0).code));
		m.put("esn", name(t.stops.get(t.stops.size() - 1).code));
		m.put("stt", hm(leg.from.dep));
		m.put("art", hm(leg.to.arr));
		m.put("rt", duration(leg));
		m.put("ard", String.valueOf(leg.to.arr / 1440 - leg.from.dep / 1440));
		m.put("tsd", leg.date.format(YMD));
		String stop = notOnSale(leg);
		m.put("cbn", stop == null ? "Y" : "N");
		m.put("sdt", stop == null ? "" : stop);
		for (Seat s : t.seats) {
			int left = left(leg, s);
			m.put(s.cls + "p", "¥" + money(fare(leg, s)));
			m.put(s.cls + "n", left >= 20 ? "有" : left > 0 ? String.valueOf(left) : "无");
		}
		return m;
	}

	/** Why this run is not sold now (2014: 20 days' presale, online sales close 2 hours before departure), or null. */
	private static String notOnSale(Leg leg) {
		if (leg.date.isAfter(LocalDate.now().plusDays(19))) {
			return "未到起售时间";
		}
		LocalDateTime dep = departure(leg);
		if (dep.isBefore(LocalDateTime.now())) {
			return "列车已开";
		}
		return dep.isBefore(LocalDateTime.now().plusHours(2)) ? "已停止网上售票" : null;
	}

	private static LocalDateTime departure(Leg leg) {
		return leg.origin.atStartOfDay().plusMinutes(leg.from.dep);
	}

	/** Seats left on this run: the class's seats less those sold elsewhere (more as the day nears) and booked here. */
	private int left(Leg leg, Seat s) {
		long ahead = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), leg.origin));
		double h = Long.parseLong(TravelServer.md5(runKey(leg.train, leg.origin, s)).substring(0, 8), 16) / 4294967296.0;
		double share = Math.min(1, h * 1.25 * Math.max(0, 1 - ahead / 25.0));
		Integer mine = booked.get(runKey(leg.train, leg.origin, s));
		return Math.max(0, s.seats - (int) (s.seats * share) - (mine == null ? 0 : mine));
	}

	private void book(Order o, int n) {
		String key = runKey(o.leg.train, o.leg.origin, o.seat);
		booked.put(key, (booked.containsKey(key) ? booked.get(key) : 0) + n);
	}

	private static String runKey(Train t, LocalDate origin, Seat s) {
		return t.trc + "|" + origin + "|" + s.cls;
	}

	/** The fare between the two stops: the full-route fare by distance, to the half yuan. */
	private static BigDecimal fare(Leg leg, Seat s) {
		int total = leg.train.stops.get(leg.train.stops.size() - 1).km;
		BigDecimal part = s.fare.multiply(new BigDecimal(2 * (leg.to.km - leg.from.km))).divide(new BigDecimal(total), 0,
				RoundingMode.HALF_UP);
		return part.divide(new BigDecimal(2)).setScale(1);
	}

	/** The class the app booked: by the label it shows (无座 borrows another class's code), else by the code. */
	private static Seat seatOf(Train t, String label, String code) {
		for (String[] c : CLASSES) {
			for (Seat s : t.seats) {
				if (s.cls.equals(c[0]) && (c[1].equals(label) || label.isEmpty() && !c[2].isEmpty() && c[2].equals(code))) {
					return s;
				}
			}
		}
		return null;
	}

	/** Coach and seat of the n-th seat sold in a class, e.g. 05车12A号, 09车012号中铺, 10车无座. */
	private static String seatText(Seat s, int n) {
		// 每类席别：首节车厢、每排座位字母或铺位
		String[] layout = SEAT_LAYOUT.containsKey(s.cls) ? SEAT_LAYOUT.get(s.cls) : new String[] { "9", "" };
		String kind = layout[1];
		int perCoach = kind.startsWith("A") ? 18 * kind.length() : kind.length() > 0 ? 22 * kind.length() : 100;
		String coach = String.format("%02d车", Integer.parseInt(layout[0]) + n / perCoach);
		int i = n % perCoach;
		if ("wz".equals(s.cls)) {
			return coach + "无座";
		} else if (kind.startsWith("A")) {
			return coach + String.format("%02d", i / kind.length() + 1) + kind.charAt(i % kind.length()) + "号";
		} else if (kind.length() > 0) {
			return coach + String.format("%03d", i + 1) + "号" + kind.charAt(i % kind.length()) + "铺";
		}
		return coach + String.format("%03d", i + 1) + "号";
	}

	// ---- helpers ----

	private Map<String, Object> summary(Order o) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ddbh", o.ddbh);
		m.put("cch", o.leg.train.trc);
		m.put("sfzmc", name(o.leg.from.code));
		m.put("ddzmc", name(o.leg.to.code));
		m.put("sfrq", o.leg.date.toString());
		m.put("sfsj", hm(o.leg.from.dep));
		m.put("pj", money(o.fares()));
		m.put("jy_sxf", "0.0");
		m.put("bxysje", money(o.insurances()));
		m.put("ddzt", o.ddzt);
		return m;
	}

	private Order order(String ddbh, String cps) {
		Order o = findOrder(ddbh);
		return o == null || !cps.isEmpty() && !cps.equals(o.cps) ? null : o;
	}

	private String name(String code) {
		return stations.containsKey(code) ? stations.get(code) : code;
	}

	/** The elements inside the first element with this name (XStream writes a list as a wrapper of items). */
	private static List<Element> children(Element r, String name) {
		List<Element> list = new ArrayList<Element>();
		if (r.getElementsByTagName(name).getLength() > 0) {
			for (Node n = r.getElementsByTagName(name).item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					list.add((Element) n);
				}
			}
		}
		return list;
	}

	private static List<String> lines(File f) throws Exception {
		List<String> list = new ArrayList<String>();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				list.add(line.trim());
			}
		}
		return list.subList(1, list.size());// 去掉表头
	}

	private static LocalDate date(String text) {
		try {
			return LocalDate.parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	private static int number(String text, int dflt) {
		try {
			return Math.max(0, Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static int minutes(String hm) {
		return Integer.parseInt(hm.substring(0, 2)) * 60 + Integer.parseInt(hm.substring(3));
	}

	private static String hm(int minutes) {
		return String.format("%02d:%02d", minutes % 1440 / 60, minutes % 60);
	}

	/** Travel time as H:mm, e.g. 4:48 or 39:53. */
	private static String duration(Leg leg) {
		int m = leg.to.arr - leg.from.dep;
		return m / 60 + ":" + String.format("%02d", m % 60);
	}

	private static String money(BigDecimal b) {
		BigDecimal s = b.stripTrailingZeros();
		return (s.scale() < 1 ? s.setScale(1) : s).toPlainString();
	}

	private static Map<String, Object> ok() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("stu", "0");
		m.put("ermg", "");
		return m;
	}

	private static String fail(String stu, String ermg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("stu", stu);
		m.put("ermg", ermg);
		return reply(m);
	}

	private static String reply(Map<String, Object> res) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Res", res);
		return GSON.toJson(m);
	}
}
