/*
 * Holds one if / else-if / else chain of response processing. During parsing, responseIf, each
 * responseElseIf in document order and responseElse become children linked back to this object.
 * Evaluation walks them in that order and stops at the first branch whose evaluate returns true.
 */
package com.norvavan.imsqti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ResponseCondition extends ResponseRule implements QTIClassInterface,Serializable {
	private static final long serialVersionUID = -1041006789348342486L;
	private QTIClassInterface parent;
	
	private ResponseIf responseIF;
	private ResponseElse responseELSE;
	private ArrayList<ResponseElseIf> responseELSEIF;
	
	public ResponseCondition(){
		this(null);
	}
	
	public ResponseCondition(QTIClassInterface parent){
		this.parent = parent;
		responseELSEIF = new ArrayList<ResponseElseIf>();
	}
	
	/**
	 * Builds the evaluation order on each call: the if branch, then the else-if branches as
	 * parsed, then the else branch when present.
	 */
	private ArrayList<ResponseConditionChild> getChildren() {
		ArrayList<ResponseConditionChild> aux = new ArrayList<ResponseConditionChild>();
		aux.add(responseIF);
		aux.addAll(responseELSEIF);
		if (responseELSE != null) {
			aux.add(responseELSE);
		}
		
		return aux;
	}

	public ResponseIf getResponseIf(){
		return responseIF;
	}
	
	public ArrayList<ResponseElseIf> getResponseElseIf(){
		return responseELSEIF;
	}
	
	public ResponseElse getResponseElse(){
		return responseELSE;
	}
	
	@Override
	public QTIClassInterface startElement(String uri, String element,HashMap<String, String> attributes) {
		QTIClassInterface tmpClass = this;
		// A second responseIf or responseElse replaces the earlier one, while else-if branches
		// accumulate.
		if (element.equals("responseIf")){
			responseIF = new ResponseIf(this);
			responseIF.parseAttributes(attributes);
			tmpClass = responseIF;
		}
		else if (element.equals("responseElseIf")){
			tmpClass = new ResponseElseIf(this);
			tmpClass.parseAttributes(attributes);
			responseELSEIF.add((ResponseElseIf)tmpClass);
		}
		else if (element.equals("responseElse")){
			responseELSE = new ResponseElse(this);
			responseELSE.parseAttributes(attributes);
			tmpClass = responseELSE;
		}
		
		return tmpClass;
	}
	
	@Override
	public void endElement(String element) {

	}
	
	@Override
	public void setContent(String content, String currentElementName) {
		
	}
	
	@Override
	public void parseAttributes(HashMap<String, String> attributes) {
		
	}
	
	@Override
	public String getElementName() {
		return "responseCondition";
	}
	
	@Override
	public void evaluate() {
		// ResponseConditionChild.evaluate as shown returns true after running its rules, so with
		// that behaviour only the first branch runs. A branch returning false passes control to
		// the next one.
		for (ResponseConditionChild rcc: getChildren()) {
			if (rcc.evaluate()) {
				break;
			}
		}
	}

	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public void reset() {
		// Every branch is reset, not only the one that ran.
		for (ResponseConditionChild rcc: getChildren()) {
			rcc.reset();;
		}
	}
	
}
