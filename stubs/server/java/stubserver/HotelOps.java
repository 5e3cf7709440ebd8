/*
 * Part of the stand-in travel server (stubs/server): the old hotel module (ui/activity/hotel).
 * Serves from stubs/server/data/hotels.json (cities with their districts and business areas, brands, hotels with
 * rooms, special offers and comments; the same file feeds NewHotelOps) and oldhotels.json (more hotels of this module
 * only: 杭州 has more than a page of them), and keeps the hotel orders it takes:
 *  - B2CHotelWebService multiHotel, singleHotel, getCityArea, bookingHotel, getAroundHotel, getSpecialHotel,
 *    getSpecialHotelDetail, getRoomType, getSpecialHotelComment, sendSpecialHotelComment (kept for the server's life),
 *    getRoomTimePrice, bookingSpecialHotel;
 *  - B2CMemberWebService hotelOrdersSearch, hotelOrdersDetailSearch, cancelHotelOrder.
 * Replies are XML read by PraseXML through FlightHandler: every element the parser asks for is sent, values carry
 * no '&' (the handler keeps only the last text chunk of an element).
 * Prices are per night: the room's price, or its weekendPrice for Friday and Saturday nights; a room shows the
 * price of the check-in night and the total of the stay; its stock is what is left each night after the orders.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.Gson;

/**
 * Loads hotels.json and oldhotels.json through Gson into Data, indexes hotels, rooms and special
 * offers by id, with hotelOf mapping each room or offer id back to its hotel, and registers one
 * SOAP handler per operation with the TravelServer; each handler parses its request with
 * TravelServer.xml and returns an XML string. Orders live only in the orders list: a booking runs
 * a chain of checks that yields the first refusal message, and if none applies newOrder numbers it
 * as H, the date as yyyyMMdd and a counter that starts at 1001. Stock is never stored but
 * recomputed by left, which for each night subtracts the rooms of every order not in status 2
 * whose check-in text is on or before that night and whose check-out text is after it, so
 * cancelling an order frees its rooms. nights turns a check-in and check-out pair into the list of
 * nights that the price totals and stock counts run over.
 */
public class HotelOps {

	// ---- hotels.json (only the fields used here) ----
	static class Data {
		List<City> cities;
		List<Brand> brands;
		List<Hotel> hotels;
	}

	static class City {
		String code, id, name, province;
		List<Area> districts, businessAreas;
	}

	static class Area {
		String name;
	}

	static class Brand {
		String id, fullName;
	}

	static class Hotel {
		String id, name, englishName, city, district, businessArea, brand, star, address, phone, fax, postcode;
		double lat, lon;
		String opened;
		int floors, roomCount;
		String description;
		List<String> services;
		List<Traffic> traffic;
		List<Image> images;
		List<Room> rooms;
		List<Special> specials;
		List<Comment> comments;
	}

	static class Traffic {
		String name;
		double distance;
	}

	static class Image {
		String type, path;
	}

	static class Room {
		String id, name, bed;
		int breakfast, area;
		String floor;
		double price, weekendPrice;
		int stock;
		boolean guarantee;
		String payment;
	}

	/** A special offer: a lower price on one of the hotel's rooms, for a limited number of rooms a night. */
	static class Special {
		String id, room;
		double price, weekendPrice;
		int quantity;
		String describe;
	}

	static class Comment {
		String user, date, content;
		double total, comfort, facilities, health, location, price, service;
	}

	/** An order taken by bookingHotel or bookingSpecialHotel. roomId is a room id or a special offer id. */
	static class Order {
		String number, memberId, hotelId, hotelName, roomId, roomName, checkIn, checkOut, guests, contact, phone;
		String earlyTime, lateTime, status, bookDate;
		int rooms;
		double amount;
	}

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	private final Data data;
	private final Map<String, Hotel> hotels = new LinkedHashMap<String, Hotel>();
	private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	private final Map<String, Special> specials = new LinkedHashMap<String, Special>();
	private final Map<String, Hotel> hotelOf = new LinkedHashMap<String, Hotel>();
	private final List<Order> orders = new ArrayList<Order>();
	private final String namespace;
	private int orderSeq = 1000;

	public HotelOps(TravelServer s) {
		namespace = s.setting("NAMESPACE");
		data = read("hotels.json");
		data.hotels.addAll(read("oldhotels.json").hotels);
		for (Hotel h : data.hotels) {
			hotels.put(h.id, h);
			for (Room r : h.rooms) {
				rooms.put(r.id, r);
				hotelOf.put(r.id, h);
			}
			for (Special sp : h.specials) {
				specials.put(sp.id, sp);
				hotelOf.put(sp.id, h);
			}
		}
		s.soap("B2CHotelWebService", "multiHotel", (r, f) -> multiHotel(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "singleHotel", (r, f) -> singleHotel(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "getCityArea", (r, f) -> cityArea(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "bookingHotel", (r, f) -> bookingHotel(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "getAroundHotel", (r, f) -> aroundHotel(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "getSpecialHotel", (r, f) -> specialHotel(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "getSpecialHotelDetail", (r, f) -> specialHotelDetail(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "getRoomType", (r, f) -> roomType(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "getSpecialHotelComment", (r, f) -> comments(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "sendSpecialHotelComment", (r, f) -> sendComment(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "getRoomTimePrice", (r, f) -> roomTimePrice(TravelServer.xml(r)));
		s.soap("B2CHotelWebService", "bookingSpecialHotel", (r, f) -> bookingSpecialHotel(TravelServer.xml(r)));
		s.soap("B2CMemberWebService", "hotelOrdersSearch", (r, f) -> ordersSearch(TravelServer.xml(r)));
		s.soap("B2CMemberWebService", "hotelOrdersDetailSearch", (r, f) -> orderDetail(TravelServer.xml(r)));
		s.soap("B2CMemberWebService", "cancelHotelOrder", (r, f) -> cancel(TravelServer.xml(r)));
	}

	private static Data read(String file) {
		try (Reader in = new InputStreamReader(Files.newInputStream(TravelServer.data(file).toPath()),
				StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, Data.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// ---- hotel search ----

	/**
	 * One page of the city's hotels, filtered on name, rank code, area and the lowest check-in night price
	 * (rateMin/rateMax), sorted by orderby; hotelNumber is the number of hotels found.
	 */
	private String multiHotel(Element req) {
		City city = city(text(req, "cityCode"));
		List<LocalDate> nights = nights(text(req, "checkInDate"), text(req, "checkOutDate"));
		StringBuilder x = new StringBuilder("<response><resultCode>1</resultCode>");
		if (city == null || nights == null) {
			x.append(el("hotelException", city == null ? "未找到该城市的酒店" : "入住或离店日期有误"));
			return x.append("<hotelNumber>0</hotelNumber></response>").toString();
		}
		String name = text(req, "propertyName");
		String rank = text(req, "rankCode");
		String area1 = text(req, "porname");
		String area2 = text(req, "region");
		double min = number(text(req, "rateMin"), 0);
		double max = number(text(req, "rateMax"), Double.MAX_VALUE);
		List<Hotel> found = new ArrayList<Hotel>();
		Map<Hotel, Double> lowest = new LinkedHashMap<Hotel, Double>();
		for (Hotel h : data.hotels) {
			boolean named = h.name.contains(name) || h.englishName.toLowerCase().contains(name.toLowerCase());
			if (!h.city.equals(city.code) || !named || (!rank.isEmpty() && !rank.equals(h.star)) || !inArea(h, area1)
					|| !inArea(h, area2)) {
				continue;
			}
			double low = Double.MAX_VALUE;
			for (Room r : h.rooms) {
				low = Math.min(low, price(r.price, r.weekendPrice, nights.get(0)));
			}
			if (low >= min && low <= max) {
				found.add(h);
				lowest.put(h, low);
			}
		}
		String orderby = text(req, "orderby");
		Comparator<Hotel> byPrice = Comparator.comparing(lowest::get);
		Comparator<Hotel> byStar = Comparator.comparing(h -> h.star.replace('S', 'B'));
		if ("PRICEHTL".equals(orderby)) {
			found.sort(byPrice.reversed());
		} else if ("PRICELTH".equals(orderby)) {
			found.sort(byPrice);
		} else if ("STARHTL".equals(orderby)) {
			found.sort(byStar.reversed());
		} else if ("STARLTH".equals(orderby)) {
			found.sort(byStar);
		}
		int size = (int) number(text(req, "pageCount"), 10);
		int page = Math.max(1, (int) number(text(req, "pageNo"), 1));
		x.append("<hotelException></hotelException>").append(el("hotelNumber", found.size()));
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			Hotel h = found.get(i);
			x.append("<hotelList>").append(hotelFields(h, lowest.get(h), "")).append("</hotelList>");
		}
		return x.append("</response>").toString();
	}

	/** An area name sent by the search matches the hotel's district or business area (blank matches all). */
	private static boolean inArea(Hotel h, String area) {
		return area.isEmpty() || area.equals(h.district) || area.equals(h.businessArea);
	}

	private synchronized String singleHotel(Element req) {
		Hotel h = hotels.get(text(req, "propertyID"));
		if (h == null) {
			return "<response><resultCode>0</resultCode><hotelException>未找到该酒店</hotelException></response>";
		}
		List<LocalDate> nights = nights(text(req, "checkInDate"), text(req, "checkOutDate"));
		StringBuilder x = new StringBuilder("<response>");
		if (nights == null) {
			return x.append(hotelFields(h, h.rooms.get(0).price, "入住或离店日期有误")).append("</response>").toString();
		}
		double low = Double.MAX_VALUE;
		for (Room r : h.rooms) {
			low = Math.min(low, price(r.price, r.weekendPrice, nights.get(0)));
		}
		x.append(hotelFields(h, low, ""));
		for (Room r : h.rooms) {
			double sum = total(r.price, r.weekendPrice, nights);
			String first = money(price(r.price, r.weekendPrice, nights.get(0)));
			int left = left(r.id, nights);
			x.append("<roomList>").append(el("TBTag", "")).append(el("agentCommisionRate", ""))
					.append(el("availability", left > 0 ? "Y" : "N")).append(el("balPrice", first))
					.append(el("bedType", r.bed)).append(el("bzje", r.guarantee ? money(sum) : "0"))
					.append(el("clbz", "")).append(el("commissiontype", "")).append(el("commissionvalue", ""))
					.append(el("csjb", "")).append(el("currentNum", left))
					.append(el("description", r.bed + "，" + r.area + "平米，" + r.floor + "层，" + meal(r.breakfast)))
					.append(el("displayPrice", first)).append(el("displayRate", "")).append(el("exceptive", ""))
					.append(el("floor", r.floor)).append(el("guarantee", r.guarantee ? "Y" : "N"))
					.append(el("hotelException", "")).append(el("ifqyjdbz", "")).append(el("internet", "免费宽带"))
					.append(el("kfss", "")).append(el("kfss_c", "")).append(el("mealPlan", r.breakfast))
					.append(el("passengerType", "")).append(el("paymentType", r.payment)).append(el("quantity", r.stock))
					.append(el("rateAmount", first)).append(el("rateChanged", "N")).append(el("rateplancode", r.id))
					.append(el("roomArea", r.area)).append(el("roomName", r.name)).append(el("roomRateSm", ""))
					.append(el("roomType", r.id)).append(el("saleRate", first)).append(el("sfwb", ""))
					.append(el("teamRoom", "")).append(el("teamRoomNum", "")).append(el("totalAmountPrice", money(sum)))
					.append(el("vendorcode", "")).append(el("wbyymsg", ""));
			for (LocalDate d : nights) {
				String p = money(price(r.price, r.weekendPrice, d));
				x.append("<roomRateList>").append(el("balPrice", p)).append(el("currentNum", left(r.id, List.of(d))))
						.append(el("displayPrice", p)).append(el("meal", r.breakfast)).append(el("paymentType", r.payment))
						.append(el("rateAmount", p)).append(el("rateplancode", r.id)).append(el("theDate", d.format(DAY)))
						.append(el("vendorcode", "")).append(el("week", d.getDayOfWeek().getValue()))
						.append(el("weekday", weekend(d) ? "0" : "1")).append("</roomRateList>");
			}
			x.append("</roomList>");
		}
		return x.append("</response>").toString();
	}

	/** The hotel fields (H) that parseHotel and parseOneHotel read. */
	private String hotelFields(Hotel h, double lowest, String exception) {
		Brand brand = null;
		for (Brand b : data.brands) {
			if (b.id.equals(h.brand)) {
				brand = b;
			}
		}
		boolean guarantee = false;
		for (Room r : h.rooms) {
			guarantee |= r.guarantee;
		}
		StringBuilder traffic = new StringBuilder();
		for (Traffic t : h.traffic) {
			traffic.append(traffic.length() == 0 ? "" : "；").append(t.name).append("约").append(t.distance).append("公里");
		}
		String[] images = new String[3];
		for (Image i : h.images) {
			int slot = "DT".equals(i.type) ? 0 : "WJ".equals(i.type) ? 1 : "KF".equals(i.type) ? 2 : -1;
			if (slot >= 0) {
				images[slot] = namespace + i.path;
			}
		}
		return new StringBuilder().append(el("additions", String.join("、", h.services))).append(el("address", h.address))
				.append(el("basicInfo", h.description)).append(el("chaincode", h.brand))
				.append(el("chainname", brand == null ? "" : brand.fullName)).append(el("cityCode", h.city))
				.append(el("currency", "RMB")).append(el("fax", h.fax)).append(el("fitment", "")).append(el("floor", h.floors))
				.append(el("fuarantee", guarantee ? "Y" : "N")).append(el("guarantee", guarantee ? "Y" : "N"))
				.append(el("hotelEnglishName", h.englishName)).append(el("hotelException", exception))
				.append(el("hotel_main", "")).append(el("hotel_yhpl", "")).append("<images>").append(el("DT", images[0]))
				.append(el("WJ", images[1])).append(el("KF", images[2])).append("</images>").append(el("kind", ""))
				.append(el("latitude", h.lat)).append(el("longitude", h.lon)).append(el("map", ""))
				.append(el("minRateAmount", money(lowest))).append(el("name", h.name)).append(el("opendate", h.opened))
				.append(el("policy", "入住时间14:00以后，离店时间12:00以前")).append(el("porname", h.businessArea))
				.append(el("positionOfRemark", "")).append(el("postcode", h.postcode))
				.append(el("promotion", h.specials.isEmpty() ? "" : "特价")).append(el("propertyID", h.id))
				.append(el("quotaPerDays", "")).append(el("rank", h.star)).append(el("region", h.district))
				.append(el("resultCode", exception.isEmpty() ? "1" : "0")).append(el("roomQuantity", h.roomCount))
				.append(el("sights", "")).append(el("splID", "")).append(el("splName", "")).append(el("tel", h.phone))
				.append(el("trafficInfo", traffic)).append(el("vendorcode", "")).toString();
	}

	/** type 1: the city's districts (行政区), type 0: its business areas (商圈), as the area screen labels them. */
	private String cityArea(Element req) {
		City city = city(text(req, "airportCode"));
		String type = text(req, "type");
		if (city == null || !("0".equals(type) || "1".equals(type))) {
			return "<response><resultCode>0</resultCode></response>";
		}
		StringBuilder x = new StringBuilder("<response><resultCode>1</resultCode>");
		for (Area a : "1".equals(type) ? city.districts : city.businessAreas) {
			x.append("<cityAreas>").append(el("airportCode", city.code)).append(el("cityId", city.id))
					.append(el("name", a.name)).append(el("type", type)).append("</cityAreas>");
		}
		return x.append("</response>").toString();
	}

	/** Hotels within the radius (km) of the point, nearest first. */
	private String aroundHotel(Element req) {
		double lon = number(text(req, "longitude"), Double.NaN);
		double lat = number(text(req, "latitude"), Double.NaN);
		double around = number(text(req, "around"), 1);
		StringBuilder x = new StringBuilder("<response>");
		if (Double.isNaN(lon) || Double.isNaN(lat)) {
			return x.append("<resultCode>0</resultCode></response>").toString();
		}
		List<Hotel> near = new ArrayList<Hotel>();
		for (Hotel h : data.hotels) {
			if (distance(lat, lon, h.lat, h.lon) <= around) {
				near.add(h);
			}
		}
		near.sort(Comparator.comparing(h -> distance(lat, lon, h.lat, h.lon)));
		x.append("<resultCode>1</resultCode>");
		for (Hotel h : near) {
			x.append("<hotel>").append(el("hotelname", h.name)).append(el("hotelcode", h.id))
					.append(el("latitude", h.lat)).append(el("longitude", h.lon)).append("</hotel>");
		}
		return x.append("</response>").toString();
	}

	// ---- special offers ----

	/** The hotels with special offers in the city named by regionName (the name may have lost a "（...）" tail). */
	private String specialHotel(Element req) {
		String region = text(req, "regionName");
		City city = null;
		for (City c : data.cities) {
			if (!region.isEmpty() && (c.name.equals(region) || c.code.equals(region) || region.startsWith(c.name))) {
				city = c;
			}
		}
		int count = (int) number(text(req, "count"), 30);
		StringBuilder x = new StringBuilder("<response><resultCode>1</resultCode>");
		for (Hotel h : data.hotels) {
			if (city == null || count == 0 || !h.city.equals(city.code) || h.specials.isEmpty()) {
				continue;
			}
			count--;
			x.append("<speciaHotel>").append(el("address", h.address)).append(el("code", h.id))
					.append(el("hotelLevel", level(h))).append(el("hotelName", h.name))
					.append(el("hotelPrice", money(lowestSpecial(h)))).append(el("hotelPicture", h.images.get(0).path))
					.append("</speciaHotel>");
		}
		return x.append("</response>").toString();
	}

	private String specialHotelDetail(Element req) {
		Hotel h = hotels.get(text(req, "hotelId"));
		boolean ok = h != null && !h.specials.isEmpty();
		City city = ok ? city(h.city) : null;
		List<String> dining = new ArrayList<String>();
		List<String> leisure = new ArrayList<String>();
		List<String> pictures = new ArrayList<String>();
		if (ok) {
			for (String s : h.services) {
				if (s.contains("餐厅")) {
					dining.add(s);
				} else if (s.contains("游泳") || s.contains("健身")) {
					leisure.add(s);
				}
			}
			for (Image i : h.images) {
				pictures.add(i.path);
			}
		}
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("administrativeRegions", ok ? h.district : "");
		f.put("bookingFax", ok ? h.fax : "");
		f.put("bookingPhone", ok ? h.phone : "");
		f.put("bookingRules", ok ? "入住时间14:00以后，离店时间12:00以前；特价房数量有限，售完即止" : "");
		f.put("commercialAreas", ok ? h.businessArea : "");
		f.put("contactFax", ok ? h.fax : "");
		f.put("contactPhone", ok ? h.phone : "");
		f.put("hotelAddress", ok ? h.address : "");
		f.put("hotelDining", String.join("、", dining));
		f.put("hotelId", ok ? h.id : "");
		f.put("hotelIntroduction", ok ? h.description : "");
		f.put("hotelLevel", ok ? level(h) : "");
		f.put("hotelName", ok ? h.name : "");
		f.put("hotelPictures", String.join(",", pictures));
		f.put("hotelPrice", ok ? money(lowestSpecial(h)) : "");
		f.put("hotelServices", ok ? String.join("、", h.services) : "");
		f.put("location", ok ? h.district + " " + h.businessArea : "");
		f.put("meetingFacilities", ok && h.services.contains("会议室") ? "会议室" : "");
		f.put("provinceName", city == null ? "" : city.province);
		f.put("recreationalFacilities", String.join("、", leisure));
		f.put("regionName", city == null ? "" : city.name);
		f.put("resultCode", ok ? "1" : "0");
		f.put("roomFacilities", ok ? "空调、电视、独立卫浴、免费宽带" : "");
		StringBuilder x = new StringBuilder("<response>");
		for (String name : new String[] { "administrativeRegions", "bank", "bankAccount", "bankAccountName",
				"bookingContactMan", "bookingEmail", "bookingFax", "bookingPhone", "bookingRules", "commercialAreas",
				"contactEmail", "contactFax", "contactMan", "contactPhone", "hotelAddress", "hotelDining", "hotelFeatures",
				"hotelId", "hotelIntroduction", "hotelLevel", "hotelName", "hotelPictures", "hotelPrice", "hotelServices",
				"hotelWebsite", "location", "meetingFacilities", "nearbyAttractions", "other", "protocolHotel",
				"provinceName", "recommend", "recreationalFacilities", "regionName", "releaseTime", "remark", "resultCode",
				"roomFacilities", "settlementContactMan", "settlementEmail", "settlementFax", "settlementPhone",
				"taxRegistrationNumber" }) {
			x.append(el(name, f.containsKey(name) ? f.get(name) : ""));
		}
		return x.append("</response>").toString();
	}

	/** The special offers of a hotel (getSpecialRoomType in the app): code is the offer id getRoomTimePrice takes. */
	private String roomType(Element req) {
		Hotel h = hotels.get(text(req, "hotelCode"));
		if (h == null) {
			return "<response><resultCode>0</resultCode></response>";
		}
		StringBuilder x = new StringBuilder("<response><resultCode>1</resultCode>");
		for (Special sp : h.specials) {
			Room r = rooms.get(sp.room);
			x.append("<roomType>").append(el("bedType", r.bed)).append(el("breakfast", r.breakfast))
					.append(el("code", sp.id)).append(el("consumerPrice", money(sp.price))).append(el("describe", sp.describe))
					.append(el("guestRoomFacility", "空调、电视、独立卫浴、免费宽带")).append(el("pacificPrice", money(sp.price)))
					.append(el("quantity", sp.quantity)).append(el("retailPrice", money(r.price)))
					.append(el("roomName", r.name)).append(el("roomService", meal(r.breakfast)))
					.append(el("roomTypeName", r.bed)).append(el("weekendPrice", money(sp.weekendPrice)))
					.append("</roomType>");
		}
		return x.append("</response>").toString();
	}

	private synchronized String comments(Element req) {
		Hotel h = hotels.get(text(req, "hotelId"));
		if (h == null) {
			return "<response><resultCode>0</resultCode></response>";
		}
		List<Comment> list = new ArrayList<Comment>(h.comments);
		list.sort(Comparator.comparing((Comment c) -> c.date).reversed());
		int start = (int) number(text(req, "start"), 0);
		int count = (int) number(text(req, "count"), 10);
		StringBuilder x = new StringBuilder("<response><resultCode>1</resultCode>");
		for (int i = Math.max(0, start); i < Math.min(list.size(), start + count); i++) {
			Comment c = list.get(i);
			x.append("<specialHotelComments>").append(el("comfortablePoints", c.comfort)).append(el("commentDate", c.date))
					.append(el("content", c.content)).append(el("facilitiesPoints", c.facilities))
					.append(el("healthPoints", c.health)).append(el("ip", "")).append(el("locationPoints", c.location))
					.append(el("pricePoints", c.price)).append(el("servicePoints", c.service))
					.append(el("totalPoints", c.total)).append(el("userName", c.user)).append("</specialHotelComments>");
		}
		return x.append("</response>").toString();
	}

	/** Keeps a comment on a special-offer hotel; the writer shows as his masked phone, or 游客 when not logged in. */
	private synchronized String sendComment(Element req) {
		Hotel h = hotels.get(text(req, "hotelId"));
		String phone = text(req, "phone");
		Comment c = new Comment();
		c.content = text(req, "content");
		if (h == null || h.specials.isEmpty() || c.content.isEmpty()) {
			return "<response><resultCode>0</resultCode></response>";
		}
		c.user = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "游客";
		c.date = text(req, "commentDate");
		c.total = number(text(req, "totalPoints"), 0);
		c.comfort = number(text(req, "comfortablePoints"), 0);
		c.facilities = number(text(req, "facilitiesPoints"), 0);
		c.health = number(text(req, "healthPoints"), 0);
		c.location = number(text(req, "locationPoints"), 0);
		c.price = number(text(req, "pricePoints"), 0);
		c.service = number(text(req, "servicePoints"), 0);
		h.comments.add(c);
		return "<response><resultCode>1</resultCode></response>";
	}

	/** The price of each night of the stay for a special offer. */
	private String roomTimePrice(Element req) {
		Special sp = specials.get(text(req, "roomId"));
		List<LocalDate> nights = nights(text(req, "checkInDate"), text(req, "checkOutDate"));
		if (sp == null || nights == null) {
			return "<response><resultCode>0</resultCode></response>";
		}
		StringBuilder x = new StringBuilder("<response><resultCode>1</resultCode>");
		for (LocalDate d : nights) {
			x.append("<timePrice>").append(el("custRoomPrice", money(price(sp.price, sp.weekendPrice, d))))
					.append(el("timeDate", d.format(DAY))).append(el("weekend", weekend(d) ? "1" : "0"))
					.append("</timePrice>");
		}
		return x.append("</response>").toString();
	}

	// ---- booking and orders ----

	private synchronized String bookingHotel(Element req) {
		Room r = rooms.get(text(req, "roomType"));
		Hotel h = r == null ? null : hotelOf.get(r.id);
		List<LocalDate> nights = nights(text(req, "checkInDate"), text(req, "checkOutDate"));
		int count = (int) number(text(req, "roomQuantity"), 0);
		String refused = h == null || !h.id.equals(text(req, "propertyID")) ? "房型不存在"
				: !h.city.equals(text(req, "cityCode")) ? "城市与酒店不符"
				: nights == null || nights.get(0).isBefore(LocalDate.now()) ? "入住或离店日期有误"
				: count < 1 ? "房间数有误"
				: text(req, "contact").isEmpty() || text(req, "contactMobile").isEmpty() || text(req, "guestNames").isEmpty()
						? "联系人和入住人不能为空"
				: left(r.id, nights) < count ? "该房型已满房" : null;
		if (refused != null) {
			return "<response><resultCode>0</resultCode><orderNumber></orderNumber>" + el("message", refused) + "</response>";
		}
		Order o = newOrder(text(req, "memberId"), h, r.id, r.name, nights, count);
		o.guests = text(req, "guestNames");
		o.contact = text(req, "contact");
		o.phone = text(req, "contactMobile");
		o.earlyTime = text(req, "arrivalEarlyTime");
		o.lateTime = text(req, "arrivalLateTime");
		o.status = "1";
		o.amount = count * total(r.price, r.weekendPrice, nights);
		return "<response><resultCode>1</resultCode>" + el("orderNumber", o.number) + "</response>";
	}

	private synchronized String bookingSpecialHotel(Element req) {
		NodeList roomNodes = req.getElementsByTagName("room");
		List<String> guests = new ArrayList<String>();
		String offer = "";
		for (int i = 0; i < roomNodes.getLength(); i++) {
			Element room = (Element) roomNodes.item(i);
			guests.add(text(room, "checkInName"));
			offer = text(room, "roomId");
		}
		Special sp = specials.get(offer);
		Hotel h = sp == null ? null : hotelOf.get(sp.id);
		List<LocalDate> nights = nights(text(req, "checkInDate"), text(req, "checkOutDate"));
		String refused = h == null || !h.id.equals(text(req, "hotelId")) ? "房型不存在"
				: nights == null || nights.get(0).isBefore(LocalDate.now()) ? "入住或离店日期有误"
				: text(req, "contactMan").isEmpty() || text(req, "contactPhone").isEmpty() || guests.contains("")
						? "联系人和入住人不能为空"
				: Math.abs(number(text(req, "totalPrice"), -1) - guests.size() * total(sp.price, sp.weekendPrice, nights)) > 0.01
						? "订单总价与特价不符"
				: left(sp.id, nights) < guests.size() ? "特价房已售完" : null;
		if (refused != null) {
			return "<response><resultCode>0</resultCode>" + el("message", refused) + "</response>";
		}
		Order o = newOrder(text(req, "memberId"), h, sp.id, rooms.get(sp.room).name, nights, guests.size());
		o.guests = String.join(",", guests);
		o.contact = text(req, "contactMan");
		o.phone = text(req, "contactPhone");
		o.earlyTime = text(req, "earliestTime");
		o.lateTime = text(req, "latestTime");
		o.status = text(req, "orderStatus").isEmpty() ? "0" : text(req, "orderStatus");
		o.amount = guests.size() * total(sp.price, sp.weekendPrice, nights);
		return "<response><resultCode>1</resultCode>" + el("orderNumber", o.number) + "</response>";
	}

	private Order newOrder(String memberId, Hotel h, String roomId, String roomName, List<LocalDate> nights, int count) {
		LocalDateTime now = LocalDateTime.now();
		Order o = new Order();
		o.number = "H" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + (++orderSeq);
		o.memberId = "null".equals(memberId) ? "" : memberId;
		o.hotelId = h.id;
		o.hotelName = h.name;
		o.roomId = roomId;
		o.roomName = roomName;
		o.checkIn = nights.get(0).format(DAY);
		o.checkOut = nights.get(nights.size() - 1).plusDays(1).format(DAY);
		o.rooms = count;
		o.bookDate = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		orders.add(o);
		return o;
	}

	/** The member's orders, newest first, filtered on guest name, hotel name, order number and status. */
	private synchronized String ordersSearch(Element req) {
		String member = text(req, "memberId");
		List<Order> found = new ArrayList<Order>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			if (!member.isEmpty() && member.equals(o.memberId) && o.guests.contains(text(req, "checkInName"))
					&& o.hotelName.contains(text(req, "hotelName")) && o.number.contains(text(req, "orderNumber"))
					&& (text(req, "status").isEmpty() || text(req, "status").equals(o.status))) {
				found.add(o);
			}
		}
		int start = (int) number(text(req, "start"), 0);
		int count = (int) number(text(req, "count"), 30);
		StringBuilder x = new StringBuilder("<response><resultCode>1</resultCode>").append(el("totalCount", found.size()));
		for (int i = Math.max(0, start); i < Math.min(found.size(), start + count); i++) {
			Order o = found.get(i);
			x.append("<hotelOrdersSearchInfo>").append(el("bookDate", o.bookDate)).append(el("contactName", o.contact))
					.append(el("phone", o.phone)).append(el("hotelName", o.hotelName))
					.append(el("orderAmount", money(o.amount))).append(el("orderNumber", o.number))
					.append(el("orderStatus", o.status)).append("</hotelOrdersSearchInfo>");
		}
		return x.append("</response>").toString();
	}

	private synchronized String orderDetail(Element req) {
		Order o = order(text(req, "orderNumber"));
		String member = text(req, "memberId");
		if (o == null || (!o.memberId.isEmpty() && !o.memberId.equals(member))) {
			return "<response><resultCode>0</resultCode></response>";
		}
		return new StringBuilder("<response><resultCode>1</resultCode><hotelOrdersDetailSearchInfo>")
				.append(el("checkInDate", o.checkIn)).append(el("checkInName", o.guests))
				.append(el("checkOutDate", o.checkOut)).append(el("contactName", o.contact))
				.append(el("earlyTime", o.earlyTime)).append(el("email", "")).append(el("hotelName", o.hotelName))
				.append(el("id", o.number)).append(el("laterTime", o.lateTime)).append(el("masterPhone", o.phone))
				.append(el("orderAmount", money(o.amount))).append(el("orderNumber", o.number)).append(el("phone", o.phone))
				.append(el("roomId", o.roomId)).append(el("roomName", o.roomName + " " + o.rooms + "间"))
				.append(el("roomRequirements", "")).append(el("status", o.status))
				.append("</hotelOrdersDetailSearchInfo></response>").toString();
	}

	/** Orders in status 0 (申请中) or 1 (已预订) can be cancelled; they become 2, the status the order list shows as 已取消. */
	private synchronized String cancel(Element req) {
		Order o = order(text(req, "orderNumber"));
		if (o == null || !("0".equals(o.status) || "1".equals(o.status))) {
			return "<response><resultCode>0</resultCode>" + el("message", o == null ? "订单不存在" : "该订单不能取消")
					+ "</response>";
		}
		o.status = "2";
		return "<response><resultCode>1</resultCode></response>";
	}

	private Order order(String number) {
		for (Order o : orders) {
			if (o.number.equals(number)) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Rooms left every night of the stay. For a room: its stock less the rooms held by orders on it or on its special
	 * offers. For a special offer: the lower of its own quantity left and its room's stock left.
	 */
	private int left(String id, List<LocalDate> nights) {
		Special sp = specials.get(id);
		String roomId = sp == null ? id : sp.room;
		int least = Integer.MAX_VALUE;
		for (LocalDate d : nights) {
			int room = rooms.get(roomId).stock;
			int offer = sp == null ? Integer.MAX_VALUE : sp.quantity;
			String day = d.format(DAY);
			for (Order o : orders) {
				boolean held = !"2".equals(o.status) && o.checkIn.compareTo(day) <= 0 && o.checkOut.compareTo(day) > 0;
				Special os = specials.get(o.roomId);
				if (held && (o.roomId.equals(roomId) || (os != null && os.room.equals(roomId)))) {
					room -= o.rooms;
				}
				if (held && o.roomId.equals(id) && sp != null) {
					offer -= o.rooms;
				}
			}
			least = Math.min(least, Math.max(0, Math.min(room, offer)));
		}
		return least;
	}

	// ---- helpers ----

	private City city(String code) {
		for (City c : data.cities) {
			if (c.code.equals(code)) {
				return c;
			}
		}
		return null;
	}

	/** The nights of a stay (check-in day up to the day before check-out), or null when the dates are wrong. */
	static List<LocalDate> nights(String in, String out) {
		try {
			LocalDate d = LocalDate.parse(in, DAY);
			LocalDate end = LocalDate.parse(out, DAY);
			if (!d.isBefore(end)) {
				return null;
			}
			List<LocalDate> list = new ArrayList<LocalDate>();
			for (; d.isBefore(end); d = d.plusDays(1)) {
				list.add(d);
			}
			return list;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Friday and Saturday nights are weekend nights. */
	private static boolean weekend(LocalDate d) {
		return d.getDayOfWeek() == DayOfWeek.FRIDAY || d.getDayOfWeek() == DayOfWeek.SATURDAY;
	}

	private static double price(double weekday, double weekendPrice, LocalDate d) {
		return weekend(d) ? weekendPrice : weekday;
	}

	private static double total(double weekday, double weekendPrice, List<LocalDate> nights) {
		double sum = 0;
		for (LocalDate d : nights) {
			sum += price(weekday, weekendPrice, d);
		}
		return sum;
	}

	private double lowestSpecial(Hotel h) {
		double low = Double.MAX_VALUE;
		for (Special sp : h.specials) {
			low = Math.min(low, sp.price);
		}
		return low;
	}

	/** Star level 1-5 from the rank code (5S, 4A ...); "" for hotels without one. */
	private static String level(Hotel h) {
		return Character.isDigit(h.star.charAt(0)) && h.star.charAt(0) != '0' ? h.star.substring(0, 1) : "";
	}

	private static String meal(int breakfast) {
		return breakfast == 2 ? "含双早" : breakfast == 1 ? "含单早" : "不含早";
	}

	/** Great-circle distance in kilometres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** Whole amounts without decimals ("880"), others with two ("453.33"). */
	static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}

	static double number(String s, double fallback) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	static String text(Element e, String name) {
		return TravelServer.text(e, name);
	}

	private static String el(String name, Object value) {
		return "<" + name + ">" + (value == null ? "" : TravelServer.escape(String.valueOf(value))) + "</" + name + ">";
	}
}
