/*
 * Image gap choice that carries an object and an object label beside the gap choice match bounds.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.xhtml.Object;

public class GapImg extends GapChoice{
	
	private static final long serialVersionUID = 2765076917102821903L;
	/**
	 * Object here is the XHTML object class, not java.lang.Object.
	 */
	private Object object;
	private String objectLabel;

	public GapImg(QTIClassInterface parent) {
		super(parent);
	}

	public String getObjectLabel(){
		return objectLabel;
	}
	
	public Object getObject(){
		return object;
	}
	
	@Override
	public String getElementName() {
		return "gapImg";
	}

}
