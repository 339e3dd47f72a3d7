/*
 * Models a block interaction reported under the element name uploadInteraction, with a type value
 * read through getType; the constructor passes the parent straight to the block interaction base.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

public class UploadInteraction extends BlockInteraction {
	private static final long serialVersionUID = 2575815617760625930L;

	private String type;

	public UploadInteraction(QTIClassInterface parent) {
		super(parent);
	}

	/**
	 * Gibt die type zurück.
	 * 
	 * @return die type
	 */
	public String getType() {
		return type;
	}

	@Override
	public String getElementName() {
		return "uploadInteraction";
	}
}
