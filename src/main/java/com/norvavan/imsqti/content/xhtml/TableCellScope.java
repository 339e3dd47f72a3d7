/*
 * The four values a table cell scope may hold.
 */
package com.norvavan.imsqti.content.xhtml;

public enum TableCellScope {
	row,
	col,
	rowgroup,
	colgroup
}
