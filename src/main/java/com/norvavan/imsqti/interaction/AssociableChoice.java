/*
 * Base for choices that can be associated with others. It adds a match group of strings, which
 * starts empty and is returned as the live list, so callers add to it directly.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;

public abstract class AssociableChoice extends Choice{
	
	private static final long serialVersionUID = -5148359614905198274L;
	private ArrayList<String> matchGroup;
	
	public AssociableChoice(QTIClassInterface parent) {
		super(parent);
		matchGroup = new ArrayList<>();
	}
	
	public ArrayList<String> getMatchGroup(){
		return matchGroup;
	}

}
