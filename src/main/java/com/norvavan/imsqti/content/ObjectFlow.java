package com.norvavan.imsqti.content;

//-------------------------------------------------------------
/**
 * Object flow
 */
//-------------------------------------------------------------
public interface ObjectFlow
{
}
