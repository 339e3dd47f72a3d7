package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;

/**
 * Block-level interaction in which the candidate forms associations between pairs of choices.
 */
public class AssociateInteraction extends BlockInteraction {

	private static final long serialVersionUID = -7605570857044701793L;
	private boolean shuffle;
	private int maxAssociations;
	private int minAssociations;
	private ArrayList<SimpleAssociableChoice> simpleAssociableChoice;

	/**
	 * Defaults: choices stay in their given order, at most one association, and none required.
	 */
	public AssociateInteraction(QTIClassInterface parent) {
		super(parent);
		shuffle = false;
		maxAssociations = 1;
		minAssociations = 0;
	}

	public boolean getShuffle() {
		return shuffle;
	}

	public int getMaxAssociations() {
		return maxAssociations;
	}

	public int getMinAssociations() {
		return minAssociations;
	}
	
	public ArrayList<SimpleAssociableChoice> getSimpleAssociableChoice(){
		return simpleAssociableChoice;
	}

	@Override
	public String getElementName() {
		return "associateInteraction";
	}

}
