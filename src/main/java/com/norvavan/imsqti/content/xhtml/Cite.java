/*
 * Models the "cite" element as a simple inline body element; apart from its element name, its
 * behaviour is inherited from BodyElement.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Cite extends BodyElement implements SimpleInline {

	private static final long serialVersionUID = 6720915034563150549L;

	public Cite(QTIClassInterface parent) {
		super(parent);
		
	}

	@Override
	public String getElementName() {
		return "cite";
	}

}
