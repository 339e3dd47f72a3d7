/*
 * Holds one file element's href and, if present, its metadata block. A metadata child gets a new
 * CPMetadata that becomes the parser's current node; when the metadata end tag arrives, the parser
 * walks back here through getParent.
 */
package com.norvavan.imscp;

import java.io.Serializable;
import java.util.HashMap;

public class CPFile implements CPClassInterface,Serializable {
	private static final long serialVersionUID = -5869400108113361641L;
	
	// Handles a filereference in course package manifest, and pass through SCORM info
	
	private CPClassInterface parent;
	private CPMetadata metadata;
	private String href;
	
	public CPFile() {
		this(null);
	}
	public CPFile(CPClassInterface parent) {
		this.parent = parent;
	}
	
	public CPMetadata getMetadata() { return this.metadata;}
	public String getHref() { return this.href;}
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		// Any other child keeps this node current, so its text reaches the no-op setContent.
		CPClassInterface back = this;
		// A second metadata child replaces the first, since only one reference is kept.
		if (elementName.equals("metadata")) {
			metadata = new CPMetadata(this);
			metadata.parseAttributes(attrs);
			back = metadata;
		}
		return back;
	}
	@Override
	public void endElement(String elementName) {	}
	
	@Override
	public void setContent(String content,String elementName) {}
	
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("href")) this.href = attrs.get("href");
		else this.href = null;
	}
	@Override
	public CPClassInterface getParent() {
		return parent;
	}
	@Override
	public String getElementName() {
		return "file";
	}
}
