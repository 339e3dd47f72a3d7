/*
 * Records the fieldIdentifier attribute of a fieldValue element; evaluation gives null whether or
 * not a child is NULL.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;

import java.util.HashMap;

/*
 * FieldValue (fieldIdentifier)
 * 
 */
public class FieldValue extends Expression {

	private static final long serialVersionUID = 4041382948324013278L;
	private String fieldIdentifier;

	public FieldValue() {
		this(null);
	}

	public FieldValue(QTIClassInterface parent) {
		super(parent);
	}

	public String getFieldIdentifier() {
		return fieldIdentifier;
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// When the attribute is absent, the field keeps its current value, which starts as null.
		if (attrs.containsKey("fieldIdentifier"))
			fieldIdentifier = attrs.get("fieldIdentifier");
	}

	@Override
	public String getElementName() {
		return "fieldValue";
	}

	@Override
	protected Value evaluateSelf() {
		// Both branches give the same null result, so child values do not change the outcome.
		if (isAnyChildNull()) {
			return null;
		}

		// TODO results?
		return null;
	}
}
