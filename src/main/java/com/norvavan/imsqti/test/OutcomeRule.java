/*
 * Shared base of the rules that OutcomeProcessing and the condition branches run. It keeps the
 * parent link that SetOutcomeValue climbs to reach the AssessmentTest, and each subclass supplies
 * evaluate.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;

/**
 * 
 * base class of SetOutcomeValue and OutcomeCondition
 *
 */
public abstract class OutcomeRule implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * Constructor
	 */
	public OutcomeRule(QTIClassInterface parent) {
		this.parent = parent;
	}

	/**
	 * evaluate
	 */
	public abstract void evaluate();

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}
}
