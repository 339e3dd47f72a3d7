/*
 * Collects the entries of an areaMapping element together with its bounds and default value. While
 * parsing, startElement creates an AreaMapEntry for each areaMapEntry child, with this mapping as
 * its parent. It fills the entry from the child's attributes and appends it, so the list keeps
 * document order. It then returns the entry as the handler for that child's content. Any other
 * element name returns the mapping itself, so it stays the current handler.
 */
package com.norvavan.imsqti;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaMapping implements QTIClassInterface {
	/**
	 * lowerBound and upperBound stay 0 when their attributes are absent, just as defaultValue
	 * does.
	 */
	private float lowerBound;
	private float upperBound;
	private float defaultValue;
	private QTIClassInterface parent;
	private ArrayList<AreaMapEntry> areaMapEntry;
	
	public AreaMapping() {
		this(null);
	}
	public AreaMapping(QTIClassInterface parent) {
		this.defaultValue = 0;
		this.parent = parent;
		
		areaMapEntry = new ArrayList<AreaMapEntry>(); 
	}
	public float getLowerBound() {
		return lowerBound;
	}
	public float getUppperBound() {
		return upperBound;
	}
	public float getDefaultValue() {
		return defaultValue;
	}
	public ArrayList<AreaMapEntry> getAreaMapEntry() {
		return areaMapEntry;
	}
	public AreaMapEntry getAreaMapEntry(int i) {
		// An index at or past the end gives null instead of throwing. A negative index still
		// reaches ArrayList.get, which throws IndexOutOfBoundsException.
		return (i < areaMapEntry.size() ? areaMapEntry.get(i) : null);
	}
	
	public QTIClassInterface startElement(String namespaceURI,String elementName,HashMap<String,String> attrs) {
		QTIClassInterface qtic = this;
		if (elementName.equals("areaMapEntry")) {
			qtic = new AreaMapEntry(this);
			qtic.parseAttributes(attrs);
			// The entry is added before its own children are parsed. The list therefore holds it
			// even if later parsing fails.
			areaMapEntry.add((AreaMapEntry)qtic);
		}
		return qtic;
	}
	public void endElement(String elementName) {
		
	}
	public void setContent(String content,String elementName) {
		
	}
	public void parseAttributes(HashMap<String,String> attrs) {
		if (attrs.containsKey("lowerBound"))	lowerBound = Float.parseFloat(attrs.get("lowerBound"));
		if (attrs.containsKey("upperBound"))	upperBound = Float.parseFloat(attrs.get("upperBound"));
		if (attrs.containsKey("defaultValue"))	defaultValue = Float.parseFloat(attrs.get("defaultValue"));
	}

	public QTIClassInterface getParent() {
		return parent;
	}
	public String getElementName() {
		return "areaMapping";
	}

}
