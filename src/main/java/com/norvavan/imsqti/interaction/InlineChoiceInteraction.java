/*
 * Models an inlineChoiceInteraction. startElement collects inlineChoice children into a list, and
 * parseAttributes reads the shuffle and required flags before handing the remaining attributes to
 * InlineInteraction.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class InlineChoiceInteraction extends InlineInteraction {
	private static final long serialVersionUID = -1036934125322221420L;
	private boolean shuffle = false;
	private boolean required = false;

	private ArrayList<InlineChoice> inlineChoice = new ArrayList<InlineChoice>();

	public InlineChoiceInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public boolean getShuffle() {
		return shuffle;
	}

	public boolean getRequired() {
		return this.required;
	}

	public ArrayList<InlineChoice> getInlineChoice() {
		return this.inlineChoice;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String localName, HashMap<String, String> attrs) {
		QTIClassInterface returnValue = null;

		// Each inlineChoice child is parsed before it is added to the list and returned as its own
		// handler. Any other element goes to the superclass.
		if (localName.equals("inlineChoice")) {
			InlineChoice inlineChoice = new InlineChoice(this);
			returnValue = inlineChoice;
			inlineChoice.parseAttributes(attrs);
			this.inlineChoice.add(inlineChoice);
		} else {
			returnValue = super.startElement(namespaceURI, localName, attrs);
		}
		return returnValue;
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("shuffle")) {
			// Only the exact string "true" sets the flag, so "TRUE" or "1" give false. When the
			// attribute is absent, the false default stays.
			shuffle = (attrs.get("shuffle").equals("true") ? true : false);
		}
		if (attrs.containsKey("required")) {
			required = (attrs.get("required").equals("true") ? true : false);
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "inlineChoiceInteraction";
	}
}
