/*
 * Models the "br" element as an atomic inline whose only behaviour of its own is reporting its
 * element name.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicInline;

public class Br extends AtomicInline {
	
	private static final long serialVersionUID = -3151721177115950108L;

	public Br(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "br";
	}

}
