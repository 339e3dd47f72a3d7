/*
 * Models an inline sup element: a BodyElement marked SimpleInline, with "sup" as its only own
 * behaviour.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Sup extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = 2667181391365237212L;
	
	public Sup(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "sup";
	}
}
