/*
 * Models an inline var element: a BodyElement marked SimpleInline, with "var" as its only own
 * behaviour.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Var extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = 6489898098195201022L;
	
	public Var(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "var";
	}
}
