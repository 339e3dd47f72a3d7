/*
 * Block interaction for drawing that names its element and exposes an object field. Prompt and
 * other children go through BlockInteraction's startElement.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.xhtml.Object;

public class DrawingInteraction extends BlockInteraction{

	private static final long serialVersionUID = 8978631105789366926L;
	private Object object;

	public DrawingInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public Object getObject(){
		return object;
	}
	
	@Override
	public String getElementName() {
		return "drawingInteraction";
	}

}
