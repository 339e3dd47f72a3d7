/*
 * The if branch of a response condition: it keeps one expression and, through the inherited rule
 * list, the setOutcomeValue and nested responseCondition rules to run when that expression yields
 * true. Parsing feeds child elements to startElement. Evaluation and reset then act on the
 * expression before the inherited rules.
 */
package com.norvavan.imsqti;

import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseIf extends ResponseConditionChild implements
		QTIClassInterface, Serializable {

	private static final long serialVersionUID = 5825120846314699406L;

	private Expression expression;
	
	public ResponseIf() {
		this(null);
	}
	
	public ResponseIf(QTIClassInterface parent) {
		super(parent);
	}

	public Expression getExpression() {
		return expression;
	}

	/**
	 * For example, a boolean false or a NULL result returns false without running any rule; only
	 * true reaches the inherited evaluation.
	 */
	public boolean evaluate() {				
		Value tmp = expression.evaluate();
		if (tmp != null && !tmp.isNull() && ((BooleanValue)tmp).getBooleanValue()) {
			return super.evaluate();
		} else {
			return false;
		}
	}
	
	/**
	 * The expression is reset before the inherited rules, so this call needs an expression to have
	 * been parsed.
	 */
	public void reset() {
		expression.reset();
		super.reset();
	}
	
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		// Element names that ExpressionType recognises become the condition, each one replacing
		// the last; other names fall through to the rule checks.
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
		return "responseIf";
	}
}
