/*
 * Contract that each parsed QTI node fulfils, so the SAX handler can send start, text and end
 * events to the current node and climb back through getParent.
 */
package com.norvavan.imsqti;

import java.util.HashMap;

public interface QTIClassInterface {
	public QTIClassInterface startElement(String uri, String element, HashMap<String, String> attributes);
	public void endElement(String element);
	public void setContent(String content, String currentElementName);
	public void parseAttributes(HashMap<String, String> attributes);
	public QTIClassInterface getParent();
	public String getElementName();
}
