/*
 * Models the "p" element as an atomic block that, while parsing, turns recognised child tags into
 * content objects and attaches them to its inline list.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicBlock;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.ContentClass;
import com.norvavan.imsqti.content.Inline;

import java.util.HashMap;

public class P extends AtomicBlock {
	
	private static final long serialVersionUID = -7329692096896088193L;
	
	public P(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "p";
	}
	/**
	 * A name that ContentClass does not recognise yields null and leaves this paragraph as the
	 * target. A recognised tag is appended, reparented to this, given its attributes and returned,
	 * so the parser sends later events to the child.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		QTIClassInterface returnValue = this;

		// java.lang.Object is spelled out because this package has its own Object class
		java.lang.Object co = ContentClass.getContentClass(elementName);
		if (co != null) {
			// The casts require every object ContentClass returns to be both an Inline and a
			// BodyElement; anything else throws ClassCastException.
			getInline().add((Inline) co);
			((BodyElement) co).setParent(this);
			returnValue = (QTIClassInterface) co;
			returnValue.parseAttributes(attrs);
		}
		return returnValue;
	}

}
