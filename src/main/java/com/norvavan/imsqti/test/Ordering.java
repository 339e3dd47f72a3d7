package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

/**
 * 
 * Ordering [0..1] : The Ordering element specifies a re-ordering transformation
 * for its parent assessmentSection.
 *
 */
public class Ordering implements QTIClassInterface {
	/**
	 * The shuffle attribute indicates whether the child elements of the parent
	 * element are to be shuffled.
	 */
	private boolean shuffle;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * Constructor
	 */
	public Ordering() {
		this(null);
	}

	/**
	 * Constructor
	 */
	public Ordering(QTIClassInterface parent) {
		// Shuffling stays off unless the attribute is exactly "true".
		this.shuffle = false;
		this.parent = parent;
	}

	/**
	 * Getter
	 */
	public boolean getShuffle() {
		return shuffle;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		return this;
	}

	@Override
	public void endElement(String elementName) {
	}

	@Override
	public void setContent(String content, String elementName) {
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// A missing attribute keeps the current value. Any value other than "true" turns shuffling
		// off.
		if (attrs.containsKey("shuffle")) {
			this.shuffle = attrs.get("shuffle").equals("true");
		}
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "ordering";
	}
}
