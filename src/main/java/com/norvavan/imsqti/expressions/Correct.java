/*
 * Evaluates to the correct response of the response declaration named by its identifier attribute,
 * found in the AssessmentItem that encloses this expression.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.ResponseDeclaration;
import com.norvavan.imsqti.Value;

import java.util.HashMap;

/*
 * Correct (identifier)
 */
public class Correct extends Expression {

	private static final long serialVersionUID = 3658702297045865701L;
	private String identifier;

	public Correct() {
		this(null);
	}

	public Correct(QTIClassInterface parent) {
		super(parent);
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("identifier"))
			identifier = attrs.get("identifier");
	}

	@Override
	public String getElementName() {
		return "correct";
	}

	@Override
	protected Value evaluateSelf() {
		ResponseDeclaration responseDeclaration = getAssessmentItem().getResponseDeclaration(identifier);
		// Evaluates to null when no declaration has that identifier; otherwise the stored correct
		// response is built with the declaration's own cardinality.
		return (responseDeclaration != null) ? responseDeclaration.getCorrectResponse().getValue(responseDeclaration.getCardinality()) : null;
	}
}
