/*
 * Marker for flow content that extends Flow with no members of its own.
 */
package com.norvavan.imsqti.content;

public interface FlowStatic extends Flow {

}
