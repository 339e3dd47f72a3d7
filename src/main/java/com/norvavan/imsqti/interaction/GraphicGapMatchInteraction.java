package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;

/**
 * Graphic interaction where gap images are matched onto associable hotspots of the background
 * object.
 */
public class GraphicGapMatchInteraction extends GraphicInteraction{

	private static final long serialVersionUID = 3974904294249506008L;
	private ArrayList<GapImg> gapImg;
	private ArrayList<AssociableHotspot> associableHotspot;

	public GraphicGapMatchInteraction(QTIClassInterface parent) {
		super(parent);
	}
	
	public ArrayList<GapImg> getGapImg(){
		return gapImg;
	}
	
	public ArrayList<AssociableHotspot> getAssociableHotspot(){
		return associableHotspot;
	}
	
	@Override
	public String getElementName() {
		return "graphicGapMatchInteraction";
	}

}
