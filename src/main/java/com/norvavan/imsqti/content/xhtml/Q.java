/*
 * Models an inline q element that keeps the optional cite attribute and otherwise behaves as a
 * plain BodyElement and SimpleInline.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.SimpleInline;

import java.util.HashMap;

public class Q extends BodyElement implements SimpleInline{
	private static final long serialVersionUID = -8508003149377009717L;
	
	public String getCite() {
		return cite;
	}
	/**
	 * Read from the cite attribute; null when the element has none.
	 */
	private String cite;
	
	public Q(QTIClassInterface parent) {
		super(parent);
	}
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// Assigns cite only when the key is present, so an absent attribute leaves the field as it
		// was; the other attributes then go to BodyElement.
		if (attrs.containsKey("cite")) {
			cite = attrs.get("cite");
		}
		super.parseAttributes(attrs);
	}
	@Override
	public String getElementName() {
		return "q";
	}
}
