/*
 * Models the "ol" element as a block and flow body element whose Li items are kept in a list that
 * starts null and that getLi returns by reference.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BlockStatic;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.FlowStatic;

import java.util.ArrayList;

public class Ol extends BodyElement implements BlockStatic, FlowStatic {

	private static final long serialVersionUID = -3362943140882285983L;
	private ArrayList <Li> li;
	
	public Ol(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList <Li> getLi() {
		return li;
	}
	
	@Override
	public String getElementName() {
		return "ol";
	}
}
