/*
 * Models an inline small element: a BodyElement marked SimpleInline whose only own behaviour is
 * naming itself "small".
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Small extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = -7519147045209944965L;
	
	public Small(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "small";
	}
}
