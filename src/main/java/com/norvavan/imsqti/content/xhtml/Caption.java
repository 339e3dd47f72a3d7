/*
 * Models the "caption" element as a body element that holds a list of inline children, which
 * getInline hands out by reference.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.Inline;

import java.util.ArrayList;

public class Caption extends BodyElement {

	private static final long serialVersionUID = -5749361446806965023L;
	/**
	 * Starts as null, unlike the list in Dt, so callers must check before adding to it.
	 */
	private ArrayList<Inline> inline;

	public Caption(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList<Inline> getInline() {
		return inline;
	}

	@Override
	public String getElementName() {
		return "caption";
	}
}
