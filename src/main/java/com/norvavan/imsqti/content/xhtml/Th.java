/*
 * Models a th header cell, reusing all TableCell state and changing only the reported name.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;

public class Th extends TableCell {
	private static final long serialVersionUID = 703740986367751881L;
	
	public Th(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "th";
	}

}
