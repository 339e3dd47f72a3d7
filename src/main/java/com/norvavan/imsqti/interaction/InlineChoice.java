/*
 * Choice variant for inline choice interactions; it only reports its element name and inherits
 * everything else from Choice.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

public class InlineChoice extends Choice {
	private static final long serialVersionUID = 8920926085161680905L;

	public InlineChoice(QTIClassInterface parent) {
		super(parent);
	}

	public String getElementName() {
		return "inlineChoice";
	}
}
