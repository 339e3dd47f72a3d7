/*
 * Models the "col" element as a body element whose column span defaults to 1 and is read through
 * getSpan.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

public class Col extends BodyElement {
	
	private static final long serialVersionUID = 8944257566037392013L;
	private int span = 1;

	public Col(QTIClassInterface parent) {
		super(parent);
		
	}
	
	public int getSpan() {
		return span;
	}
	

	@Override
	public String getElementName() {
		return "col";
	}

}
