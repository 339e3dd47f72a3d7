/*
 * Models the "code" element as a simple inline body element; apart from its element name, its
 * behaviour is inherited from BodyElement.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Code extends BodyElement implements SimpleInline {


	private static final long serialVersionUID = -6144825764709112276L;

	public Code(QTIClassInterface parent) {
		super(parent);
	}
	@Override
	public String getElementName() {
		return "code";
	}

}
