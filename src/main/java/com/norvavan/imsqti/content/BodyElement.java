/*
 * Base for parsed body elements: it stores the common id, class, lang and label attributes, keeps
 * a parent link and collects character data. parseAttributes copies only the attributes present in
 * the map. startElement returns this, so nested events stay on the same object. setContent appends
 * every text chunk to pcdata, whichever element name it comes with. escapeHtml is a static helper
 * for placing attribute text into generated markup.
 */
package com.norvavan.imsqti.content;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.HashMap;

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
		// Starting empty rather than null keeps the first += from producing "null" followed by the
		// text.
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

	public void setContent(String content, String elementName) {
		// Text can arrive in several pieces, so chunks are joined: "Hel" then "lo" gives "Hello".
		pcdata += content;
	}

	public void endElement(String elementName) {

	}

	/**
	 * Escapes the five HTML special characters, so an attribute value such as a"b is written as
	 * a&quot;b into the generated body; ordinary values come out unchanged.
	 */
	public static String escapeHtml(String text) {
		// A null text throws NullPointerException here; an empty one returns "".
		StringBuilder out = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	public QTIClassInterface getParent() {
		return this.parent;
	}
	
	public void setParent(QTIClassInterface parent) {
		this.parent = parent;
	}
}
