/*
 * Hotspot choice that reads shape, coords and label from its attributes and can return a single
 * coordinate as an int.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Shape;

import java.util.HashMap;

public class HotspotChoice extends Choice implements Hotspot{
	
	private static final long serialVersionUID = -2571833323631851890L;
	private String coords;
	private Shape shape;
	private String hotspotLabel;
	
	public HotspotChoice(QTIClassInterface parent) {
		super(parent);
	}
	
	public int getCoords(int i){
		// Example: coords "10, 20, 30" gives getCoords(1) = 20 after trimming, and getCoords(3) =
		// Integer.MIN_VALUE because there are only three parts. Calling this before a coords
		// attribute was parsed throws NullPointerException.
		String[] split = coords.split(",");
		int ret = Integer.MIN_VALUE;
		if(split.length > i){
			ret = Integer.parseInt(split[i].trim());
		}
		return ret;
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		if (attrs.containsKey("shape")) {
			// valueOf needs the exact Shape constant name, otherwise it throws
			// IllegalArgumentException.
			shape = Shape.valueOf(attrs.get("shape"));
		}
		if (attrs.containsKey("coords")) {
			coords = attrs.get("coords");
		}
		if (attrs.containsKey("hotspotLabel")) {
			hotspotLabel = attrs.get("hotspotLabel");
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "hotspotChoice";
	}

	@Override
	public Shape getShape() {
		return shape;
	}

	@Override
	public String getCoords() {
		return coords;
	}

	@Override
	public String getHotspotLabel() {
		return hotspotLabel;
	}

}
