/*
 * Holds a branching rule's target and the single expression that decides it, parsed from the
 * element's children.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.expressions.Expression;
import com.norvavan.imsqti.expressions.ExpressionType;

import java.util.HashMap;

/**
 * Class represents a set of branching rules that can be applied once a 
 * particular assessmentItemRef has been presented to a candidate.
 */
public class BranchRule implements QTIClassInterface {
	private QTIClassInterface parent;
	private String target;
	private Expression expression;
	
	public BranchRule(){
		this(null);
	}
	
	public BranchRule(QTIClassInterface parent){
		this.parent = parent;
	}
	
	public String getTarget(){
		return target;
	}
	
	public Expression getExpression(){
		return expression;
	}
	
	/**
	 * ExpressionType maps the element name to an expression object or null. A match is stored,
	 * given its attributes and returned to receive its operands, and a later matching child
	 * replaces the earlier one. Non-expression elements leave this rule as the handler.
	 */
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		Expression tmpExpression = ExpressionType.getExpression(this, elementName);
		if( tmpExpression != null)
		{
			tmpExpression.parseAttributes(attrs);
			expression = tmpExpression;
			qtici = expression;
		}
			
		return qtici;
	}

	public void endElement(String elementName) {
	}

	public void setContent(String content, String elementName) {
	}

	public void parseAttributes(HashMap<String, String> attrs) {
	}

	public QTIClassInterface getParent() {
		return parent;
	}

	public String getElementName() {
		return "branchRule";
	}
}
