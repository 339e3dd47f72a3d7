/*
 * Builds a match table node while the document is parsed. It reads defaultValue from its own
 * attributes. For each nested matchTableEntry element it creates an entry linked back to this
 * table and appends it in document order.
 */
package com.norvavan.imsqti;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchTable extends LookupTable implements QTIClassInterface {

	private QTIClassInterface parent;
	
	private ArrayList<MatchTableEntry> matchTableEntry;
	
	public MatchTable(){
		this(null);
	}
	
	public MatchTable(QTIClassInterface parent) {
		super();
		this.parent = parent;
		this.matchTableEntry = new ArrayList<MatchTableEntry>();
	}
	
	@Override
	public QTIClassInterface startElement(String uri, String element,
			HashMap<String, String> attributes) {
		// Any element other than matchTableEntry leaves this table as the current node, so the
		// parser keeps sending events here.
		QTIClassInterface tmpClass = this;
		
		if (element.equals("matchTableEntry")){
			tmpClass = new MatchTableEntry(this);
			tmpClass.parseAttributes(attributes);
			matchTableEntry.add((MatchTableEntry)tmpClass);
		}
		
		return tmpClass;
	}

	@Override
	public void endElement(String element) {
		
	}

	@Override
	public void setContent(String content, String currentElementName) {
		
	}

	@Override
	public void parseAttributes(HashMap<String, String> attributes) {
		// Without the attribute, the inherited defaultValue keeps whatever the superclass
		// constructor left in it.
		if (attributes.containsKey("defaultValue")){
			this.defaultValue = attributes.get("defaultValue");
		}
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "matchTable";
	}

}
