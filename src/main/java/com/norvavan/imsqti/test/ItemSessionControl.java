package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Item Session Control
 * 
 * Item Session Control is defined by the XML element ItemSessionControl. The
 * element defines a number of attributes that are used to control aspects of
 * each candidate’s interaction with a single item. For example, the maximum
 * number of attempts may be set to 1 for a one-attempt-only item.
 */
public class ItemSessionControl implements QTIClassInterface, Serializable {
	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * maxAttempts [1] : integer The maximum number of times the candidate may
	 * attempt to submit their response(s) to an item per instantiation.
	 */
	private int maxAttempts;

	/**
	 * showFeedback [0..1] : boolean Indicates whether feedback is shown to the
	 * candidate.
	 */
	private boolean showFeedback;

	/**
	 * allowReview [0..1] : boolean Indicates whether the candidate is permitted
	 * to review their responses to an item.
	 */
	private boolean allowReview;

	/**
	 * showSolution [0..1] : boolean Indicates whether a model solution should
	 * be shown to the candidate.
	 */
	private boolean showSolution;

	/**
	 * allowComment [0..1] : boolean Indicates whether the candidate is allowed
	 * to submit a comment about the item being attempted.
	 */
	private boolean allowComment;

	/**
	 * allowSkipping [1] : boolean Indicates whether the candidate is permitted
	 * to omit an item and come back to it later.
	 */
	private boolean allowSkipping = true;

	/**
	 * validateResponses [1] : boolean Indicates whether submitted responses are
	 * validated against the declared range of the response variable.
	 */
	private boolean validateResponses;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * Constructor
	 */
	public ItemSessionControl() {
		// No parent is set, so getParent returns null.
		this(null);
	}

	/**
	 * Constructor
	 */
	public ItemSessionControl(QTIClassInterface parent) {
		this.parent = parent;
	}

	/**
	 * Getter
	 */
	public boolean getShowFeedback() {
		return showFeedback;
	}

	/**
	 * Getter
	 */
	public boolean getAlloewReview() {
		return allowReview;
	}

	/**
	 * Getter
	 */
	public boolean getShowSolution() {
		return showSolution;
	}

	/**
	 * Getter
	 */
	public boolean getAllowComment() {
		return allowComment;
	}

	/**
	 * Getter
	 */
	public boolean getAllowSkipping() {
		return allowSkipping;
	}

	/**
	 * Getter
	 */
	public boolean getValidateResponses() {
		return validateResponses;
	}

	/**
	 * No child elements are recognized, so every nested element is returned to this object.
	 */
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
		// Attributes missing from the map keep their defaults: maxAttempts 0, allowSkipping true,
		// every other flag false. A non-numeric maxAttempts throws NumberFormatException from
		// Integer.parseInt.
		if (attrs.containsKey("maxAttempts")) {
			this.maxAttempts = Integer.parseInt(attrs.get("maxAttempts"));
		}
		if (attrs.containsKey("showFeedback")) {
			// Only the exact string "true" sets a flag; "TRUE" or "1" give false.
			this.showFeedback = attrs.get("showFeedback").equals("true");
		}
		if (attrs.containsKey("allowReview")) {
			this.allowReview = attrs.get("allowReview").equals("true");
		}
		if (attrs.containsKey("showSolution")) {
			this.showSolution = attrs.get("showSolution").equals("true");
		}
		if (attrs.containsKey("allowComment")) {
			this.allowComment = attrs.get("allowComment").equals("true");
		}
		if (attrs.containsKey("allowSkipping")) {
			// When the attribute is absent, skipping stays allowed, unlike the other flags.
			this.allowSkipping = attrs.get("allowSkipping").equals("true");
		}
		if (attrs.containsKey("validateResponses")) {
			this.validateResponses = attrs.get("validateResponses").equals(
					"true");
		}
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "itemSessionControl";
	}
}
