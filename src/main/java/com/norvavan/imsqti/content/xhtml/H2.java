/*
 * Models the "h2" element as an atomic block that supplies only its element name and serial
 * version, inheriting all content handling.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;

public class H2 extends AtomicBlock {
	
	private static final long serialVersionUID = -7916636781615709683L;

	public H2(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "h2";
	}

}
