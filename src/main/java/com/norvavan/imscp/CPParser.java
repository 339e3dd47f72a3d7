package com.norvavan.imscp;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Keeps per-parse state in fields, so one instance parses only one stream at a time.
 */
public class CPParser extends DefaultHandler {
	
	private CPManifest manifest = null;
	private CPClassInterface tmpClass = null;
	private String currentElementName = null;

	/**
	 * Calls instanceip.startElement with the name
	 * Its sub instances are called till the endElement for the top instance is called
	 */
	@Override
    public void startElement(String namespaceURI, String localName, String qName,  Attributes attrs) throws SAXException {		
		String elementname;
		// localName is empty when the reader does not supply namespace names; qName is then used.
		// With namespace awareness on, localName comes without its prefix.
		if (localName.equals("")) 
			elementname = qName;
		else
			elementname = localName;
		currentElementName = elementname;
		
		HashMap<String, String> attributes = new HashMap<String, String>();
		for (int i=0;i<attrs.getLength();i++) {
			// Attributes are keyed by qName, so a prefixed attribute keeps its prefix and will not
			// match the plain names the nodes look up.
			attributes.put(attrs.getQName(i), attrs.getValue(i));
		}
		// The first manifest element starts the root; a nested sub-manifest goes to the current node.
		// Any other element before it finds tmpClass null, so this call throws and parsePackage
		// returns null.
		if (elementname.equals("manifest") && tmpClass == null) {
			tmpClass = new CPManifest();
			tmpClass.parseAttributes(attributes); 
		} else {
			tmpClass = tmpClass.startElement(namespaceURI,elementname,attributes);
		}
    }

	@Override
	public void characters(char[] ch, int start,int length) throws SAXException {
		String content = new String(ch, start, length);
		// Whitespace between elements also arrives here; after an end tag currentElementName is
		// empty, so title checks ignore it.
		if (content.length()>0) tmpClass.setContent(content,currentElementName);
	}
	
    @Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    	String elementName;
		if (localName.equals("")) 
			elementName = qName;
		else
			elementName = localName;
		// Cleared so text after this end tag is not credited to the element just closed.
		currentElementName = "";
    	if (tmpClass!=null) {
    		// Any end tag seen while the manifest is current stores it, so the root is kept even
    		// if tags close out of order.
    		if (tmpClass.getParent()==null&&tmpClass.getElementName().equals("manifest")) manifest = (CPManifest) tmpClass;
    		else {
    			// A matching end tag pops to the parent node; any other end tag is passed to the
    			// current node.
    			if (elementName.equals(tmpClass.getElementName())) {
    				tmpClass = tmpClass.getParent();
    			} else {
    				tmpClass.endElement(elementName);
    			}
    		}
    	}
    }
    
    /**
     * Parse the contents of the provided INputStream and return the course package class
     */
    public CPManifest parsePackage(InputStream is) {
    	// Reset so a stream without a manifest returns null instead of the result of an earlier
    	// call.
    	manifest = null;
    	tmpClass = null;
    	
    	try
        {
    		SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setValidating(false);

            SAXParser saxParser = spf.newSAXParser();
            // Keep external entities and DTDs from being resolved where the parser allows it
            XMLReader reader = saxParser.getXMLReader();
            // A reader that rejects any of these features throws, and the remaining features are
            // left at their defaults.
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                // feature not supported by this parser
            }
            saxParser.parse(is, this);
        }
        catch (Exception e)
        {
            // Any parse or setup failure returns null after printing the stack trace.
            e.printStackTrace();
            return null;
        }
    	
    	return manifest;
    }
}
