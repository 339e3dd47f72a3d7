/*
 * A response-processing rule for the exitResponse element; it reads no attributes or content,
 * keeps every nested element in itself, and its evaluate and reset do nothing, so it only records
 * its place under the parent.
 */
package com.norvavan.imsqti;

import java.util.HashMap;

public class ExitResponse extends ResponseRule implements QTIClassInterface {
	private QTIClassInterface parent;

	public ExitResponse() {
		this(null);
	}
	
	public ExitResponse(QTIClassInterface parent) {
		this.parent = parent;
	}

	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;
	}
	
	public void endElement(String elementName) {
	}
	
	public void setContent(String content, String elementName) {
	}
	
	public void parseAttributes(HashMap<String, String> attrs) {		
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}
	
	@Override
	public String getElementName() {
		return "exitResponse";
	}

	@Override
	public void evaluate() {
	}

	@Override
	public void reset() {
	}
}
