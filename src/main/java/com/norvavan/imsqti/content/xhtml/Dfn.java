/*
 * Models the "dfn" element as a simple inline body element; apart from its element name, its
 * behaviour is inherited from BodyElement.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Dfn extends BodyElement implements SimpleInline {

	private static final long serialVersionUID = 1712512131183691541L;

	public Dfn(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "dfn";
	}

}
