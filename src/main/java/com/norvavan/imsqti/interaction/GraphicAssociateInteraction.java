/*
 * Graphic associate interaction. startElement appends an AssociableHotspot for each
 * associableHotspot child in document order, while object, prompt and other children go to
 * GraphicInteraction and BlockInteraction. parseAttributes reads maxAssociations before the
 * superclasses read theirs.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class GraphicAssociateInteraction extends GraphicInteraction {
	
	private static final long serialVersionUID = 7626000814797973255L;
	private int maxAssociations;
	private ArrayList<AssociableHotspot> associableHotspot;

	public GraphicAssociateInteraction(QTIClassInterface parent) {
		super(parent);
		// One association unless maxAssociations is given.
		maxAssociations = 1;
		associableHotspot = new ArrayList<>();
	}
	
	public int getMaxAssociations() {
		return maxAssociations;
	}
	
	public ArrayList<AssociableHotspot> getAssociableHotspot(){
		return associableHotspot;
	}

	@Override
	public QTIClassInterface startElement(
			final String namespaceURI,
			final String elementName,
			final HashMap<String, String> attrs){
		QTIClassInterface ret;
		if (elementName.equals("associableHotspot")) {
			AssociableHotspot hotspot = new AssociableHotspot(this);
			ret = hotspot;
			// The hotspot's attributes are parsed before it joins the list, and the hotspot is the
			// object returned for this element.
			hotspot.parseAttributes(attrs);
			associableHotspot.add(hotspot);
		} else {
			ret = super.startElement(namespaceURI, elementName, attrs);
		}
		return ret;
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		if (attrs.containsKey("maxAssociations")) {
			// A non-integer value makes Integer.parseInt throw NumberFormatException.
			maxAssociations = Integer.parseInt(attrs.get("maxAssociations"));
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "graphicAssociateInteraction";
	}

}
