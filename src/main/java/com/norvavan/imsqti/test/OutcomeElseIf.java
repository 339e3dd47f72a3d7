/*
 * Models one else-if branch of an outcomeCondition. Parsing stores a condition expression and the
 * setOutcomeValue rules, and evaluate tests the condition before running the rules.
 * OutcomeCondition calls it only after earlier branches returned false, and it stops at the first
 * true result.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.BooleanValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;
import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.util.HashMap;

public class OutcomeElseIf extends OutcomeConditionChild {
	private static final long serialVersionUID = 1L;

	/**
	 * expression [1] : Contains the conditional QTI expression
	 */
	private Expression expression;

	/**
	 * Constructor
	 */
	public OutcomeElseIf(QTIClassInterface parent) {
		super(parent);
	}

	/**
	 * Getter
	 */
	public Expression getExpression() {
		return expression;
	}

	/**
	 * Like OutcomeIf: the rules run only when the condition is true.
	 */
	@Override
	public boolean evaluate() {
		Value result = expression.evaluate();
		// A null result or a null value counts as false, so the rules are skipped. A true boolean
		// runs them and returns the inherited true.
		if (result != null && !result.isNull() && ((BooleanValue) result).getBooleanValue()) {
			return super.evaluate();
		}
		return false;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		// Each element the factory turns into an expression replaces the condition, so with
		// several expression elements only the last one remains.
		Expression tmpExpression = ExpressionType.getExpression(this,
				elementName);
		if (tmpExpression != null) {
			tmpExpression.parseAttributes(attrs);
			this.expression = tmpExpression;

			qtici = expression;
		} else if (elementName.equals("setOutcomeValue")) {
			qtici = new SetOutcomeValue(this);
			qtici.parseAttributes(attrs);
			this.getOutcomeRule().add((OutcomeRule) qtici);
		}

		return qtici;
	}

	@Override
	public void endElement(String elementName) {
	}

	@Override
	public void setContent(String content, String elementName) {
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {

	}

	@Override
	public String getElementName() {
		return "outcomeElseIf";
	}
}
