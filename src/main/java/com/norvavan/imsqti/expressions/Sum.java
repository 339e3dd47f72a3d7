/*
 * Adds up the numeric values of all child expressions and returns the total as one float value,
 * treating single and multiple cardinality children alike.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.Cardinality;
import com.norvavan.imsqti.FloatValue;
import com.norvavan.imsqti.IntegerValue;
import com.norvavan.imsqti.MultipleValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.SingleValue;
import com.norvavan.imsqti.Value;

import java.io.Serializable;

public class Sum extends Expression implements Serializable {

	private static final long serialVersionUID = 6163788242722878488L;

	public Sum() {
		this(null);
	}
	
	public Sum(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "sum";
	}

	@Override
	protected Value evaluateSelf() {
		// The total is a double, so integers are widened and the result is always a FloatValue,
		// even when every input is an integer: 2 and 3 give 5.0.
		double sum = 0.0;
		
		for(Expression exp : getChildren()) {
			// One null child makes the whole sum null before any other child is looked at.
			if(exp.isNull()) 
				return null;
			
			// Only single and multiple cardinality children contribute; any other cardinality
			// matches neither branch and adds nothing.
			if(exp.getValue().getCardinality() == Cardinality.single) {
				switch (exp.getValue().getBaseType()) {
				case INTEGER:
					sum += ((IntegerValue)exp.getValue()).getIntValue();
					break;
				case FLOAT:
					sum += ((FloatValue)exp.getValue()).getFloatValue();
					break;
				// Values that are neither INTEGER nor FLOAT are skipped rather than rejected.
				default:
					continue;
				}
			} else if (exp.getValue().getCardinality() == Cardinality.multiple) {
				MultipleValue multipleValue = (MultipleValue)exp.getValue();
				if(multipleValue != null) {
					for(SingleValue value : multipleValue.getAll()) {
						switch (value.getBaseType()) {
						case INTEGER:
							sum += ((IntegerValue)value).getIntValue();
							break;
						case FLOAT:
							sum += ((FloatValue)value).getFloatValue();
							break;
						default:
							continue;
						}
					}
				}
			}
			
		}
		
		return new FloatValue(sum);
	}

}
