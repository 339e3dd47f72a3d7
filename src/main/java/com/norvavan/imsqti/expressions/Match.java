package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BooleanValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;

import java.io.Serializable;

/*
 * Match ( <expression> <expression> )
 * 
 * if either child is NULL, then result is NULL.
 * otherwise, result is true if and only if the two children values are equal
 * 
 * result guaranteed to be BooleanValue
 */
public class Match extends Expression implements Serializable {

	private static final long serialVersionUID = 6706856806412426329L;

	public Match() {
		this(null);
	}

	public Match(QTIClassInterface parent) {
		super(parent);
	}

	/**
	 * If any child is NULL, the result is NULL before any values are compared. Otherwise equality
	 * uses Value.equals on the first two children only.
	 */
	@Override
	protected Value evaluateSelf() {
		for (Expression exp : getChildren()) {
			// return NULL if any child expression is null
			if (exp.isNull()) {
				return null;
			}
		}

		Value valueChild1 = getChild(0).getValue();
		Value valueChild2 = getChild(1).getValue();

		return new BooleanValue(valueChild1.equals(valueChild2));
	}

	/**
	 * Unlike the base reset, this also clears each child's cached value, so the children report
	 * isNull until they are evaluated again.
	 */
	@Override
	public void reset() {
		for (Expression exp : getChildren()) {
			exp.reset();
		}

		super.reset();
	}

	@Override
	public String getElementName() {
		return "match";
	}
}
