/*
 * Base for graphic interactions. It captures the object child, parsed from its attributes, and
 * passes every other child to BlockInteraction.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.xhtml.Object;

import java.util.HashMap;

public abstract class GraphicInteraction extends BlockInteraction {

	private static final long serialVersionUID = 735563070784131331L;
	private Object object;

	public GraphicInteraction(QTIClassInterface parent) {
		super(parent);
	}
	
	public Object getObject(){
		return object;
	}
	
	@Override
	public QTIClassInterface startElement(
			final String namespaceURI,
			final String elementName,
			final HashMap<String, String> attrs){
		QTIClassInterface qtici;
		
		// A second object element replaces the first, so only the last one is kept.
		if (elementName.equals("object")) {
			object = new Object(this);
			object.parseAttributes(attrs);
			qtici = object;
		} else {
			qtici = super.startElement(namespaceURI, elementName, attrs);
		}
		
		return qtici;
	}
}
