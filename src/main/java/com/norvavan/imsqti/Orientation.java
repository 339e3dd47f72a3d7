/*
 * Enumerates the two orientations, vertical and horizontal.
 */
package com.norvavan.imsqti;

public enum Orientation {
	vertical,
	horizontal;
}
