/*
 * One mapping entry read from attributes: a text key and the float it maps to. Mapping compares
 * the key with a response value's toString() and adds the float to its score on a match. Children
 * and content are ignored.
 */
package com.norvavan.imsqti;

import java.io.Serializable;
import java.util.HashMap;

public class MapEntry implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = 9104647504974045982L;
	
	private QTIClassInterface parent;
	
	private String mapKey;
	/**
	 * Stays 0 when the attribute is absent; Float.parseFloat throws NumberFormatException on
	 * non-numeric text.
	 */
	private float mappedValue;

	public MapEntry() {
		this(null);
	}
	
	public MapEntry(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	public String getMapKey() {
		return mapKey;
	}
	
	public float getMappedValue() {
		return mappedValue;
	}

	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;
	}
	
	public void endElement(String elementName) {
	}
	
	public void setContent(String content, String elementName) {
	}
	
	public void parseAttributes(HashMap<String, String> attrs) {
		// mapKey stays null when the attribute is missing.
		if (attrs.containsKey("mapKey")) {
			mapKey = attrs.get("mapKey");
		}
		
		if (attrs.containsKey("mappedValue")) {
			mappedValue = Float.parseFloat(attrs.get("mappedValue"));
		}

	}
	
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "mapEntry";
	}
}
