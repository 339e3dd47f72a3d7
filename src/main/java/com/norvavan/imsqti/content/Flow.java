/*
 * Marker for flow content that extends ObjectFlow and declares no members.
 */
package com.norvavan.imsqti.content;

public interface Flow extends ObjectFlow {
	
}
