/*
 * Records the href, type, media and title attributes of a stylesheet reference. As a parse handler
 * it accepts no children and returns itself for every nested element, so their events are ignored
 * here.
 */
package com.norvavan.imsqti;

import java.util.HashMap;

public class Stylesheet implements QTIClassInterface {
	
	private QTIClassInterface parent;
	
	private String href;
	private String type;
	private String media;
	private String title;

	public Stylesheet() {
		this(null);
	}
	
	public Stylesheet(QTIClassInterface parent) {
		this.parent = parent;
	}

	public String getHref() {
		return href;
	}

	public String getType() {
		return type;
	}

	public String getMedia() {
		return media;
	}

	public String getTitle() {
		return title;
	}

	
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		return this;
	}

	
	public void endElement(String elementName) {
		// do nothing
	}


	public void setContent(String content, String elementName) {
		// do nothing
	}

	
	/**
	 * An absent attribute leaves its field untouched, so each field stays null unless its
	 * attribute was present, and a repeated call keeps earlier values for keys not given again.
	 */
	public void parseAttributes(HashMap<String, String> attributes) {
		if (attributes.containsKey("href")) {
			href = attributes.get("href");
		}
		if (attributes.containsKey("type")) {
			type = attributes.get("type");
		}
		if (attributes.containsKey("media")) {
			media = attributes.get("media");
		}
		if (attributes.containsKey("title")) {
			title = attributes.get("title");
		}
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}
	
	public String getElementName() {
		return "stylesheet";
	}

}
