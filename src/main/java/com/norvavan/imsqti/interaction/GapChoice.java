package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

/**
 * Base for the items placed into gaps. matchMin starts at zero.
 */
public abstract class GapChoice extends AssociableChoice{
	
	private static final long serialVersionUID = 5336778727689367652L;
	private int matchMax;
	private int matchMin;

	public GapChoice(QTIClassInterface parent) {
		super(parent);
		matchMin = 0;
	}

	public int getMatchMax() {
		return matchMax;
	}

	public int getMatchMin() {
		return matchMin;
	}
	
}
