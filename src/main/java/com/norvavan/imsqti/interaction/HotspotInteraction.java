/*
 * Hotspot interaction. startElement appends a HotspotChoice for each hotspotChoice child in
 * document order and passes object, prompt and other children up. parseAttributes reads maxChoices
 * and minChoices before the superclasses read theirs.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class HotspotInteraction extends GraphicInteraction{

	private static final long serialVersionUID = 854894586916589294L;
	private int maxChoices;
	private int minChoices;
	private ArrayList<HotspotChoice> hotspotChoice;

	public HotspotInteraction(QTIClassInterface parent) {
		super(parent);
		// At most one choice and none required, unless the attributes say otherwise.
		maxChoices = 1;
		minChoices = 0;
		hotspotChoice = new ArrayList<>();
	}
	
	public int getMaxChoices(){
		return maxChoices;
	}
	
	public int getMinChoices(){
		return minChoices;
	}
	
	/**
	 * Returns the live list, so changes made by callers affect this interaction.
	 */
	public ArrayList<HotspotChoice> getHotspotChoices(){
		return hotspotChoice;
	}
	
	@Override
	public QTIClassInterface startElement(
			final String namespaceURI,
			final String elementName,
			final HashMap<String, String> attrs){
		QTIClassInterface ret;
		if (elementName.equals("hotspotChoice")) {
			HotspotChoice choice = new HotspotChoice(this);
			ret = choice;
			choice.parseAttributes(attrs);
			hotspotChoice.add(choice);
		} else {
			ret = super.startElement(namespaceURI, elementName, attrs);
		}
		return ret;
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		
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
		return "hotspotInteraction";
	}

}
