/*
 * Collects the simpleAssociableChoice children of one match set. startElement creates, parses and
 * stores each choice and returns it as the handler. Any other element returns the set itself, and
 * the set's empty callbacks then ignore it.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleMatchSet implements QTIClassInterface {
	private QTIClassInterface parent;
	private ArrayList<SimpleAssociableChoice> simpleAssociableChoice;

	public SimpleMatchSet(QTIClassInterface parent) {
		this.parent = parent;
		this.simpleAssociableChoice = new ArrayList<SimpleAssociableChoice>();
	}

	public ArrayList<SimpleAssociableChoice> getSimpleAssociableChoice() {
		return this.simpleAssociableChoice;
	}


	public QTIClassInterface startElement(String namespaceURI,
			String localName, HashMap<String, String> attrs) {
		QTIClassInterface returnValue = null;

			// Defaults to the set itself, so unrecognised elements stay here and are dropped.
			returnValue = this;
			if (localName.equals("simpleAssociableChoice")) {
				SimpleAssociableChoice simpleAssociableChoice = new SimpleAssociableChoice(
						this);
				returnValue = simpleAssociableChoice;
				simpleAssociableChoice.parseAttributes(attrs);
				this.simpleAssociableChoice.add(simpleAssociableChoice);
			}

		return returnValue;
	}

	public void endElement(String localName) {
	}

	public void setContent(String content, String localName) {
	}

	public void parseAttributes(HashMap<String, String> attrs) {
	}

	public QTIClassInterface getParent() {
		return parent;
	}

	public String getElementName() {
		return "simpleMatchSet";
	}
}
