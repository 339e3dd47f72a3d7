/*
 * Holds the attributes shared by every choice (identifier, fixed flag, template identifier and
 * show/hide), plus a shuffle helper that the interactions call on their choice lists.
 * parseAttributes fills these fields from the element's attributes and then hands the map to
 * BodyElement.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class Choice extends BodyElement {
	
	private static final long serialVersionUID = 91949973080634425L;

	private String identifier;
	
	private boolean fixed;
	
	private String templateIdentifier;
	
	private String showHide;

	public Choice(QTIClassInterface parent) {
		super(parent);
		fixed = false;
		// Defaults: not fixed, and "show" when showHide is absent.
		showHide = "show";
	}
	
	public String getIdentifier(){
		return identifier;
	}
	
	public boolean getFixed(){
		return fixed;
	}
	
	public String getTemplateIdentifier(){
		return templateIdentifier;
	}
	
	public String getShowHide(){
		return showHide;
	}
	
	/**
	 * Shuffles the choices in place. A fixed choice keeps its position; the others are shuffled
	 * among the remaining positions.
	 */
	static <T extends Choice> void shuffle(List<T> choices) {
		// Example: [A fixed, B, C, D fixed] gives movable [B, C]; after shuffling, A and D stay at
		// indexes 0 and 3 while B and C fill 1 and 2 in random order.
		List<T> movable = new ArrayList<>();
		for (T choice : choices) {
			if (!choice.getFixed()) {
				movable.add(choice);
			}
		}
		Collections.shuffle(movable);
		Iterator<T> shuffled = movable.iterator();
		// There are exactly as many non-fixed slots as movable choices, so shuffled.next() never
		// runs out.
		for (int i = 0; i < choices.size(); i++) {
			if (!choices.get(i).getFixed()) {
				choices.set(i, shuffled.next());
			}
		}
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		
		if (attrs.containsKey("identifier")) {
			identifier = attrs.get("identifier");
		}
		
		if (attrs.containsKey("fixed")) {
			// Only the exact string "true" makes the choice fixed.
			fixed = attrs.get("fixed").equals("true");
		}
		
		if (attrs.containsKey("templateIdentifier")) {
			templateIdentifier = attrs.get("templateIdentifier");
		}
		
		if (attrs.containsKey("showHide")) {
			showHide = attrs.get("showHide");
		}
		
		super.parseAttributes(attrs);
	}

}
