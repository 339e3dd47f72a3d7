package com.norvavan.imsqti;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseElse extends ResponseConditionChild implements QTIClassInterface, Serializable {

	private static final long serialVersionUID = 3508214959506313717L;
	
	public ResponseElse() {
		this(null);
	}
	
	public ResponseElse(QTIClassInterface parent) {
		super(parent);
	}

	/**
	 * setOutcomeValue and nested responseCondition children become rules, appended in document
	 * order. Any other element returns this, so its contents are dropped here.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		QTIClassInterface tmp = this;
		if (elementName.equals("setOutcomeValue")) {
			SetOutcomeValue setOutcomeValue = new SetOutcomeValue(this);
			tmp = setOutcomeValue;
			setOutcomeValue.parseAttributes(attributes);
			getResponseRule().add((SetOutcomeValue)tmp);
		} else if (elementName.equals("responseCondition")) {
			ResponseCondition respCondition = new ResponseCondition(this);
			tmp = respCondition;
			respCondition.parseAttributes(attributes);
			getResponseRule().add(respCondition);
		}
		return tmp;
	}

	public void endElement(String elementName) {
		// do nothing
	}
	
	public void setContent(String content, String elementName) {
		// do nothing
	}
	
	public void parseAttributes(HashMap<String, String> attributes) {
		// do nothing
	}

	public String getElementName() {
		return "responseElse";
	}
}
