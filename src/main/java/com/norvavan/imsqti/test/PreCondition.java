/*
 * Holds the expression of one preCondition under a SectionPart. startElement keeps the expression
 * built for a child element and hands parsing over to it, while attributes are ignored. Nothing
 * here evaluates the expression, which is exposed through getExpression.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.util.HashMap;

public class PreCondition implements QTIClassInterface {

	/**
	 * expression
	 */
	private Expression expression;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * Constructor
	 */
	public PreCondition() {
		this(null);
	}

	/**
	 * Constructor
	 */
	public PreCondition(QTIClassInterface parent) {
		this.parent = parent;
	}

	/**
	 * Getter
	 */
	public Expression getExpression() {
		return expression;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		// When the factory returns null, this object stays the handler and the stored expression
		// is unchanged. Each expression element replaces the last, so only the final one remains.
		Expression tmpExpression = ExpressionType.getExpression(this, elementName);
		if (tmpExpression != null) {
			tmpExpression.parseAttributes(attrs);
			this.expression = tmpExpression;

			qtici = expression;			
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
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "preCondition";
	}
}
