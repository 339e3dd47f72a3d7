package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

/**
 * Of the inline nodes here, only this one carries an extra field, cite.
 */
public class Q extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = -8508003149377009717L;
	
	public String getCite() {
		return cite;
	}
	/**
	 * Holds null until assigned, and getCite returns it unchanged.
	 */
	private String cite;
	
	public Q(QTIClassInterface parent) {
		super(parent);
	}
	@Override
	public String getElementName() {
		return "q";
	}
}
