/*
 * Lists four geometric shape kinds: rect, circle, poly and ellipse.
 */
package com.norvavan.imsqti;

public enum Shape {
	rect, circle, poly, ellipse
}
