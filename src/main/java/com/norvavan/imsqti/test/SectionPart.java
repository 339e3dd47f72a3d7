package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class SectionPart implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * identifier [1] : QTIIdentifier the identifier of the section or item -
	 * must be unique within the context of the test
	 */
	private String identifier;

	/**
	 * required [1] : Boolean indicates that the section/item must be selected
	 * for delivery to the candidate
	 */
	private boolean required;

	/**
	 * fixed [1] : Boolean indicates that the position of this section/item is
	 * fixed
	 */
	private boolean fixed;

	/**
	 * preConditions [0..*] : PreCondition zero or more rules that determine
	 * whether the section is ‘enabled’ by evaluating to true
	 */
	private ArrayList<PreCondition> preCondition;

	/**
	 * branchRules [0..*] : BranchRule zero or more rules that determine if the
	 * current section needs to be skipped or branches to a different section
	 */
	private ArrayList<BranchRule> branchRule;

	/**
	 * itemSessionControl [0..1] : ItemSessionControl Zero or one set of default
	 * itemSessionControls applied to the child items
	 */
	private ItemSessionControl itemSessionControl;

	/**
	 * timeLimits [0..1] : TimeLimits Zero or one timeLimits declarations
	 */
	private TimeLimits timeLimits;

	/**
	 * parent
	 */
	private QTIClassInterface parent;

	/**
	 * Constructor
	 */
	public SectionPart() {
		this(null);
	}

	/**
	 * Constructor
	 */
	public SectionPart(QTIClassInterface parent) {
		// Without attributes, a part is neither required nor fixed, and identifier stays null.
		this.required = false;
		this.fixed = false;
		this.parent = parent;
		this.preCondition = new ArrayList<PreCondition>();
		this.branchRule = new ArrayList<BranchRule>();
	}

	/**
	 * Getter
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Getter
	 */
	public boolean getRequired() {
		return required;
	}

	/**
	 * Getter
	 */
	public boolean getFixed() {
		return fixed;
	}

	/**
	 * Getter
	 */
	public ArrayList<PreCondition> getPreCondition() {
		return preCondition;
	}

	/**
	 * Getter
	 */
	public ArrayList<BranchRule> getBranchRule() {
		return branchRule;
	}

	/**
	 * Getter
	 */
	public ItemSessionControl getItemSessionControl() {
		return itemSessionControl;
	}

	/**
	 * Getter
	 */
	public TimeLimits getTimeLimits() {
		return timeLimits;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		// preCondition elements accumulate in document order. itemSessionControl and timeLimits
		// keep only the last occurrence.
		if (elementName.equals("preCondition")) {
			qtici = new PreCondition(this);
			qtici.parseAttributes(attrs);
			this.preCondition.add((PreCondition) qtici);
		} else if (elementName.equals("branchRule")) {
			// branch rules are not parsed
		} else if (elementName.equals("itemSessionControl")) {
			// The child is created with this part as its parent and reads its attributes before it
			// is returned.
			this.itemSessionControl = new ItemSessionControl(this);
			this.itemSessionControl.parseAttributes(attrs);
			qtici = this.itemSessionControl;
		} else if (elementName.equals("timeLimits")) {
			this.timeLimits = new TimeLimits(this);
			this.timeLimits.parseAttributes(attrs);
			qtici = this.timeLimits;
		}

		// For branchRule and for unknown elements this part is returned, so their nested elements
		// are delivered here.
		return qtici;
	}

	@Override
	public void endElement(String elementName) {
	}

	@Override
	public void setContent(String content, String elementName) {
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// Missing attributes keep their current values. required and fixed become true only for
		// the exact string "true".
		if (attrs.containsKey("identifier")) {
			this.identifier = attrs.get("identifier");
		}
		if (attrs.containsKey("required")) {
			this.required = attrs.get("required").equals("true");
		}
		if (attrs.containsKey("fixed")) {
			this.fixed = attrs.get("fixed").equals("true");
		}
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}
}
