/*
 * Parses an interpolationTable element. Its defaultValue attribute is stored as text in the field
 * inherited from LookupTable. Each nested interpolationTableEntry becomes a child object, which
 * reads its own attributes and is appended in document order. startElement returns that child so
 * that further parser events for it go there, while any other element name keeps the table itself
 * as the receiver.
 */
package com.norvavan.imsqti;

import java.util.ArrayList;
import java.util.HashMap;

public class InterpolationTable extends LookupTable implements QTIClassInterface {
	private QTIClassInterface parent;
	
	private ArrayList<InterpolationTableEntry> interpolationTableEntry;
	
	public InterpolationTable() {
		this(null);
	}
	
	public InterpolationTable(QTIClassInterface parent) {
		this.parent = parent;
		
		interpolationTableEntry = new ArrayList<InterpolationTableEntry>();
	}

	public ArrayList<InterpolationTableEntry> getInterpolationTableEntry() {
		return interpolationTableEntry;
	}

	public InterpolationTableEntry getInterpolationTableEntry(int index) {
		// An index at or past the end gives null instead of throwing.
		return (index < interpolationTableEntry.size()) ? interpolationTableEntry.get(index) : null;
	}
	
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		QTIClassInterface element;
		
		if (elementName.equals("interpolationTableEntry")) {
			element = new InterpolationTableEntry(this);
			element.parseAttributes(attrs);
			interpolationTableEntry.add((InterpolationTableEntry)element);
		}
		else
			element = this;
		return element;
	}
	
	public void endElement(String elementName) {
	}
	
	public void setContent(String content, String elementName) {
	}
	
	public void parseAttributes(HashMap<String, String> attrs) {
		// When the attribute is absent, the inherited field keeps its earlier value, which is null
		// for a new table.
		if (attrs.containsKey("defaultValue"))
			defaultValue = attrs.get("defaultValue");
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "interpolationTable";
	}
}
