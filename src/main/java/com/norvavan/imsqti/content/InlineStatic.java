/*
 * Marker that extends Inline and declares no further members.
 */
package com.norvavan.imsqti.content;

public interface InlineStatic extends Inline {

}
