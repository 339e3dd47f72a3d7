package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.Cardinality;
import com.norvavan.imsqti.MultipleValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.SingleValue;
import com.norvavan.imsqti.Value;

/*
 * Multiple (<single> ...)
 * all children must share the same base type
 * 
 * result = multiple of all non-NULL children
 * 
 * result is always MultipleType
 */
public class Multiple extends Expression {

	private static final long serialVersionUID = 8309483285987529132L;

	public Multiple() {
		this(null);
	}

	public Multiple(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "multiple";
	}

	/**
	 * The result is never a Java null. With no non-NULL children it is an empty MultipleValue.
	 */
	@Override
	protected Value evaluateSelf() {
		MultipleValue multipleValue = new MultipleValue();
		for (Expression exp : getChildren()) {
			Value value = exp.getValue();
			// ignore NULL children
			if ((value == null) || value.isNull()) {
				continue;
			}

			// A single child adds one value, and a multiple child goes through the MultipleValue
			// overload of add. Children of any other cardinality are skipped without error.
			if (value.getCardinality() == Cardinality.single) {
				multipleValue.add((SingleValue) value);
			} else if (value.getCardinality() == Cardinality.multiple) {
				multipleValue.add((MultipleValue) value);
			}
		}

		return multipleValue;
	}
}
