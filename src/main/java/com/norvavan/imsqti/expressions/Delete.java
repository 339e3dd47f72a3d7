package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.MultipleValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.SingleValue;
import com.norvavan.imsqti.Value;

/*
 * Delete ( <single> [<multiple>] )
 * 
 * if any child is NULL, then the result is NULL.
 * otherwise, the result is the multiple with all occurrences of the single removed.
 * 
 * result is always MultipleType or NULL
 */
public class Delete extends Expression {

	private static final long serialVersionUID = 359535614646231753L;

	public Delete() {
		this(null);
	}

	public Delete(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "delete";
	}

	/**
	 * Child 0 is the value to remove, and child 1 is the multiple it is removed from.
	 */
	@Override
	protected Value evaluateSelf() {
		if (isAnyChildNull()) {
			return null;
		}

		MultipleValue multipleValue = (MultipleValue) getChild(1).getValue();
		if (multipleValue != null) {
			// Removal acts on a new MultipleValue built from the child's, not on the object the
			// child holds as its value.
			MultipleValue result = new MultipleValue(multipleValue);
			result.removeAll((SingleValue) getChild(0).getValue());

			// A result whose isNull is true is also returned as NULL.
			return result.isNull() ? null : result;
		} else {
			return null;
		}
	}
}
