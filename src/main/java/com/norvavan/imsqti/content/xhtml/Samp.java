/*
 * Models an inline samp element: a BodyElement marked SimpleInline, with "samp" as its only own
 * behaviour.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Samp extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = 4697315420577626457L;
	
	public Samp(QTIClassInterface parent) {
		super(parent);
	}
	@Override
	public String getElementName() {
		return "samp";
	}
}
