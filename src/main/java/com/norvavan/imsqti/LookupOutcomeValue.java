/*
 * Rule object for the lookupOutcomeValue element. Its identifier and expression are never assigned
 * in this class, because parseAttributes and setContent ignore their input and startElement
 * returns this. Both getters therefore return null, and evaluate and reset do nothing.
 */
package com.norvavan.imsqti;

import com.norvavan.imsqti.expressions.Expression;

import java.util.HashMap;

public class LookupOutcomeValue extends ResponseRule implements QTIClassInterface {
	private QTIClassInterface parent;
	
	private String identifier;
	private Expression expression;
	
	public LookupOutcomeValue() {
		this(null);
	}
	
	public LookupOutcomeValue(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	public Expression getExpression() {
		return expression;
	}
	
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;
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

	@Override
	public String getElementName() {
		return "lookupOutcomeValue";
	}

	@Override
	public void evaluate() {
	}

	@Override
	public void reset() {
	}
}
