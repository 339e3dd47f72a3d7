/*
 * Models the "dt" element as a DlElement that holds a list of inline children.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.Inline;

import java.util.ArrayList;

public class Dt extends DlElement {

	private static final long serialVersionUID = -4458028742537001803L;
	/**
	 * Created eagerly, so callers can add to getInline() directly without a null check.
	 */
	private ArrayList <Inline> inline = new ArrayList <Inline>();

	public Dt(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList <Inline> getInline() {
		return inline;
	}

	@Override
	public String getElementName() {
		return "dt";
	}
}
