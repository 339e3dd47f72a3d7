package com.norvavan.imsqti.result;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

/**
 * Holds the free text of a candidateComment element. Attributes and child elements are ignored.
 */
public class CandidateComment implements QTIClassInterface {
	private String comment;

	private QTIClassInterface parent;

	public CandidateComment() {
		this(null);
	}

	public CandidateComment(QTIClassInterface parent) {
		this.parent = parent;
	}

	/**
	 * Gets the value of comment
	 * 
	 * @return the value of comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the value of comment
	 * 
	 * @param pComment
	 *            value to be assigned to comment
	 */
	public void setComment(String pComment) {
		comment = pComment;
	}

	@Override
	public QTIClassInterface startElement(String pNamespaceURI, String pName, HashMap<String, String> pAtts) {
		return this;
	}

	@Override
	public void endElement(String pName) {
	}

	@Override
	public void setContent(String pContent, String pName) {
		// Each call replaces the stored text, so only the last text delivered for this element is
		// kept.
		comment = pContent;
	}

	@Override
	public void parseAttributes(HashMap<String, String> pAtts) {
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "candidateComment";
	}

	/**
	 * Returns the xml representation of this element
	 * 
	 * @return a string containing the xml representation of this element and
	 *         its reachable children
	 */
	public String toXml() {
		StringBuilder xml = new StringBuilder();
		xml.append("<candidateComment>");
		// The comment is escaped so that markup characters in the candidate's text cannot break
		// the enclosing XML.
		xml.append(escapeXml(comment));
		xml.append("</candidateComment>");

		return xml.toString();
	}

	/**
	 * Replaces the five XML special characters with entities and returns null for null input. For
	 * example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(String text) {
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '&':
				out.append("&amp;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&apos;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}
}
