package com.norvavan.imsqti.content;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base for body content; start events return this, so nested text is merged into this element's
 * pcdata.
 */
public abstract class BodyElement implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = 1688287252326973150L;
	public String id;
	public String label;
	public String lang;
	public String styleclass;
	private QTIClassInterface parent;
	private String pcdata;

	public abstract String getElementName();
	
	public BodyElement(QTIClassInterface parent) {
		this.parent = parent;
		// Starts empty so setContent can append without a null check.
		this.pcdata = "";
	}

	public String getPcdata() {
		return pcdata;
	}

	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		return this;
	}

	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("id")) {
			this.id = attrs.get("id");
		}
		// The XML class attribute is stored as styleclass because class is a Java keyword.
		if (attrs.containsKey("class")) {
			this.styleclass = attrs.get("class");
		}
		if (attrs.containsKey("lang")) {
			this.lang = attrs.get("lang");
		}
		if (attrs.containsKey("label")) {
			this.label = attrs.get("label");
		}
	}

	/**
	 * Appends every text chunk whatever the element name, so text of nested elements accumulates
	 * here.
	 */
	public void setContent(String content, String elementName) {
		pcdata += content;
	}

	public void endElement(String elementName) {

	}

	public QTIClassInterface getParent() {
		return this.parent;
	}
	
	public void setParent(QTIClassInterface parent) {
		this.parent = parent;
	}
}
