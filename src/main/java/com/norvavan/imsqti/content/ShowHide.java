/*
 * Two lowercase constants, show and hide, with no fields or behaviour.
 */
package com.norvavan.imsqti.content;

//-------------------------------------------------------------
/**
 * Show/Hide enum.
 */
//-------------------------------------------------------------
public enum ShowHide
{
    show,
    hide
}
