/*
 * Records a variableMapping's source and target identifiers from its attributes. It keeps no child
 * content: startElement returns this and the other parse callbacks are empty, so the attributes
 * are the only state it reads.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

public class VariableMapping implements QTIClassInterface {
	private QTIClassInterface parent;
	
	/* *******************************************************************************
	 * attributes
	 *********************************************************************************/
	private String sourceIdentifier;
	private String targetIdentifier;
	
	public String getSourceIdentifier() { return this.sourceIdentifier; }
	public String getTargetIdentifier() { return this.targetIdentifier; }
	
	public VariableMapping() {
		this(null);
	}
	
	public VariableMapping(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	/**
	 * Nested elements stay with this object and are ignored.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName,
			HashMap<String, String> attrs) {
		return this;
	}

	@Override
	public void endElement(String elementName) {
	}

	@Override
	public void setContent(String content, String elementName) {
	}

	/**
	 * Each identifier is set only when its key is present and otherwise stays null; values are
	 * stored as given, with no checks.
	 */
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("sourceIdentifier")) this.sourceIdentifier = attrs.get("sourceIdentifier");
		if (attrs.containsKey("targetIdentifier")) this.targetIdentifier = attrs.get("targetIdentifier");
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "variableMapping";
	}
}
