/*
 * Marker for block content that extends Block and declares nothing more.
 */
package com.norvavan.imsqti.content;

public interface BlockStatic extends Block {

}
