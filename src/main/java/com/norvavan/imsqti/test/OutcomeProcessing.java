package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class OutcomeProcessing implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = -8905702946120704927L;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * outcomeRules [0..*] : An ordered list of rules to be processed in turn.
	 * Each rule may be a setOutcomeValue or an outcomeCondition, in any order.
	 */
	private ArrayList<OutcomeRule> outcomeRule;

	/**
	 * Constructor
	 */
	public OutcomeProcessing() {
		this(null);
	}

	/**
	 * Constructor
	 */
	public OutcomeProcessing(QTIClassInterface parent) {
		this.parent = parent;
		this.outcomeRule = new ArrayList<OutcomeRule>();
	}

	/**
	 * Getter
	 */
	public ArrayList<OutcomeRule> getOutcomeRule() {
		return outcomeRule;
	}

	/**
	 * ProcessingModel
	 * <ul>
	 * <li>evaluate setOutComeValue 和 outcomeCondition子成分</li>
	 * </ul>
	 */
	public void evaluate() {
		// An exception in one rule skips every rule after it and reaches the caller.
		for (OutcomeRule rule : this.getOutcomeRule()) {
			// Null entries are skipped.
			if (rule != null)
				rule.evaluate();
		}
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		// Rules are kept in document order, mixing conditions and direct assignments. Other
		// elements return this.
		if (elementName.equals("outcomeCondition")) {
			qtici = new OutcomeCondition(this);
			qtici.parseAttributes(attrs);
			this.outcomeRule.add((OutcomeCondition) qtici);
		} else if (elementName.equals("setOutcomeValue")) {
			qtici = new SetOutcomeValue(this);
			qtici.parseAttributes(attrs);
			this.outcomeRule.add((OutcomeRule) qtici);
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
		return "outcomeProcessing";
	}
}
