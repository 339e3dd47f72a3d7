/*
 * Base for rules that response processing runs in order and can reset.
 */
package com.norvavan.imsqti;

public abstract class ResponseRule implements QTIClassInterface {
	
	public abstract void evaluate();
	public abstract void reset();
}
