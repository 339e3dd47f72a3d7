/*
 * Reads a metadata block as a stream of events and keeps schema, schemaversion and the general
 * title, language and description. Non-text elements are pushed onto tmpTag as a colon path, and
 * text elements start a fresh tmpContent buffer. endElement then stores the buffer according to
 * the path and pops the matching segment.
 */
package com.norvavan.imscp;

import java.io.Serializable;
import java.util.HashMap;

public class CPMetadata implements CPClassInterface,Serializable {
	private static final long serialVersionUID = 3532926362222971274L;


	// Can only handle SCORM info, still will package general metadata (only the 3 I need)
	
	private CPClassInterface parent;
	private String schema;
	private String schemaVersion;
	private String title;
	private String language;
	private String description;
	
	/**
	 * Gates setContent. tmpContent exists whenever this is true, since each place that sets it
	 * also makes a new buffer.
	 */
	private boolean contentExpected;
	private StringBuffer tmpTag;
	private StringBuffer tmpContent;
	
	public CPMetadata() {
		this(null);
	}
	public CPMetadata(CPClassInterface parent) {
		this.parent = parent;
		this.tmpTag = new StringBuffer();
	}
	public String getSchema() { return this.schema; }
	public String getSchemaVersion() { return this.schemaVersion; }
	public String getTitle() { return this.title; }
	public String getLanguage() { return this.language; }
	public String getDescription() { return this.description; }
	
	@Override
	public CPClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		if ((elementName.equals("schema")) || (elementName.equals("schemaversion"))) { 
			this.contentExpected = true; 
			this.tmpContent = new StringBuffer(); 
		} else {
			if ((elementName.equals("langstring") || (elementName.equals("string")))) {
				this.contentExpected = true;
				this.tmpContent = new StringBuffer();
			} else {
				// Example: lom, general and title in turn give ":lom:general:title"; langstring
				// and string are leaves and are never pushed.
				this.tmpTag.append(":").append(elementName);
				// language holds its text directly, with no langstring or string child
				if (elementName.equals("language")) {
					this.contentExpected = true;
					this.tmpContent = new StringBuffer();
				}
			}
		}
			
		return this;
	}
	
	@Override
	public void endElement(String elementName) {
		if (elementName.equals("schema")) this.schema = this.tmpContent.toString();
		if (elementName.equals("schemaversion")) this.schemaVersion = this.tmpContent.toString();
		
		if ((elementName.equals("langstring") || (elementName.equals("string")))) {
			contentExpected = false;
			// Traced: a title holding a langstring with text Intro, under lom and general, has
			// tmpTag ":lom:general:title" here, so title becomes "Intro"; the title end tag then
			// pops ":title".
			if (this.tmpTag.toString().equals(":lom:general:language") || this.tmpTag.toString().equals("language")) this.language = this.tmpContent.toString();
			if (this.tmpTag.toString().equals(":lom:general:description") || this.tmpTag.toString().equals("description")) this.description = this.tmpContent.toString();
			if (this.tmpTag.toString().equals(":lom:general:title") || this.tmpTag.toString().equals("title")) this.title = this.tmpContent.toString();
		} else {
			// Must run before the pop below, while tmpTag still ends in ":language" for a language
			// element that holds its text directly.
			if (elementName.equals("language") && this.tmpTag.toString().equals(":lom:general:language")) this.language = this.tmpContent.toString();
			// Pops only when the last segment equals the closing name, so end tags of leaves such
			// as schema or langstring leave the path unchanged.
			if ((this.tmpTag.indexOf(":")!=-1) && this.tmpTag.substring(this.tmpTag.lastIndexOf(":")+1).equals(elementName)) this.tmpTag.delete(this.tmpTag.lastIndexOf(":"), this.tmpTag.length());
		}
	}
	
	@Override
	public void setContent(String content, String elementName) {
		if (contentExpected) {
			this.tmpContent.append(content);
		}
	}
	
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		
	}
	@Override
	public CPClassInterface getParent() {
		return this.parent;
	}
	@Override
	public String getElementName() {
		return "metadata";
	}
}
