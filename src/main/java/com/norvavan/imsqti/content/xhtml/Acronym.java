/*
 * Models the "acronym" element as a simple inline body element that stays the current parsing
 * target when a nested start tag arrives.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

import java.util.HashMap;

public class Acronym extends BodyElement implements SimpleInline {

	private static final long serialVersionUID = 4985344654789135081L;

	public Acronym(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "acronym";
	}

	/**
	 * No child object is built here, so events for nested tags go to this element itself.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;

	}
}
