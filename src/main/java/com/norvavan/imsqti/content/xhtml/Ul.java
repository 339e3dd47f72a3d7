/*
 * Models a ul element that can stand as both block and flow content and keeps its Li children in
 * one list. getLi returns that list itself rather than a copy, so changes made through it alter
 * this element.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BlockStatic;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.FlowStatic;

import java.util.ArrayList;

public class Ul extends BodyElement implements BlockStatic, FlowStatic {
	private static final long serialVersionUID = 2377230290529930307L;
	private ArrayList<Li> li;
	
	public Ul(QTIClassInterface parent) {
		super(parent);
	}
	public ArrayList<Li> getLi() {
		return li;
	}
	@Override
	public String getElementName() {
		return "ul";
	}
}
