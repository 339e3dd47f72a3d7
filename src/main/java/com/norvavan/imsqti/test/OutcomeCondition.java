package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Conditional expressions are used to choose between terminal outcomeRules
 * based on the values which became available once a <b>testPart</b> or
 * <b>assessmentSection</b> has been attempted.
 *
 *
 */
public class OutcomeCondition extends OutcomeRule {
	/**
	 * Part of the serialized form; keep it stable unless the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * outcomeIF [1] : OutcomeIf The required outcomeIf contains the conditional
	 * expression and a set of sub-expressions to be evaluated (and the results
	 * assigned to outcome variables) if the conditional expression evaluates to
	 * true
	 */
	private OutcomeIf outcomeIF;

	/**
	 * outcomeELSEIF [0..*] : OutcomeElseIf Each of the (optional) outcomeELSEIF
	 * expressions are evaluated in the sequence in which they appear in this
	 * list only if each preceding outcomeIF or outcomeELSEIF evaluates to false
	 * and the current expression evaluates to true
	 */
	private ArrayList<OutcomeElseIf> outcomeELSEIF;

	/**
	 * outcomeELSE [0..1] : OutcomeElse The (optional) outcomeELSE expression
	 * determines which sub-expression to assign to the outcome variable if all
	 * of the previous expressions (i.e. outcomeIF and all outcomeELSEIFs)
	 * evaluate to false.
	 */
	private OutcomeElse outcomeELSE;

	/**
	 * Constructor
	 */
	public OutcomeCondition(QTIClassInterface parent) {
		super(parent);
		outcomeELSEIF = new ArrayList<OutcomeElseIf>();
	}

	/**
	 * Getter
	 */
	public OutcomeIf getOutcomeIf() {
		return outcomeIF;
	}

	/**
	 * Getter
	 */
	public ArrayList<OutcomeElseIf> getOutcomeElseIf() {
		return outcomeELSEIF;
	}

	/**
	 * Getter
	 */
	public OutcomeElse getOutcomeElse() {
		return outcomeELSE;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;
		if (elementName.equals("outcomeIf")) {
			outcomeIF = new OutcomeIf(this);
			qtici = outcomeIF;
		} else if (elementName.equals("outcomeElseIf")) {
			qtici = new OutcomeElseIf(this);
			outcomeELSEIF.add((OutcomeElseIf) qtici);
		} else if (elementName.equals("outcomeElse")) {
			outcomeELSE = new OutcomeElse(this);
			qtici = outcomeELSE;
		}
		qtici.parseAttributes(attrs);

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
		return "outcomeCondition";
	}

	/**
	 * Branches are tried in document order: the if, each else-if, then the else. The first branch
	 * whose evaluate returns true ends the loop, so later branches never run.
	 */
	@Override
	public void evaluate() {
		for (OutcomeConditionChild child : getChildren()) {
			if (child.evaluate() == true)
				break;
		}
	}

	/**
	 * @return outcomeConditionChilds
	 */
	private ArrayList<OutcomeConditionChild> getChildren() {
		// A new list is built on each call. outcomeELSE goes last, and only when present.
		ArrayList<OutcomeConditionChild> tmp = new ArrayList<OutcomeConditionChild>();

		tmp.add(outcomeIF);
		tmp.addAll(outcomeELSEIF);
		if (outcomeELSE != null) {
			tmp.add(outcomeELSE);
		}

		return tmp;
	}
}
