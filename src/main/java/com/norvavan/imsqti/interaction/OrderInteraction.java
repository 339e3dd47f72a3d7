/*
 * Models an orderInteraction. startElement collects simpleChoice children in source order, and
 * parseAttributes reads shuffle, the choice limits and orientation. Shuffling is lazy:
 * getSimpleChoice shuffles the list once on first access. getShuffledOrder reports the identifiers
 * in the list's current order.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.Orientation;
import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderInteraction extends BlockInteraction {
	private static final long serialVersionUID = -1296634500437786148L;
	private boolean shuffle = false;
	private int maxChoices = 1;
	private int minChoices = 0;
	private Orientation orientation;

	private ArrayList<SimpleChoice> simpleChoice = new ArrayList<SimpleChoice>();
	/**
	 * Set after the first shuffle so that later calls to getSimpleChoice return the same order
	 * instead of shuffling again.
	 */
	private boolean shuffled = false;

	public OrderInteraction() {
		this(null);
	}

	public OrderInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public boolean getShuffle() {
		return this.shuffle;
	}

	public int getMaxChoices() {
		return this.maxChoices;
	}

	public int getMinChoices() {
		return this.minChoices;
	}

	public Orientation getOrientation() {
		return this.orientation;
	}

	public ArrayList<SimpleChoice> getSimpleChoice() {
		// Only the first call with shuffle on passes the list to Choice.shuffle. The returned list
		// is the stored one, not a copy.
		if (getShuffle() && !shuffled) {
			Choice.shuffle(simpleChoice);
			shuffled = true;
		}
		return this.simpleChoice;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String localName, HashMap<String, String> attrs) {
		QTIClassInterface returnValue = null;
		if (localName.equals("simpleChoice")) {
			SimpleChoice simpleChoice = new SimpleChoice(this);
			returnValue = simpleChoice;
			simpleChoice.parseAttributes(attrs);
			this.simpleChoice.add(simpleChoice);
		} else {
			returnValue = super.startElement(namespaceURI, localName, attrs);
		}
		return returnValue;
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("shuffle")) {
			this.shuffle = (attrs.get("shuffle").equals("true") ? true : false);
		}
		if (attrs.containsKey("maxChoices")) {
			this.maxChoices = Integer.parseInt(attrs.get("maxChoices"));
		}
		if (attrs.containsKey("minChoices")) {
			this.minChoices = Integer.parseInt(attrs.get("minChoices"));
		}
		if (attrs.containsKey("orientation")) {
			// Orientation.valueOf needs an exact constant name and throws IllegalArgumentException
			// otherwise. When the attribute is absent, orientation stays null.
			orientation = Orientation.valueOf(attrs.get("orientation"));
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "orderInteraction";
	}

	@Override
	public List<String> getShuffledOrder() {
		List<String> shuffledOrder = new ArrayList<String>();
		for (SimpleChoice sc : simpleChoice) {
			shuffledOrder.add(sc.getIdentifier());
		}
		return shuffledOrder;
	}
}
