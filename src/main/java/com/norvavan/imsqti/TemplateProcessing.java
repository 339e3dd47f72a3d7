/*
 * Stands for a templateProcessing element and keeps only its parent link. Attributes are ignored
 * and every nested element returns this, so the whole block's content is read but discarded.
 */
package com.norvavan.imsqti;

import java.util.HashMap;

public class TemplateProcessing implements QTIClassInterface {
	private QTIClassInterface parent;

	public TemplateProcessing() {
		this(null);
	}
	
	public TemplateProcessing(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		return this;
	}

	
	public void endElement(String elementName) {
		// do nothing
	}


	public void setContent(String content, String elementName) {
		// do nothing
	}

	
	public void parseAttributes(HashMap<String, String> attributes) {
		// do nothing
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}
	
	public String getElementName() {
		return "templateProcessing";
	}
}
