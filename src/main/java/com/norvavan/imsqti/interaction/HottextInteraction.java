/*
 * Turns a hottextInteraction's markup into one HTML string and collects its hottext children as
 * separate objects. startElement writes each opening tag into the shared builder sb, endElement
 * writes the matching closing tag, and setContent adds trimmed text, so the body follows the order
 * in which these callbacks arrive. Each hottext child goes into the hottext list and leaves only a
 * located span in the body, so a list entry can be matched to its place. maxChoices and minChoices
 * come from parseAttributes, and getBody returns the text built so far.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;

import java.util.ArrayList;
import java.util.HashMap;

public class HottextInteraction extends BlockInteraction {
	private static final long serialVersionUID = 1702790991341039441L;
	private int maxChoices = 1;
	private int minChoices = 0;

	private StringBuilder sb = new StringBuilder("");
	private ArrayList<Hottext> hottext = new ArrayList<Hottext>();

	public HottextInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList<Hottext> getHottext() {
		return this.hottext;
	}

	public int getMaxChoices() {
		return this.maxChoices;
	}

	public int getMinChoices() {
		return this.minChoices;
	}

	public String getBody() {
		return this.sb.toString();
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String localName, HashMap<String, String> attrs) {
		QTIClassInterface returnValue = null;
		// parseAttributes must run before getIdentifier so that the span's location uses the
		// parsed identifier. For example, identifier "h1" gives the location "hottext_h1". The new
		// Hottext is returned as the handler for this child.
		if (localName.equals("hottext")) {
			Hottext hottext = new Hottext(this);
			returnValue = hottext;
			hottext.parseAttributes(attrs);
			this.hottext.add(hottext);
			// placeholder span marking where the hottext sits in the body
			sb.append("<span  location=\"" + escapeHtml(localName + "_"
					+ hottext.getIdentifier()) + "\">" + "." + "</span>");
		} else if (localName.equals("br")) {
			// br is written self-closing here because endElement adds no closing tag for br.
			sb.append("<" + localName + "/>");
			returnValue = super.startElement(namespaceURI, localName, attrs);
		} else {
			sb.append("<" + localName);
			for (String attrKey : attrs.keySet()) {
				if (attrKey.equals("src") || attrKey.equals("href")
						|| (attrKey.equals("data"))) {
					// Values that start with "http" are kept as they are. Any other value gets
					// QTIParser.BASE_URI put in front, so src="img/a.png" becomes BASE_URI +
					// "img/a.png". Attributes come out in HashMap iteration order, not in source
					// order.
					if (attrs.get(attrKey).startsWith("http")) {
						sb.append(" " + attrKey + "=\"" + escapeHtml(attrs.get(attrKey))
								+ "\" ");
					} else {
						sb.append(" " + attrKey + "=\"" + escapeHtml(QTIParser.BASE_URI
								+ attrs.get(attrKey)) + "\" ");
					}
				} else {
					sb.append(" " + attrKey + "=\"" + escapeHtml(attrs.get(attrKey))
							+ "\" ");
				}
			}
			sb.append(">");
			returnValue = super.startElement(namespaceURI, localName, attrs);
		}
		return returnValue;
	}

	public void endElement(String localName) {
		if (localName.equals("hottextInteraction"))
			sb.append("");
		else if (localName.equals("br"))
			;
		else
			sb.append("</" + localName + ">");
	}

	public void setContent(String content, String localName) {
		// Whitespace-only text is dropped and kept text is trimmed, so "Pick " followed by a b tag
		// gives "Pick<b>" with no space between them.
		String trimmed = content.trim();
		if (trimmed.length() > 0) {
			sb.append(trimmed);
		}
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("maxChoices")) {
			// Integer.parseInt throws NumberFormatException on a non-numeric value.
			// super.parseAttributes then runs last.
			this.maxChoices = Integer.parseInt(attrs.get("maxChoices"));
		}
		if (attrs.containsKey("minChoices")) {
			this.minChoices = Integer.parseInt(attrs.get("minChoices"));
		}
		super.parseAttributes(attrs);
	}

	public String getElementName() {
		return "hottextInteraction";
	}
}
