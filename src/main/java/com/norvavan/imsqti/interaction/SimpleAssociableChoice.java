/*
 * Choice used inside a simpleMatchSet. matchMax and matchMin are never assigned in this class, so
 * they stay 0. flowStatic is never created, so getFlowStatic returns null.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.FlowStatic;

import java.util.ArrayList;

public class SimpleAssociableChoice extends AssociableChoice {
	private static final long serialVersionUID = 2481600930771072243L;

	private int matchMax;
	private int matchMin = 0;

	private ArrayList<FlowStatic> flowStatic;

	public SimpleAssociableChoice(QTIClassInterface parent) {
		super(parent);
	}

	public int getMatchMax() {
		return this.matchMax;
	}

	public int getMatchMin() {
		return this.matchMin;
	}

	public ArrayList<FlowStatic> getFlowStatic() {
		return this.flowStatic;
	}

	public String getElementName() {
		return "simpleAssociableChoice";
	}
}
