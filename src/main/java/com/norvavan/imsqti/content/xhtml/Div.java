/*
 * Models the "div" element as a body element that fits both block and flow positions, holding its
 * flow children in a list that starts null and is returned by reference.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BlockStatic;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.Flow;
import com.norvavan.imsqti.content.FlowStatic;

import java.util.ArrayList;

public class Div extends BodyElement implements BlockStatic, FlowStatic {

	private static final long serialVersionUID = 6105293138847368951L;
	private ArrayList <Flow> flow;

	public Div(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList <Flow> getFlow() {
		return flow;
	}


	@Override
	public String getElementName() {
		return "div";
	}
}
