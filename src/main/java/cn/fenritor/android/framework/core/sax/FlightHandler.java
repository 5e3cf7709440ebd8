package cn.fenritor.android.framework.core.sax;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a SAXObject tree, linking each element to the element open around it.
 */
public class FlightHandler extends DefaultHandler{
	private List<String> preElement=new ArrayList<String>();
	private SAXObject object;
    private SAXObject nowobject;
	private List<SAXObject> openObjects=new ArrayList<SAXObject>();
	private StringBuilder text=new StringBuilder();
	/**
	 * Keyed by local name. A later element with the same name replaces the earlier entry.
	 */
	private Map<String, SAXObject> map;
	
	
	
	public SAXObject getSAXObject() {
		return object;
	}

	@Override
	public void startDocument() throws SAXException {
		Log.i("11", "文档开始");
		object=new SAXObject();
		map=new HashMap<String,SAXObject>();
		// Bottom entry so the root element has a parent name to read.
		preElement.add("");
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		Map<String,String> attrmap=new HashMap<String, String>();
		SAXObject object=new SAXObject();
		// Text arriving from characters() goes to the most recently started element.
		nowobject=object;
		text.setLength(0);
		openObjects.add(object);
		map.put(localName, object);
		object.setElementName(localName);
		for(int i=0;i<attributes.getLength();i++){
			attrmap.put(attributes.getLocalName(i), attributes.getValue(i));
		}
		
		object.setAttributes(attrmap);
		object.setParentName(preElement.get(preElement.size()-1));
		preElement.add(localName);
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		SAXObject thisobj = openObjects.remove(openObjects.size()-1);
		SAXObject parentobj = openObjects.isEmpty() ? null : openObjects.get(openObjects.size()-1);
		// An element with no parent entry becomes the result returned by getSAXObject.
		if(parentobj!=null){
			parentobj.getObjectlist().add(thisobj);
		}else{
			object=thisobj;
		}
		// Drop the deepest entry, which belongs to the element now ending.
		preElement.remove(preElement.size()-1);
		text.setLength(0);
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value= new String(ch, start, length);
		// Runs are collected until the next element starts or ends; the text is set once it is not blank.
		text.append(value);
		if(!StringUtils.isBlank(text.toString())){
			this.nowobject.setElementValue(text.toString());
		}
	}

	@Override
	public void endDocument() throws SAXException {
		Log.i("11", "文档结束");
		super.endDocument();
	}
	

}
