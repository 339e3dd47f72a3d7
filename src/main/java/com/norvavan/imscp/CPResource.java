/*
 * Models one resource: its identifier, type and href attributes, an optional metadata block, and
 * lists of file and dependency children in document order. Each recognized child becomes a node of
 * its own and the parser's current node. The parser returns here when that child's end tag matches
 * the child's element name, and the index and identifier lookups read these fields after parsing.
 */
package com.norvavan.imscp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CPResource implements CPClassInterface,Serializable {
	private static final long serialVersionUID = -4170687804996551391L;

	// Handles resources in a course package
		
	private CPClassInterface parent;
	private CPMetadata metadata;
	private String identifier;
	private String type;
	private String href;
		
	private ArrayList<CPFile> file;
	private ArrayList<CPDependency> dependency;
	
	public CPResource() {
		this(null);
	}
	public CPResource(CPClassInterface parent) {
		this.parent = parent;
		this.file = new ArrayList<CPFile>();
		this.dependency = new ArrayList<CPDependency>();
	}
	
	public CPMetadata getMetadata() { return this.metadata; }
	public ArrayList<CPFile> getFile() { return this.file; }
	public ArrayList<CPDependency> getDependency() { return this.dependency; }
	public String getIdentifier() { return this.identifier; }
	public String getType() { return this.type; }
	public String getHref() { return this.href; }
	public int getFileCount() {return this.file.size(); }
	/**
	 * Returns null for an index at or past the end, e.g. index 2 with two files; a negative index
	 * reaches ArrayList.get and throws IndexOutOfBoundsException.
	 */
	public String getFile(int index) { return this.file.size()>index ? this.file.get(index).getHref() : null; }
	
	/**
	 * Throws NullPointerException when the resource had no identifier attribute; a null argument
	 * against a set identifier gives false.
	 */
	public boolean checkIdentifier(String check) { return this.identifier.equals(check); }
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName,HashMap<String, String> attrs) {
		CPClassInterface back = this;
		
		if (elementName.equals("metadata")) {
			metadata = new CPMetadata(this);
			metadata.parseAttributes(attrs);
			back = metadata;
		} else if (elementName.equals("file")) {
			back = new CPFile(this);
			back.parseAttributes(attrs);
			file.add((CPFile) back);
		} else if (elementName.equals("dependency")) {
			// A dependency keeps all its children's events, so the parser leaves it only on the
			// dependency end tag.
			CPDependency tmpDependency = new CPDependency(this);
			tmpDependency.parseAttributes(attrs);
			dependency.add(tmpDependency);
			back = tmpDependency;
		}
		return back;
	}
	
	@Override
	public void endElement(String elementName) {	}
	@Override
	public void setContent(String content,String elementName) {}
	
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("identifier")) {
			this.identifier = attrs.get("identifier");
		} else this.identifier = null;
		
		if (attrs.containsKey("type")) {
			this.type = attrs.get("type");
		} else this.type = null;
		
		if (attrs.containsKey("href")) {
			this.href = attrs.get("href");
		} else this.href = null;
	}
	@Override
	public CPClassInterface getParent() { return parent; }
	@Override
	public String getElementName() { return "resource"; }
}
