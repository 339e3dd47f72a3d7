/*
 * Models an inline tt element: a BodyElement marked SimpleInline, with "tt" as its only own
 * behaviour.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Tt extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = -6102953119156999849L;
	
	public Tt(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "tt";
	}
}
