package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BooleanValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;

/*
 * And ([<expression> ...])
 * 
 * if any child expressions are NULL, the result is NULL,
 * unless at least one child expression is FALSE
 * 
 * result = and of all children, if no children are NULL
 */
public class And extends Expression {

	private static final long serialVersionUID = -5794997618213779225L;

	public And() {
		this(null);
	}

	public And(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "and";
	}

	/**
	 * With no children the result is TRUE. Every non-NULL child must hold a BooleanValue, or the
	 * cast throws ClassCastException.
	 */
	@Override
	protected Value evaluateSelf() {
		boolean containsNulls = false;

		for (Expression exp : getChildren()) {
			Value value = exp.getValue();

			// Note: child expressions are guaranteed not to be null,
			// so no additional NullPointerExceptions should occur
			if ((value == null) || value.isNull()) {
				containsNulls = true;
			} else {
				// A FALSE child decides the result even after earlier NULL children, so the loop
				// stops here.
				if (!((BooleanValue) value).getBooleanValue()) {
					return new BooleanValue(false);
				}
			}
		}

		// NULL is passed to the parent as a Java null.
		return containsNulls ? null : new BooleanValue(true);
	}
}
