/*
 * Base for the branches of a response condition. It keeps one branch's response rules, runs them
 * in order on evaluate and reports true, and passes reset on to each rule.
 */
package com.norvavan.imsqti;

import java.util.ArrayList;

/**
* Padre de las clases ResponseIf, ResponseElseIf y ResponseElse
*
*/
public abstract class ResponseConditionChild {
	private ArrayList<ResponseRule> responseRule;
	
	private QTIClassInterface parent;
	
	public ResponseConditionChild(){
		this(null);
	}
	
	public ResponseConditionChild(QTIClassInterface parent){
		this.parent = parent;
		responseRule = new ArrayList<ResponseRule>();
	}
	
	/**
	 * Returning true makes ResponseCondition stop at this branch.
	 */
	public boolean evaluate() {
		for (ResponseRule rr: responseRule) {
			rr.evaluate();
		}
		
		return true;
	}
	
	public void reset() {
		for (ResponseRule rr: responseRule) {
			rr.reset();
		}
	}
	
	public ArrayList<ResponseRule> getResponseRule() {
		return responseRule;
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}

}
