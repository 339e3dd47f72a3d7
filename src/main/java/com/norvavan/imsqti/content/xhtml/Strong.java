/*
 * Models an inline strong element: a BodyElement marked SimpleInline whose only own behaviour is
 * naming itself "strong".
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Strong extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = 1464203724553396727L;
	
	public Strong(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "strong";
	}

}
