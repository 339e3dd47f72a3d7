/*
 * Models one item of an organization tree: its identifier, identifierref, parameters, visibility
 * flag, title text and nested items. Nested item elements become child CPItem nodes, appended in
 * document order and made the parser's current node, so a deep outline builds as a tree of these
 * objects. The title element is not a node: its start returns this, and its text arrives through
 * setContent.
 */
package com.norvavan.imscp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CPItem implements CPClassInterface,Serializable {
	private static final long serialVersionUID = -294980651875100397L;
	
	// Handles the items which might be in a course package manifest, and pass through SCORM info
	
	private CPClassInterface parent;
	private CPMetadata metadata;
	private ArrayList<CPItem> item;
	private String identifier;
	private String identifierref;
	private String parameters;
	private String title;
	private String isvisible;
	
	public CPItem() {
		this(null);
	}
	public CPItem(CPClassInterface parent) {
		this.parent = parent;
		this.item = new ArrayList<CPItem>();
		// Starting at the empty string lets setContent append without a null check, so an item
		// with no title reads as "" instead of null.
		this.title = "";
	}
	public String getIdentifier() { return this.identifier;}
	public String getIdentifierref() { return this.identifierref;}
	public String getParameters() { return this.parameters;}
	public String getTitle() { return this.title;}
	public String getIsvisible() { return this.isvisible;}
	public ArrayList<CPItem> getItem() { return this.item;}
	public CPMetadata getMetadata() { return this.metadata;}
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		CPClassInterface back = this;
		if (elementName.equals("item")) {
			back = new CPItem(this);
			back.parseAttributes(attrs);
			this.item.add((CPItem) back);
		} else if (elementName.equals("metadata")) {
			metadata = new CPMetadata(this);
			metadata.parseAttributes(attrs);
			back = metadata;
		}
		return back;
	}
	@Override
	public void endElement(String elementName) {	}
	@Override
	public void setContent(String content,String elementName) {
		// The parser may split one text run across several calls, so the pieces are appended. Text
		// that follows a nested end tag arrives with an empty element name and is dropped.
		if (elementName.equals("title")) this.title += content;
	}
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("identifier")) {
			this.identifier = attrs.get("identifier");
		} else this.identifier = null;
		
		if (attrs.containsKey("identifierref")) {
			this.identifierref = attrs.get("identifierref");
		} else this.identifierref = null;
		
		if (attrs.containsKey("isvisible")) {
			this.isvisible = attrs.get("isvisible");
		} else this.isvisible = null;
	
		if (attrs.containsKey("parameters")) {
			this.parameters = attrs.get("parameters");
		} else this.parameters = null;
	}
	@Override
	public CPClassInterface getParent() { return this.parent; }
	@Override
	public String getElementName() { return "item"; }
}
