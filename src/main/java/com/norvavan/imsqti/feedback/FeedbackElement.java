/*
 * Stores the identifier, outcomeIdentifier and showHide attributes shared by feedback elements,
 * then passes the whole attribute map on to BodyElement.
 */
package com.norvavan.imsqti.feedback;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.ShowHide;

import java.util.HashMap;

public abstract class FeedbackElement extends BodyElement {
	private static final long serialVersionUID = -446248407082258068L;

	private String identifier;
	private String outcomeIdentifier;
	private ShowHide showHide;
	
	public FeedbackElement(QTIClassInterface parent) {
		super(parent);
	}

	
	public String getOutcomeIdentifier() {
		return outcomeIdentifier;
	}

	public ShowHide getShowHide() {
		return showHide;
	}
	
	public String getIdentifier(){
		return identifier;
	}


	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if(attrs.containsKey("outcomeIdentifier")) 
			outcomeIdentifier = attrs.get("outcomeIdentifier");
		if(attrs.containsKey("showHide")) 
			showHide = ShowHide.valueOf(attrs.get("showHide"));
		if(attrs.containsKey("identifier")) 
			identifier = attrs.get("identifier");
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "feedbackElement";
	}
}
