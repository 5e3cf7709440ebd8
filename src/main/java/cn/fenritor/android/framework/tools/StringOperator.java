/*
 * Inserts a fixed string in front of the text captured by a regular expression, used here to
 * prefix HTML attribute values.
 */
package cn.fenritor.android.framework.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringOperator {
	public static String insert(String var,String pattern,String insert,int... group){
		StringBuffer sb = new StringBuffer(var);
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(sb.toString());
		int c=0;
		while(m.find()) {
			if(group.length>0){
				// Match positions come from the original text, so each earlier insertion shifts
				// later ones by insert.length(). For example, inserting "X" into two img tags
				// whose src values start at 10 and 23 puts the inserts at 10 and 24. Only the
				// first group index is used, and without one, group 1 is used.
				sb.insert(m.start(group[0])+(insert.length()*c),insert);
			}else{
				sb.insert(m.start(1)+(insert.length()*c),insert);
			}
			c++;
		}
		return sb.toString();
	}
	public static String insertUrl(String var,String insert){
		return insert(var, "<img.*?src=\"([^\"]+)\"",insert);
	}
	public static String replaceAll(String var,String insertContext){
		// Group 2 is the attribute value, so the prefix lands right after the opening quote of
		// each action, src or href.
		return insert(var, "<.*?(action|src|href)=\"([^\"]+)\"",insertContext,2);
	}
	public static void main(String[] args) {
		
		String ct = "<html><head><title>支付菜单选择</title><script type=\"text/javascript\" src=\"/js/prototype.js\"></script><script type=\"text/javascript\" src=\"/js/common.js\"></script><script language=javascript src=\"/js/zf.js\"></script><link rel=\"stylesheet\" type=\"text/css\" href=\"/acc/pay/pay.css\">";
		String replaceAll = StringOperator.replaceAll(ct,"http://192.168.1.95:8083");
		System.out.println(replaceAll);
	}

}
