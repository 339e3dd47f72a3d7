/*
 * Models a matchInteraction. startElement gathers simpleMatchSet children, each of which collects
 * its own associable choices. parseAttributes reads shuffle and the association limits, then
 * passes on to BlockInteraction.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchInteraction extends BlockInteraction {
	private static final long serialVersionUID = 7558884119157139311L;
	private boolean shuffle = false;
	private int maxAssociations = 1;
	private int minAssociations = 0;

	private ArrayList<SimpleMatchSet> simpleMatchSet = new ArrayList<SimpleMatchSet>();

	public MatchInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public boolean getShuffle() {
		return this.shuffle;
	}

	public int getMaxAssociations() {
		return this.maxAssociations;
	}

	public int getMinAssociations() {
		return this.minAssociations;
	}

	public ArrayList<SimpleMatchSet> getSimpleMatchSet() {
		return this.simpleMatchSet;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String localName, HashMap<String, String> attrs) {
		QTIClassInterface returnValue = null;
		// A new SimpleMatchSet is parsed, stored and returned so that its simpleAssociableChoice
		// children reach it. Any other element goes to BlockInteraction.
		if (localName.equals("simpleMatchSet")) {
			SimpleMatchSet simpleMatchSet = new SimpleMatchSet(this);
			returnValue = simpleMatchSet;
			simpleMatchSet.parseAttributes(attrs);
			this.simpleMatchSet.add(simpleMatchSet);
		} else {
			returnValue = super.startElement(namespaceURI, localName, attrs);
		}
		return returnValue;
	}

	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("shuffle")) {
			// The shuffle flag is set only by the exact string "true". Both association counts go
			// through Integer.parseInt, which throws NumberFormatException on non-numeric text.
			// Absent attributes keep the defaults of 1 and 0.
			shuffle = (attrs.get("shuffle").equals("true") ? true : false);
		}
		if (attrs.containsKey("maxAssociations")) {
			maxAssociations = Integer
					.parseInt(attrs.get("maxAssociations"));
		}
		if (attrs.containsKey("minAssociations")) {
			minAssociations = Integer
					.parseInt(attrs.get("minAssociations"));
		}
		super.parseAttributes(attrs);
	}

	public String getElementName() {
		return "matchInteraction";
	}
}
