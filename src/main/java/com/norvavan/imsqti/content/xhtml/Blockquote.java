/*
 * Models the "blockquote" element as a simple block body element carrying a cite string, which
 * getCite returns and which is null until assigned.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleBlock;

public class Blockquote extends BodyElement implements SimpleBlock {

	private static final long serialVersionUID = -3775620713731333640L;
	private String cite;

	public Blockquote(QTIClassInterface parent) {
		super(parent);
	}

	public String getCite() {
		return cite;
	}

	@Override
	public String getElementName() {
		return "blockquote";
	}

}
