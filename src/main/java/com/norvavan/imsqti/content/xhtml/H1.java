/*
 * Models the "h1" element as an atomic block that supplies only its element name and serial
 * version, inheriting all content handling.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;

public class H1 extends AtomicBlock{
	
	private static final long serialVersionUID = -1319570651654739435L;

	public H1(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "h1";
	}

}
