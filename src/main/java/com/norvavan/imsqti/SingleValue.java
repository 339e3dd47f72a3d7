/*
 * Base for values that hold exactly one item, so isNull always returns false.
 */
package com.norvavan.imsqti;

public abstract class SingleValue implements Value {

	private static final long serialVersionUID = 1L;

	public boolean isNull() {
		return false;
	}
	
	public Cardinality getCardinality() {
		return Cardinality.single;
	}
}
