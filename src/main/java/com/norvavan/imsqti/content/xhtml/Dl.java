/*
 * Models the "dl" element as a block and flow body element whose children are kept in a list typed
 * to DlElement.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BlockStatic;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.FlowStatic;

import java.util.ArrayList;

public class Dl extends BodyElement implements BlockStatic, FlowStatic {

	private static final long serialVersionUID = -985933865009057691L;
	/**
	 * Any DlElement subclass fits here, Dd and Dt among them; the list starts null.
	 */
	private ArrayList <DlElement> dlElement;

	public Dl(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList <DlElement> getDlElement() {
		return dlElement;
	}

	@Override
	public String getElementName() {
		return "dl";
	}
}
