/*
 * Holds one source-to-target pair of a match table, filled only from the element's sourceValue and
 * targetValue attributes. Nested start tags get this same object back, so it stays the current
 * node until its own end tag.
 */
package com.norvavan.imsqti;

import java.util.HashMap;

public class MatchTableEntry implements QTIClassInterface{

	private QTIClassInterface parent;
	private int sourceValue;
	private String targetValue;
	
	public MatchTableEntry() {
		this(null);
	}
	
	public MatchTableEntry(QTIClassInterface parent) {
		super();
		this.parent = parent;
		// targetValue starts as an empty string, so its getter does not return null when the
		// attribute is absent; sourceValue then stays 0.
		this.targetValue = "";
	}
	
	public int getSourceValue(){
		return this.sourceValue;
	}
	
	public String getTargetValue(){
		return this.targetValue;
	}
	
	@Override
	public QTIClassInterface startElement(String uri, String element,
			HashMap<String, String> attributes) {
		return this;
	}

	@Override
	public void endElement(String element) {
		
	}

	@Override
	public void setContent(String content, String currentElementName) {
		
	}

	@Override
	public void parseAttributes(HashMap<String, String> attributes) {
		if (attributes.containsKey("sourceValue")){
			// Text such as "2.5" makes Integer.parseInt throw NumberFormatException, which ends
			// the surrounding parse.
			this.sourceValue = Integer.parseInt(attributes.get("sourceValue"));
		}
		if (attributes.containsKey("targetValue")){
			this.targetValue = attributes.get("targetValue");
		}
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "matchTableEntry";
	}

}
