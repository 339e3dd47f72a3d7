/*
 * Models the "h6" element as an atomic block that supplies only its element name and serial
 * version, inheriting all content handling.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;

public class H6 extends AtomicBlock {
	
	private static final long serialVersionUID = 3184503668359269760L;

	public H6(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "h6";
	}

}
