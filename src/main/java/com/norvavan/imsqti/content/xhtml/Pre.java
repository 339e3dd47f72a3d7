/*
 * Models a pre element as an AtomicBlock whose only own behaviour is reporting the element name
 * "pre".
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;

public class Pre extends AtomicBlock {
	private static final long serialVersionUID = 1948757628833091923L;
	
	public Pre(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "pre";
	}
}
