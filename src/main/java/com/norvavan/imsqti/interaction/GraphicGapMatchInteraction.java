/*
 * Graphic gap match interaction that holds two lists, both filled in document order. gapImg
 * children become GapImg choices and associableHotspot children become hotspots, each parsed from
 * its attributes. Other elements, such as the object and prompt, go up through GraphicInteraction
 * and BlockInteraction. No attributes are read at this level.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class GraphicGapMatchInteraction extends GraphicInteraction{

	private static final long serialVersionUID = 3974904294249506008L;
	private ArrayList<GapImg> gapImg;
	private ArrayList<AssociableHotspot> associableHotspot;

	public GraphicGapMatchInteraction(QTIClassInterface parent) {
		super(parent);
		gapImg = new ArrayList<>();
		associableHotspot = new ArrayList<>();
	}
	
	public ArrayList<GapImg> getGapImg(){
		return gapImg;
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
		if (elementName.equals("gapImg")) {
			GapImg img = new GapImg(this);
			// The created child is the object returned for this element.
			ret = img;
			img.parseAttributes(attrs);
			gapImg.add(img);
		} else if (elementName.equals("associableHotspot")) {
			AssociableHotspot hotspot = new AssociableHotspot(this);
			ret = hotspot;
			hotspot.parseAttributes(attrs);
			associableHotspot.add(hotspot);
		} else {
			ret = super.startElement(namespaceURI, elementName, attrs);
		}
		return ret;
	}
	
	@Override
	public String getElementName() {
		return "graphicGapMatchInteraction";
	}

}
