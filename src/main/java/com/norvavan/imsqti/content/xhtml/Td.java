/*
 * Models a td data cell, reusing all TableCell state and changing only the reported name.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;

public class Td extends TableCell {
	private static final long serialVersionUID = -6337778583003138560L;
	
	public Td(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "td";
	}

}
