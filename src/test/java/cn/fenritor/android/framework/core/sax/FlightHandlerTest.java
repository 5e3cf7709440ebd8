package cn.fenritor.android.framework.core.sax;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class FlightHandlerTest {

	@Test
	public void buildsTheTreeOfAReplyWithAttributesAndRepeatedChildren() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		FlightHandler handler = new FlightHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(
				"<result><status>1</status><hotels count=\"2\"><hotel id=\"a\">东方</hotel><hotel id=\"b\">西湖</hotel></hotels></result>")));

		SAXObject root = handler.getSAXObject();
		assertEquals("result", root.getElementName());
		assertEquals("1", root.getOneChildByName("status").getElementValue());
		SAXObject hotels = root.getOneChildByName("hotels");
		assertEquals("2", hotels.getAttributeValue("count"));
		assertEquals(2, hotels.getChildsByName("hotel").size());
		assertEquals("西湖", hotels.getChildsByName("hotel").get(1).getElementValue());
		assertEquals("b", hotels.getChildsByName("hotel").get(1).getAttributeValue("id"));
	}
}
