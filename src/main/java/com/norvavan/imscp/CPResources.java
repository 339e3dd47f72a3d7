/*
 * Holds the resource list of a resources block and answers lookups over it. Resource start tags
 * create CPResource nodes appended in document order. Both lookups scan that list from the start
 * and stop at the first hit.
 */
package com.norvavan.imscp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CPResources implements CPClassInterface,Serializable {
	private static final long serialVersionUID = -3118433911326657983L;

	// Handles resources in a course package
	
	private CPClassInterface parent;
	private ArrayList<CPResource> resource;
	
	public CPResources() {
		this(null);
	}
	public CPResources(CPClassInterface parent) {
		this.parent = parent;
		this.resource = new ArrayList<CPResource>();
	}
	public ArrayList<CPResource> getResource() { return this.resource; }
	public CPResource getResource(String type) {
		CPResource back = null;
		
		for(CPResource tmpResource:resource) {
			// Returns the first resource of that type, or null if none; a resource without a type
			// attribute throws NullPointerException here.
			if (tmpResource.getType().equals(type)) {
				back = tmpResource;
				break;
			}
		}
		
		return back;
	}
	public String getResourceType(String identifier) {
		String back = null;
		
		for(CPResource tmpResource:resource) {
			// Goes through checkIdentifier, so a resource without an identifier throws before any
			// later match is reached.
			if (tmpResource.checkIdentifier(identifier)) {
				back = tmpResource.getType();
				break;
			}
		}
		
		return back;
		
	}
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName,HashMap<String, String> attrs) {
		CPClassInterface back = this;
		if (elementName.equals("resource")) {
			back = new CPResource(this);
			back.parseAttributes(attrs);
			resource.add((CPResource) back);
		}
		return back;
	}
	
	@Override
	public void endElement(String elementName) {	}
	@Override
	public void setContent(String content,String elementName) {}
	
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		
	}
	@Override
	public CPClassInterface getParent() {
		return parent;
	}
	@Override
	public String getElementName() {
		return "resources";
	}
}
