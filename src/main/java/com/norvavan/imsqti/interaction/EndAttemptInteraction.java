/*
 * Inline interaction that adds an optional title, read from the title attribute before the
 * superclass reads its own attributes.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

public class EndAttemptInteraction extends InlineInteraction{

	private static final long serialVersionUID = -6121355049624629872L;
	/**
	 * Null when the title attribute is absent.
	 */
	private String title;

	public EndAttemptInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public String getTitle() {
		return title;
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		if (attrs.containsKey("title")) {
			title = attrs.get("title");
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "endAttemptInteraction";
	}

}
