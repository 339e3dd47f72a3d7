/*
 * Holds a weight's identifier and numeric value from its attributes. Nested content is ignored
 * because startElement returns this and the other parse callbacks are empty.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

public class Weight  implements QTIClassInterface {
	
	/* *******************************************************************************
	 * attributes
	 *********************************************************************************/
	private String identifier;
	/**
	 * Stays 0.0 when no value attribute is given.
	 */
	private float value;
	
	private QTIClassInterface parent;
	
	public String getIdentifier() { return this.identifier; }
	public float getValue() { return this.value; }
	
	public Weight() {
		this(null);
	}
	
	public Weight(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName,
			HashMap<String, String> attrs) {
		return this;
	}

	@Override
	public void endElement(String elementName) {
	}

	@Override
	public void setContent(String content, String elementName) {
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("identifier")) this.identifier = attrs.get("identifier");
		// Float.parseFloat takes text such as "1.5" or "2". Non-numeric or empty text throws
		// NumberFormatException, and a missing value attribute throws NullPointerException.
		if (attrs.containsKey("value")) this.value = Float.parseFloat(attrs.get("value"));
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "weight";
	}
}
