/*
 * Lists the three text formats: plain, preFormatted and xhtml.
 */
package com.norvavan.imsqti;

public enum TextFormat {
	plain, preFormatted, xhtml
}
