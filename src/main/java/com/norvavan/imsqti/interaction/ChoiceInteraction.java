/*
 * Models a choice interaction built while its XML is read. startElement appends a SimpleChoice for
 * each simpleChoice child, and parseAttributes reads shuffle and the choice bounds. Both shuffling
 * getters reorder the stored list itself, so getShuffledOrder reports whatever order the last
 * shuffle left. The shuffled flag limits the no-argument getter to one shuffle per instance.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceInteraction extends BlockInteraction implements
		QTIClassInterface, Serializable {

	private static final long serialVersionUID = -4353937281396676873L;
	private boolean shuffle;
	private int maxChoices;
	private int minChoices;
	private ArrayList<SimpleChoice> simpleChoice;
	/**
	 * Set after the first shuffle done by getSimpleChoice(); getSimpleChoice(boolean) neither
	 * reads nor sets it.
	 */
	private boolean shuffled;

	public ChoiceInteraction(QTIClassInterface parent) {
		super(parent);
		simpleChoice = new ArrayList<>();
		shuffle = false;
		maxChoices = 1;
		minChoices = 0;
	}

	public boolean getShuffle() {
		return shuffle;
	}

	public int getMaxChoices() {
		return maxChoices;
	}

	public int getMinChoices() {
		return minChoices;
	}

	/**
	 * Shuffles the stored list in place, fixed choices keeping their positions. The new order
	 * stays for every later call and for getShuffledOrder.
	 */
	public ArrayList<SimpleChoice> getSimpleChoice(boolean shuffle) {
		// Each call with true shuffles again, so repeated calls with true can give different
		// orders.
		if(shuffle){
			Choice.shuffle(simpleChoice);
		}
		return simpleChoice;
	}
	
	/**
	 * Uses the shuffle attribute instead of an argument. When it is true, the first call shuffles
	 * as above and later calls keep that order.
	 */
	public ArrayList<SimpleChoice> getSimpleChoice() {
		if(getShuffle() && !shuffled){
			Choice.shuffle(simpleChoice);
			shuffled = true;
		}
		return simpleChoice;
	}
	
	public SimpleChoice getSimpleChoice(String identifier){
		// Linear search that returns the first choice with an equal identifier, or null when none
		// matches. A choice whose identifier is null makes the equals call throw
		// NullPointerException.
		for(SimpleChoice choice : simpleChoice){
			if(choice.getIdentifier().equals(identifier)){
				return choice;
			}
		}
		return null;
	}

	@Override
	public QTIClassInterface startElement(
			final String namespaceURI,
			final String elementName,
			final HashMap<String, String> attrs) {
		
		QTIClassInterface qtici;
		if (elementName.equals("simpleChoice")) {
			SimpleChoice choice = new SimpleChoice(this);
			qtici = choice;
			choice.parseAttributes(attrs);
			simpleChoice.add(choice);
		} else {
			qtici = super.startElement(namespaceURI, elementName, attrs);
		}
		return qtici;
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		if (attrs.containsKey("shuffle")) {
			shuffle = attrs.get("shuffle").equals("true");
		}
		if (attrs.containsKey("maxChoices")) {
			// A non-integer value makes Integer.parseInt throw NumberFormatException.
			maxChoices = Integer.parseInt(attrs.get("maxChoices"));
		}
		if (attrs.containsKey("minChoices")) {
			minChoices = Integer.parseInt(attrs.get("minChoices"));
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "choiceInteraction";
	}

	@Override
	public List<String> getShuffledOrder() {
		List<String> shuffledList = new ArrayList<>();
		// Identifiers follow the list's current order, which is document order until a shuffle
		// runs.
		for (SimpleChoice sc : simpleChoice) {
			shuffledList.add(sc.getIdentifier());
		}
		return shuffledList;
	}
}
