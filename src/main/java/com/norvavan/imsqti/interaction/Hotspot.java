/*
 * Getters that every hotspot supplies: its shape, its coordinate string and its label.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.Shape;

public interface Hotspot {
	
	public Shape getShape();
	
	public String getCoords();
	
	public String getHotspotLabel();
	
}
