/*
 * Evaluates to the score that the mapping of a named response declaration gives for that
 * declaration's current value.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.ResponseDeclaration;
import com.norvavan.imsqti.Value;

import java.util.HashMap;

/*
 * MapResponse (identifier)
 */
public class MapResponse extends Expression {

	private static final long serialVersionUID = 461235458686461625L;
	private String identifier;

	public MapResponse() {
		this(null);
	}

	public MapResponse(QTIClassInterface parent) {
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
		return "mapResponse";
	}

	@Override
	protected Value evaluateSelf() {
		// The declaration is found by identifier in the enclosing AssessmentItem; its current
		// value is passed to its mapping, and the target value returned is the result.
		ResponseDeclaration responseDeclaration = getAssessmentItem().getResponseDeclaration(identifier);
		return responseDeclaration.getMapping().getTargetValue(responseDeclaration.getValue());
	}
}
