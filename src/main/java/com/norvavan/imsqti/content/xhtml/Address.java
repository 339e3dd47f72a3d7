/*
 * Models the "address" element as an atomic block, inheriting content handling from AtomicBlock
 * and supplying only its element name and serial version.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;

public class Address extends AtomicBlock {
	
	private static final long serialVersionUID = -958091374984651773L;

	public Address(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "address";
	}

}
