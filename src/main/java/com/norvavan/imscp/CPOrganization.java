/*
 * Models one organization: its identifier, structure attribute, title text and top-level items.
 * Item children become CPItem nodes, appended in order and handed to the parser as the current
 * node. A metadata child gets a CPMetadata node that receives the block's events before the parser
 * returns here through getParent.
 */
package com.norvavan.imscp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CPOrganization implements CPClassInterface,Serializable {
	private static final long serialVersionUID = -7404331839058931683L;
	// Handles organizations in course package, well only one as we can only prgoram one set of pages, well probably also a test...
	
	private CPClassInterface parent;
	private ArrayList<CPItem> item;
	private String identifier;
	private String structure;
	private String title;
	
	public CPOrganization() {
		this(null);
	}
	public CPOrganization(CPClassInterface parent) {
		this.parent = parent;
		this.item = new ArrayList<CPItem>();
	}
	public String getIdentifier() { return this.identifier; }
	public String getStrucutre() { return this.structure; }
	public String getTitle() { return this.title; }
	public ArrayList<CPItem> getItem() { return this.item; }
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		CPClassInterface back = this;
		
		if (elementName.equals("item")) {
			back = new CPItem(this);
			back.parseAttributes(attrs);
			item.add((CPItem) back);
		} 
		// A separate if rather than else if; since item and metadata differ, at most one branch
		// runs. The CPMetadata is held in a local variable, so only the parser reaches it while
		// its events run.
		if (elementName.equals("metadata")) {
			CPMetadata metadata = new CPMetadata(this);
			metadata.parseAttributes(attrs);
			back = metadata;
		}
		return back;
	}
	
	@Override
	public void endElement(String elementName) {	}
	
	@Override
	public void setContent(String content,String elementName) {
		// Title starts null, so the first piece is joined to ""; an organization with no title
		// element keeps null.
		if (elementName.equals("title")) this.title = (this.title == null ? "" : this.title) + content;
	}
	
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("identifier")) {
			this.identifier = attrs.get("identifier");
		} else this.identifier = null;
		
		if (attrs.containsKey("structure")) {
			this.structure = attrs.get("structure");
		} else this.structure = null;
	}
	
	@Override
	public CPClassInterface getParent() {
		return this.parent;
	}
	
	@Override
	public String getElementName() {
		return "organization";
	}
}
