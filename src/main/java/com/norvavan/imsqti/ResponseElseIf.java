/*
 * Holds an else-if branch of a response condition: one expression, plus the setOutcomeValue or
 * nested responseCondition rules that run when that expression is true. The parser feeds child
 * elements to startElement, which sends any element ExpressionType recognises to the expression
 * field and puts the rest into the inherited rule list.
 */
package com.norvavan.imsqti;

import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseElseIf extends ResponseConditionChild implements
		QTIClassInterface, Serializable {

	private static final long serialVersionUID = 6727648162738550286L;
	
	private Expression expression;
	
	public ResponseElseIf() {
		this(null);
	}
	
	public ResponseElseIf(QTIClassInterface parent) {
		super(parent);
	}

	public Expression getExpression() {
		return expression;
	}

	/**
	 * Only a non-null, non-NULL true result runs the inherited evaluation and returns its outcome.
	 * A false or missing result returns false.
	 */
	public boolean evaluate() {				
		Value tmp = expression.evaluate();
		if (tmp != null && !tmp.isNull() && ((BooleanValue)tmp).getBooleanValue()) {
			return super.evaluate();
		} else {
			return false;
		}
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		// Expressions are tried first, so an element name that ExpressionType knows is never taken
		// as a rule; a second expression replaces the first.
		Expression tmp = ExpressionType.getExpression(this, elementName);
		QTIClassInterface ret;
		if (tmp != null) {
			ret = tmp;
			tmp.parseAttributes(attributes);
			expression = tmp;
		} else {
			if (elementName.equals("setOutcomeValue")) {
				SetOutcomeValue setOutcomeValue = new SetOutcomeValue(this);
				ret = setOutcomeValue;
				setOutcomeValue.parseAttributes(attributes);
				getResponseRule().add(setOutcomeValue);
			} else if (elementName.equals("responseCondition")) {
				ResponseCondition respCondition = new ResponseCondition(this);
				ret = respCondition;
				respCondition.parseAttributes(attributes);
				getResponseRule().add(respCondition);
			} else {
				ret = this;
			}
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
		// do nothing
	}

	public String getElementName() {
		return "responseElseIf";
	}
}
