/*
 * Reads values from ResourceBundle property files, returning "" or null instead of throwing when a
 * bundle or key is missing.
 */
package cn.fenritor.android.framework.core.commons;

import java.util.ResourceBundle;

/**
  *将Properties文件转化为资源集合
 */
public class PropertiesUtils {

	/**
	 * 根据属性文件以及属性值获得属性文件中的属性值
	 * @param properties
	 * @param key
	 * @return
	 */
	public static String getProperties(String properties, String key) {
		String value = "";
		try {
			ResourceBundle rb = ResourceBundle.getBundle(properties);
			value = rb.getString(key);
			if (StringUtils.isBlank(value)) value = "";
			// Treats each char as one byte and decodes those bytes as GBK, so text stored as GBK
			// and read one byte per char comes out as intended.
			value = new String(value.getBytes("iso-8859-1"), "GBK");
			value = value.trim();
		} catch (Exception e) {
			value = "";
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 根据资源文件名返回ResourceBundle
	 * @param properties
	 * @return
	 */
	public static ResourceBundle getPropertyFile(String properties) {
		// Stays null when the bundle cannot be loaded, so callers must check for null.
		ResourceBundle rb = null;
		try {
			rb = ResourceBundle.getBundle(properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rb;
	} 
	
}
