/*
 * Models the "li" element as a body element holding flow content in a list that starts null and
 * that getFlow returns by reference.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.Flow;

import java.util.ArrayList;

public class Li extends BodyElement {
	
	private static final long serialVersionUID = -9193174444144021373L;
	private ArrayList <Flow> flow;

	public Li(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList <Flow> getFlow() {
		return flow;
	}

	@Override
	public String getElementName() {
		return "li";
	}
}
