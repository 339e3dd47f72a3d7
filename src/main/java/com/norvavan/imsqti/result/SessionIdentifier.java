/*
 * Holds the source and identifier of an assessment session and writes them as an empty
 * sessionIdentifier element. Only parseAttributes reads input: startElement returns this same
 * object, and setContent and endElement do nothing, so any nested content is ignored.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.QTIClassInterface;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class SessionIdentifier implements QTIClassInterface {

    private URI sourceID;

    private String identifier;

	private QTIClassInterface parent;

    public SessionIdentifier()
	{
    	this(null);
	}

    public SessionIdentifier(QTIClassInterface parent)
	{
    	this.parent=parent;
	}

	@Override
	public void endElement(String elementName) {

	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		// Returns itself, so any nested element is absorbed here and discarded.
		return this;
	}

	@Override
	public void setContent(String content, String elementName) {

	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("sourceID"))
		{
			try {
				// On a malformed URI the stack trace is printed and sourceID keeps its previous
				// value.
				sourceID = new URI(attrs.get("sourceID"));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		if (attrs.containsKey("identifier"))
		{
			identifier = attrs.get("identifier");
		}
	}

	@Override
	public QTIClassInterface getParent() {return parent;}

	@Override
	public String getElementName() {
		return "sessionIdentifier";
	}

	public URI getSourceID() {return sourceID;}

	public void setSourceID(URI sourceID) {this.sourceID = sourceID;}

	public String getIdentifier() {return identifier;}

	public void setIdentifier(String identifier) {this.identifier = identifier;}

	public String toXml()
	{
		// Both attributes are always written; an unset field appears as the text null.
		return "<sessionIdentifier sourceID=\""+sourceID+"\" identifier=\""+identifier+"\" />";
	}

}
