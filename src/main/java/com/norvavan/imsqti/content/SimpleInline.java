package com.norvavan.imsqti.content;

//-------------------------------------------------------------
/**
 * Simple inline
 */
//-------------------------------------------------------------
public interface SimpleInline extends FlowStatic, InlineStatic
{
}
