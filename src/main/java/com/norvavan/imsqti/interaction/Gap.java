/*
 * Inline gap that choices are matched into. It adds a required flag to the associable choice
 * attributes and passes the map on for identifier and the rest.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.InlineStatic;

import java.util.HashMap;

public class Gap extends AssociableChoice implements InlineStatic{
	
	private static final long serialVersionUID = 6282833144690302033L;
	private boolean required;

	public Gap(QTIClassInterface parent) {
		super(parent);
		required = false;
	}
	
	public boolean getRequired(){
		return required;
	}

	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		if (attrs.containsKey("required")) {
			// Only the exact string "true" makes the gap required; an absent or different value
			// leaves it false.
			required = attrs.get("required").equals("true");
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "gap";
	}

}
