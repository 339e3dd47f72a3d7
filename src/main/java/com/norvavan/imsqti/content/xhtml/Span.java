/*
 * Models an inline span element: a BodyElement marked SimpleInline, with "span" as its only own
 * behaviour.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Span extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = -1594659396916159792L;
	
	public Span(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "span";
	}
}
