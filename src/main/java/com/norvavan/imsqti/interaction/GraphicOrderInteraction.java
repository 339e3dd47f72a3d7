package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;

/**
 * Graphic interaction in which hotspot choices are put in order, bounded by maxChoices and
 * minChoices.
 */
public class GraphicOrderInteraction extends GraphicInteraction{

	private static final long serialVersionUID = -6760202253964846713L;
	private int maxChoices;
	private int minChoices;
	private ArrayList<HotspotChoice> hotspotChoice;

	public GraphicOrderInteraction(QTIClassInterface parent) {
		super(parent);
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
	public String getElementName() {
		return "graphicOrderInteraction";
	}
}
