/*
 * Holds a template default: the identifier of a template variable, read from the
 * templateIdentifier attribute, and the expression that computes its default value. Parsing
 * follows the same handler pattern as the other elements here. startElement stores the expression
 * built for a child element and returns it, so that the expression receives the nested content;
 * otherwise this object stays the handler. Nothing here evaluates the expression.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.util.HashMap;

public class TemplateDefault implements QTIClassInterface {

	/**
	 * templateIdentifier [1] : QTIIdentifier the identifier of the template
	 * variable for which a default value is being defined
	 */
	private String templateIdentifier;

	/**
	 * expression [1] : QTIExpression the expression which computes the default
	 * value for this template variable
	 */
	private Expression expression;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * Constructor
	 */
	public TemplateDefault() {
		this(null);
	}

	/**
	 * Constructor
	 */
	public TemplateDefault(QTIClassInterface parent) {
		this.parent = parent;
	}

	/**
	 * Getter
	 */
	public String getTemplateIdentifier() {
		return templateIdentifier;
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

		Expression tmpExpression = ExpressionType.getExpression(this,
				elementName);
		// A null from the factory leaves the expression as it was, and a second expression element
		// overwrites the first.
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
		// Without this attribute, templateIdentifier stays null.
		if (attrs.containsKey("templateIdentifier")) {
			this.templateIdentifier = attrs.get("templateIdentifier");
		}
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "templateDefault";
	}
}
