/*
 * Holds one dependency element's identifierref. Every child element keeps this node current, so
 * the parser returns to the parent only when the dependency end tag arrives.
 */
package com.norvavan.imscp;

import java.io.Serializable;
import java.util.HashMap;

public class CPDependency implements CPClassInterface,Serializable {
	private static final long serialVersionUID = 1843560178935540040L;
	
	// Handles dependencies in course package
	
	private CPClassInterface parent;
	private String identifierref;
	
	public CPDependency() {
		this(null);
	}
	public CPDependency(CPClassInterface parent) {
		this.parent = parent;
	}
	public String getIdentifierref() { return this.identifierref;}
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		// Children of a dependency are not modelled; returning this makes their events and text
		// land here, where they are ignored.
		return this;
	}
	@Override
	public void endElement(String elementName) {	}
	@Override
	public void setContent(String content,String elementName) {}
	
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// A missing attribute gives null rather than keeping an earlier value.
		if (attrs.containsKey("identifierref")) this.identifierref = attrs.get("identifierref");
		else this.identifierref = null;
	}
	@Override
	public CPClassInterface getParent() {
		return parent;
	}
	@Override
	public String getElementName() {
		return "dependency";
	}
}
