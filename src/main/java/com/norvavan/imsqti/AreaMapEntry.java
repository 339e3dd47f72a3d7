/*
 * Holds one area map entry read from the attributes of an areaMapEntry element: a shape, a raw
 * coordinate string and a mapped value. It is a leaf in the parse tree. startElement returns the
 * entry itself, so any nested element is handed back to it and dropped, and the end and content
 * callbacks do nothing.
 */
package com.norvavan.imsqti;

import java.util.HashMap;

public class AreaMapEntry implements QTIClassInterface {
	private String shape;
	private String coords;
	private float mappedValue;
	private QTIClassInterface parent;
	
	public AreaMapEntry() {
		this(null);
	}
	public AreaMapEntry(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	public String getShape() {
		return shape;
	}
	public String getCoords() {
		return coords;
	}
	public float getMappedValue() {
		return this.mappedValue;
	}

	public QTIClassInterface startElement(String namespaceURI,String elementName,HashMap<String,String> attrs) {
		return this;
	}
	public void endElement(String elementName) {
		
	}
	public void setContent(String content,String elementName) {
		
	}
	public void parseAttributes(HashMap<String,String> attrs) {
		if (attrs.containsKey("shape"))		shape = attrs.get("shape");
		if (attrs.containsKey("coords"))	coords = attrs.get("coords");
		// A non-numeric mappedValue makes Float.parseFloat throw NumberFormatException. When the
		// attribute is absent, the value stays at the float default of 0.
		if (attrs.containsKey("mappedValue"))	mappedValue = (Float.parseFloat(attrs.get("mappedValue")));
	}

	public QTIClassInterface getParent() {
		return parent;
	}
	public String getElementName() {
		return "areaMapEntry";
	}
}
