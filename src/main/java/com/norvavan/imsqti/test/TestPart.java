/*
 * Models a testPart of an assessment test and acts as a parse target for its direct children.
 * startElement builds a child object for each recognised element name, passes the attributes to
 * it, stores it, and returns it so the parser sends the nested content there. Sections, feedback,
 * preconditions and branch rules build up in lists in document order. itemSessionControl and
 * timeLimits each hold one object, replaced if the element appears again. Item references are
 * gathered on demand from all sections.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TestPart implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = 7004415575986668428L;
	private QTIClassInterface parent;
	
	private String identifier;
	private NavigationMode navigationMode;
	private SubmissionMode submissionMode;
	private ArrayList<PreCondition> preCondition;
	private ArrayList<BranchRule> branchRule;
	private ItemSessionControl itemSessionControl;
	private TimeLimits timeLimits;
	private ArrayList<AssessmentSection> assessmentSection;
	private ArrayList<TestFeedback> testFeedback;
	
	public String getIdentifier() {return this.identifier; }
	public NavigationMode getNavigationMode() {return this.navigationMode; }
	public SubmissionMode getSubmissionMode() {return this.submissionMode; }
	public ItemSessionControl getItemSessionControl() {return this.itemSessionControl; }
	public TimeLimits getTimeLimits() {return this.timeLimits; }
	
	public ArrayList<PreCondition> getPreCondition() { return this.preCondition; }
	public ArrayList<BranchRule> getBranchRule() { return this.branchRule; }
	public ArrayList<AssessmentSection> getAssessmentSection() { return this.assessmentSection; }
	/**
	 * Positional access into the section list; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public AssessmentSection getAssessmentSection(int index) {return this.assessmentSection.get(index); }
	
	/**
	 * Linear scan that returns the first section whose identifier equals the argument, or null
	 * when none matches.
	 */
	public AssessmentSection getAssessmentSection(String identifier) {
		for (AssessmentSection assessmentSection : this.assessmentSection) {
			if (assessmentSection.getIdentifier().equals(identifier)) {
				return assessmentSection;
			}
		}
		return null;
	}
	
	public ArrayList<TestFeedback> getTestFeedback() { return this.testFeedback; }
	
	public TestPart() {
		this(null);
	}
	
	public TestPart(QTIClassInterface parent) {
		this.parent = parent;
		this.assessmentSection = new ArrayList<>();
		this.testFeedback = new ArrayList<>();
		this.preCondition = new ArrayList<>();
		this.branchRule = new ArrayList<>();
		// Defaults that stay in place when the attributes are absent or empty.
		this.navigationMode = NavigationMode.linear;
		this.submissionMode = SubmissionMode.simultaneous;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		// Unrecognised element names return this, so their content is still handled by this
		// testPart and is dropped by the empty endElement and setContent.
		QTIClassInterface qtici;
		if (elementName.equals("assessmentSection")) {
			qtici = new AssessmentSection(this);
			qtici.parseAttributes(attrs);
			this.assessmentSection.add((AssessmentSection)qtici);
		} else if (elementName.equals("testFeedback")) {
			qtici = new TestFeedback(this);
			qtici.parseAttributes(attrs);
			this.testFeedback.add((TestFeedback)qtici);
		} else if (elementName.equals("preCondition")) {
			qtici = new PreCondition(this);
			qtici.parseAttributes(attrs);
			this.preCondition.add((PreCondition)qtici);
		} else if (elementName.equals("branchRule")) {
			qtici = new BranchRule(this);
			qtici.parseAttributes(attrs);
			this.branchRule.add((BranchRule)qtici);
		} else if (elementName.equals("itemSessionControl")) {
			qtici = new ItemSessionControl(this);
			qtici.parseAttributes(attrs);
			// Holds a single object, so a second itemSessionControl element replaces the first.
			this.itemSessionControl = (ItemSessionControl)qtici;
		} else if (elementName.equals("timeLimits")) {
			qtici = new TimeLimits(this);
			qtici.parseAttributes(attrs);
			this.timeLimits = (TimeLimits)qtici;
		} else {
			qtici = this;
		}
		return qtici;
	}

	@Override
	public void endElement(String elementName) {}

	@Override
	public void setContent(String content, String elementName) {}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("identifier")) this.identifier = attrs.get("identifier");
		// Values are lowercased before the enum lookup, so "Linear" maps to linear. An empty value
		// is skipped and keeps the default. Any other unknown name throws
		// IllegalArgumentException.
		if (attrs.containsKey("navigationMode") && attrs.get("navigationMode").length() > 0) this.navigationMode = NavigationMode.valueOf(attrs.get("navigationMode").toLowerCase());
		if (attrs.containsKey("submissionMode") && attrs.get("submissionMode").length() > 0) this.submissionMode = SubmissionMode.valueOf(attrs.get("submissionMode").toLowerCase());
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "testPart";
	}
	
	public ArrayList<AssessmentItemRef> getAssessmentItemRef() {
		// Builds a new list on every call by appending each section's references in section order,
		// so changing the returned list does not affect the sections.
		ArrayList<AssessmentItemRef> itemRef = new ArrayList<AssessmentItemRef>();
		
		for (AssessmentSection section : this.assessmentSection) {
			itemRef.addAll(section.getAssessmentItemRef());
		}
		
		return itemRef;
	}
	
	/**
	 * Rebuilds the full reference list on each call and returns the first reference whose
	 * identifier matches, or null.
	 */
	public AssessmentItemRef gteAssessmentItemRef(String identifier) {
		for (AssessmentItemRef item : this.getAssessmentItemRef()) {
			if(item.getIdentifier().equals(identifier)) return item;
		}
		
		return null;
	}
}
