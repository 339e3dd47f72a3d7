/*
 * Collects the organization elements of an organizations block into a list in document order. Each
 * organization start creates a CPOrganization, fills its attributes and makes it the parser's
 * current node. Any other child returns this, so its events fall into the no-op methods until the
 * parser moves back up.
 */
package com.norvavan.imscp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CPOrganizations implements CPClassInterface,Serializable {
	private static final long serialVersionUID = 3371525809938537529L;

	// Handles organizations in course package, well only one as we can only prgoram one set of pages, well probably also a test...
	
	private CPClassInterface parent;
	private ArrayList<CPOrganization> organization;
	
	public CPOrganizations() {
		this(null);
	}
	public CPOrganizations(CPClassInterface parent) {
		this.parent = parent;
		this.organization = new ArrayList<CPOrganization>();
	}
	public ArrayList<CPOrganization> getOrganization() { return this.organization;}
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		CPClassInterface back = this;
		if (elementName.equals("organization")) {
			back = new CPOrganization(this);
			back.parseAttributes(attrs);
			// Appending after parseAttributes means callers see each organization with its
			// identifier and structure already set.
			organization.add((CPOrganization) back);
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
		return "organizations";
	}
	
}
