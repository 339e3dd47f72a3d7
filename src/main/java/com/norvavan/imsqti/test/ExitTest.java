package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

/**
 * The exitTest outcome rule; it parses no attributes or child elements
 * and its evaluation does nothing.
 */

public class ExitTest extends OutcomeRule {
	private static final long serialVersionUID = 1L;

	public ExitTest(QTIClassInterface parent) {
		super(parent);
	}

	/**
	 * Returning this keeps any nested element events on this rule, where they are discarded.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		return this;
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
		return "exitTest";
	}

	/**
	 * Leaves every outcome value unchanged.
	 */
	@Override
	public void evaluate() {
	}
}
