/*
 * Graphic interaction for selecting points. It declares choice limits of 1 and 0 and does not
 * parse them here, so the getters return those defaults.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

public class SelectPointInteraction extends GraphicInteraction {
	private static final long serialVersionUID = 8072187093168487558L;
	private int maxChoices = 1;
	private int minChoices = 0;

	public SelectPointInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public int getMaxChoices() {
		return this.maxChoices;
	}

	public int getMinChoices() {
		return this.minChoices;
	}

	public String getElementName() {
		return "selectPointInteraction";
	}
}
