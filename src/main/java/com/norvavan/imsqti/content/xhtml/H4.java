/*
 * Models the "h4" element as an atomic block that supplies only its element name and serial
 * version, inheriting all content handling.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;

public class H4 extends AtomicBlock {
	
	private static final long serialVersionUID = -3182234102625628217L;

	public H4(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "h4";
	}

}
