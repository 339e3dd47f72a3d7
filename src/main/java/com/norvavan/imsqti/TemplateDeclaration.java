/*
 * Declares a template variable. Attribute parsing is left to the inherited variable declaration,
 * and any child element is absorbed by returning this.
 */
package com.norvavan.imsqti;

import java.util.HashMap;

public class TemplateDeclaration extends VariableDeclaration implements QTIClassInterface {
	/**
	 * Returned by getParent so a parser can step back to the enclosing element.
	 */
	private QTIClassInterface parent;

	/**
	 * Both flags start false, and parseAttributes reads no attribute into them.
	 */
	private boolean paramVariable = false;
	private boolean mathVariable = false;



	public TemplateDeclaration() {
		this(null);
	}
	
	public TemplateDeclaration(QTIClassInterface parent) {
		this.parent = parent;
	}

	public boolean getParamVariable() {
		return paramVariable;
	}

	public boolean getMathVariable() {
		return mathVariable;
	}

	
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		return this;
	}

	
	public void endElement(String elementName) {
		// do nothing
	}


	public void setContent(String content, String elementName) {
		// do nothing
	}

	
	public void parseAttributes(HashMap<String, String> attributes) {
		super.parseAttributes(attributes);
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}
	
	public String getElementName() {
		return "templateDeclaration";
	}
}
