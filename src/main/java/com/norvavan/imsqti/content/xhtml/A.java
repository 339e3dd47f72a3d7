/*
 * Models the "a" element as a simple inline body element that exposes href and type strings and
 * keeps itself as the parsing target for nested tags.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

import java.util.HashMap;

public class A extends BodyElement implements SimpleInline {
	
	private static final long serialVersionUID = 4952174347408124740L;
	private String href;
	private String type;
	
	public A(QTIClassInterface parent) {
		super(parent);
	}

	public String getHref() {
		return href;
	}

	public String getType() {
		return type;
	}

	@Override
	public String getElementName() {
		return "a";
	}

	/**
	 * Returning this keeps later start events on this object instead of building a child object.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;

	}
}
