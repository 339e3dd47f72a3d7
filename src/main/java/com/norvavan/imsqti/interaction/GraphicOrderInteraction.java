/*
 * Graphic order interaction. startElement turns each hotspotChoice child into a HotspotChoice
 * appended in document order, and other children go to GraphicInteraction. parseAttributes reads
 * the choice bounds before the superclasses read theirs.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class GraphicOrderInteraction extends GraphicInteraction{

	private static final long serialVersionUID = -6760202253964846713L;
	/**
	 * Both bounds keep the int default of 0 when their attributes are absent; HotspotInteraction's
	 * constructor, by contrast, sets maxChoices to 1.
	 */
	private int maxChoices;
	private int minChoices;
	private ArrayList<HotspotChoice> hotspotChoice;

	public GraphicOrderInteraction(QTIClassInterface parent) {
		super(parent);
		hotspotChoice = new ArrayList<>();
	}
	
	public int getMaxChoices(){
		return maxChoices;
	}
	
	public int getMinChoices(){
		return minChoices;
	}
	
	public ArrayList<HotspotChoice> getHotspotChoice(){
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
			// The choice's attributes are parsed before it joins the list.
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
		return "graphicOrderInteraction";
	}
}
