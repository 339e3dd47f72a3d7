/*
 * Collects a modal feedback's body as an HTML string and stores its identifier, outcomeIdentifier,
 * title and showHide attributes. Every element is written as an opening tag with escaped
 * attributes and handled by this same object. Text is escaped and appended, and end tags are
 * written except for br and the modalFeedback element itself. It implements QTIClassInterface
 * directly rather than extending BodyElement, and keeps its own parent reference.
 */
package com.norvavan.imsqti.feedback;

import static com.norvavan.imsqti.content.BodyElement.escapeHtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.content.ShowHide;

import java.io.Serializable;
import java.util.HashMap;

public class ModalFeedback implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = -5263691640632380655L;
	
	private String identifier;
	private String outcomeIdentifier;
	private ShowHide showHide;
	private String title;

	/**
	 * Starts empty, so the body has no wrapping element of its own.
	 */
	private StringBuilder sb = new StringBuilder("");
	private QTIClassInterface parent;
	
	public ModalFeedback() {
		this(null);
	}
	
	public ModalFeedback(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	public String getBody() {
		return sb.toString();
	}

	public String getOutcomeIdentifier() {
		return outcomeIdentifier;
	}

	public String getTitle() {
		return title;
	}

	public String getIdentifier() {
		return identifier;
	}

	public ShowHide getShowHide() {
		return showHide;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		
		sb.append("<"+elementName);
		for(String key : attrs.keySet()) {
			if (key.equals("src") || key.equals("href") || key.equals("data")) {
				
				// Relative src, href and data values are resolved against QTIParser.BASE_URI;
				// values starting with "http" are kept.
				if (!attrs.get(key).startsWith("http")) {
					sb.append(" "+key+"=\""+escapeHtml(QTIParser.BASE_URI + attrs.get(key))+"\" ");
				} else {
					sb.append(" "+key+"=\""+escapeHtml(attrs.get(key))+"\" ");
				}
				
			} else {
			
				sb.append(" "+key+"=\""+escapeHtml(attrs.get(key))+"\" ");
			}
		}
		sb.append(">");
		
		return this;
	}

	@Override
	public void endElement(String elementName) {
		if(elementName.equals("modalFeedback")) {
			sb.append("");
		} else if(!elementName.equals("br")) {
			sb.append("</" + elementName + ">");
		}
	}

	@Override
	public void setContent(String content, String elementName) {
		// Not trimmed, so the spaces between words and inline elements stay.
		if(content.length() > 0)
			sb.append(escapeHtml(content));
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if(attrs.containsKey("outcomeIdentifier")) 
			outcomeIdentifier = attrs.get("outcomeIdentifier");
		if(attrs.containsKey("title")) 
			title = attrs.get("title");
		if(attrs.containsKey("identifier")) 
			identifier = attrs.get("identifier");
		if(attrs.containsKey("showHide")) 
			showHide = ShowHide.valueOf(attrs.get("showHide"));
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}
	
	@Override
	public String getElementName() {
		return "modalFeedback";
	}

}
