package com.norvavan.imsqti;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TemplateResponseProcessParser extends DefaultHandler {

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// With namespace awareness localName is filled; qName is the fallback when it is empty.
		currentElementName = localName.equals("") ? qName : localName;
		HashMap<String, String> attributesMap = new HashMap<String, String>();
		for (int ii=0; ii<attributes.getLength(); ii++) {
			attributesMap.put(attributes.getQName(ii), attributes.getValue(ii));
		}
		// Each top-level responseCondition starts a fresh tree under parent; a nested one goes to
		// its branch. Elements before the first one are dropped because no handler exists yet.
		if (currentElementName.equals("responseCondition") && (tmpClass == null || tmpClass.getParent() == parent)) {
			tmpClass = new ResponseCondition(parent);
			tmpClass.parseAttributes(attributesMap);
		} else {
			if (tmpClass != null) {
				tmpClass = tmpClass.startElement(uri, currentElementName, attributesMap);
			}
		}
    }

	@Override
	public void characters(char[] chars, int start, int len) throws SAXException {
		String charString = new String(chars, start, len);
		// SAX may split text across calls; each piece reaches the handler separately.
		if (charString.length()>0 && tmpClass != null) {
			tmpClass.setContent(charString, currentElementName);
		}
	}

	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String elementName = localName.equals("") ? qName : localName;
		currentElementName = "";
		if (tmpClass != null) {
			// At a top-level condition it is recorded as the result and stays the handler, so a
			// later top-level responseCondition replaces it.
			if (tmpClass.getElementName().equals("responseCondition") && tmpClass.getParent() == parent) {
				responseCondition = (ResponseCondition)tmpClass;
				
			} else {
				// Pops to the parent only when the closing tag is the handler's own element;
				// otherwise the handler just sees the end.
				if (elementName.equals(tmpClass.getElementName())) {
					tmpClass.endElement(elementName);
					tmpClass = tmpClass.getParent();
				} else {
					tmpClass.endElement(elementName);
				}
			}
		}

	}
	
	/**
	 * Returns the last top-level responseCondition, or null when none was found. A stream or
	 * document that cannot be read throws. Parser state lives in fields.
	 */
	public ResponseCondition parse(QTIClassInterface parent, InputStream is) throws IOException {
		ResponseCondition ret = null;
		this.parent = parent;
		responseCondition = null;
		tmpClass = null;
		try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
			spf.setValidating(false);
			// Do not resolve external entities or DTDs from the fetched document
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXParser saxParser = spf.newSAXParser();
            saxParser.parse(is, this);
		
			ret = responseCondition;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		return ret;
	}
	
	private QTIClassInterface parent;
	private String currentElementName;
	
	private QTIClassInterface tmpClass;
	private ResponseCondition responseCondition;
}
