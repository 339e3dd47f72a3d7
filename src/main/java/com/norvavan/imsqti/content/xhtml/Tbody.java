/*
 * Models a tbody section holding a list of Tr rows; getTr returns that list itself, so changes
 * made through it reach this section.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

import java.util.ArrayList;

public class Tbody extends BodyElement {
	private static final long serialVersionUID = 3993081342103496355L;
	public ArrayList<Tr> getTr() {
		return tr;
	}
	public Tbody(QTIClassInterface parent) {
		super(parent);
	}

	private ArrayList<Tr> tr;
	
	@Override
	public String getElementName() {
		return "tbody";
	}

}
