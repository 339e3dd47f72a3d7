package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BooleanValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;

/*
 * IsNull ( <expression> )
 * 
 * if child is NULL, then result is TRUE
 * otherwise, result is FALSE
 * 
 * result guaranteed to be BooleanValue
 */
public class IsNull extends Expression {

	private static final long serialVersionUID = -7603848569028943940L;

	public IsNull() {
		this(null);
	}

	public IsNull(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "isNull";
	}

	/**
	 * Only the first child is examined, and with no children getChild throws
	 * IndexOutOfBoundsException. An unevaluated child counts as NULL, giving TRUE.
	 */
	@Override
	protected Value evaluateSelf() {
		return new BooleanValue(getChild(0).isNull());
	}
}
