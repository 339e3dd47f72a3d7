/*
 * Assigns the value of one parsed expression to the outcome variable named by the identifier
 * attribute. Parsing stores the expression through startElement. At evaluation the rule follows
 * its parent links up to the enclosing AssessmentItem, looks up the outcome declaration there and
 * writes the result. reset clears that same declaration.
 */
package com.norvavan.imsqti;

import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionInterface;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.io.Serializable;
import java.util.HashMap;

public class SetOutcomeValue extends ResponseRule implements
		ExpressionInterface, Serializable {

	private static final long serialVersionUID = -4953368918862906006L;
	
	private QTIClassInterface parent;
	private String identifier;
	private Expression expression;

	public SetOutcomeValue() {
		this(null);
	}
	
	public SetOutcomeValue(QTIClassInterface parent) {
		this.parent = parent;
	}

	public Expression getExpression() {
		return expression;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Without a parsed expression nothing happens; an identifier with no matching declaration
	 * discards the computed value.
	 */
	public void evaluate() {
		if (expression != null) {
			Value tmp = expression.evaluate();
			OutcomeDeclaration outcomeDeclaration = getAssessmentItem().getOutcomeDeclaration(identifier);
			if (outcomeDeclaration != null) {
				outcomeDeclaration.setValue(tmp);
			}
		}
	}


	/**
	 * Any cardinality and any base type is accepted for the child expression, whatever position is
	 * asked for.
	 */
	public Cardinality[] getRequiredCardinalities(int cardinalityPos) {
		return Cardinality.values();
	}

	
	public BaseType[] getRequiredBaseTypes(int expressionPos) {
		return BaseType.values();
	}

	
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		Expression tmp = ExpressionType.getExpression(this, elementName);
		QTIClassInterface ret;
		if (tmp != null) {
			ret = tmp;
			tmp.parseAttributes(attributes);
			expression = tmp;
		} else {
			ret = this;
		}
		return ret;
	}

	
	public void endElement(String elementName) {
		// do nothing
	}


	public void setContent(String content, String elementName) {
		// do nothing
	}

	
	public void parseAttributes(HashMap<String, String> attributes) {
		if (attributes.containsKey("identifier")) {
			identifier = attributes.get("identifier");
		}
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}
	
	public String getElementName() {
		return "setOutcomeValue";
	}

	// Walks up the parent chain to the enclosing assessment item
	private AssessmentItem getAssessmentItem() {
		QTIClassInterface tmp = parent;
		// The loop needs an AssessmentItem among the ancestors, and the walk starts at parent
		// rather than at this object.
		while (!(tmp instanceof AssessmentItem)) {
			tmp = tmp.getParent();
		}
		return (AssessmentItem)tmp;
	}
	
	public void reset() {
		expression.reset();
		// The declared outcome is given null, undoing what evaluate wrote.
		OutcomeDeclaration outcomeDeclaration = getAssessmentItem().getOutcomeDeclaration(identifier);
		if (outcomeDeclaration != null) {
			outcomeDeclaration.setValue(null);
		}
	}
}
