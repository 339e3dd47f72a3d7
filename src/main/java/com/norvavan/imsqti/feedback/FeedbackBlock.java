/*
 * Turns a feedback block's content into an HTML string while pulling embedded interactions out as
 * separate objects. Ordinary elements and text go into a buffer that starts with an opening div.
 * Each interaction parses its own attributes, is kept in block, and appears in the HTML as an
 * empty span whose location attribute links back to it.
 */
package com.norvavan.imsqti.feedback;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.content.InteractionType;
import com.norvavan.imsqti.content.SimpleBlock;
import com.norvavan.imsqti.interaction.Interaction;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackBlock extends FeedbackElement implements SimpleBlock {
	private static final long serialVersionUID = -312964930609794327L;
	
	/**
	 * Holds the HTML rendered so far; getBody returns its current contents.
	 */
	private StringBuilder sb = new StringBuilder("<div>");
	private ArrayList<Object> block = new ArrayList<>();
	
	public FeedbackBlock() {
		this(null);
	}
	
	public FeedbackBlock(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList<Object> getBlock() {
		return block;
	}
	
	public String getBody() {
		return sb.toString();
	}
	
	/**
	 * Returns the first stored interaction whose response identifier equals the argument, or null
	 * if none matches.
	 */
	public Interaction getInteraction(String responseIdentifier) {
		for (Object b : block) {
			if (b instanceof Interaction
					&& ((Interaction) b).getResponseIdentifier() != null
					&& ((Interaction) b).getResponseIdentifier().equals(responseIdentifier)) {
				return (Interaction) b;
			}
		}

		return null;
	}
	
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		QTIClassInterface interaction = InteractionType.getInteraction(this, elementName);	
		if (interaction == null) {
			sb.append("<"+elementName);
			
			for(String key : attrs.keySet()) {
				// Relative src, href and data values get QTIParser.BASE_URI prefixed, so
				// "img/a.png" becomes BASE_URI followed by "img/a.png"; values starting with
				// "http" are kept.
				if (key.equals("src") || key.equals("href") || key.equals("data")) {
					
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
			interaction = this;
		} else {
			interaction.parseAttributes(attrs);
			block.add(interaction);
			
			// The location is the element name, an underscore and the response identifier, e.g.
			// choiceInteraction_RESPONSE.
			sb.append("<span  location=\""+escapeHtml(elementName+"_"+(((Interaction)interaction).getResponseIdentifier()))+"\"></span>");
		}
		return interaction;
	}

	@Override
	public void endElement(String elementName) {
		if(elementName.equals("itemBody")) {
			sb.append("</div");
		} else if(!elementName.equals("br")) {
			sb.append("</" + elementName + ">");
		}
	}

	@Override
	public void setContent(String content, String elementName) {
		// Whitespace-only text is dropped; other text is trimmed and then escaped.
		content = content.trim();
		if(content.length() > 0)
			sb.append(escapeHtml(content));
	}
	
	@Override
	public String getElementName() {
		return "feedbackBlock";
	}
	
}
