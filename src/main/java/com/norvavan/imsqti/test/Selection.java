package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

/**
 * 
 * Selection [0..1] : The selection element specifies a selection transformation
 * for its parent assessmentTest (in which case it must select a defined integer
 * number of child sections) or for a parent assessmentSection (in which case it
 * must select a defined integer number of child items). A selection may contain
 * an optional withReplacement instruction which if true means that the child
 * element may be selected more than once.
 *
 */
public class Selection implements QTIClassInterface {
	/**
	 * select [0..1] : Integer the number of child sections or items to select
	 */
	private int select;

	/**
	 * withReplacement [1] : Boolean a flag indicating whether replacement
	 * selection should be used i.e. whether a child may be selected more than
	 * once
	 */
	private boolean withReplacement;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * Constructor
	 */
	public Selection() {
		this(null);
	}

	/**
	 * Constructor
	 */
	public Selection(QTIClassInterface parent) {
		// select stays 0 and withReplacement stays false when their attributes are absent.
		this.withReplacement = false;
		this.parent = parent;
	}

	/**
	 * Getter
	 */
	public int getSelect() {
		return select;
	}

	/**
	 * Getter
	 */
	public boolean getWithReplacement() {
		return withReplacement;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		// No child elements are recognized; everything nested is returned to this object.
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
		// A non-numeric select throws NumberFormatException from Integer.parseInt. Negative
		// numbers are stored as they are.
		if (attrs.containsKey("select")) {
			this.select = Integer.parseInt(attrs.get("select"));
		}
		if (attrs.containsKey("withReplacement")) {
			// Only the exact string "true" enables replacement.
			this.withReplacement = attrs.get("withReplacement").equals("true");
		}
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "selection";
	}
}
