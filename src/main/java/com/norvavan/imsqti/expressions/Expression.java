/*
 * Forms the base of every QTI expression node, which is both a parse handler and a node in an
 * evaluation tree. During parsing, startElement creates a child for each known element name,
 * attaches it and returns it as the next handler. Evaluation runs bottom-up: evaluate computes all
 * children first, then calls evaluateSelf, which reads the values cached in the children, and
 * caches its own result in value. getAssessmentItem and getAssessmentTest find context by walking
 * up the parent chain.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.AssessmentItem;
import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.Cardinality;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;
import com.norvavan.imsqti.test.AssessmentTest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class Expression implements ExpressionInterface, QTIClassInterface, Serializable {

	private static final long serialVersionUID = -3970255330127265684L;
	/**
	 * Cached result of the last evaluate; it stays null until then and after reset, and isNull
	 * counts null as NULL.
	 */
	private Value value;
	private ArrayList<Expression> children;
	private QTIClassInterface parent;

	public Expression() {
		this(null);
	}

	public Expression(QTIClassInterface parent) {
		this.parent = parent;
		children = new ArrayList<Expression>();
	}

	public ArrayList<Expression> getChildren() {
		return children;
	}

	@Override
	public BaseType[] getRequiredBaseTypes(int i) {
		// This default accepts every base type for any argument position i.
		return BaseType.values();
	}

	@Override
	public Cardinality[] getRequiredCardinalities(int i) {
		return Cardinality.values();
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public QTIClassInterface startElement(String uri, String elementName, HashMap<String, String> attrs) {
		// An unknown element name gives null; this expression then stays the handler, so events
		// for that element reach this node and it gets no child.
		Expression newExpression = ExpressionType.getExpression(this, elementName);
		if (newExpression != null) {
			// Attributes are read before content, so for example a BaseValue knows its baseType by
			// the time its text arrives.
			newExpression.parseAttributes(attrs);
			getChildren().add(newExpression);
		} else {
			newExpression = this;
		}
		return newExpression;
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

	protected AssessmentItem getAssessmentItem() {
		QTIClassInterface classInterface = getParent();
		// Returns null when no ancestor is an AssessmentItem, as when the chain ends at a null
		// parent.
		while ((classInterface != null) && !(classInterface instanceof AssessmentItem)) {
			classInterface = classInterface.getParent();
		}

		return (classInterface != null) ? (AssessmentItem) classInterface : null;
	}

	protected AssessmentTest getAssessmentTest() {
		QTIClassInterface classInterface = getParent();
		while ((classInterface != null) && !(classInterface instanceof AssessmentTest)) {
			classInterface = classInterface.getParent();
		}

		return (classInterface != null) ? (AssessmentTest) classInterface : null;
	}

	public Value getValue() {
		return value;
	}

	// convenience method
	public void reset() {
		// Clears only this node's cached value; children keep theirs unless a subclass resets them
		// too.
		value = null;
	}

	// convenience method
	public Expression getChild(int position) {
		// Positions count from 0 and follow the order of the child elements, so getChild(1) is the
		// second one.
		return getChildren().get(position);
	}

	// convenience method
	public boolean isNull() throws NullPointerException {
		// A node that was never evaluated, or was reset, counts as NULL.
		return (value != null) ? value.isNull() : true;
	}

	protected boolean isAnyChildNull() {
		// With no children this returns false.
		for (Expression child : getChildren()) {
			if (child.isNull()) {
				return true;
			}
		}

		return false;
	}

	// evaluate this and all child expressions recursively
	// return the value of this expression
	public Value evaluate() {
		// Children are evaluated first, depth-first, so evaluateSelf always reads values from this
		// same pass.
		for (Expression child : getChildren()) {
			child.evaluate();
		}

		value = evaluateSelf();

		return value;
	}

	// evaluate this expression only.
	// should use the value of already-evaluated child expressions
	protected abstract Value evaluateSelf();
}
