/*
 * One row of an interpolation table, read entirely from attributes: a numeric source value, a
 * target value kept as text, and whether the boundary is included. It has no children or content,
 * so startElement keeps it as the receiver. Fields stay 0, null and true when their attributes are
 * missing.
 */
package com.norvavan.imsqti;

import java.util.HashMap;

public class InterpolationTableEntry implements QTIClassInterface {
	private float sourceValue;
	private String targetValue;
	/**
	 * True unless an includeBoundary attribute says otherwise.
	 */
	private boolean includeBoundary = true;
	
	private QTIClassInterface parent;
	
	public InterpolationTableEntry() {
		this(null);
	}
	
	public InterpolationTableEntry(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	public float getSourceValue() {
		return sourceValue;
	}
	
	public boolean getIncludeBoundary() {
		return includeBoundary;
	}
	
	public String getTargetValue() {
		return targetValue;
	}
	
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;
	}
	
	public void endElement(String elementName) {
	}
	
	public void setContent(String content, String elementName) {		
	}
	
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("sourceValue"))
			sourceValue = Float.parseFloat(attrs.get("sourceValue"));
		
		if (attrs.containsKey("targetValue"))
			targetValue = attrs.get("targetValue");
		
		// Only the exact text "true" gives true; any other value gives false.
		if (attrs.containsKey("includeBoundary"))
			includeBoundary = attrs.get("includeBoundary").equals("true");
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "interpolationTableEntry";
	}
}
