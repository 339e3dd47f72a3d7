package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;

/**
 * Graphic interaction pairing associable hotspots drawn on the image. At most one association by
 * default.
 */
public class GraphicAssociateInteraction extends GraphicInteraction {
	
	private static final long serialVersionUID = 7626000814797973255L;
	private int maxAssociations;
	private ArrayList<AssociableHotspot> associableHotspot;

	public GraphicAssociateInteraction(QTIClassInterface parent) {
		super(parent);
		maxAssociations = 1;
	}
	
	public int getMaxAssociations() {
		return maxAssociations;
	}
	
	public ArrayList<AssociableHotspot> getAssociableHotspot(){
		return associableHotspot;
	}

	@Override
	public String getElementName() {
		return "graphicAssociateInteraction";
	}

}
