package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.MultipleValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.SingleValue;
import com.norvavan.imsqti.Value;

/*
 * Random ( <multiple> )
 * 
 * if child is NULL, then result is NULL.
 * otherwise, result is a randomly-chosen value from the multiple child.
 * 
 * result guaranteed to be SingleType (unless NULL)
 */
public class Random extends Expression {

	private static final long serialVersionUID = -5296381624759997994L;

	public Random() {
		this(null);
	}

	public Random(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "random";
	}

	@Override
	protected Value evaluateSelf() {
		SingleValue value = null;
		if (!isAnyChildNull()) {
			// A new generator is created for each evaluation, so picks are not reproducible
			// between runs.
			java.util.Random randomGen = new java.util.Random();

			MultipleValue multipleValue = (MultipleValue) getChild(0).getValue();
			if (multipleValue != null) {
				// The index falls in 0 to size-1. The multiple must not be empty, because nextInt
				// needs a positive bound.
				value = multipleValue.get(randomGen.nextInt(multipleValue.size()));
			}
		}
		return value;
	}
}
