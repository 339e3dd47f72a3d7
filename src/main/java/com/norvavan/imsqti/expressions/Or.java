package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BooleanValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;

/*
 * Or ([<expression> ...])
 * 
 * result is TRUE if and only if a child expression is TRUE.
 * otherwise if any child expression is NULL, then result is NULL.
 * otherwise, result is FALSE
 * 
 * result = or of children, if no children are NULL
 */
public class Or extends Expression {

	private static final long serialVersionUID = 2770188857621878114L;

	public Or() {
		this(null);
	}

	public Or(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "or";
	}

	/**
	 * A TRUE child ends the loop at once, even after NULL children. With no children the result is
	 * FALSE, and non-NULL children must hold a BooleanValue.
	 */
	@Override
	protected Value evaluateSelf() {
		boolean containsNulls = false;

		for (Expression exp : getChildren()) {
			Value value = exp.getValue();
			if ((value == null) || value.isNull()) {
				containsNulls = true;
			} else if (((BooleanValue) value).getBooleanValue()) {
				return new BooleanValue(true);
			}
		}

		return containsNulls ? null : new BooleanValue(false);
	}
}
