/*
 * Models the "param" element as an ObjectFlow child for Object. It implements QTIClassInterface
 * directly, without BodyElement, and so keeps its own parent reference. It stores name, value,
 * value type and type, and its startElement returns itself, so nested tags stay on this node.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.ObjectFlow;

import java.util.HashMap;

public class Param implements ObjectFlow, QTIClassInterface {

	private String name;
	private String value;
	/**
	 * Defaults to DATA, one of the two ParamType constants.
	 */
	private ParamType valuetype = ParamType.DATA;
	private String type;
	private QTIClassInterface parent;

	public Param(QTIClassInterface parent) {
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public ParamType getValuetype() {
		return valuetype;
	}

	public String getType() {
		return type;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;

	}

	@Override
	public void endElement(String elementName) {

	}

	@Override
	public void setContent(String content, String elementName) {

	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "param";
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {

	}

}
