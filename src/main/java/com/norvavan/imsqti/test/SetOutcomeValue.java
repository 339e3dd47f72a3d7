package com.norvavan.imsqti.test;

import com.norvavan.imsqti.OutcomeDeclaration;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;
import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.util.HashMap;

/**
 * 
 * Outputs of the Response Processing Model are modeled as outcome variables.
 * The setOutcomeValue rule is used to set the value for an outcome variable
 * from the result of an expression.
 *
 */
public class SetOutcomeValue extends OutcomeRule {
	private static final long serialVersionUID = 1L;

	/**
	 * identifier [1] : Identifier the identifier must identify a declared
	 * outcome
	 */
	private String identifier;

	/**
	 * outcome [1] : QTIExpression This rule may be used to assign a value
	 * computed from an expression to the outcome variable defined by identifier
	 */
	private Expression expression;

	/**
	 * Constructor
	 */
	public SetOutcomeValue(QTIClassInterface parent) {
		super(parent);
	}

	/**
	 * Getter
	 */
	public Expression getExpression() {
		return expression;
	}

	/**
	 * Getter
	 */
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void evaluate() {
		// 只有存在expression时才赋值
		if (expression != null) {
			// 得到新值
			Value value = expression.evaluate();
			// The outcome is looked up by identifier on every evaluation. An identifier with no
			// declaration is skipped silently.
			OutcomeDeclaration outcome = getAssessmentTest()
					.getOutcomeDeclaration(identifier);
			// 将新值赋予identifier对应的outcome
			if (outcome != null) {
				// The evaluated value is stored as returned, including null.
				outcome.setValue(value);
			}
		}
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		Expression tmpExpression = ExpressionType.getExpression(this,
				elementName);
		// The last expression element becomes the value source. Without one, evaluate does
		// nothing.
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
		if (attrs.containsKey("identifier")) {
			this.identifier = attrs.get("identifier");
		}
	}

	@Override
	public String getElementName() {
		return "setOutcomeValue";
	}

	/**
	 * @return {@link AssessmentTest}
	 */
	private AssessmentTest getAssessmentTest() {
		// Precondition: an AssessmentTest must be an ancestor, because the loop has no other exit.
		// The walk starts at the parent.
		QTIClassInterface tmp = getParent();
		while (true) {
			if (tmp instanceof AssessmentTest) {
				break;
			}
			tmp = tmp.getParent();
		}

		return (AssessmentTest) tmp;
	}
}
