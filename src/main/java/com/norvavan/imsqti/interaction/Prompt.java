/*
 * Turns a prompt's nested markup into one HTML string. startElement always returns the prompt
 * itself, so every descendant's tags and text arrive here in document order. Opening tags with
 * their attributes, trimmed text and closing tags all go into sb, and getBody returns the result.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.content.BodyElement;

import java.util.HashMap;

public class Prompt extends BodyElement implements QTIClassInterface {
	private static final long serialVersionUID = 7899261744782723478L;
	private StringBuilder sb = new StringBuilder();

	public Prompt(QTIClassInterface parent) {
		super(parent);
	}

	public String getBody() {
		return sb.toString();
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String localName, HashMap<String, String> attrs) {
		// br gets an opening tag here but no closing tag in endElement.
		sb.append("<" + localName);
		for (String attrKey : attrs.keySet()) {
			if (attrKey.equals("src") || attrKey.equals("href")
					|| (attrKey.equals("data"))) {
				// An http-prefixed value stays as it is; any other value gets QTIParser.BASE_URI
				// put in front.
				if (attrs.get(attrKey).startsWith("http")) {
					sb.append(" " + attrKey + "=\"" + escapeHtml(attrs.get(attrKey)) + "\" ");
				} else {
					sb.append(" " + attrKey + "=\"" + escapeHtml(QTIParser.BASE_URI
							+ attrs.get(attrKey)) + "\" ");
				}
			} else {
				sb.append(" " + attrKey + "=\"" + escapeHtml(attrs.get(attrKey)) + "\" ");
			}
		}
		sb.append(">");
		return this;
	}

	@Override
	public void endElement(String localName) {
		// The prompt's own end tag adds nothing, so the body holds only the inner markup.
		if (localName.equals("prompt"))
			sb.append("");
		else if (localName.equals("br"))
			;
		else
			sb.append("</" + localName + ">");
	}

	public void setContent(String content, String localName) {
		// Whitespace-only text is dropped, and kept text is trimmed before it is appended.
		String trimmed = content.trim();
		if (trimmed.length() > 0) {
			sb.append(trimmed);
		}
	}

	public String getElementName() {
		return "prompt";
	}
}
