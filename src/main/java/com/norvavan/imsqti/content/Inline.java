/*
 * Marker interface with no members that tags inline content types.
 */
package com.norvavan.imsqti.content;

public interface Inline {
	
}
