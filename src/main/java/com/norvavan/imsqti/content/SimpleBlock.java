package com.norvavan.imsqti.content;

//-------------------------------------------------------------
/**
 * Simple block
 */
//-------------------------------------------------------------
public interface SimpleBlock extends BlockStatic, FlowStatic, InlineStatic
{
}
