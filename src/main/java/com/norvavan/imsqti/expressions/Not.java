package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BooleanValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;

/*
 * Not ( <expression> )
 * 
 * if child is NULL, then result is NULL.
 * otherwise, the result is the logical not of the child
 * 
 * result guaranteed to be BooleanValue
 */
public class Not extends Expression {

	private static final long serialVersionUID = 7687392095079422288L;

	public Not() {
		this(null);
	}

	public Not(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "not";
	}

	/**
	 * Only the first child is used, and its value must be a BooleanValue or the cast throws
	 * ClassCastException.
	 */
	@Override
	protected Value evaluateSelf() {
		if (isAnyChildNull()) {
			return null;
		} else {
			return new BooleanValue(!((BooleanValue) getChild(0).getValue()).getBooleanValue());
		}
	}
}
