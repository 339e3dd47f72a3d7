/*
 * Base for gap choices. It reads matchMax and matchMin from the attributes, then lets the choice
 * classes read identifier, fixed and the rest.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

public abstract class GapChoice extends AssociableChoice{
	
	private static final long serialVersionUID = 5336778727689367652L;
	/**
	 * matchMax and matchMin both stay 0 when their attributes are absent.
	 */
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
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		if (attrs.containsKey("matchMax")) {
			// A non-integer value makes Integer.parseInt throw NumberFormatException.
			matchMax = Integer.parseInt(attrs.get("matchMax"));
		}
		if (attrs.containsKey("matchMin")) {
			matchMin = Integer.parseInt(attrs.get("matchMin"));
		}
		super.parseAttributes(attrs);
	}
	
}
