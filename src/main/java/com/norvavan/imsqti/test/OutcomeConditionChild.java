package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * base class of OutcomeIf, OutcomeElseIf and OutcomeElse
 *
 */
public abstract class OutcomeConditionChild implements QTIClassInterface,
		Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * outcomeRules [1..*] : OutcomeRule A choice of terminal outcomeRules that
	 * can be assigned to an outcome variable whose value will depend on whether
	 * or not the condition that precedes it evaluates to true.
	 */
	private ArrayList<OutcomeRule> outcomeRule;

	/**
	 * Constructor
	 */
	public OutcomeConditionChild(QTIClassInterface parent) {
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
	 * @return Boolean
	 */
	public boolean evaluate() {
		for (OutcomeRule rule : outcomeRule) {
			rule.evaluate();
		}

		return true;
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}
}
