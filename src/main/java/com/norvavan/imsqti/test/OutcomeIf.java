/*
 * Models the leading if branch of an outcomeCondition. Parsing stores the condition expression and
 * the setOutcomeValue rules, and evaluate runs those rules only when the condition yields boolean
 * true. Its result tells OutcomeCondition whether to stop or to go on to the else-if and else
 * branches.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.BooleanValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;
import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.util.HashMap;

public class OutcomeIf extends OutcomeConditionChild {
	private static final long serialVersionUID = 1L;

	/**
	 * expression [1] : Contains a QTI expression
	 */
	private Expression expression;

	/**
	 * Constructor
	 */
	public OutcomeIf(QTIClassInterface parent) {
		super(parent);
	}

	/**
	 * Getter
	 */
	public Expression getExpression() {
		return expression;
	}

	/**
	 * @return {@link Boolean}
	 */
	@Override
	public boolean evaluate() {
		Value result = expression.evaluate();
		// flag stays false for a null result or a null value, so a missing value behaves like
		// false.
		boolean flag = false;
		if (result != null && !result.isNull())
			flag = ((BooleanValue) result).getBooleanValue();

		if (flag) {
			return super.evaluate();
		}
		return false;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		Expression tmpExpression = ExpressionType.getExpression(this,
				elementName);
		if (tmpExpression != null) {
			tmpExpression.parseAttributes(attrs);
			this.expression = tmpExpression;

			qtici = expression;
		} else if (elementName.equals("setOutcomeValue")) {
			qtici = new SetOutcomeValue(this);
			qtici.parseAttributes(attrs);
			// Rules keep document order, since OutcomeConditionChild.evaluate runs the list from
			// front to back.
			this.getOutcomeRule().add((OutcomeRule) qtici);
		}

		// Returning the new child makes it the handler for its nested elements, while other names
		// return this.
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
		return "outcomeIf";
	}
}
