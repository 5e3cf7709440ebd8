/*
 * Builds SQL text from XML statement templates stored as DOM nodes. A node's children are walked
 * in order: text is appended after placeholder substitution, `dynamic` elements add a leading
 * keyword, and `isNotEmpty` elements are included only when their property has a value. `#name#`
 * becomes `?` and its value is appended to `params` in match order, while `$name$` is pasted in as
 * text. The caller's map `m` carries both the values and temporary prepend markers between
 * recursive calls, so it is modified during a build.
 */
package cn.fenritor.android.framework.core.sqlmap;

import android.util.Log;

import cn.fenritor.android.framework.core.commons.AndroidUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SqlMapClient {
	/**
	 * Static, so every SqlMapClient instance reads and writes the same entries; adding an existing
	 * id replaces the earlier node.
	 */
	private static Map<String, Node> sqlMap = new HashMap<String, Node>();

	public void add(String id, Node node) {
		sqlMap.put(id, node);
	}

	public Map<String, Node> getSqlMap() {
		return sqlMap;
	}

	/**
	 * Each `#name#` match replaces every occurrence of that token with `?` and appends
	 * `m.get(name)` to `params`. For example, "a=#x# and b=$y$" with x=1 and y=t gives "a=? and
	 * b=t" and params [1].
	 */
	public String repalce(String text, Map m, List params) {
		String tmp = text;
		Set key = m.keySet();
		key.iterator();

		Pattern p = Pattern.compile("(#(\\w+)#)+");
		Matcher matcher = p.matcher(text);
		while (matcher.find()) {
			String tt = matcher.group(2);
			Object value = m.get(tt);
			tmp = tmp.replace("#" + tt + "#", "?");
			params.add(value);
		}

		Pattern p1 = Pattern.compile("(\\$(\\w+)\\$)+");
		Matcher matcher1 = p1.matcher(text);
		while (matcher1.find()) {
			String tt = matcher1.group(2);
			Object value = m.get(tt);
			// A missing key yields the text "null", because a null value is concatenated into the
			// string.
			tmp = tmp.replace("$" + tt + "$", "" + value);
		}
		if (AndroidUtils.DEVELOPER_MODE) {
			Log.i("service", "++" + tmp);
		}
		return tmp;
	}

	/**
	 * The result is built into `sql`, and the returned string is always empty. Child elements
	 * other than `dynamic` and `isNotEmpty` are skipped.
	 */
	private String each(NodeList ch, Map m, List params, StringBuffer sql) {
		for (int i = 0; i < ch.getLength(); i++) {
			Node tmp = ch.item(i);
			if (tmp.getNodeName().equals("#text")
					|| tmp.getNodeName().equals("#cdata-section")) {
				if (AndroidUtils.DEVELOPER_MODE) {
					Log.d("test", tmp.getNodeName() + "=" + tmp.getNodeValue());
				}
				// A pending dynamic prepend wins over the `isNotEmpty` one and is used only once,
				// so only the first included condition gets the leading keyword. Later conditions
				// get their own prepend unless the trimmed SQL already ends in "and".
				if (m.get("isNotEmpty_prepend") != null) { // 上一个isNotEmpty标签需要拼接前缀
					if (m.get("dynamic_prepend") == null) { // dynamic标签中是否有prepend
															// 以判断是否where
						if (StringUtils.trim(sql.toString()).lastIndexOf("and") + 3 != StringUtils
								.trim(sql.toString()).length()) { // 如果sql中最后不是以and结尾
								sql.append(" ").append(
										m.get("isNotEmpty_prepend"))
										.append(" ");
						}
					} else {
						sql.append(" ").append(m.get("dynamic_prepend"))
								.append(" ");
						m.remove("dynamic_prepend");
					}
				}
				sql.append(repalce(tmp.getNodeValue(), m, params));
				// The marker is cleared after the first text node, so further text inside the same
				// `isNotEmpty` gets no prepend.
				m.remove("isNotEmpty_prepend");
			} else if (tmp.getNodeName().equals("dynamic")) {
				Node prepend = tmp.getAttributes().getNamedItem("prepend");
				if (prepend != null) {
					m.put("dynamic_prepend", prepend.getNodeValue());
				}
				each(tmp.getChildNodes(), m, params, sql);
			} else if (tmp.getNodeName().equals("isNotEmpty")) {
				// The `property` attribute must be present, since `getNamedItem` returns null
				// otherwise.
				String property = tmp.getAttributes().getNamedItem("property")
						.getNodeValue();
				Object searchValue = m.get(property);

				if (searchValue != null
						&& StringUtils.isNotBlank("" + searchValue)) {
					Node prepend = tmp.getAttributes().getNamedItem("prepend");
					if (prepend != null) {
						m.put("isNotEmpty_prepend", prepend.getNodeValue());
					} else {
						// An empty string still counts as a pending marker, so a dynamic prepend
						// is still emitted for a condition that has no prepend of its own.
						m.put("isNotEmpty_prepend", "");
					}
					each(tmp.getChildNodes(), m, params, sql);
				}
			}
		}
		return "";
	}

	/**
	 * Only the first `sql` element of the file is used.
	 */
	public String createSql(String sqlmap, String path, Map m, List params)
			throws IOException, ParserConfigurationException, SAXException {
		File file = new File(path,sqlmap);
		InputStream inputStream = new FileInputStream(file);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		try{
			Document document = db.parse(inputStream);
			StringBuffer sql = new StringBuffer();
			each(document.getElementsByTagName("sql").item(0).getChildNodes(),
					m, params, sql);
			return sql.toString();
		}finally{
			inputStream.close();
		}
	}
	
	public String createSqlByFilePath(String xmlFile, String filePath, Map m, List params)
			throws IOException, ParserConfigurationException, SAXException {
		File file = new File(filePath,xmlFile);
		InputStream inputStream = new FileInputStream(file);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		try{
			Document document = db.parse(inputStream);
			StringBuffer sql = new StringBuffer();
			each(document.getElementsByTagName("sql").item(0).getChildNodes(),
					m, params, sql);
			return sql.toString();
		}finally{
			inputStream.close();
		}
	}

	/**
	 * The id is the "namespace.id" key registered by SqlMapClientBuilder; an unknown id throws
	 * instead of returning empty SQL.
	 */
	public String createSql(String id, Map m, List params) throws Exception {
		StringBuffer sql = new StringBuffer();
		Node node = sqlMap.get(id);
		if (node == null) {
			throw new Exception("sqlmap没有" + id + "此节点");
		}
		NodeList ch = node.getChildNodes();

		each(ch, m, params, sql);
		return sql.toString();
	}
}
