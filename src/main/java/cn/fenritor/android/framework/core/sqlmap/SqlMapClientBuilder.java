/*
 * Fills a SqlMapClient from classpath XML. `/assets/sql-map-config.xml` lists `sqlMap` elements,
 * and each `resource` attribute names another file under `/assets/`. Every `sql` element in those
 * files is registered by key. Because the client's map is static, the entries are visible to every
 * SqlMapClient.
 */
package cn.fenritor.android.framework.core.sqlmap;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SqlMapClientBuilder {
	public static SqlMapClient bulidXML() throws ParserConfigurationException,
			SAXException, IOException {
		SqlMapClient sqlMapClient = new SqlMapClient();
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		InputStream inputStream = SqlMapClientBuilder.class.getResourceAsStream("/assets/sql-map-config.xml");
		try{
			Document document = db.parse(inputStream);
			NodeList nodeList = document.getElementsByTagName("sqlMap");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				NamedNodeMap map = node.getAttributes();
				Node resource = map.getNamedItem("resource");
				String p = resource.getNodeValue();
				InputStream tmpinput = null;
				tmpinput = SqlMapClientBuilder.class.getResourceAsStream("/assets/" + p);
				try{
					Document document1 = db.parse(tmpinput);
					NodeList tmp = document1.getElementsByTagName("sql");
					for (int j = 0; j < tmp.getLength(); j++) {
						Node select = tmp.item(j);
						// The namespace is read from the direct parent, so each `sql` element must
						// sit directly under an element with a `namespace` attribute.
						String namespace = select.getParentNode()
								.getAttributes().getNamedItem("namespace").getNodeValue();
						String id = select.getAttributes().getNamedItem("id")
								.getNodeValue();
						// An element with namespace "user" and id "find" is stored as "user.find";
						// a duplicate key overwrites the earlier one.
						sqlMapClient.add(namespace + "." + id, select);
					}
	
				}finally{
					tmpinput.close();
				}
			}
		}finally{
			inputStream.close();
		}
		
		return sqlMapClient;
	}
}
