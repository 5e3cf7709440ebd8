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
 * SAX handler that builds a SAXObject tree, linking each element to its parent by element name.
 */
public class FlightHandler extends DefaultHandler{
	private List<String> preElement=new ArrayList<String>();
	private SAXObject object;
    private SAXObject nowobject;
	/**
	 * Keyed by local name. A later element with the same name replaces the earlier entry, so
	 * parent lookups resolve to the latest element of that name.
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
		SAXObject thisobj = map.get(localName);
		SAXObject parentobj = map.get(thisobj.getParentName());
		// An element with no parent entry becomes the result returned by getSAXObject.
		if(parentobj!=null){
			parentobj.getObjectlist().add(thisobj);
		}else{
			object=thisobj;
		}
		// remove(Object) drops the first occurrence of the name, not the deepest one.
		preElement.remove(localName);
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value= new String(ch, start, length);
		// Whitespace-only runs are skipped. Each non-blank run replaces the element's earlier text
		// rather than appending to it.
		if(!StringUtils.isBlank(value)){
			this.nowobject.setElementValue(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		Log.i("11", "文档结束");
		super.endDocument();
	}
	

}
