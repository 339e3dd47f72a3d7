/*
 * Models the "em" element as a simple inline body element; apart from its element name, its
 * behaviour is inherited from BodyElement.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Em extends BodyElement implements SimpleInline {

	private static final long serialVersionUID = -7612879534730526050L;

	public Em(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "em";
	}

}
