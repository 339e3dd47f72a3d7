/*
 * Models the "h5" element as an atomic block that supplies only its element name and serial
 * version, inheriting all content handling.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;

public class H5 extends AtomicBlock {
	
	private static final long serialVersionUID = 5851353742098172090L;

	public H5(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "h5";
	}

}
