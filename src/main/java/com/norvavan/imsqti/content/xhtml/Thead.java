/*
 * Models a thead section holding a list of Tr rows; getTr returns that list itself, so changes
 * made through it reach this section.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

import java.util.ArrayList;

public class Thead extends BodyElement {
	private static final long serialVersionUID = -6479637966220110176L;
	public ArrayList<Tr> getTr() {
		return tr;
	}

	private ArrayList<Tr> tr;
	
	public Thead(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "thead";
	}

}
