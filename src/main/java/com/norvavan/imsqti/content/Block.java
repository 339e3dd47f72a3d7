/*
 * Marker interface with no members that tags block content types.
 */
package com.norvavan.imsqti.content;

public interface Block {
	
}
