/*
 * Holds positionObjectInteraction settings. No method here assigns the fields, so object and
 * centerPoint stay null and the choice limits stay 0 and 1.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;

public class PositionObjectInteraction extends Interaction {
	private static final long serialVersionUID = -3570373295487279249L;

	private com.norvavan.imsqti.content.xhtml.Object object;
	private ArrayList<Integer> centerPoint;
	private int minChoices;
	private int maxChoices = 1;

	public PositionObjectInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public com.norvavan.imsqti.content.xhtml.Object getObject() {
		return this.object;
	}

	public int getMinChoices() {
		return this.minChoices;
	}

	public int getMaxChoices() {
		return this.maxChoices;
	}

	public ArrayList<Integer> getCenterPoint() {
		return this.centerPoint;
	}

	public String getElementName() {
		return "positionObjectInteraction";
	}
}
