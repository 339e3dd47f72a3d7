/*
 * Models the "dd" element as a DlElement holding flow content in a list that starts null and is
 * returned by reference from getFlow.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.Flow;

import java.util.ArrayList;

public class Dd extends DlElement {

	private static final long serialVersionUID = -2628575384104165435L;
	private ArrayList <Flow> flow;

	public Dd(QTIClassInterface parent) {
		super(parent);
	}


	public ArrayList <Flow> getFlow() {
		return flow;
	}

	@Override
	public String getElementName() {
		return "dd";
	}
}
