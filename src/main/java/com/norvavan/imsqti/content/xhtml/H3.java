/*
 * Models the "h3" element as an atomic block that supplies only its element name and serial
 * version, inheriting all content handling.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;

public class H3 extends AtomicBlock {
	
	private static final long serialVersionUID = -6996384761114806831L;

	public H3(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "h3";
	}

}
