package com.norvavan.imsqti.content;

//-------------------------------------------------------------
/**
 * Text or variable
 */
//-------------------------------------------------------------
public interface TextOrVariable
{
}
