/*
 * Models a section of a test: a title, visibility and keep-together flags, optional selection and
 * ordering rules, rubric blocks, and a list of children that are item references or nested
 * sections. Parsing creates each child with this section as parent, stores it and returns it so
 * nested elements reach it, and the children keep document order in sectionPart.
 * getAssessmentItemRef walks that tree to list every item reference beneath the section.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.RubricBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * An AssessmentSection refers to a group of AssessmentItems and/or Sections.
 * 
 */
public class AssessmentSection extends SectionPart {
	private static final long serialVersionUID = -3665876811958113544L;
	private String title;
	/**
	 * Defaults to false when the attribute is absent, while keepTogether below defaults to true.
	 */
	private boolean visible;
	private boolean keepTogether = true;
	private Selection selection;
	private Ordering ordering;
	private ArrayList<RubricBlock> rubricBlock;
	private ArrayList<SectionPart> sectionPart;

	public AssessmentSection() {
		this(null);
	}

	public AssessmentSection(QTIClassInterface parent) {
		super(parent);
		rubricBlock = new ArrayList<RubricBlock>();
		sectionPart = new ArrayList<SectionPart>();
	}

	public String getTitle() {
		return title;
	}

	public boolean getVisible() {
		return visible;
	}

	public boolean getKeepTogether() {
		return keepTogether;
	}

	public Selection getSelection() {
		return selection;
	}

	public Ordering getOrdering() {
		return ordering;
	}

	public ArrayList<RubricBlock> getRubricBlock() {
		return rubricBlock;
	}

	public ArrayList<SectionPart> getSectionPart() {
		return sectionPart;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside the child list.
	 */
	public SectionPart getSectionPart(int i) {
		return sectionPart.get(i);
	}

	/**
	 * Returns the first child whose identifier matches, or null; only direct children are
	 * searched, not nested sections.
	 */
	public SectionPart getSectionPart(String identifier) {
		Iterator<SectionPart> iSP = sectionPart.iterator();
		while (iSP.hasNext()) {
			SectionPart sp = iSP.next();
			if (sp.getIdentifier().equals(identifier))
				return sp;
		}
		return null;
	}

	/**
	 * Walks depth-first in document order and builds a new list on each call: for children ref A,
	 * section(ref B, ref C), ref D, the result is A, B, C, D.
	 */
	public ArrayList<AssessmentItemRef> getAssessmentItemRef() {
		ArrayList<AssessmentItemRef> assessmentItemRefList = new ArrayList<AssessmentItemRef>();
		Iterator<SectionPart> iSP = sectionPart.iterator();
		while (iSP.hasNext()) {
			SectionPart sp = iSP.next();
			if (sp instanceof AssessmentSection) {
				AssessmentSection assessmentSection = (AssessmentSection) sp;
				assessmentItemRefList.addAll(assessmentSection
						.getAssessmentItemRef());
			} else if (sp instanceof AssessmentItemRef) {
				assessmentItemRefList.add((AssessmentItemRef) sp);
			}
		}
		return assessmentItemRefList;
	}

	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		// A later selection or ordering element replaces the earlier one, whereas rubric blocks
		// and child parts accumulate.
		if (elementName.equals("selection")) {
			selection = new Selection(this);
			selection.parseAttributes(attrs);
			qtici = selection;
		} else if (elementName.equals("ordering")) {
			ordering = new Ordering(this);
			ordering.parseAttributes(attrs);
			qtici = ordering;
		} else if (elementName.equals("rubricBlock")) {
			RubricBlock tmprb = new RubricBlock(this);
			qtici = tmprb;
			tmprb.parseAttributes(attrs);
			rubricBlock.add(tmprb);
		} else if (elementName.equals("assessmentItemRef")) {
			AssessmentItemRef assessmentItemRef = new AssessmentItemRef(this);
 			assessmentItemRef.parseAttributes(attrs);
			sectionPart.add(assessmentItemRef);
			qtici = assessmentItemRef;
		} else if (elementName.equals("assessmentSection")) {
			AssessmentSection assessmentSection = new AssessmentSection(this);
			assessmentSection.parseAttributes(attrs);
			sectionPart.add(assessmentSection);
			qtici = assessmentSection;
		} else {
			qtici = super.startElement(namespaceURI, elementName, attrs);
		}

		return qtici;
	}

	public void parseAttributes(HashMap<String, String> attrs) {
		Iterator<String> it = attrs.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (key.equals("title")) {
				title = attrs.get(key);
			} else if (key.equals("visible")) {
				// Only the exact lowercase text true yields true, so a value such as True or 1
				// sets the flag to false.
				visible = attrs.get(key).equals("true");
			} else if (key.equals("keepTogether")) {
				keepTogether = attrs.get(key).equals("true");
			}
		}

		super.parseAttributes(attrs);
	}

	public String getElementName() {
		return "assessmentSection";
	}

}
