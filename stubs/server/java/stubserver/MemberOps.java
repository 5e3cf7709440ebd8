/*
 * Part of the stand-in travel server (see TravelServer): the members. Serves B2CMemberWebService login, forgetPass,
 * repeatUsername, registration, checkMemberAndLoginOrReg, findAuthorizesProject, frequentFlyerSearch,
 * frequentFlyerAddOrModify, deleteFrequentFlyer, and FenritorAsmsWebService updateMember, checkMember, createMember,
 * findMember. The members (with their frequent flyers and prepaid balance) are kept in memory for the server's life,
 * seeded from stubs/server/data/members.json; other areas reach them through MemberOps.get().
 * Replies: B2CMember* JSON {"Res": {...}} (resultCode "1" = done); FenritorAsms* XML with a <Status> child ("1" = done).
 */
package stubserver;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MemberOps {

	/** A member as the server keeps it (the field names of members.json). */
	public static class Member {
		public String id;
		public String username;
		public String password;
		public String name;
		public String engName;
		public String gender;// M / F
		public String phone;
		public String email;
		public String documentType;// NI 身份证, PP 护照, ID 其他
		public String idNumber;
		public String memberNumber;
		public String points;
		public BigDecimal balance;// 预存款余额
		public List<Flyer> flyers = new ArrayList<Flyer>();
	}

	/** One of a member's frequent flyers (常旅客). */
	public static class Flyer {
		public String id;
		public String name;
		public String documentType;
		public String idNumber;
		public String phone;
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static MemberOps instance;

	private final List<Member> members = new ArrayList<Member>();
	private int nextMemberId = 10001;
	private int nextFlyerId = 1;

	public MemberOps(TravelServer s) {
		try (Reader in = new InputStreamReader(Files.newInputStream(TravelServer.data("members.json").toPath()),
				StandardCharsets.UTF_8)) {
			members.addAll(Arrays.asList(GSON.fromJson(in, Member[].class)));
		} catch (Exception e) {
			throw new IllegalStateException("members.json", e);
		}
		for (Member m : members) {
			nextMemberId = Math.max(nextMemberId, Integer.parseInt(m.id) + 1);
			for (Flyer f : m.flyers) {
				nextFlyerId = Math.max(nextFlyerId, Integer.parseInt(f.id) + 1);
			}
		}
		instance = this;
		String b2c = "B2CMemberWebService";
		String asms = "FenritorAsmsWebService";
		s.soap(b2c, "login", (r, f) -> login(TravelServer.xml(r)));
		s.soap(b2c, "forgetPass", (r, f) -> forgetPass(TravelServer.xml(r)));
		s.soap(b2c, "repeatUsername", (r, f) -> repeatUsername(TravelServer.xml(r)));
		s.soap(b2c, "registration", (r, f) -> registration(TravelServer.xml(r)));
		s.soap(b2c, "checkMemberAndLoginOrReg", (r, f) -> checkMemberAndLoginOrReg(TravelServer.xml(r)));
		s.soap(b2c, "findAuthorizesProject", (r, f) -> findAuthorizesProject(TravelServer.xml(r)));
		s.soap(b2c, "frequentFlyerSearch", (r, f) -> frequentFlyerSearch(TravelServer.xml(r)));
		s.soap(b2c, "frequentFlyerAddOrModify", (r, f) -> frequentFlyerAddOrModify(TravelServer.xml(r)));
		s.soap(b2c, "deleteFrequentFlyer", (r, f) -> deleteFrequentFlyer(TravelServer.xml(r)));
		s.soap(asms, "updateMember", (r, f) -> updateMember(TravelServer.xml(r)));
		s.soap(asms, "checkMember", (r, f) -> checkMember(TravelServer.xml(r)));
		s.soap(asms, "createMember", (r, f) -> createMember(TravelServer.xml(r)));
		s.soap(asms, "findMember", (r, f) -> findMember(TravelServer.xml(r)));
	}

	/** The running server's members. */
	public static MemberOps get() {
		return instance;
	}

	public synchronized Member findById(String id) {
		for (Member m : members) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** The member whose user name, phone, email or member number is this account (the app logs in with any of them). */
	public synchronized Member findByLogin(String account) {
		if (account == null || account.isEmpty()) {
			return null;
		}
		for (Member m : members) {
			if (account.equals(m.username) || account.equals(m.phone) || account.equals(m.email)
					|| account.equals(m.memberNumber)) {
				return m;
			}
		}
		return null;
	}

	/** Adds amount (negative to take) to the prepaid balance; refuses (false) an unknown member or a short balance. */
	public synchronized boolean adjustBalance(String memberId, BigDecimal amount) {
		Member m = findById(memberId);
		if (m == null || m.balance.add(amount).signum() < 0) {
			return false;
		}
		m.balance = m.balance.add(amount);
		return true;
	}

	// ---- B2CMemberWebService ----

	private synchronized String login(Element r) {
		Member m = null;
		for (String name : new String[] { "username", "memberNumber", "phone", "email" }) {
			if (m == null) {
				m = findByLogin(val(r, name));
			}
		}
		if (m == null || !m.password.equals(val(r, "password"))) {
			Map<String, Object> res = code("0");
			res.put("status", "0");
			return res(res);
		}
		Map<String, Object> res = code("1");
		res.put("status", "1");
		res.put("memberId", m.id);
		res.put("registrationName", m.username);
		res.put("password", m.password);
		res.put("name", m.name);
		res.put("gender", m.gender);
		res.put("phone", m.phone);
		res.put("email", m.email);
		res.put("memberNumber", m.memberNumber);
		res.put("earnPoints", m.points);
		res.put("availablePoints", m.points);
		res.put("documentType", m.documentType);
		res.put("identificationNumbers", m.idNumber);
		res.put("yckje", m.balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
		return res(res);
	}

	/** 找回密码: the user name and phone must belong to one member (the password would go out by SMS). */
	private synchronized String forgetPass(Element r) {
		Member m = findByLogin(val(r, "userName"));
		boolean ok = m != null && m.phone.equals(val(r, "phone"));
		return "<response><resultCode>" + (ok ? "1" : "0") + "</resultCode></response>";
	}

	/** "1" the name is free, "301" it is taken. */
	private synchronized String repeatUsername(Element r) {
		String username = val(r, "username");
		return res(code(username.isEmpty() ? "0" : findByLogin(username) != null ? "301" : "1"));
	}

	private synchronized String registration(Element r) {
		String username = val(r, "username");
		String password = val(r, "password");
		if (username.isEmpty() || password.isEmpty()) {
			return res(code("0"));
		}
		if (taken(username, val(r, "phone"))) {
			return res(code("301"));
		}
		add(username, password, val(r, "name"), val(r, "phone"), val(r, "sex"), "");
		return res(code("1"));
	}

	/** A booking's contact phone: "-1" when it is already a member's, else registers it (password = phone) and logs it in. */
	private synchronized String checkMemberAndLoginOrReg(Element r) {
		String phone = val(r, "phone");
		if (phone.isEmpty()) {
			return res(code(""));
		}
		if (findByLogin(phone) != null) {
			return res(code("-1"));
		}
		Member m = add(phone, phone, val(r, "username"), phone, "M", "");
		Map<String, Object> res = code("1");
		res.put("phone", m.phone);
		res.put("name", m.name);
		res.put("memberId", m.id);
		res.put("memberNumber", m.memberNumber);
		res.put("registrationName", m.username);
		res.put("password", m.password);
		return res(res);
	}

	/** The start: status "1"; with loginFlag "1" and a right user name and password also memberInfo (findMember's XML). */
	private synchronized String findAuthorizesProject(Element r) {
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("status", "1");
		Member m = findByLogin(val(r, "username"));
		if ("1".equals(val(r, "loginFlag")) && m != null && m.password.equals(val(r, "password"))) {
			res.put("memberInfo", memberXml("Member", null, m));
		}
		return res(res);
	}

	/** The member's frequent flyers whose name holds passengerName, from start, count at most. */
	private synchronized String frequentFlyerSearch(Element r) {
		Member m = findById(val(r, "memberId"));
		if (m == null) {
			return res(code("0"));
		}
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Flyer f : m.flyers) {
			if (f.name.contains(val(r, "passengerName"))) {
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("id", f.id);
				info.put("assengerName", f.name);
				info.put("documentType", f.documentType);
				info.put("identificationNumbers", f.idNumber);
				info.put("phone", f.phone);
				all.add(info);
			}
		}
		int start = Math.min(number(val(r, "start"), 0), all.size());
		int end = Math.min(start + number(val(r, "count"), 15), all.size());
		Map<String, Object> res = code("1");
		res.put("totalCount", String.valueOf(all.size()));
		res.put("count", String.valueOf(end - start));
		res.put("frequentFlyerInfo", all.subList(start, end));
		return res(res);
	}

	/** Adds a frequent flyer, or with an id changes that one. */
	private synchronized String frequentFlyerAddOrModify(Element r) {
		Member m = findById(val(r, "memberId"));
		String name = val(r, "assengerName");
		if (m == null || name.isEmpty()) {
			return res(code("0"));
		}
		Flyer flyer = null;
		if (val(r, "id").isEmpty()) {
			flyer = new Flyer();
			flyer.id = String.valueOf(nextFlyerId++);
			m.flyers.add(flyer);
		} else {
			for (Flyer f : m.flyers) {
				if (f.id.equals(val(r, "id"))) {
					flyer = f;
				}
			}
			if (flyer == null) {
				return res(code("0"));
			}
		}
		flyer.name = name;
		flyer.documentType = val(r, "documentType").isEmpty() ? "NI" : val(r, "documentType");
		flyer.idNumber = val(r, "identificationNumbers");
		flyer.phone = val(r, "phone");
		return res(code("1"));
	}

	private synchronized String deleteFrequentFlyer(Element r) {
		for (Member m : members) {
			for (Iterator<Flyer> i = m.flyers.iterator(); i.hasNext();) {
				if (i.next().id.equals(val(r, "id"))) {
					i.remove();
					return res(code("1"));
				}
			}
		}
		return res(code("0"));
	}

	// ---- FenritorAsmsWebService (XML) ----

	/** 修改会员信息, by Id. */
	private synchronized String updateMember(Element r) {
		Member m = findById(val(r, "Id"));
		if (m != null) {
			m.name = val(r, "Name");
			m.engName = val(r, "Engname");
			m.gender = "F".equals(val(r, "Sex")) ? "F" : "M";
			m.phone = val(r, "Mobilephone");
			m.email = val(r, "Email");
			m.documentType = val(r, "Certificatetype");
			m.idNumber = val(r, "Certificatenumber");
		}
		return status(m != null);
	}

	/** 验证账号: "1" when the name is free. */
	private synchronized String checkMember(Element r) {
		return status(findByLogin(val(r, "Username")) == null);
	}

	private synchronized String createMember(Element r) {
		String username = val(r, "Username");
		String password = val(r, "Password");
		if (username.isEmpty() || password.isEmpty() || taken(username, val(r, "Mobilephone"))) {
			return status(false);
		}
		add(username, password, val(r, "Name"), val(r, "Mobilephone"), val(r, "Sex"), val(r, "Email"));
		return status(true);
	}

	/** 会员登录查询: the member's fields as PraseXML.parseMember reads them. */
	private synchronized String findMember(Element r) {
		Member m = findByLogin(val(r, "Hyzcm"));
		if (m == null || !m.password.equals(val(r, "Password"))) {
			return status(false);
		}
		return memberXml("Response", "1", m);
	}

	// ---- helpers ----

	private boolean taken(String username, String phone) {
		return findByLogin(username) != null || findByLogin(phone) != null;
	}

	private Member add(String username, String password, String name, String phone, String gender, String email) {
		Member m = new Member();
		m.id = String.valueOf(nextMemberId++);
		m.username = username;
		m.password = password;
		m.name = name;
		m.engName = "";
		m.gender = "F".equals(gender) ? "F" : "M";
		m.phone = phone;
		m.email = email;
		m.documentType = "NI";
		m.idNumber = "";
		m.memberNumber = "VT" + m.id;
		m.points = "0";
		m.balance = BigDecimal.ZERO;
		members.add(m);
		return m;
	}

	private static String memberXml(String root, String status, Member m) {
		String[] fields = { "Id", m.id, "Username", m.username, "Password", m.password, "Name", m.name, "Engname",
				m.engName, "Sex", m.gender, "Membercard", m.memberNumber, "Mobilephone", m.phone, "Email", m.email,
				"Certificatetype", m.documentType, "Certificatenumber", m.idNumber, "Accumulatedpints", m.points,
				"Usablepints", m.points, "Expenditure", "", "Companyaddress", "", "Birthday", "", "Business", "",
				"Officephone", "", "Officefax", "", "Postalcode", "", "Website", "", "Question", "", "Answer", "",
				"ContactTel", "" };
		StringBuilder sb = new StringBuilder("<" + root + ">");
		if (status != null) {
			sb.append("<Status>").append(status).append("</Status>");
		}
		for (int i = 0; i < fields.length; i += 2) {
			sb.append('<').append(fields[i]).append('>').append(TravelServer.escape(fields[i + 1] == null ? "" : fields[i + 1]))
					.append("</").append(fields[i]).append('>');
		}
		return sb.append("</").append(root).append('>').toString();
	}

	private static String status(boolean ok) {
		return "<Response><Status>" + (ok ? "1" : "0") + "</Status></Response>";
	}

	private static Map<String, Object> code(String resultCode) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("resultCode", resultCode);
		return m;
	}

	private static String res(Map<String, Object> res) {
		Map<String, Object> root = new LinkedHashMap<String, Object>();
		root.put("Res", res);
		return GSON.toJson(root);
	}

	/** A request element's text; the app writes a value it lacks as "null". */
	private static String val(Element e, String name) {
		String v = TravelServer.text(e, name);
		return "null".equals(v) ? "" : v;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
