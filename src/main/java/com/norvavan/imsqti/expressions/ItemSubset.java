/*
 * Forms an abstract base for expressions over a set of test items, holding raw sectionIdentifier,
 * includeCategory and excludeCategory filter strings. It fetches item references from the
 * AssessmentTest reached through the parent chain, and subclasses build their results from those.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.test.AssessmentItemRef;
import com.norvavan.imsqti.test.AssessmentTest;

import java.util.HashMap;
import java.util.List;

public abstract class ItemSubset extends Expression {

	private static final long serialVersionUID = -6875489035511821022L;
	private String sectionIdentifier;
	private String includeCategory;
	private String excludeCategory;

	public ItemSubset() {
		this(null);
	}

	public ItemSubset(QTIClassInterface parent) {
		super(parent);
	}

	protected List<AssessmentItemRef> getItemRefs() {
		AssessmentTest test = getAssessmentTest();
		// Needs an AssessmentTest among the ancestors, since getAssessmentTest returns null when
		// none is found.
		return test.getAssessmentItemRef(false);
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// Each attribute overwrites its field only when present, so values set earlier through the
		// setters survive a missing attribute; values are stored as given, without splitting.
		if (attrs.containsKey("sectionIdentifier"))
			sectionIdentifier = attrs.get("sectionIdentifier");

		if (attrs.containsKey("includeCategory"))
			includeCategory = attrs.get("includeCategory");

		if (attrs.containsKey("excludeCategory"))
			excludeCategory = attrs.get("excludeCategory");
	}

	public String getSectionIdentifier() {
		return sectionIdentifier;
	}

	public void setSectionIdentifier(String sectionIdentifier) {
		this.sectionIdentifier = sectionIdentifier;
	}

	public String getIncludeCategory() {
		return includeCategory;
	}

	public void setIncludeCategory(String includeCategory) {
		this.includeCategory = includeCategory;
	}

	public String getExcludeCategory() {
		return excludeCategory;
	}

	public void setExcludeCategory(String excludeCategory) {
		this.excludeCategory = excludeCategory;
	}

	@Override
	public String getElementName() {
		return "itemSubset";
	}
}
