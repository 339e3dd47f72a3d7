/*
 * Models a tfoot section holding a list of Tr rows; getTr returns that list itself, so changes
 * made through it reach this section.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

import java.util.ArrayList;

public class Tfoot extends BodyElement {
	private static final long serialVersionUID = 3654825194895913659L;
	public Tfoot(QTIClassInterface parent) {
		super(parent);
	}
	public ArrayList<Tr> getTr() {
		return tr;
	}
	private ArrayList<Tr> tr;
	
	@Override
	public String getElementName() {
		return "tfoot";
	}

}
