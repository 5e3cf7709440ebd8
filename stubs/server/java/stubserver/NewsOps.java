/*
 * Part of the stand-in travel server (see TravelServer). Serves the promotion news of B2CNewsPhotosWebService:
 * searchNews (the list, newest first), getOneNews (one article, counting its views) and the article pages the app
 * fetches with a GET of NAMESPACE + fileAddress. Articles are listed in stubs/server/data/news/news.csv (the release
 * date is given in days before today) and their pages are the HTML files beside it.
 */
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class NewsOps {

	private final List<String[]> news; // code, daysAgo, title, keyWord, contentIntroduction, file
	private final Map<String, Integer> clicks = new HashMap<String, Integer>();

	NewsOps(TravelServer s) {
		List<String[]> rows = FlightOps.csv("news/news.csv");
		news = rows.subList(1, rows.size());
		String service = "B2CNewsPhotosWebService";
		s.soap(service, "searchNews", (r, f) -> searchNews(TravelServer.xml(r)));
		s.soap(service, "getOneNews", (r, f) -> getOneNews(TravelServer.xml(r)));
		for (final String[] n : news) {
			s.http("/news/" + n[5], "", (r, f) -> page(n[5]));
		}
	}

	private synchronized String searchNews(Element r) {
		List<String[]> sorted = new ArrayList<String[]>(news);
		sorted.sort((a, b) -> Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
		int start = number(TravelServer.text(r, "start"), 0), count = number(TravelServer.text(r, "count"), sorted.size());
		List<Object> list = new ArrayList<Object>();
		for (String[] n : sorted.subList(Math.min(start, sorted.size()), Math.min(start + count, sorted.size()))) {
			list.add(bean(n));
		}
		return FlightOps.res(FlightOps.map("news", list));
	}

	private synchronized String getOneNews(Element r) {
		String code = TravelServer.text(r, "code");
		for (String[] n : news) {
			if (n[0].equals(code)) {
				clicks.put(code, clicks.containsKey(code) ? clicks.get(code) + 1 : 1);
				return FlightOps.res(bean(n));
			}
		}
		return FlightOps.res(FlightOps.map());
	}

	private Map<String, Object> bean(String[] n) {
		return FlightOps.map("code", n[0], "title", n[2], "keyWord", n[3], "contentIntroduction", n[4],
				"releaseTime", LocalDate.now().minusDays(Integer.parseInt(n[1])) + " 09:00:00",
				"clickList", String.valueOf(clicks.containsKey(n[0]) ? clicks.get(n[0]) : 0), "fileAddress", "/news/" + n[5]);
	}

	private static String page(String file) {
		try {
			return new String(Files.readAllBytes(TravelServer.data("news/" + file).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
