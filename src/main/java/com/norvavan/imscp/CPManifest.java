package com.norvavan.imscp;

import java.io.Serializable;
import java.util.HashMap;

public class CPManifest implements CPClassInterface, Serializable {
	private static final long serialVersionUID = 1L;
	// Handle the manifest (main file) of the course package, pass through SCORM info
	private CPResources resources;
	private CPOrganizations organizations;
	private CPMetadata metadata;
	private String identifier;	
	private CPClassInterface parent;
	
	public CPManifest() {
		this(null);
	}
	/**
	 * The root has no parent; a sub-manifest has the manifest that holds it.
	 */
	public CPManifest(CPClassInterface parent) { this.parent = parent; }
	
	public String getIdentifier() { return this.identifier; }
	public CPMetadata getMetadata() { return this.metadata; }
	public CPResources getResources() { return this.resources; }
	public CPOrganizations getOrganizations() { return this.organizations; }
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		CPClassInterface back = this;
		// A repeated metadata, organizations or resources element replaces the object built for
		// the earlier one.
		if (elementName.equals("metadata")) { 
			metadata = new CPMetadata(this); 
			metadata.parseAttributes(attrs); 
			back = metadata; 
		} else if (elementName.equals("organizations")) { 
			organizations = new CPOrganizations(this); 
			organizations.parseAttributes(attrs);
			back = organizations; 
		} else if (elementName.equals("resources")) { 
			resources = new CPResources(this); 
			resources.parseAttributes(attrs);
			back = resources; 
		} else if (elementName.equals("manifest")) {
			// A sub-manifest gets its own node, so its parts do not replace this one's.
			back = new CPManifest(this);
			back.parseAttributes(attrs);
		}
		
		return back;
	}
	
	@Override
	public void endElement(String elementName) {	}
	@Override
	public void setContent(String content,String elementName) {}
	
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("identifier")) this.identifier = attrs.get("identifier");
		else this.identifier = null;
	}
	
	@Override
	public CPClassInterface getParent() { return this.parent; }
	@Override
	public String getElementName() { return "manifest"; }
}
