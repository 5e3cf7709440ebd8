/*
 * Part of the stand-in travel server (stubs/server): the new hotel module (core/newhotel).
 * Serves from stubs/server/data/hotels.json (cities with their 行政区 and 商圈, brands, hotels with rooms and special
 * offers; shared with HotelOps) and stubs/server/data/newhotels.json (what the shared file lacks: the rate plans sold
 * on every room, the card guarantee rule, the POIs of each city, and hotels that only this module sells), and keeps
 * the orders it takes:
 *  - B2CHotelWebService hotelList, roomList, hotelDetail, pricePlan, valideVouch, book, orderDetail, orderList,
 *    cancelOrder, hotelBrands, baseData, poiList.
 * Requests are the app's XStream <Request> documents; replies are JSON {"Res": {...}} with Status 0 for success,
 * read by Gson (PraseXML) or org.json (PraseData, queryHotelbaseData) by exact key.
 * Cities are the hotel city ids (武汉 10458). A room is sold under each rate plan (its price times the plan's rate,
 * the weekend price on Friday and Saturday nights) and, when it has a special offer, under that offer too (limited
 * to the offer's quantity a night). Stock is the room's stock less the rooms this module's live orders hold.
 */
package stubserver;

import static stubserver.HotelOps.distance;
import static stubserver.HotelOps.money;
import static stubserver.HotelOps.nights;
import static stubserver.HotelOps.number;
import static stubserver.HotelOps.text;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NewHotelOps {

	// ---- hotels.json (only the fields read here) ----
	static class Data {
		List<City> cities;
		List<Brand> brands;
		List<Hotel> hotels;
	}

	static class City {
		String code, id, name;
		List<Area> districts, businessAreas;
	}

	static class Area {
		String id, name;
	}

	static class Brand {
		String id, name, fullName, group, letter;
	}

	static class Hotel {
		String id, name, englishName, city, district, businessArea, brand, star, address, phone, description;
		double lat, lon;
		List<String> services;
		List<Traffic> traffic;
		List<Image> images;
		List<Room> rooms;
		List<Special> specials;
	}

	static class Traffic {
		String name;
		double distance;
	}

	static class Image {
		String type, path;
	}

	static class Room {
		String id, name;
		double price, weekendPrice;
		int stock;
		boolean guarantee;
	}

	static class Special {
		String id, room;
		double price, weekendPrice;
		int quantity;
	}

	// ---- newhotels.json ----
	static class Extra {
		List<Hotel> hotels;
		List<RatePlan> ratePlans;
		GuaranteeRule guarantee;
		Map<String, List<Poi>> pois;
	}

	/** Sold on every room: the room's price times rate, a reward (返现) per room and night. */
	static class RatePlan {
		String code, name, faceId, payType;
		double rate, reward;
	}

	/**
	 * A plan of one of payTypes needs a card guarantee when its room asks for one (guarantee in hotels.json), when the
	 * latest arrival is after lateArrival, or when at least rooms rooms are booked.
	 */
	static class GuaranteeRule {
		List<String> payTypes;
		String lateArrival;
		int rooms;
	}

	static class Poi {
		String name;
		double lat, lon;
	}

	/** A room as sold: under a rate plan (special null) or under one of its special offers. */
	static class Plan {
		String id, faceId, payType;
		double rate, reward;
		Hotel hotel;
		Room room;
		Special special;
	}

	/** A price given by pricePlan, named by CacheId in valideVouch and book. */
	static class Quote {
		String id, memberId;
		Plan plan;
		List<LocalDate> nights;
		double total;
	}

	static class Order {
		String id, memberId, status, payStatus, createTime, earlyTime, lateTime, contact, mobile, email, guests;
		Plan plan;
		LocalDate checkIn, checkOut;
		int rooms;
		double price, reward;
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Data data;
	private final Extra extra;
	private final String namespace;
	private final Map<String, Hotel> hotels = new LinkedHashMap<String, Hotel>();
	private final Map<String, Plan> plans = new LinkedHashMap<String, Plan>();
	private final Map<String, Quote> quotes = new LinkedHashMap<String, Quote>();
	private final List<Order> orders = new ArrayList<Order>();
	private int seq = 1000;

	public NewHotelOps(TravelServer s) {
		namespace = s.setting("NAMESPACE");
		data = read("hotels.json", Data.class);
		extra = read("newhotels.json", Extra.class);
		data.hotels.addAll(extra.hotels);
		for (Hotel h : data.hotels) {
			hotels.put(h.id, h);
			for (Room r : h.rooms) {
				for (Special sp : h.specials) {
					if (sp.room.equals(r.id)) {
						RatePlan base = extra.ratePlans.get(0);
						plan(sp.id, base.faceId, base.payType, 1, 0, h, r, sp);
					}
				}
				for (RatePlan rp : extra.ratePlans) {
					plan(r.id + "-" + rp.code, rp.faceId, rp.payType, rp.rate, rp.reward, h, r, null);
				}
			}
		}
		String svc = "B2CHotelWebService";
		s.soap(svc, "hotelList", (r, f) -> hotelList(TravelServer.xml(r)));
		s.soap(svc, "roomList", (r, f) -> roomList(TravelServer.xml(r)));
		s.soap(svc, "hotelDetail", (r, f) -> hotelDetail(TravelServer.xml(r)));
		s.soap(svc, "pricePlan", (r, f) -> pricePlan(TravelServer.xml(r)));
		s.soap(svc, "valideVouch", (r, f) -> valideVouch(TravelServer.xml(r)));
		s.soap(svc, "book", (r, f) -> book(TravelServer.xml(r)));
		s.soap(svc, "orderDetail", (r, f) -> orderDetail(TravelServer.xml(r)));
		s.soap(svc, "orderList", (r, f) -> orderList(TravelServer.xml(r)));
		s.soap(svc, "cancelOrder", (r, f) -> cancelOrder(TravelServer.xml(r)));
		s.soap(svc, "hotelBrands", (r, f) -> hotelBrands());
		s.soap(svc, "baseData", (r, f) -> baseData(TravelServer.xml(r)));
		s.soap(svc, "poiList", (r, f) -> poiList(TravelServer.xml(r)));
	}

	private static <T> T read(String file, Class<T> type) {
		try (Reader in = new InputStreamReader(Files.newInputStream(TravelServer.data(file).toPath()),
				StandardCharsets.UTF_8)) {
			return GSON.fromJson(in, type);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void plan(String id, String faceId, String payType, double rate, double reward, Hotel h, Room r, Special sp) {
		Plan p = new Plan();
		p.id = id;
		p.faceId = faceId;
		p.payType = payType;
		p.rate = rate;
		p.reward = reward;
		p.hotel = h;
		p.room = r;
		p.special = sp;
		plans.put(id, p);
	}

	// ---- search ----

	/**
	 * Type 0: in the 商圈 LocationName, 1: in the 行政区 LocationName, 2 (map) and 4 (POI): within Range km of
	 * Longitude/Latitude (for 4 without them, of the city's POI named LocationName), nearest first. Order 0/2: lowest
	 * price up/down, 3/1: star up/down. Total is the number of hotels found, as the screens show it.
	 */
	private String hotelList(Element req) {
		String type = text(req, "Type");
		boolean near = "2".equals(type) || "4".equals(type);
		City city = city(text(req, "City"));
		double lat = number(text(req, "Latitude"), Double.NaN);
		double lon = number(text(req, "Longitude"), Double.NaN);
		if ("4".equals(type) && (Double.isNaN(lat) || Double.isNaN(lon)) && city != null) {
			for (Poi p : pois(city.id)) {
				if (p.name.equals(text(req, "LocationName"))) {
					lat = p.lat;
					lon = p.lon;
				}
			}
		}
		if (near ? Double.isNaN(lat) || Double.isNaN(lon) : city == null) {
			return res(map("Status", -1, "Error", near ? "未找到该位置" : "未找到该城市", "Page", 1, "Total", 0,
					"Hotels", Collections.emptyList()));
		}
		double range = number(text(req, "Range"), 0) > 0 ? number(text(req, "Range"), 0) : 2;
		boolean special = "2".equals(text(req, "SearchType"));
		String star = text(req, "Star");
		String brand = text(req, "HotelBrand");
		String name = text(req, "HotelName");
		String place = text(req, "LocationName");
		double min = number(text(req, "Min"), 0);
		double max = number(text(req, "Max"), Double.MAX_VALUE);
		final Map<Hotel, Double> low = new LinkedHashMap<Hotel, Double>();
		final Map<Hotel, Double> away = new LinkedHashMap<Hotel, Double>();
		for (Hotel h : data.hotels) {
			double d = near ? distance(lat, lon, h.lat, h.lon) : 0;
			double price = lowPrice(h, special);
			if ((near ? d > range : !h.city.equals(city.code)) || (special && h.specials.isEmpty())
					|| (!star.isEmpty() && !star.equals(level(h)) && !("2".equals(star) && level(h).compareTo("2") <= 0))
					|| (!brand.isEmpty() && !brand.equals(h.brand))
					|| (!name.isEmpty() && !h.name.contains(name) && !h.englishName.toLowerCase().contains(name.toLowerCase()))
					|| ("0".equals(type) && !place.equals(h.businessArea)) || ("1".equals(type) && !place.equals(h.district))
					|| price < min || price > max) {
				continue;
			}
			low.put(h, price);
			away.put(h, d);
		}
		List<Hotel> found = new ArrayList<Hotel>(low.keySet());
		Comparator<Hotel> byPrice = Comparator.comparing(low::get);
		Comparator<Hotel> byStar = Comparator.comparing(NewHotelOps::level);
		String order = text(req, "Order");
		if ("0".equals(order)) {
			found.sort(byPrice);
		} else if ("2".equals(order)) {
			found.sort(byPrice.reversed());
		} else if ("3".equals(order)) {
			found.sort(byStar.thenComparing(byPrice));
		} else if ("1".equals(order)) {
			found.sort(byStar.reversed().thenComparing(byPrice));
		} else if (near) {
			found.sort(Comparator.comparing(away::get));
		}
		int page = Math.max(1, (int) number(text(req, "Page"), 1));
		int count = (int) number(text(req, "Count"), 0) > 0 ? (int) number(text(req, "Count"), 0) : 10;
		List<Object> list = new ArrayList<Object>();
		for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
			Hotel h = found.get(i);
			Map<String, Object> m = map("HotelId", h.id, "HotelName", h.name, "LowPrice", low.get(h), "Star", level(h),
					"StarName", starName(h), "Info", h.description, "Longitude", String.valueOf(h.lon), "Latitude",
					String.valueOf(h.lat), "Address", h.address, "Gngj", "0", "Img", image(h), "District", h.businessArea);
			if (near) {
				m.put("Distance", String.format("%.2f", away.get(h)));
			}
			list.add(m);
		}
		return res(map("Status", 0, "Error", "", "Page", page, "Total", found.size(), "Hotels", list));
	}

	/** The lowest weekday price of the hotel's plans (of its special offers only, for a 特价 search). */
	private double lowPrice(Hotel h, boolean special) {
		double low = Double.MAX_VALUE;
		for (Plan p : plans.values()) {
			if (p.hotel == h && (!special || p.special != null)) {
				low = Math.min(low, price(p, false));
			}
		}
		return low;
	}

	private String roomList(Element req) {
		Hotel h = hotels.get(text(req, "HotelId"));
		List<LocalDate> nights = stay(text(req, "CheckInDate"), text(req, "CheckOutDate"));
		if (h == null || nights == null) {
			return res(map("Status", -1, "Error", h == null ? "未找到该酒店" : "入住或离店日期有误"));
		}
		List<Object> rooms = new ArrayList<Object>();
		for (Room r : h.rooms) {
			List<Object> list = new ArrayList<Object>();
			for (Plan p : plans.values()) {
				if (p.room != r) {
					continue;
				}
				int left = left(p, nights);
				list.add(map("PlanId", p.id, "FaceHotelId", h.id, "FaceId", p.faceId, "FaceRoomId", r.id, "RoomStatus",
						left >= 3 ? "0" : left > 0 ? "1" : "2", "Price", money(total(p, nights) / nights.size()), "Reward",
						money(p.reward * nights.size()), "PayType", p.payType));
			}
			rooms.add(map("RoomId", r.id, "RoomName", r.name, "Plans", list));
		}
		return res(map("Status", 0, "Error", "", "CheckInDate", text(req, "CheckInDate"), "CheckOutDate",
				text(req, "CheckOutDate"), "Gngj", "0", "Rooms", rooms));
	}

	private String hotelDetail(Element req) {
		Hotel h = hotels.get(text(req, "HotelId"));
		if (h == null) {
			return res(map("Status", -1, "Error", "未找到该酒店"));
		}
		List<Object> services = new ArrayList<Object>();
		for (String s : h.services) {
			services.add(map("Name", s));
		}
		List<Object> traffic = new ArrayList<Object>();
		for (Traffic t : h.traffic) {
			traffic.add(map("Name", t.name, "Distance", money(t.distance)));
		}
		List<Object> images = new ArrayList<Object>();
		for (Image i : h.images) {
			images.add(map("Url", namespace + i.path));
		}
		return res(map("Status", 0, "Error", "", "HotelName", h.name, "Star", level(h), "EnglishName", h.englishName, "Tel",
				h.phone, "Address", h.address, "Info", h.description, "Latitude", String.valueOf(h.lat), "Longitude",
				String.valueOf(h.lon), "Services", services, "Traffics", traffic, "Images", images));
	}

	// ---- booking ----

	/** Prices one room for the stay under the plan and keeps the price as a quote (CacheId). */
	private synchronized String pricePlan(Element req) {
		Plan p = plans.get(text(req, "FacePlanId"));
		List<LocalDate> nights = stay(text(req, "CheckInDate"), text(req, "CheckOutDate"));
		String refused = p == null || !p.room.id.equals(text(req, "RoomId")) || !p.room.id.equals(text(req, "FaceRoomId"))
				|| !p.hotel.id.equals(text(req, "FaceHotelId")) || !p.faceId.equals(text(req, "FaceId")) ? "该价格计划不存在"
				: nights == null ? "入住或离店日期有误" : left(p, nights) < 1 ? "该房型已满房" : null;
		if (refused != null) {
			return res(map("Status", -1, "Error", refused));
		}
		Quote q = new Quote();
		q.id = "C" + (++seq);
		q.memberId = text(req, "MemberId");
		q.plan = p;
		q.nights = nights;
		q.total = total(p, nights);
		quotes.put(q.id, q);
		return res(map("Status", 0, "Error", "", "CacheId", q.id, "PayType", p.payType, "TotalPrice", money(q.total)));
	}

	/** IsVouch "1": this stay needs a card guarantee (see GuaranteeRule); "0": it can be booked directly. */
	private synchronized String valideVouch(Element req) {
		Quote q = quotes.get(text(req, "CacheId"));
		if (q == null) {
			return res(map("Status", -1, "Error", "价格已失效，请重新查询", "IsVouch", "0"));
		}
		boolean vouch = needsGuarantee(q, text(req, "ArriveLaterTime"), (int) number(text(req, "RoomNum"), 1));
		return res(map("Status", 0, "Error", "", "IsVouch", vouch ? "1" : "0"));
	}

	private boolean needsGuarantee(Quote q, String lateTime, int rooms) {
		GuaranteeRule g = extra.guarantee;
		String late = lateTime.length() >= 16 ? lateTime.substring(11, 16) : "";
		return g.payTypes.contains(q.plan.payType)
				&& (q.plan.room.guarantee || late.compareTo(g.lateArrival) > 0 || rooms >= g.rooms);
	}

	/** One room per guest; the card fields are checked only when the stay needs a guarantee. */
	private synchronized String book(Element req) {
		Quote q = quotes.get(text(req, "CacheId"));
		List<String> guests = new ArrayList<String>();
		NodeList nodes = req.getElementsByTagName("Guest");
		for (int i = 0; i < nodes.getLength(); i++) {
			guests.add(text((Element) nodes.item(i), "Name"));
		}
		String early = text(req, "ArriveEarlyTime");
		String late = text(req, "ArriveLaterTime");
		String day = q == null ? "" : q.nights.get(0).format(DAY);
		String refused = q == null ? "价格已失效，请重新查询"
				: q.nights.get(0).isBefore(LocalDate.now()) ? "入住日期已过"
				: text(req, "ConcatMan").isEmpty() || text(req, "ConcatMobile").isEmpty() || guests.isEmpty()
						|| guests.contains("") ? "联系人和入住人不能为空"
				: !early.startsWith(day) || !late.startsWith(day) ? "到店时间有误"
				: left(q.plan, q.nights) < guests.size() ? "该房型已满房"
				: needsGuarantee(q, late, guests.size()) && !cardValid(req) ? "信用卡担保信息有误" : null;
		if (refused != null) {
			return res(map("Status", -1, "Error", refused));
		}
		Order o = new Order();
		LocalDateTime now = LocalDateTime.now();
		o.id = "NH" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + (++seq);
		o.memberId = text(req, "MemberId");
		o.plan = q.plan;
		o.checkIn = q.nights.get(0);
		o.checkOut = q.nights.get(q.nights.size() - 1).plusDays(1);
		o.rooms = guests.size();
		o.price = q.total * o.rooms;
		o.reward = q.plan.reward * q.nights.size() * o.rooms;
		o.status = "T".equals(q.plan.payType) ? "1" : "2";
		o.payStatus = "0";
		o.createTime = now.format(TIME);
		o.earlyTime = early;
		o.lateTime = late;
		o.contact = text(req, "ConcatMan");
		o.mobile = text(req, "ConcatMobile");
		o.email = text(req, "ConcatEmail");
		o.guests = String.join(",", guests);
		orders.add(o);
		return res(map("Status", 0, "Error", "", "OrderId", o.id));
	}

	/** Card number of 13-19 digits, a 3-4 digit check code, an expiry not past, holder, id and bank given. */
	private static boolean cardValid(Element req) {
		try {
			YearMonth valid = YearMonth.of(Integer.parseInt(text(req, "CardValidYear")),
					Integer.parseInt(text(req, "CardValidMonth")));
			return text(req, "CardNumber").matches("\\d{13,19}") && text(req, "CardVeryfyCode").matches("\\d{3,4}")
					&& !valid.isBefore(YearMonth.now()) && !text(req, "CardHolderName").isEmpty()
					&& !text(req, "CardIdNumber").isEmpty() && !text(req, "CardCode").isEmpty()
					&& !text(req, "CardType").isEmpty() && !text(req, "CardIdTypeCode").isEmpty();
		} catch (RuntimeException e) {
			return false;
		}
	}

	// ---- orders ----

	/** PayType as the detail screen reads it: 0 前台现付, 1 预付. */
	private synchronized String orderDetail(Element req) {
		Order o = order(text(req, "OrderId"));
		if (o == null) {
			return res(map("Status", -1, "Error", "订单不存在"));
		}
		Hotel h = o.plan.hotel;
		City c = null;
		for (City x : data.cities) {
			if (x.code.equals(h.city)) {
				c = x;
			}
		}
		return res(map("Status", 0, "Error", "", "OrderId", o.id, "OrderStatus", o.status, "HotelId", h.id, "HotelName",
				h.name, "City", c.id, "CityName", c.name, "PayType", "T".equals(o.plan.payType) ? "0" : "1", "Guest",
				o.guests, "FaceId", o.plan.faceId, "CreateTime", o.createTime, "Price", money(o.price), "Rebate", "0",
				"Reward", money(o.reward), "CheckInDate", o.checkIn.format(DAY), "CheckOutDate", o.checkOut.format(DAY),
				"ArriveEarlyTime", o.earlyTime, "ArriveLaterTime", o.lateTime, "RoomName", o.plan.room.name, "RoomNum",
				String.valueOf(o.rooms), "GuestNum", String.valueOf(o.rooms), "Gngj", "0", "ConcatMan", o.contact,
				"ConcatFax", "", "ConcatMobile", o.mobile, "ConcatEmail", o.email, "PayStatus", o.payStatus, "PayMethod",
				"", "PaySubject", "", "PayTime", "", "PayPrice", "0", "Refunds", "0", "RefundsMan", "", "RefundsTime", "",
				"RefundsPrice", "0"));
	}

	/** The member's orders made between StartDate and EndDate, newest first, filtered on guest and hotel name. */
	private synchronized String orderList(Element req) {
		String member = text(req, "MemberId");
		String from = text(req, "StartDate");
		String to = text(req, "EndDate");
		List<Order> found = new ArrayList<Order>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			String made = o.createTime.substring(0, 10);
			if (!member.isEmpty() && member.equals(o.memberId) && (from.isEmpty() || made.compareTo(from) >= 0)
					&& (to.isEmpty() || made.compareTo(to) <= 0) && o.guests.contains(text(req, "Guest"))
					&& o.plan.hotel.name.contains(text(req, "HotelName"))) {
				found.add(o);
			}
		}
		int page = Math.max(1, (int) number(text(req, "Page"), 1));
		int count = (int) number(text(req, "Count"), 0) > 0 ? (int) number(text(req, "Count"), 0) : 10;
		List<Object> list = new ArrayList<Object>();
		for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
			Order o = found.get(i);
			list.add(map("OrderId", o.id, "HotelName", o.plan.hotel.name, "Price", money(o.price), "CreateTime",
					o.createTime, "Status", o.status, "Guest", o.guests));
		}
		return res(map("Status", 0, "Error", "", "Total", String.valueOf(found.size()), "Page", String.valueOf(page),
				"orders", list));
	}

	/** Orders not yet stayed in or cancelled (0-3, A) can be cancelled; they become 7 (客户消) and free their rooms. */
	private synchronized String cancelOrder(Element req) {
		Order o = order(text(req, "OrderId"));
		if (o == null || !Arrays.asList("0", "1", "2", "3", "A").contains(o.status)) {
			return res(map("Status", -1, "Error", o == null ? "订单不存在" : "该订单当前状态不能取消"));
		}
		o.status = "7";
		return res(map("Status", 0, "Error", "订单已取消"));
	}

	private Order order(String id) {
		for (Order o : orders) {
			if (o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	// ---- base data ----

	private String hotelBrands() {
		List<Object> list = new ArrayList<Object>();
		for (Brand b : data.brands) {
			list.add(map("BrandId", b.id, "BrandName", b.name, "BrandFullName", b.fullName, "Group", b.group,
					"FirstLetter", b.letter));
		}
		return res(map("Status", 0, "Error", "", "Brands", list));
	}

	/** Need admin: the city's 行政区 as Admin; district: its 商圈 as Districts. */
	private String baseData(Element req) {
		City c = city(text(req, "City"));
		boolean admin = "admin".equals(text(req, "Need"));
		String key = admin ? "Admin" : "Districts";
		if (c == null || !(admin || "district".equals(text(req, "Need")))) {
			return res(map("Status", -1, "Error", "未找到该城市的基础数据", key, Collections.emptyList()));
		}
		List<Object> list = new ArrayList<Object>();
		for (Area a : admin ? c.districts : c.businessAreas) {
			list.add(map("Id", a.id, "CityId", c.id, "Name", a.name));
		}
		return res(map("Status", 0, "Error", "", key, list));
	}

	/** The city's POIs whose name holds PoiName (all of them for a blank name). */
	private String poiList(Element req) {
		List<Object> list = new ArrayList<Object>();
		for (Poi p : pois(text(req, "CityId"))) {
			if (p.name.contains(text(req, "PoiName"))) {
				list.add(map("Name", p.name, "Longitude", String.valueOf(p.lon), "Latitude", String.valueOf(p.lat)));
			}
		}
		return res(map("Status", 0, "Error", "", "Pois", list));
	}

	// ---- helpers ----

	private City city(String id) {
		for (City c : data.cities) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private List<Poi> pois(String cityId) {
		List<Poi> list = extra.pois.get(cityId);
		return list == null ? Collections.<Poi>emptyList() : list;
	}

	/**
	 * Rooms left every night of the stay: the room's stock less the rooms live orders hold on it; for a special offer
	 * also no more than the offer's quantity less its own orders.
	 */
	private int left(Plan p, List<LocalDate> nights) {
		int least = Integer.MAX_VALUE;
		for (LocalDate d : nights) {
			int room = p.room.stock;
			int offer = p.special == null ? Integer.MAX_VALUE : p.special.quantity;
			for (Order o : orders) {
				if (!"7".equals(o.status) && !"8".equals(o.status) && !d.isBefore(o.checkIn) && d.isBefore(o.checkOut)
						&& o.plan.room == p.room) {
					room -= o.rooms;
					offer -= o.plan == p ? o.rooms : 0;
				}
			}
			least = Math.min(least, Math.max(0, Math.min(room, offer)));
		}
		return least;
	}

	/** A night's price: the offer's price, or the room's price times the plan's rate in whole yuan. */
	private static double price(Plan p, boolean weekend) {
		if (p.special != null) {
			return weekend ? p.special.weekendPrice : p.special.price;
		}
		return Math.round((weekend ? p.room.weekendPrice : p.room.price) * p.rate);
	}

	/** Friday and Saturday nights are weekend nights. */
	private static double total(Plan p, List<LocalDate> nights) {
		double sum = 0;
		for (LocalDate d : nights) {
			sum += price(p, d.getDayOfWeek() == DayOfWeek.FRIDAY || d.getDayOfWeek() == DayOfWeek.SATURDAY);
		}
		return sum;
	}

	/** The nights of a stay (HotelOps' nights) from today on, at most 20, or null. */
	private static List<LocalDate> stay(String in, String out) {
		List<LocalDate> nights = nights(in, out);
		return nights == null || nights.get(0).isBefore(LocalDate.now()) || nights.size() > 20 ? null : nights;
	}

	/** Star as the screens draw it: "5", "4", "3", or "0" for hotels without stars (economy). */
	private static String level(Hotel h) {
		char c = h.star.charAt(0);
		return Character.isDigit(c) ? String.valueOf(c) : "0";
	}

	private static String starName(Hotel h) {
		String l = level(h);
		return "5".equals(l) ? "五星级" : "4".equals(l) ? "四星级" : "3".equals(l) ? "三星级" : "经济型";
	}

	/** The outside view (WJ) if the hotel has one, else its first image. */
	private String image(Hotel h) {
		Image pick = h.images.isEmpty() ? null : h.images.get(0);
		for (Image i : h.images) {
			if ("WJ".equals(i.type)) {
				pick = i;
			}
		}
		return pick == null ? "" : namespace + pick.path;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String res(Map<String, Object> res) {
		return GSON.toJson(Collections.singletonMap("Res", res));
	}
}
