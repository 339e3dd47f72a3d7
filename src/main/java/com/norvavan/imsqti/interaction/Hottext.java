/*
 * Hot text choice that can be used as flow or inline static content. It inherits identifier, fixed
 * and show/hide handling from Choice and names its element.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.FlowStatic;
import com.norvavan.imsqti.content.InlineStatic;

import java.util.ArrayList;

public class Hottext extends Choice implements FlowStatic, InlineStatic{

	private static final long serialVersionUID = 6632871044414419545L;
	private ArrayList<InlineStatic> inlineStatic;

	public Hottext(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList<InlineStatic> getInlineStatic(){
		return inlineStatic;
	}
	
	@Override
	public String getElementName() {
		return "hottext";
	}

}
