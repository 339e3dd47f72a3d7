/*
 * Models an inline sub element: a BodyElement marked SimpleInline, with "sub" as its only own
 * behaviour.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

public class Sub extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = -3823461064074887820L;
	
	public Sub(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "sub";
	}
}
