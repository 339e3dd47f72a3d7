/*
 * Base for all interactions. It reads responseIdentifier after the body-element attributes are
 * handled.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

import java.util.HashMap;
import java.util.List;

public abstract class Interaction extends BodyElement {
	private static final long serialVersionUID = 3772635134547638454L;
	private String responseIdentifier;

	public Interaction(QTIClassInterface parent) {
		super(parent);
	}

	public String getResponseIdentifier() {
		return this.responseIdentifier;
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		super.parseAttributes(attrs);
		// Without this attribute, responseIdentifier stays null.
		if (attrs.containsKey("responseIdentifier")) {
			responseIdentifier = attrs.get("responseIdentifier");
		}
	}

	/**
	 * Returns null unless a subclass overrides it, as OrderInteraction does, so callers must check
	 * for null.
	 */
	public List<String> getShuffledOrder() {
		return null;
	}

}
