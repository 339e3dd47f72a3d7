/*
 * Holds the fallback branch of an outcomeCondition. During parsing it collects each
 * setOutcomeValue child as a rule. The inherited evaluate runs every rule and returns true, so it
 * ends the branch search once OutcomeCondition reaches it after earlier branches returned false.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

public class OutcomeElse extends OutcomeConditionChild {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public OutcomeElse(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		// Any other element name keeps this object as the handler, so nested content is ignored
		// here.
		if (elementName.equals("setOutcomeValue")) {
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
		return "outcomeElse";
	}
}
