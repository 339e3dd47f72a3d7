/*
 * Contract for each node of the parsed package tree: the SAX handler sends element events to the
 * current node and follows getParent back up.
 */
package com.norvavan.imscp;

import java.util.HashMap;

public interface CPClassInterface {
	public CPClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs);
	public void endElement(String elementName);
	public void setContent(String content, String elementName);
	public void parseAttributes(HashMap<String, String> attrs);
	public CPClassInterface getParent();
	public String getElementName();
}
