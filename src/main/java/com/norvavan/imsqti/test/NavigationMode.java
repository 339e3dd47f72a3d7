package com.norvavan.imsqti.test;

/**
 * 
 * The navigationMode attribute. Permitted values:
 *
 */
public enum NavigationMode {

	/**
	 * Constant names are spelled exactly as the attribute values.
	 */
	linear,

	nonlinear;
}
