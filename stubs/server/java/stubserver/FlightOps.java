/*
 * Part of the stand-in travel server (see TravelServer). Serves the flights: search, official (airline web) prices,
 * cabins, round-trip packages, live cabin prices, stopovers, refund/change rules and insurance
 * (B2CTicketCPSWebService, B2CTicketWebService), and the flight orders: booking, the member's order list and detail,
 * cancelling and refunds (cpsOrder, B2CMemberWebService ticketOrders*, cancelTicketOrder, searchTicketRefundHd,
 * B2CTicketWebService applyTicketRefund, queryTicketReturnOrder*).
 * Flights come from the schedule stubs/server/data/flights.csv (one row per flight number, the weekdays it flies, its
 * cabins with price and seats; a price written "~n" is quoted only live, through orderPAT_ADM; the "web" column is the
 * airline web fare of one cabin) and are generated for the date asked. Cities are the airports of cities.csv; the
 * rules come from tgq.csv, the insurance from insurance.csv. Orders, sold seats and refunds live for the server's life.
 * Each airline of checkin.csv has a plain check-in page at /checkin/<code>.html (the links of the app's hkgs table).
 * Replies are {"Res": bean} with the field names of the app's beans in core/bean/cps.
 */
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.google.gson.Gson;

public class FlightOps {

	/** 机场建设费（每人每航段） */
	private static final int AIRPORT_FEE = 50;
	/** 普通政策、官网特惠（getPolicyName 显示“特惠”）、往返套餐（显示“特价”） */
	private static final String PTZC = "CPS_PTZC", WEB = "CPS_TSZC_MP", PACKAGE = "CPS_TJZC";
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Gson GSON = new Gson();

	/**
	 * Set as the last step of the constructor, after every handler is registered; until then get()
	 * returns null.
	 */
	private static FlightOps current;

	/** One row of the schedule. */
	static class Sched {
		/**
		 * Times are HH:mm strings that LocalTime.parse reads. days holds ISO weekday digits, 1 for
		 * Monday to 7 for Sunday, so "135" means Monday, Wednesday and Friday.
		 */
		String airline, no, dep, arr, depTime, arrTime, days, plane, size, depTerm, arrTerm;
		String[] stop; // airport, arrival HHmm, departure HHmm
		int fuel;
		List<Cab> cabins = new ArrayList<Cab>();
		/**
		 * The airline web fare cabin from the optional last column, or null. It is not one of
		 * cabins, and it has no seat count of its own.
		 */
		Cab web;
	}

	static class Cab {
		String code;
		int price, seats;
		/**
		 * live marks a price written "~n", which is quoted only through orderPat and skipped by
		 * cheapest() and the package builders.
		 */
		boolean live, web;
	}

	/** A flight order. Status codes as the app reads them: orderStatus 1 booked, 3 issued, 7 cancelled;
	 * payStatus 0 unpaid, 1 paid; pnrStatus HK held, RR ticketed, XX cancelled. */
	public static class Order {
		String no, pnr, memberId, bookingDate;
		/**
		 * A new order starts booked, unpaid and held. markPaid moves it to 3/1/RR, and
		 * cancelTicketOrder moves it to 7/XX.
		 */
		String orderStatus = "1", payStatus = "0", pnrStatus = "HK";
		/** 支付科目 of an account that paid it (1006202 预存款), which the order list's zflx asks for */
		String zflx = "";
		/**
		 * insNum is the insurance count per passenger per segment; insPrice is the unit price
		 * taken from insurance.csv.
		 */
		int insNum, insPrice;
		List<Seg> segs = new ArrayList<Seg>();
		List<Pax> pax = new ArrayList<Pax>();
		/** paxId|segId of the refunded tickets */
		Set<String> refunded = new HashSet<String>();

		public String getOrderNumber() {
			return no;
		}

		public String getMemberId() {
			return memberId;
		}

		public boolean isPaid() {
			return "1".equals(payStatus);
		}

		/** What the member pays in yuan: fares, airport fees, fuel and insurance of every passenger. */
		public int getTotal() {
			return fares() + fees() + fuel() + insurance();
		}

		int fares() {
			int n = 0;
			for (Seg g : segs) {
				n += g.fare;
			}
			// The segment fares are summed once and then multiplied by the passenger count. For
			// example, fares of 760 and 570 with 2 passengers give 2660.
			return n * pax.size();
		}

		int fees() {
			// The fee is charged per passenger per segment: 50 × 2 segments × 3 passengers = 300.
			return AIRPORT_FEE * segs.size() * pax.size();
		}

		int fuel() {
			int n = 0;
			for (Seg g : segs) {
				n += g.s.fuel;
			}
			return n * pax.size();
		}

		int insurance() {
			// For example, 1 insurance at 20 yuan on 2 segments for 2 passengers gives 80.
			return insNum * insPrice * segs.size() * pax.size();
		}
	}

	static class Seg {
		String id, date, cabin;
		Sched s;
		int fare;
	}

	static class Pax {
		String id, name, certType, certNo, ticketNo;
	}

	/** A refund application (退票单). */
	static class Return {
		String id, applyTime, flag = "1";
		Order order;
		/**
		 * Each item is {Pax, Seg, Integer refund}, and the array is cast back in the query
		 * methods. One item exists per refunded ticket.
		 */
		List<Object[]> items = new ArrayList<Object[]>(); // Pax, Seg, refund
		int refund;
	}

	private final List<Sched> schedule = new ArrayList<Sched>();
	private final Map<String, Set<String>> cityAirports = new HashMap<String, Set<String>>();
	/**
	 * These are the tgq.csv rows without the header. Column 0 lists cabin codes separated by ";".
	 * Columns 1 and 2 are the refund deduction percents, used outside and inside two hours before
	 * departure. Columns 3 to 5 are the refund, change and endorsement texts.
	 */
	private final List<String[]> rules = new ArrayList<String[]>();
	private String[] insurance;
	private int insurancePrice;
	/** seats sold: flightNo|date|cabin */
	private final Map<String, Integer> sold = new HashMap<String, Integer>();
	/** the date a flight was last listed: searchKey|flightNo and |flightNo */
	private final Map<String, String> listed = new HashMap<String, String>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, Return> returns = new LinkedHashMap<String, Return>();
	/**
	 * The sequences only grow for the server's life and are reused as the four-digit part of order
	 * and refund numbers and in the ticket number.
	 */
	private int orderSeq, ticketSeq, returnSeq;

	public static FlightOps get() {
		return current;
	}

	FlightOps(TravelServer s) {
		// Row 0 of each csv is its header; the column positions of city_code and airports are
		// looked up by name, so the column order in cities.csv may change.
		List<String[]> cities = csv("cities.csv");
		int code = Arrays.asList(cities.get(0)).indexOf("city_code"), airports = Arrays.asList(cities.get(0)).indexOf("airports");
		for (String[] c : cities.subList(1, cities.size())) {
			// A city maps to its airports, split on ";", in file order. airports() falls back to
			// the code itself for any code not listed here.
			cityAirports.put(c[code], new LinkedHashSet<String>(Arrays.asList(c[airports].split(";"))));
		}
		List<String[]> flights = csv("flights.csv");
		for (String[] r : flights.subList(1, flights.size())) {
			schedule.add(sched(r));
		}
		List<String[]> tgq = csv("tgq.csv");
		rules.addAll(tgq.subList(1, tgq.size()));
		// Only the first data row of insurance.csv is used: name, settlement price (which must be
		// an integer) and description.
		insurance = csv("insurance.csv").get(1);
		insurancePrice = Integer.parseInt(insurance[1]);
		String cps = "B2CTicketCPSWebService", ticket = "B2CTicketWebService", member = "B2CMemberWebService";
		s.soap(cps, "searchTicket", (r, f) -> searchTicket(TravelServer.xml(r), false));
		s.soap(cps, "getOfficialPrice", (r, f) -> searchTicket(TravelServer.xml(r), true));
		s.soap(cps, "searchMoreCw", (r, f) -> searchMoreCw(TravelServer.xml(r)));
		s.soap(cps, "searchTicketMore", (r, f) -> searchTicketMore(TravelServer.xml(r)));
		s.soap(cps, "searchMoreCwRecommend", (r, f) -> searchMoreCwRecommend(TravelServer.xml(r)));
		s.soap(cps, "getTgq", (r, f) -> getTgq(TravelServer.xml(r)));
		s.soap(cps, "cpsOrder", (r, f) -> cpsOrder(TravelServer.xml(r)));
		s.soap(ticket, "getStopover", (r, f) -> getStopover(TravelServer.xml(r)));
		s.soap(ticket, "orderPAT_ADM", (r, f) -> orderPat(TravelServer.xml(r)));
		s.soap(ticket, "getInsurance", (r, f) -> res(map("resultCode", "1", "insurances", Collections.singletonList(
				map("insuranceName", insurance[0], "insuranceSettlementPrice", insurance[1], "insuranceDescription", insurance[2])))));
		s.soap(ticket, "applyTicketRefund", (r, f) -> applyTicketRefund(TravelServer.xml(r)));
		s.soap(ticket, "queryTicketReturnOrder", (r, f) -> queryTicketReturnOrder(TravelServer.xml(r)));
		s.soap(ticket, "queryTicketReturnOrderDetail", (r, f) -> queryTicketReturnOrderDetail(TravelServer.xml(r)));
		s.soap(member, "ticketOrdersSearch", (r, f) -> ticketOrdersSearch(TravelServer.xml(r)));
		s.soap(member, "ticketOrdersDetailSearch", (r, f) -> ticketOrdersDetailSearch(TravelServer.xml(r)));
		s.soap(member, "cancelTicketOrder", (r, f) -> cancelTicketOrder(TravelServer.xml(r)));
		s.soap(member, "searchTicketRefundHd", (r, f) -> searchTicketRefundHd(TravelServer.xml(r)));
		List<String[]> checkin = csv("checkin.csv");
		for (String[] a : checkin.subList(1, checkin.size())) {
			String title = TravelServer.escape(a[1]) + "网上值机";
			// Each page is registered with an empty parameter name and ignores the request. The
			// airline name is escaped once, while the title is built.
			s.http("/checkin/" + a[0] + ".html", "", (r, f) -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
					+ "</title></head><body><h1>" + title + "</h1></body></html>");
		}
		current = this;
	}

	// ---- for the payment area ----

	/** The flight order with this number, or null. */
	public synchronized Order findOrder(String orderNumber) {
		return orders.get(orderNumber);
	}

	/** Marks a booked order paid and issues its tickets; false when there is no such order or it can no longer be paid. */
	public synchronized boolean markPaid(String orderNumber) {
		Order o = orders.get(orderNumber);
		// Only orders in status 1, 2, 3, 5 or A can be paid; a cancelled order (7) or an unknown
		// number gives false.
		if (o == null || !Arrays.asList("1", "2", "3", "5", "A").contains(o.orderStatus)) {
			return false;
		}
		// Paying twice changes nothing and still returns true, so tickets are issued once per
		// order.
		if (!o.isPaid()) {
			o.payStatus = "1";
			o.orderStatus = "3";
			o.pnrStatus = "RR";
			for (Pax p : o.pax) {
				// Ticket numbers come from a counter shared by all orders. The first one issued is
				// 999-2300000001.
				p.ticketNo = String.format("999-%010d", 2300000000L + ++ticketSeq);
			}
		}
		return true;
	}

	/** Notes the account (支付科目) that paid the order. */
	public synchronized void paidFrom(String orderNumber, String zfkm) {
		// The order must exist, because a missing number throws here. The value filters
		// ticketOrdersSearch when a zflx is asked for.
		orders.get(orderNumber).zflx = zfkm;
	}

	// ---- search ----

	private synchronized String searchTicket(Element r, boolean official) {
		String date = text(r, "date"), filter = text(r, "cabinTypeFilter");
		List<Object> flights = new ArrayList<Object>();
		Set<String> airways = new TreeSet<String>();
		for (Sched s : flightsOn(text(r, "departureCity"), text(r, "arrivalCity"), date, text(r, "airline"))) {
			// An official search shows only the airline web cabin. Its seats are counted against
			// the published cabin with the same code, so when that cabin is sold out the flight is
			// dropped.
			Cab c = official ? s.web : cheapest(s, date, filter);
			if (c == null || official && left(s, date, c.code) == 0) {
				continue;
			}
			flights.add(flight(s, date, c, false));
			airways.add(s.airline);
			// Remembering the date here lets later cabin and detail requests find the flight by
			// number alone.
			listed(text(r, "qkey"), s.no, date);
		}
		return res(map("resultCode", "1", "flightList", flights, "airwaysSet", airways));
	}

	private synchronized String searchMoreCw(Element r) {
		// The date is the one under which this flight was last listed for the same qkey, falling
		// back to the last listing under any key.
		String no = text(r, "hbh"), date = listedDate(text(r, "qkey"), no);
		Sched s = find(no, date);
		if (s == null) {
			return res(map("resultCode", "0", "message", "未查询到该航班"));
		}
		// allCabins is true, so the reply carries every cabin of the flight, plus the web cabin,
		// in cabinPPList.
		return res(flight(s, date, cheapest(s, date, ""), true));
	}

	/** Round trip: both legs and, for each outbound flight, the cheapest return of the same airline as a package. */
	private synchronized String searchTicketMore(Element r) {
		String from = text(r, "departureCity"), to = text(r, "arrivalCity"), date = text(r, "date"), back = text(r, "fhdate");
		String airline = text(r, "airline"), key = text(r, "mkey");
		List<Object> dyc = new ArrayList<Object>(), dec = new ArrayList<Object>(), fdc = new ArrayList<Object>();
		Set<String> airways = new TreeSet<String>();
		// The return legs are loaded first, so each outbound flight can be paired with them in the
		// loop below.
		List<Sched> backs = flightsOn(to, from, back, airline);
		for (Sched b : backs) {
			dec.add(flight(b, back, cheapest(b, back, ""), false));
			listed(key, b.no, back);
		}
		for (Sched o : flightsOn(from, to, date, airline)) {
			Cab c = cheapest(o, date, "");
			dyc.add(flight(o, date, c, false));
			airways.add(o.airline);
			listed(key, o.no, date);
			Sched best = null;
			for (Sched b : backs) {
				// Among return flights of the same airline, the one with the lowest cheapest()
				// fare wins, and the first one met wins a tie. An outbound flight with no
				// same-airline return gets no package.
				if (b.airline.equals(o.airline) && (best == null || cheapest(b, back, "").price < cheapest(best, back, "").price)) {
					best = b;
				}
			}
			if (best != null) {
				Cab c2 = cheapest(best, back, "");
				Map<String, Object> more = cabinMore(o, date, c, best, back, c2);
				fdc.add(map("firstTicketFlight", flight(o, date, c, false), "secondTicketFlight", flight(best, back, c2, false),
						"cabinMore", more));
			}
		}
		return res(map("resultCode", "1", "airwaysSet", airways, "flightSeflAllMap",
				map("DATA_DYC", dyc, "DATA_DEC", dec, "DATA_FDC", fdc)));
	}

	/** The cabins of both legs of a round trip and the packages of same-code cabins. */
	private synchronized String searchMoreCwRecommend(Element r) {
		String key = text(r, "mkey"), first = text(r, "firstHbh"), second = text(r, "secondHbh");
		// Both legs are looked up by the dates listed by searchTicketMore under the same mkey.
		String d1 = listedDate(key, first), d2 = listedDate(key, second);
		Sched a = find(first, d1), b = find(second, d2);
		if (a == null || b == null) {
			return res(map("resultCode", "0", "message", "未查询到往返航班"));
		}
		List<Object> mores = new ArrayList<Object>();
		for (Cab c1 : a.cabins) {
			Cab c2 = cab(b, c1.code);
			// Packages are offered only where both legs have the same cabin code and neither price
			// is live-only.
			if (!c1.live && c2 != null && !c2.live) {
				mores.add(cabinMore(a, d1, c1, b, d2, c2));
			}
		}
		Map<String, Object> more = map("firstTicketFlight", flight(a, d1, cheapest(a, d1, ""), false),
				"secondTicketFlight", flight(b, d2, cheapest(b, d2, ""), false), "cabinMores", mores);
		return res(map("resultCode", "1", "flightMoreList", Collections.singletonList(more), "flightSeflAllMap",
				map("DATA_DYC", Collections.singletonList(flight(a, d1, cheapest(a, d1, ""), true)),
						"DATA_DEC", Collections.singletonList(flight(b, d2, cheapest(b, d2, ""), true)))));
	}

	private synchronized String getStopover(Element r) {
		// Unlike the search, this matches the flight by number and weekday only; it does not check
		// whether the date is past.
		Sched s = find(text(r, "hbh"), text(r, "date"));
		if (s == null || s.stop == null) {
			return res(map("resultCode", "0", "message", "无经停信息"));
		}
		// 页面显示 "jtcftime ~ jtddtime 经停 城市"：先到站时间，后起飞时间
		return res(map("resultCode", "1", "stopResponse", Collections.singletonList(
				map("jtcity", s.stop[0], "jtcftime", s.stop[1], "jtddtime", s.stop[2]))));
	}

	/** Live price of one cabin for rs passengers. */
	private synchronized String orderPat(Element r) {
		String date = text(r, "cfdate"), code = text(r, "cw");
		Sched s = find(text(r, "hbh"), date);
		// The cabin is accepted only when the flight flies that weekday and its own departure and
		// arrival airports equal cfcity and ddcity. City codes are not expanded here.
		Cab c = s == null || !s.dep.equals(text(r, "cfcity")) || !s.arr.equals(text(r, "ddcity")) ? null : cab(s, code);
		if (c == null) {
			return res(map("resultCode", "0", "message", "未查询到该舱位"));
		}
		String rs = text(r, "rs");
		// An empty rs counts as one passenger. A cabin whose remaining seats are fewer than rs is
		// refused even though its price is known.
		if (left(s, date, code) < (rs.isEmpty() ? 1 : Integer.parseInt(rs))) {
			return res(map("resultCode", "0", "message", "该舱位已销售完毕,不能预订"));
		}
		return res(map("resultCode", "1", "pj", String.valueOf(c.price)));
	}

	/** The rules of a cabin of a flight; the cities must be the flight's own (departure, arrival). */
	private String getTgq(Element r) {
		String[] rule = rule(text(r, "seatClass"));
		Sched flight = null;
		for (Sched s : schedule) {
			// Flight numbers are matched without the date, and when several rows match, the last
			// one in the schedule wins.
			if (s.no.equals(text(r, "flightNo")) && s.dep.equals(text(r, "fromCity")) && s.arr.equals(text(r, "toCity"))) {
				flight = s;
			}
		}
		if (rule == null || flight == null) {
			return res(map("resultCode", "0", "message", "未查询到退改签规定"));
		}
		// The columns are rule[3] for refunds, rule[4] for changes and rule[5] for endorsements,
		// joined into the single text the app shows.
		return res(map("resultCode", "1", "gaiqianRetirement", "退票规定:" + rule[3] + ";更改规定:" + rule[4] + ";签转规定:" + rule[5]));
	}

	// ---- orders ----

	private synchronized String cpsOrder(Element r) {
		// getElementsByTagName searches at any depth, so passenger or ticketFlight elements nested
		// elsewhere in the request are also collected.
		List<Element> flights = elements(r, "ticketFlight"), people = elements(r, "passenger");
		if (flights.isEmpty() || people.isEmpty()) {
			return bookFail("请选择航班和乘机人");
		}
		Order o = new Order();
		double secondPrice = -1;
		for (Element f : flights) {
			Element cabin = childElement(f, "cabin");
			// A ticketFlight with no cabin child gives an empty code. That code matches no cabin,
			// so the booking is refused.
			String no = child(f, "flightNo"), date = child(f, "depDate"), code = cabin == null ? "" : child(cabin, "cabin");
			Sched s = find(no, date);
			Cab c = s == null ? null : cab(s, code);
			if (c == null) {
				return bookFail("航班" + no + "的舱位已变化，请重新查询");
			}
			// Seats are checked per flight before any are sold, so a refused booking leaves the
			// sold counts untouched.
			if (left(s, date, code) < people.size()) {
				return bookFail("航班" + no + "的" + code + "舱座位不足");
			}
			Seg g = new Seg();
			g.id = String.valueOf(o.segs.size() + 1);
			g.s = s;
			g.date = date;
			g.cabin = code;
			// The web fare applies only when the app sends policyType CPS_TSZC_MP and the cabin
			// code is the flight's web cabin. Otherwise the published price is charged.
			boolean web = WEB.equals(child(cabin, "policyType")) && s.web != null && s.web.code.equals(code);
			g.fare = web ? s.web.price : c.price;
			o.segs.add(g);
			// Each flight overwrites this value, so only the last flight's suggestPrice is tested
			// below. A missing or unreadable price parses as 0.
			secondPrice = parse(child(cabin, "suggestPrice"));
		}
		// 往返套餐：第二程的价格为 0，两程按套餐价分摊
		if (o.segs.size() == 2 && secondPrice == 0) {
			Seg a = o.segs.get(0), b = o.segs.get(1);
			// The package price is split in proportion to the two fares. For fares of 800 and 600,
			// pack gives 1330; the first leg gets round(1330 × 800 / 1400) = 760, and the second
			// gets 1330 − 760 = 570, so the two parts always add up to the total.
			int total = pack(a.fare, b.fare);
			a.fare = Math.round((float) total * a.fare / (a.fare + b.fare));
			b.fare = total - a.fare;
		}
		for (Element p : people) {
			Pax x = new Pax();
			x.id = String.valueOf(o.pax.size() + 1);
			x.name = child(p, "name");
			x.certType = child(p, "certificateType");
			x.certNo = child(p, "certificateNumber");
			o.pax.add(x);
			// Each passenger overwrites insNum, so the last passenger's insuranceDeal counts for
			// the whole order.
			o.insNum = (int) parse(child(p, "insuranceDeal"));
		}
		o.insPrice = insurancePrice;
		for (Seg g : o.segs) {
			sell(g, o.pax.size());
		}
		LocalDateTime now = LocalDateTime.now();
		// The order number is today's date followed by the sequence padded to four digits, for
		// example 202X…0001; the sequence does not restart each day.
		o.no = now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", ++orderSeq);
		o.pnr = pnr(orderSeq);
		o.memberId = text(r, "memberId");
		o.bookingDate = now.format(MINUTE);
		orders.put(o.no, o);
		return res(map("resultCode", "1", "bookTicket", Collections.singletonList(map("orderNo", o.no, "pnrNo", o.pnr))));
	}

	private synchronized String ticketOrdersSearch(Element r) {
		String member = text(r, "memberId"), from = text(r, "bookingStart"), to = text(r, "bookingEnd"), zflx = text(r, "zflx");
		List<Object> list = new ArrayList<Object>();
		List<Order> mine = new ArrayList<Order>(orders.values());
		// Orders are kept in booking order, so reversing the copy lists the newest first.
		Collections.reverse(mine);
		for (Order o : mine) {
			// Dates are compared as yyyy-MM-dd strings, which order the same way as the dates
			// themselves. An empty bound is not applied.
			String day = o.bookingDate.substring(0, 10);
			if (o.memberId.equals(member) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
					&& (zflx.isEmpty() || zflx.equals(o.zflx))) {
				// airRange joins the departure airport with each segment's arrival: a round trip
				// from PEK to SHA reads PEKSHAPEK.
				StringBuilder range = new StringBuilder(o.segs.get(0).s.dep), numbers = new StringBuilder();
				for (Seg g : o.segs) {
					range.append(g.s.arr);
					numbers.append(numbers.length() == 0 ? "" : "/").append(g.s.no);
				}
				StringBuilder names = new StringBuilder();
				for (Pax p : o.pax) {
					names.append(names.length() == 0 ? "" : ",").append(p.name);
				}
				Seg first = o.segs.get(0);
				list.add(map("orderNumber", o.no, "pnrNumber", o.pnr, "pnrStatus", o.pnrStatus, "orderStatus", o.orderStatus,
						"paymentStatus", o.payStatus, "yhjg", String.valueOf(o.fares()), "bxjg", String.valueOf(o.insurance()),
						"airportBuildingFee", String.valueOf(o.fees()), "fuelCosts", String.valueOf(o.fuel()),
						"boardPeople", names.toString(), "departureDate", first.date + " " + first.s.depTime,
						"bookingDate", o.bookingDate, "airRange", range.toString(), "flightNumber", numbers.toString(), "version", "1"));
			}
		}
		int start = (int) parse(text(r, "start")), count = text(r, "count").isEmpty() ? list.size() : (int) parse(text(r, "count"));
		// start and count page the filtered list, and both are clamped to its size. start 20 on a
		// 15-item list gives an empty page instead of an error.
		List<Object> page = list.subList(Math.min(start, list.size()), Math.min(start + count, list.size()));
		return res(map("resultCode", "1", "ticketOrdersInfo", page));
	}

	private synchronized String ticketOrdersDetailSearch(Element r) {
		Order o = orders.get(text(r, "orderNumber"));
		if (o == null) {
			return res(map("resultCode", "0", "message", "未查询到该订单"));
		}
		List<Object> people = new ArrayList<Object>(), segments = new ArrayList<Object>();
		// The per-passenger amounts are order totals divided by the passenger count, using integer
		// division.
		int fare = o.fares() / o.pax.size(), fees = o.fees() / o.pax.size(), fuel = o.fuel() / o.pax.size();
		for (Pax p : o.pax) {
			people.add(map("passengerId", p.id, "passenger", p.name, "passengerType", p.certType, "identificationNumbers", p.certNo,
					"sellingPrice", String.valueOf(fare), "airportBuildingFee", String.valueOf(fees), "fuelCosts", String.valueOf(fuel),
					"insurancePrice", String.valueOf(o.insurance() / o.pax.size())));
		}
		for (Seg g : o.segs) {
			segments.add(map("departureCity", g.s.dep, "arrivalCity", g.s.arr, "flightNumber", g.s.no, "cabinName", g.cabin,
					"aircraftType", g.s.plane, "departureTime", g.date + " " + g.s.depTime, "arrivalTime", g.date + " " + g.s.arrTime));
		}
		return res(map("resultCode", "1", "orderNumber", o.no, "version", "1", "orderStatus", o.orderStatus, "payStatus", o.payStatus,
				"pnrStatus", o.pnrStatus, "yhjg", String.valueOf(o.fares()), "bxyh", String.valueOf(o.insurance()),
				"passengers", map("Passenger", people), "segments", map("segment", segments)));
	}

	private synchronized String cancelTicketOrder(Element r) {
		Order o = orders.get(text(r, "orderNumber"));
		// Only unpaid orders in status 0, 1, 2 or A can be cancelled. Issued or already cancelled
		// orders are refused.
		if (o == null || o.isPaid() || !Arrays.asList("0", "1", "2", "A").contains(o.orderStatus)) {
			return res(map("resultCode", "0", "message", "该订单当前状态不能取消"));
		}
		o.orderStatus = "7";
		o.pnrStatus = "XX";
		for (Seg g : o.segs) {
			// A negative sell gives the seats of every passenger on every segment back to their
			// cabins.
			sell(g, -o.pax.size());
		}
		return res(map("resultCode", "1"));
	}

	/** The segments of each passenger of an issued order, tp "1" where the ticket is already refunded. */
	private synchronized String searchTicketRefundHd(Element r) {
		Order o = orders.get(text(r, "ddbh"));
		if (o == null || !issued(o)) {
			return res(map("resultCode", "0", "message", "该订单未出票，不能退票"));
		}
		List<Object> cjrs = new ArrayList<Object>();
		for (Pax p : o.pax) {
			List<Object> hds = new ArrayList<Object>();
			for (Seg g : o.segs) {
				// tp comes from the refunded set, whose entries have the form paxId|segId, for
				// example "2|1" for the second passenger's first segment.
				hds.add(map("cfcode", g.s.dep, "ddcode", g.s.arr, "tp", o.refunded.contains(p.id + "|" + g.id) ? "1" : "0", "hdId", g.id));
			}
			cjrs.add(map("hds", hds));
		}
		return res(map("resultCode", "1", "cjrs", cjrs));
	}

	private synchronized String applyTicketRefund(Element r) {
		Order o = orders.get(text(r, "orderno"));
		if (o == null || !issued(o)) {
			return res(map("resultCode", "0", "message", "该订单未出票，不能退票"));
		}
		// The request lists passenger ids separated by commas. An empty flightid means all
		// segments of those passengers.
		List<String> paxIds = Arrays.asList(text(r, "passengerid").split(","));
		List<String> segIds = text(r, "flightid").isEmpty() ? null : Arrays.asList(text(r, "flightid").split(","));
		Return t = new Return();
		LocalDateTime now = LocalDateTime.now();
		for (Pax p : o.pax) {
			for (Seg g : o.segs) {
				// Set.add returns false for a ticket already refunded, so asking twice for the
				// same ticket never adds it to a second refund.
				if (paxIds.contains(p.id) && (segIds == null || segIds.contains(g.id)) && o.refunded.add(p.id + "|" + g.id)) {
					String[] rule = rule(g.cabin);
					LocalDateTime departure = LocalDateTime.parse(g.date + " " + g.s.depTime, MINUTE);
					// When departure is less than two hours away, or has passed, the percent in
					// column 2 applies; otherwise column 1 does. A cabin with no rule row fails at
					// this line.
					int percent = Integer.parseInt(rule[now.plusHours(2).isAfter(departure) ? 2 : 1]);
					// The refund is the fare less the deduction, plus the airport fee, the fuel
					// and the ticket's insurance. For a fare of 800 at 20%, fuel of 60 and one
					// 20-yuan insurance, that is 800 − 160 + 50 + 60 + 20 = 770.
					int refund = g.fare - g.fare * percent / 100 + AIRPORT_FEE + g.s.fuel + o.insNum * o.insPrice;
					t.items.add(new Object[] { p, g, refund });
					t.refund += refund;
					// Each refunded ticket gives back one seat of its segment's cabin.
					sell(g, -1);
				}
			}
		}
		// No new ticket matched, so no refund number is used and nothing is stored.
		if (t.items.isEmpty()) {
			return res(map("resultCode", "0", "message", "所选机票已申请退票"));
		}
		t.id = "TP" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", ++returnSeq);
		t.order = o;
		t.applyTime = now.format(SECOND);
		returns.put(t.id, t);
		return res(map("resultCode", "1", "returnid", t.id));
	}

	private synchronized String queryTicketReturnOrder(Element r) {
		String member = text(r, "memberId"), from = text(r, "applystartdate"), to = text(r, "applyenddate");
		List<Object> list = new ArrayList<Object>();
		for (Return t : returns.values()) {
			String day = t.applyTime.substring(0, 10);
			if (t.order.memberId.equals(member) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
				Set<String> names = new LinkedHashSet<String>(), tickets = new LinkedHashSet<String>();
				for (Object[] i : t.items) {
					names.add(((Pax) i[0]).name);
					tickets.add(((Pax) i[0]).ticketNo);
				}
				// Inserting at index 0 lists the newest application first. The names and ticket
				// numbers are de-duplicated in order.
				list.add(0, map("returnid", t.id, "ticketno", String.join(",", tickets), "passengername", String.join(",", names),
						"applytime", t.applyTime, "returnflag", t.flag, "refundprice", String.valueOf(t.refund)));
			}
		}
		return res(map("resultCode", "1", "orders", list));
	}

	private synchronized String queryTicketReturnOrderDetail(Element r) {
		Return t = returns.get(text(r, "returnId"));
		if (t == null) {
			return res(map("resultCode", "0", "message", "未查询到该退票单"));
		}
		List<Object> tickets = new ArrayList<Object>();
		for (Object[] i : t.items) {
			Pax p = (Pax) i[0];
			Seg g = (Seg) i[1];
			tickets.add(map("passengername", p.name, "depttime", g.date + " " + g.s.depTime, "airrange", g.s.dep + g.s.arr,
					"flightno", g.s.no, "seatlevel", g.cabin, "refundprice", String.valueOf(i[2])));
		}
		return res(map("resultCode", "1", "oldorderid", t.order.no, "applytime", t.applyTime, "returnflag", t.flag,
				"refundreason", "自愿退票", "ticketreturn", tickets));
	}

	// ---- flights of a date ----

	/** The flights of a day from today on; today's include those already gone (the list refuses them itself). */
	private List<Sched> flightsOn(String from, String to, String date, String airline) {
		List<Sched> list = new ArrayList<Sched>();
		LocalDate day = day(date);
		// An unreadable date, or one before today, gives no flights; today's date gives every
		// flight of the day.
		if (day == null || day.isBefore(LocalDate.now())) {
			return list;
		}
		for (Sched s : schedule) {
			if (airports(from).contains(s.dep) && airports(to).contains(s.arr) && (airline.isEmpty() || airline.equals(s.airline))
					&& s.days.contains(String.valueOf(day.getDayOfWeek().getValue()))) {
				list.add(s);
			}
		}
		return list;
	}

	/** The flight with this number when it flies on that date, else null. */
	private Sched find(String no, String date) {
		LocalDate day = day(date);
		for (Sched s : schedule) {
			// Only the flight number and the weekday are checked, and the first matching row of
			// the schedule is returned.
			if (day != null && s.no.equals(no) && s.days.contains(String.valueOf(day.getDayOfWeek().getValue()))) {
				return s;
			}
		}
		return null;
	}

	private Set<String> airports(String code) {
		Set<String> a = cityAirports.get(code);
		return a != null ? a : Collections.singleton(code);
	}

	/** The cheapest published cabin of the class asked ("1" economy, "2" first/business) that has seats, else the cheapest one. */
	private Cab cheapest(Sched s, String date, String filter) {
		Cab best = null;
		for (Cab c : s.cabins) {
			// F and C count as first or business class. Every other code is economy for the
			// filter.
			boolean top = "F".equals(c.code) || "C".equals(c.code);
			if (c.live || "1".equals(filter) && top || "2".equals(filter) && !top) {
				continue;
			}
			boolean seats = left(s, date, c.code) > 0;
			// A cabin with seats beats one without. When both have seats or both lack them, the
			// lower price wins, and the first one met wins a tie. The result is null only when
			// every cabin is live or filtered out.
			if (best == null || (seats != left(s, date, best.code) > 0 ? seats : c.price < best.price)) {
				best = c;
			}
		}
		return best;
	}

	private Cab cab(Sched s, String code) {
		for (Cab c : s.cabins) {
			if (c.code.equals(code)) {
				return c;
			}
		}
		return null;
	}

	private int left(Sched s, String date, String code) {
		Integer n = sold.get(s.no + "|" + date + "|" + code);
		// The seat count comes from the published cabin with this code, which cab() looks up. The
		// result can go below zero, and cabin() clamps it to zero for display.
		return cab(s, code).seats - (n == null ? 0 : n);
	}

	private void sell(Seg g, int n) {
		String key = g.s.no + "|" + g.date + "|" + g.cabin;
		// n may be negative to release seats. Releases that return the key to zero leave the entry
		// in the map.
		sold.put(key, (sold.containsKey(key) ? sold.get(key) : 0) + n);
	}

	private static boolean issued(Order o) {
		// Both 3 (issued by markPaid) and 9 count as issued for refunds.
		return "3".equals(o.orderStatus) || "9".equals(o.orderStatus);
	}

	private void listed(String key, String no, String date) {
		listed.put(key + "|" + no, date);
		// Each flight is stored twice: under its search key, and under an empty key as the latest
		// listing from any search.
		listed.put("|" + no, date);
	}

	private String listedDate(String key, String no) {
		String date = listed.get(key + "|" + no);
		return date != null ? date : listed.get("|" + no);
	}

	private String[] rule(String code) {
		for (String[] r : rules) {
			// A cabin code may appear in several rows, and the first row that lists it wins.
			if (Arrays.asList(r[0].split(";")).contains(code)) {
				return r;
			}
		}
		return null;
	}

	/** 往返套餐价：两程之和的 95%，取整到 10 元 */
	private static int pack(int first, int second) {
		// The package price is 95% of the sum, rounded to the nearest 10 yuan. For 810 + 655 =
		// 1465: 1465 × 0.95 = 1391.75, and 139.175 rounds to 139, giving 1390.
		return Math.round((first + second) * 0.95f / 10) * 10;
	}

	// ---- reply beans ----

	private Map<String, Object> flight(Sched s, String date, Cab cabin, boolean allCabins) {
		// The flying time is computed from the clock times within one day, so 08:05 to 10:20 gives
		// 135 minutes, shown as 2小时15分.
		int minutes = (int) Duration.between(LocalTime.parse(s.depTime), LocalTime.parse(s.arrTime)).toMinutes();
		Map<String, Object> f = map("flightNo", s.no, "airways", s.airline, "depCity", s.dep, "arrCity", s.arr, "depDate", date,
				"depTime", s.depTime, "arrTime", s.arrTime, "depTerm", s.depTerm, "arrTerm", s.arrTerm, "flightMod", s.plane,
				"flightModType", s.size, "flyTime", minutes / 60 + "小时" + minutes % 60 + "分", "stopOver", s.stop == null ? "0" : "1",
				"airConFee", String.valueOf(AIRPORT_FEE), "fuelTax", String.valueOf(s.fuel), "standPrice", cab(s, "Y").price);
		if (cabin != null) {
			// The cabin can be null when cheapest() found none. The flight is then sent without
			// its cabin field.
			f.put("cabin", cabin(s, date, cabin));
		}
		if (allCabins) {
			List<Object> list = new ArrayList<Object>();
			for (Cab c : s.cabins) {
				list.add(cabin(s, date, c));
			}
			if (s.web != null) {
				// The web cabin is appended after the published cabins, so the app sees it in the
				// same list, tagged CPS_TSZC_MP.
				list.add(cabin(s, date, s.web));
			}
			f.put("cabinPPList", list);
			f.put("resultCode", "1");
		}
		return f;
	}

	private Map<String, Object> cabin(Sched s, String date, Cab c) {
		int left = Math.max(0, left(s, date, c.code));
		String type = c.web ? WEB : PTZC;
		// The discount is the price's share of the Y fare in tenths, rounded to one decimal: 560
		// against 800 gives round(70.0) / 10 = 7.0.
		return map("cabin", c.code, "cabName", "F".equals(c.code) ? "头等舱" : "C".equals(c.code) ? "公务舱" : "经济舱",
				"discount", Math.round(c.price * 100.0 / cab(s, "Y").price) / 10.0, "suggestPrice", c.live ? 0 : c.price,
				"seatNum", left >= 10 ? "A" : String.valueOf(left), "policyType", type, "policyId", type + s.no + c.code);
	}

	private Map<String, Object> cabinMore(Sched a, String d1, Cab c1, Sched b, String d2, Cab c2) {
		int price = pack(c1.price, c2.price);
		Map<String, Object> first = cabin(a, d1, c1), second = cabin(b, d2, c2);
		// 套餐页（FlightRoundOrderDetailActivity，推荐组合类型 2）把套餐各程的折扣乘 100 显示：这里以百分之一计
		for (Map<String, Object> c : Arrays.asList(first, second)) {
			// A discount of 7.0 becomes round(70.0) / 1000 = 0.07, which the package page shows as
			// 7.
			c.put("discount", Math.round((Double) c.get("discount") * 10) / 1000.0);
		}
		return map("firstTicketCabin", first, "secondTicketCabin", second, "ticketCabinPolicy", map("policyType", PACKAGE, "policyId", PACKAGE + a.no + c1.code + b.no + c2.code,
						"suggestPrice", price, "billPrice", c1.price + c2.price, "buyPrice", price));
	}

	private static String bookFail(String message) {
		return res(map("resultCode", "0", "message", message, "bookTicket", new ArrayList<Object>()));
	}

	static String res(Object bean) {
		return GSON.toJson(Collections.singletonMap("Res", bean));
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			// Arguments alternate key, value; keys must be Strings. The insertion order is kept
			// and becomes the JSON field order.
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	// ---- reading ----

	private static Sched sched(String[] r) {
		Sched s = new Sched();
		s.airline = r[0];
		s.no = r[1];
		s.dep = r[2];
		s.arr = r[3];
		s.depTime = r[4];
		s.arrTime = r[5];
		s.days = r[6];
		s.plane = r[7];
		s.size = r[8];
		s.depTerm = r[9];
		s.arrTerm = r[10];
		// A stop cell has the form airport/arrival HHmm/departure HHmm, split on "/" into those
		// three parts.
		s.stop = r[11].isEmpty() ? null : r[11].split("/");
		s.fuel = Integer.parseInt(r[12]);
		// Cabin specs are separated by spaces, each written code:price:seats; a "~" before the
		// price marks it as quoted only live.
		for (String spec : r[13].split(" ")) {
			String[] p = spec.split(":");
			Cab c = new Cab();
			c.code = p[0];
			c.live = p[1].startsWith("~");
			c.price = Integer.parseInt(p[1].replace("~", ""));
			c.seats = Integer.parseInt(p[2]);
			s.cabins.add(c);
		}
		// The web column, when present and not empty, is written code:price. The web cabin gets no
		// seat count and uses the published cabin's seats.
		if (r.length > 14 && !r[14].isEmpty()) {
			s.web = new Cab();
			s.web.code = r[14].split(":")[0];
			s.web.price = Integer.parseInt(r[14].split(":")[1]);
			s.web.web = true;
		}
		return s;
	}

	static List<String[]> csv(String name) {
		try {
			List<String[]> rows = new ArrayList<String[]>();
			for (String line : Files.readAllLines(TravelServer.data(name).toPath(), StandardCharsets.UTF_8)) {
				if (!line.trim().isEmpty()) {
					// Blank lines are skipped. Splitting with -1 keeps trailing empty cells, so
					// optional last columns still produce array slots. Because every comma splits,
					// a cell cannot itself hold a comma.
					rows.add(line.split(",", -1));
				}
			}
			return rows;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String text(Element e, String name) {
		return TravelServer.text(e, name);
	}

	private static List<Element> elements(Element e, String name) {
		List<Element> list = new ArrayList<Element>();
		NodeList l = e.getElementsByTagName(name);
		for (int i = 0; i < l.getLength(); i++) {
			list.add((Element) l.item(i));
		}
		return list;
	}

	private static Element childElement(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Only direct children are searched, and matching is by node name including any
			// prefix, unlike elements(), which searches at any depth.
			if (n instanceof Element && name.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String child(Element e, String name) {
		Element c = e == null ? null : childElement(e, name);
		// A missing parent or child gives an empty string, so callers never see null.
		return c == null ? "" : c.getTextContent().trim();
	}

	private static LocalDate day(String date) {
		try {
			return LocalDate.parse(date);
		} catch (Exception e) {
			// Any unparseable date, including an empty one, gives null, which flightsOn and find
			// treat as no flights.
			return null;
		}
	}

	private static double parse(String number) {
		try {
			return Double.parseDouble(number);
		} catch (Exception e) {
			// Empty or unparseable numbers count as 0; cpsOrder reads a 0 suggestPrice as the
			// marker for the package's second leg.
			return 0;
		}
	}

	/** A six-character record locator made from the order's sequence number. */
	private static String pnr(int seq) {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		// For sequence 1, n = 7919 + 3246599 = 3254518. Its first base-32 digit is 3254518 mod 32
		// = 22.
		long n = seq * 7919L + 104729L * 31;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			// The loop emits six base-32 digits of n, least significant first, each mapped to a
			// character of letters.
			sb.append(letters.charAt((int) (n % letters.length())));
			n /= letters.length();
		}
		return sb.toString();
	}
}
