package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

/**
 * This class represents an InlineInteraction allowing a small piece of text to
 * be entered by the candidate.
 * 
 * @see InlineInteraction
 */
public class TextEntryInteraction extends InlineInteraction {
	private static final long serialVersionUID = 2007266096610338578L;

	// The expected number of characters, given as an integer, which serves as a
	// hint for the candidate as regards the expected length in which the answer
	// should be formulated
	private int expectedLength;

	public TextEntryInteraction(QTIClassInterface parent) {
		super(parent);
	}

	/**
	 * Returns the expected number of characters, given as an integer, which
	 * serves as a hint for the candidate as regards the expected length in
	 * which the answer should be formulated.
	 * 
	 * @return the expectedLength
	 */
	public int getExpectedLength() {
		return expectedLength;
	}

	@Override
	public void parseAttributes(HashMap<String, String> atts) {
		// The expectedLength attribute is read before the parent's attributes. If it is absent the
		// value stays 0. A non-numeric value makes parseInt throw NumberFormatException.
		if (atts.containsKey("expectedLength"))
			this.expectedLength = Integer.parseInt(atts.get("expectedLength"));
		super.parseAttributes(atts);
	}

	@Override
	public String getElementName() {
		// This name ties the class to the textEntryInteraction element.
		return "textEntryInteraction";
	}
}
