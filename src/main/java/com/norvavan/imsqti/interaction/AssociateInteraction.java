/*
 * Models an associate interaction while its XML is read. startElement builds a
 * SimpleAssociableChoice for each simpleAssociableChoice child, parses that child's attributes and
 * appends it in document order; every other element goes to BlockInteraction. parseAttributes
 * reads shuffle and the association bounds, then lets the superclasses read their own attributes.
 * The defaults set in the constructor hold whenever an attribute is absent.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class AssociateInteraction extends BlockInteraction {

	private static final long serialVersionUID = -7605570857044701793L;
	private boolean shuffle;
	private int maxAssociations;
	private int minAssociations;
	private ArrayList<SimpleAssociableChoice> simpleAssociableChoice;

	public AssociateInteraction(QTIClassInterface parent) {
		super(parent);
		shuffle = false;
		// At most one association unless the maxAssociations attribute says otherwise.
		maxAssociations = 1;
		minAssociations = 0;
		simpleAssociableChoice = new ArrayList<>();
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
	public QTIClassInterface startElement(
			final String namespaceURI,
			final String elementName,
			final HashMap<String, String> attrs) {
		QTIClassInterface qtici;
		if (elementName.equals("simpleAssociableChoice")) {
			SimpleAssociableChoice choice = new SimpleAssociableChoice(this);
			// The new choice is the object returned for this element.
			qtici = choice;
			choice.parseAttributes(attrs);
			simpleAssociableChoice.add(choice);
		} else {
			qtici = super.startElement(namespaceURI, elementName, attrs);
		}
		return qtici;
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		if (attrs.containsKey("shuffle")) {
			// Only the exact string "true" sets shuffle; "TRUE", "1" or any other value leaves it
			// false.
			shuffle = attrs.get("shuffle").equals("true");
		}
		if (attrs.containsKey("maxAssociations")) {
			// A non-integer value makes Integer.parseInt throw NumberFormatException.
			maxAssociations = Integer.parseInt(attrs.get("maxAssociations"));
		}
		if (attrs.containsKey("minAssociations")) {
			minAssociations = Integer.parseInt(attrs.get("minAssociations"));
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "associateInteraction";
	}

}
