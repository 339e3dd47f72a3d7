/*
 * Lists the two value types a Param can carry; Param starts with DATA.
 */
package com.norvavan.imsqti.content.xhtml;

public enum ParamType {
	DATA, REF
}
