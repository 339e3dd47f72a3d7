/*
 * Declares a response variable and keeps the correctResponse, mapping and areaMapping children
 * that appear while the item is parsed. During parsing, startElement gives the parser a new child
 * object for each of those three elements and stores it in a field. Every other parse event is
 * ignored here, and attribute parsing is left to the inherited variable declaration.
 */
package com.norvavan.imsqti;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseDeclaration extends VariableDeclaration implements QTIClassInterface, Serializable {

	private static final long serialVersionUID = -3011689996739645211L;
	
	private QTIClassInterface parent;
	private Mapping mapping;
	private AreaMapping areaMapping;
	private CorrectResponse correctResponse;
	
	public ResponseDeclaration() {
		this(null);
	}
	
	public ResponseDeclaration(QTIClassInterface parent) {
		this.parent = parent;
	}

	public AreaMapping getAreaMapping() {
		return areaMapping;
	}

	public Mapping getMapping() {
		return mapping;
	}

	public CorrectResponse getCorrectResponse() {
		return correctResponse;
	}

	/**
	 * A repeated element replaces the earlier child. An unrecognised element returns this, so its
	 * content arrives here and is dropped.
	 */
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		QTIClassInterface tmp = this;
		if (elementName.equals("correctResponse")) {
			correctResponse = new CorrectResponse(this);
			correctResponse.parseAttributes(attributes);
			tmp = correctResponse;
		} else if (elementName.equals("mapping")) {
			mapping = new Mapping(this);
			mapping.parseAttributes(attributes);
			tmp = mapping;
		} else if (elementName.equals("areaMapping")) {
			areaMapping = new AreaMapping(this);
			areaMapping.parseAttributes(attributes);
			tmp = areaMapping;
		}
		return tmp; 
	}
	
	public void endElement(String elementName) {
		// do nothing
	}
	
	public void setContent(String content, String elementName) {
		// do nothing
	}
	
	public void parseAttributes(HashMap<String, String> attributes) {
		super.parseAttributes(attributes);
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}

	public String getElementName() {
		return "responseDeclaration";
	}
}
