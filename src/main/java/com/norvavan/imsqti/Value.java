/*
 * Common contract for item values: a NULL check, a base type and a cardinality.
 */
package com.norvavan.imsqti;

import java.io.Serializable;

public interface Value extends Serializable {
	public boolean isNull();
	public BaseType getBaseType();
	public Cardinality getCardinality();
	public String toString();
}
