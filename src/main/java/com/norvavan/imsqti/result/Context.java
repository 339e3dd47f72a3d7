/*
 * Holds the context part of an assessment result: session identifiers and one identification.
 * startElement builds a child for each sessionIdentifier or identification element, parses its
 * attributes and returns it as the new handler. toXml writes the children back in a fixed order.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class Context implements QTIClassInterface {
	private QTIClassInterface parent;
	private ArrayList<SessionIdentifier> sessionIdentifier;

	private Identification identification;

	public Context() {
		this(null);
	}

	public Context(QTIClassInterface parent) {
		super();
		this.parent = parent;
		this.sessionIdentifier = new ArrayList<SessionIdentifier>();
		// An identification is created up front, so toXml emits one even when the input had none;
		// its parent is the parent passed to this constructor, whereas one built in startElement
		// gets this context.
		identification = new Identification(this.parent);
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI, String name, HashMap<String, String> atts) {
		QTIClassInterface result = this;

		// Session identifiers pile up in document order, while a second identification element
		// replaces the first; other names keep this object as the handler.
		if (name.equals("sessionIdentifier")) {
			SessionIdentifier sessionIdentifier = new SessionIdentifier(this);
			sessionIdentifier.parseAttributes(atts);
			this.sessionIdentifier.add(sessionIdentifier);
			result = sessionIdentifier;
		} else if (name.equals("identification")) {
			identification = new Identification(this);
			identification.parseAttributes(atts);
			result = identification;
		}

		return result;
	}

	@Override
	public void endElement(String name) {
	}

	@Override
	public void setContent(String content, String name) {
	}

	@Override
	public void parseAttributes(HashMap<String, String> atts) {
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "context";
	}

	/**
	 * Gibt die sessionIdentifier zurück.
	 * 
	 * @return die sessionIdentifier
	 */
	public ArrayList<SessionIdentifier> getSessionIdentifier() {
		return sessionIdentifier;
	}

	public void setSessionIdentifier(ArrayList<SessionIdentifier> sessionIdentifier) {
		this.sessionIdentifier = sessionIdentifier;
	}

	/**
	 * Gibt die identification zurück.
	 * 
	 * @return die identification
	 */
	public Identification getIdentification() {
		return identification;
	}

	public void setIdentification(Identification identification) {
		this.identification = identification;
	}

	/**
	 * Returns the xml representation of this element
	 * 
	 * @return a string containing the xml representation of this element and
	 *         its reachable children
	 */
	public String toXml() {
		StringBuilder xml = new StringBuilder();
		xml.append("<context>");
		// All session identifiers are written before the identification, whatever order they had
		// in the input.
		for (SessionIdentifier s : getSessionIdentifier()) {
			xml.append(s.toXml());
		}
		if (identification != null)
			xml.append(identification.toXml());
		xml.append("</context>");
		return xml.toString();
	}
}
