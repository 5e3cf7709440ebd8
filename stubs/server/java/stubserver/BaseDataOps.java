/*
 * Part of the stand-in travel server (see TravelServer): the start and the base data. Serves
 *  - the update check GET /android/and_source!getandroid.shtml (p=resv, compid) and the new version's download
 *    (p=res), from stubs/server/data/update.properties (or the file that the System property stub.update names, the
 *    installer beside it); the check also hands the app its company's server settings;
 *  - FenritorAsmsWebService getParamValue and B2CBaseDataWebService getWebParams / getWebParamsLP, from the parameter
 *    table stubs/server/data/webparams.json;
 *  - B2CBaseDataWebService getLocateCity: the city of stubs/server/data/cities.csv nearest to the coordinates.
 */
package stubserver;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Element;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseDataOps {

	/** A city farther than this from every known city is not located. */
	private static final double MAX_KM = 300;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final TravelServer server;
	private final List<Map<String, String>> params = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> cities = new ArrayList<Map<String, String>>();

	public BaseDataOps(TravelServer s) {
		server = s;
		try (Reader in = reader("webparams.json")) {
			for (Map<?, ?> p : GSON.fromJson(in, Map[].class)) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				for (String key : new String[] { "code", "value1", "value2", "value3" }) {
					m.put(key, p.get(key) == null ? "" : String.valueOf(p.get(key)));
				}
				params.add(m);
			}
			List<String> lines = Files.readAllLines(TravelServer.data("cities.csv").toPath(), StandardCharsets.UTF_8);
			List<String> header = Arrays.asList(lines.get(0).split(","));
			for (String line : lines.subList(1, lines.size())) {
				if (!line.trim().isEmpty()) {
					String[] cells = line.split(",", -1);
					Map<String, String> city = new LinkedHashMap<String, String>();
					for (int i = 0; i < header.size(); i++) {
						city.put(header.get(i), cells[i].trim());
					}
					cities.add(city);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("webparams.json / cities.csv", e);
		}
		s.http("/android/and_source!getandroid.shtml", "resv", (r, f) -> updateInfo(f));
		s.file("/android/and_source!download.shtml", "res", f -> newVersion(f));
		s.soap("FenritorAsmsWebService", "getParamValue", (r, f) -> paramValue(TravelServer.xml(r)));
		s.soap("B2CBaseDataWebService", "getWebParams", (r, f) -> webParams());
		s.soap("B2CBaseDataWebService", "getWebParamsLP", (r, f) -> webParamsLP(TravelServer.xml(r)));
		s.soap("B2CBaseDataWebService", "getLocateCity", (r, f) -> locateCity(TravelServer.xml(r)));
	}

	/**
	 * PraseXML.parseUpdateInfo: z "1" when there is a newer version (v version, m notes); a (Base64 of the server
	 * address), u, p, t: the account, key and phone of the asking company; all empty for a company the server doesn't
	 * know.
	 */
	private String updateInfo(Map<String, String> f) throws Exception {
		Properties update = update();
		boolean newer = newVersion(f) != null;
		boolean ours = ours(f);
		return "<res>" + el("z", newer ? "1" : "0") + el("v", newer ? update.getProperty("version").trim() : "")
				+ el("m", newer ? update.getProperty("description", "").trim() : "")
				+ el("a", ours ? Base64.getEncoder().encodeToString(
						server.setting("NAMESPACE").getBytes(StandardCharsets.UTF_8)) : "")
				+ el("u", ours ? server.setting("ACCOUNT") : "") + el("p", ours ? server.setting("KEY") : "")
				+ el("t", ours ? server.setting("PHONE") : "") + "</res>";
	}

	/** The new version's installer, when update.properties names one that is there (null otherwise). */
	private File newVersion(Map<String, String> f) throws Exception {
		Properties update = update();
		String version = update.getProperty("version", "").trim();
		String apk = update.getProperty("apk", "").trim();
		File file = new File(updateFile().getParentFile(), apk);
		return ours(f) && !version.isEmpty() && !apk.isEmpty() && file.isFile() ? file : null;
	}

	private boolean ours(Map<String, String> f) {
		String compid = f.get("compid");
		return compid != null && (compid.equals(server.setting("COMPID_VDMS")) || compid.equals(server.setting("COMPID")));
	}

	/** PraseXML.parseParamValue: Status "1" and the parameter's Value1, Value2, by its number (Csbh). */
	private String paramValue(Element r) {
		Map<String, String> p = param(TravelServer.text(r, "Csbh"));
		return "<Response>" + el("Status", p != null ? "1" : "0") + el("Value1", p != null ? p.get("value1") : "")
				+ el("Value2", p != null ? p.get("value2") : "") + "</Response>";
	}

	/** PraseXML.getWebParams: every parameter as webParams{code, value1, value2, value3}. */
	private String webParams() {
		StringBuilder sb = new StringBuilder("<Response>" + el("resultCode", "1"));
		for (Map<String, String> p : params) {
			sb.append("<webParams>");
			for (Map.Entry<String, String> e : p.entrySet()) {
				sb.append(el(e.getKey(), e.getValue()));
			}
			sb.append("</webParams>");
		}
		return sb.append("</Response>").toString();
	}

	/** CPSPraseJson.getWebParamsLP: the parameter of this code, as JSON. */
	private String webParamsLP(Element r) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> p = param(TravelServer.text(r, "code"));
		if (p != null) {
			list.add(p);
		}
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("resultCode", "1");
		res.put("webParams", list);
		return res(res);
	}

	/** PraseXML.locateCity: the nearest city (CityId = its hotel city id, AirportCode = its first airport). */
	private String locateCity(Element r) {
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		Map<String, String> nearest = null;
		try {
			double lat = Double.parseDouble(TravelServer.text(r, "latitude"));
			double lon = Double.parseDouble(TravelServer.text(r, "longitude"));
			double best = MAX_KM;
			for (Map<String, String> c : cities) {
				double km = km(lat, lon, Double.parseDouble(c.get("latitude")), Double.parseDouble(c.get("longitude")));
				if (km <= best) {
					best = km;
					nearest = c;
				}
			}
		} catch (NumberFormatException e) {
			nearest = null;
		}
		if (nearest == null) {
			res.put("resultCode", "0");
			res.put("Error", "未能定位到您所在的城市");
			return res(res);
		}
		res.put("resultCode", "1");
		res.put("Error", "");
		res.put("CityId", nearest.get("hotel_city_id"));
		res.put("CityName", nearest.get("name"));
		res.put("AirportCode", nearest.get("airports").split(";")[0]);
		return res(res);
	}

	private Map<String, String> param(String code) {
		for (Map<String, String> p : params) {
			if (p.get("code").equals(code)) {
				return p;
			}
		}
		return null;
	}

	/** Great-circle distance in km. */
	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static Properties update() throws Exception {
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(Files.newInputStream(updateFile().toPath()), StandardCharsets.UTF_8)) {
			p.load(in);
		}
		return p;
	}

	private static File updateFile() {
		String named = System.getProperty("stub.update");
		return named != null ? new File(named) : TravelServer.data("update.properties");
	}

	private static Reader reader(String name) throws Exception {
		return new InputStreamReader(Files.newInputStream(TravelServer.data(name).toPath()), StandardCharsets.UTF_8);
	}

	private static String el(String name, String value) {
		return "<" + name + ">" + TravelServer.escape(value) + "</" + name + ">";
	}

	private static String res(Map<String, Object> res) {
		Map<String, Object> root = new LinkedHashMap<String, Object>();
		root.put("Res", res);
		return GSON.toJson(root);
	}
}
