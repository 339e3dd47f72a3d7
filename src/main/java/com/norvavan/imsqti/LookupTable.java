/*
 * Base for lookup tables; holds the shared default value as text, null until a subclass sets it.
 */
package com.norvavan.imsqti;

public abstract class LookupTable {
	public String defaultValue;
}
