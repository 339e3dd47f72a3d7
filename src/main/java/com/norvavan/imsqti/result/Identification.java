/*
 * Represents the identification element of a result context: it accepts every parse event and
 * ignores it, keeping only its parent, so nothing read from the input survives.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

public class Identification implements QTIClassInterface {
	private QTIClassInterface parent;

	public Identification() {
		this(null);
	}

	public Identification(QTIClassInterface parent) {
		super();
		this.parent = parent;
	}

	/**
	 * Returns this for every nested element, so the whole subtree is absorbed here and dropped.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String name, HashMap<String, String> attributes) {
		return this;
	}

	@Override
	public void endElement(String name) {
	}

	@Override
	public void setContent(String content, String name) {
	}

	@Override
	public void parseAttributes(HashMap<String, String> attributes) {
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "identification";
	}

	/**
	 * Returns the xml representation of this element
	 * 
	 * @return a string containing the xml representation of this element and
	 *         its reachable children
	 */
	public String toXml() {
		StringBuilder xml = new StringBuilder();
		// Always writes the same empty element in its own namespace, separate from the QTI
		// namespace of the root, whatever the parsed input held.
		xml.append("<identification xmlns=\"http://www.imsglobal.org/xsd/imslip_v1p0\"></identification>");

		return xml.toString();
	}
}
