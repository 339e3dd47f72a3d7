package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Shape;

/**
 * Associable hotspot choice used by the graphic associate and graphic gap match interactions. It
 * inherits identifier, fixed and match group handling from the choice classes and adds match
 * bounds.
 */
public class AssociableHotspot extends AssociableChoice implements Hotspot{
	
	private static final long serialVersionUID = -6201335407256778129L;
	private int matchMax;
	private int matchMin;

	public AssociableHotspot(QTIClassInterface parent) {
		super(parent);
		// matchMax keeps the int default of 0.
		matchMin = 0;
	}

	public int getMatchMax() {
		return matchMax;
	}

	public int getMatchMin() {
		return matchMin;
	}

	@Override
	public String getElementName() {
		return "associableHotspot";
	}

	@Override
	public Shape getShape() {
		return null;
	}

	@Override
	public String getCoords() {
		return null;
	}

	@Override
	public String getHotspotLabel() {
		return null;
	}

}
