/*
 * Holds one parsed XML element: its local name, its parent's name, its attributes, its text and
 * its child elements. Together these form a tree that callers walk by element name.
 */
package cn.fenritor.android.framework.core.sax;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SAXObject {
    private String elementName;
    private String parentName;
    private Map<String,String> attributes;
    private String elementValue;
    private List<SAXObject> objectlist=new ArrayList<SAXObject>();
	public String getElementValue() {
		// Null text comes back as an empty string, and other text comes back trimmed.
		return StringUtils.trimToEmpty(elementValue);
	}
	public void setElementValue(String elementValue) {
		this.elementValue = elementValue;
	}
	public String getAttributeValue(String attrName){
		// Throws NullPointerException if no attribute map was ever set.
		return attributes.get(attrName);
	}
	public List<SAXObject> getChildElements(){
		return objectlist;
	}
	
	/**
	 * Always returns a new list, which is empty when no child has that name. A child whose name is
	 * null makes the equals call throw.
	 */
	public List<SAXObject> getChildsByName(String elementName){
		List<SAXObject> list=new ArrayList<SAXObject>();
		for(SAXObject so:objectlist){
			if(so.getElementName().equals(elementName)){
				list.add(so);
			}
		}
		return list;
	}
	
	public SAXObject getOneChildByName(String elementName){
		// The list is never null, so only the size test decides between the first match and null.
		return getChildsByName(elementName)!=null&&getChildsByName(elementName).size()>0?getChildsByName(elementName).get(0):null;
	}
	
	
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	public String getElementName() {
		return elementName;
	}
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
	public Map<String, String> getAttributes() {
		return attributes;
	}
	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}
	public List<SAXObject> getObjectlist() {
		return objectlist;
	}
	public void setObjectlist(List<SAXObject> objectlist) {
		this.objectlist = objectlist;
	}
	
	
}
