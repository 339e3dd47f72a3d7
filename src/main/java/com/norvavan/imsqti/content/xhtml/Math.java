/*
 * Marker type that fits block, flow and inline positions; it has no members and does not extend
 * BodyElement.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.content.BlockStatic;
import com.norvavan.imsqti.content.FlowStatic;
import com.norvavan.imsqti.content.InlineStatic;

public class Math implements BlockStatic, FlowStatic, InlineStatic {

}
