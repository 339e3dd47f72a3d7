/*
 * Models the "hr" element as a body element marked for both block and flow positions, with no
 * fields or child list of its own.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BlockStatic;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.FlowStatic;

public class Hr extends BodyElement implements BlockStatic, FlowStatic {

	private static final long serialVersionUID = -632713419226579506L;

	public Hr(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "hr";
	}
}
