/*
 * Models the "abbr" element as a simple inline body element that stays the current parsing target
 * when a nested start tag arrives.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

import java.util.HashMap;

public class Abbr extends BodyElement implements SimpleInline{

	private static final long serialVersionUID = -8905984490821931269L;

	public Abbr(QTIClassInterface parent) {
		super(parent);
		
	}

	@Override
	public String getElementName() {
		return "abbr";
	}

	/**
	 * No child object is built here, so events for nested tags go to this element itself.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;

	}

}
