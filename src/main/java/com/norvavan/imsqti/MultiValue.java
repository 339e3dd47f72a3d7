package com.norvavan.imsqti;

/**
 * This interface is used to define classes that compose multiple values.
 *
 */
public interface MultiValue extends Value {

	/**
	 * Number of values this composite holds.
	 */
	public int size();
}
