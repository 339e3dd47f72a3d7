/*
 * Holds a declaration's default value and its optional interpretation attribute. setContent
 * ignores text and startElement returns this for every child, including "value", so entries reach
 * the list only through addValue.
 */
package com.norvavan.imsqti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DefaultValue  implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = 345526413850684894L;

	private QTIClassInterface parent;
	
	private ArrayList<Value> values;
	private String interpretation;
	
	public DefaultValue() {
		this(null);
	}
	
	public DefaultValue(QTIClassInterface parent) {
		this.parent = parent;
		
		values = new ArrayList<Value>();
		
		// Stays the empty string when the attribute is absent.
		interpretation = "";
	}

	public String getInterpretation() {
		return interpretation;
	}

	public ArrayList<Value> getValues() {
		return values;
	}

	public Value getValue(int index) {
		// An index at or past the end gives null instead of throwing.
		return (index < values.size()) ? values.get(index) : null;
	}
	
	public void addValue(Value value) {
		values.add(value);
	}
	
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		if (elementName.equals("value")) {
			
		}
		return this;
	}
	
	public void endElement(String elementName) {
	}
	
	public void setContent(String content, String elementName) {
	}
	
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("interpretation"))
			interpretation = attrs.get("interpretation");
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}
	
	@Override
	public String getElementName() {
		return "defaultValue";
	}
}
