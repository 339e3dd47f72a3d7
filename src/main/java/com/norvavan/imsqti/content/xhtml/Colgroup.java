/*
 * Models the "colgroup" element as a body element that groups Col children and has its own span,
 * which defaults to 1.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

import java.util.ArrayList;

public class Colgroup extends BodyElement {
	
	private static final long serialVersionUID = 6421631341788099469L;
	private int span = 1;
	/**
	 * Starts as null; getCol returns this reference itself rather than a copy.
	 */
	private ArrayList<Col> col;
	
	public Colgroup(QTIClassInterface parent) {
		super(parent);
	}

	public int getSpan() {
		return span;
	}

	public ArrayList <Col> getCol() {
		return col;
	}
	@Override
	public String getElementName() {
		return "colgroup";
	}

}
