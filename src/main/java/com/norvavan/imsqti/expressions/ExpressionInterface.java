/*
 * Lets an expression report which base types and cardinalities it accepts at argument position i.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.Cardinality;

public interface ExpressionInterface {

	public BaseType[] getRequiredBaseTypes(int i);

	public Cardinality[] getRequiredCardinalities(int i);
}
