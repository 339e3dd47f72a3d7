/*
 * Models one itemResult element. parseAttributes reads its identifier, sequence index, datestamp
 * and session status. startElement creates response, outcome and template variables plus an
 * optional candidate comment, and returns each one as the handler for its subtree. Variables share
 * one list in document order and can be looked up by identifier, and toXml writes the attributes,
 * then the variables, then the comment.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ItemResult implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = -1522613791676815991L;

	private String identifier;
	private int sequenceIndex;
	private Date datestamp;
	private SessionStatus sessionStatus;
	private ArrayList<ItemVariable> itemVariable;
	private QTIClassInterface parent;
	private CandidateComment candidateComment;
	/**
	 * One formatter with no time-zone part both parses the datestamp attribute and formats it on
	 * output. Both steps therefore use the JVM default time zone, and seconds are the finest
	 * precision kept.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public ItemResult(QTIClassInterface parent) {
		super();
		this.parent = parent;
		itemVariable = new ArrayList<ItemVariable>();
	}

	public ItemResult() {
		this(null);
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI, String name, HashMap<String, String> atts) {
		QTIClassInterface result = this;

		// Each variable kind goes into the shared itemVariable list right after its attributes are
		// parsed, so list order follows the input. A later candidateComment replaces an earlier
		// one.
		if (name.equals("responseVariable")) {
			ResponseVariable response = new ResponseVariable(this);
			result = response;
			response.parseAttributes(atts);
			itemVariable.add(response);
		} else if (name.equals("outcomeVariable")) {
			OutcomeVariable outcome = new OutcomeVariable(this);
			outcome.parseAttributes(atts);
			itemVariable.add(outcome);
			result = outcome;
		} else if (name.equals("templateVariable")) {
			TemplateVariable template = new TemplateVariable(this);
			template.parseAttributes(atts);
			itemVariable.add(template);
			result = template;
		} else if (name.equals("candidateComment")) {
			candidateComment = new CandidateComment(this);
			candidateComment.parseAttributes(atts);
			result = candidateComment;
		}

		return result;
	}

	@Override
	public void endElement(String name) {
	}

	@Override
	public void setContent(String content, String name) {
	}

	@Override
	public void parseAttributes(HashMap<String, String> atts) {
		if (atts.containsKey("identifier"))
			identifier = atts.get("identifier");
		if (atts.containsKey("sequenceIndex")) {
			// A non-numeric sequenceIndex throws NumberFormatException out of this method; when
			// the attribute is absent the value stays 0.
			sequenceIndex = Integer.parseInt(atts.get("sequenceIndex"));
		}
		if (atts.containsKey("datestamp")) {
			// An unparseable datestamp only prints a stack trace and leaves datestamp unchanged
			// (null for a new item), so parsing carries on.
			try {
				datestamp = sdf.parse(atts.get("datestamp"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (atts.containsKey("sessionStatus")) {
			// valueOf needs the attribute to match a SessionStatus constant name exactly,
			// including case, or it throws IllegalArgumentException.
			sessionStatus = SessionStatus.valueOf(atts.get("sessionStatus"));
		}
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "itemResult";
	}

	/**
	 * Gibt die identifier zurück.
	 * 
	 * @return die identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public int getSequenceIndex() {
		return sequenceIndex;
	}

	public void setSequenceIndex(int sequenceIndex) {
		this.sequenceIndex = sequenceIndex;
	}

	/**
	 * Gibt die datestamp zurück.
	 * 
	 * @return die datestamp
	 */
	public Date getDatestamp() {
		return datestamp;
	}

	public void setDatestamp(Date datestamp) {
		this.datestamp = datestamp;
	}

	/**
	 * Gibt die sessionStatus zurück.
	 * 
	 * @return die sessionStatus
	 */
	public SessionStatus getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(SessionStatus sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	/**
	 * Returns the first variable whose identifier equals the argument, or null if none does. Each
	 * listed variable must have a non-null identifier for the comparison.
	 */
	public ItemVariable getItemVariable(String identifier) {
		for (ItemVariable i : itemVariable) {
			if (i.getIdentifier().equals(identifier))
				return i;
		}
		return null;
	}

	/**
	 * Gibt die itemVariable zurück.
	 * 
	 * @return die itemVariable
	 */
	public ArrayList<ItemVariable> getItemVariable() {
		return itemVariable;
	}

	public void setItemVariable(ArrayList<ItemVariable> itemVariable) {
		this.itemVariable = itemVariable;
	}

	/**
	 * Gibt die candidateComment zurück.
	 * 
	 * @return die candidateComment
	 */
	public CandidateComment getCandidateComment() {
		return candidateComment;
	}

	public void setCandidateComment(CandidateComment candidateComment) {
		this.candidateComment = candidateComment;
	}

	private String toXmlAttributes() {
		// Only the identifier is entity-escaped; the other values are a number, a formatted date
		// and an enum name. sdf.format requires datestamp to be non-null.
		String attributes = " identifier=\"" + escapeXml(identifier) + "\"";
		attributes += " sequenceIndex=\"" + sequenceIndex + "\"";
		attributes += " datestamp=\"" + sdf.format(datestamp) + "\"";
		attributes += " sessionStatus=\"" + sessionStatus + "\"";

		return attributes;
	}

	/**
	 * Replaces the five XML special characters with entities, so a<b&c becomes a&lt;b&amp;c; null
	 * input returns null.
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

	/**
	 * Returns the xml representation of this element
	 * 
	 * @return a string containing the xml representation of this element and
	 *         its reachable children
	 */
	public String toXml() {
		StringBuilder xml = new StringBuilder();
		// Children are written as every variable in list order, then the comment if one is
		// present.
		xml.append("<itemResult " + toXmlAttributes() + ">");
		for (ItemVariable i : getItemVariable()) {
			xml.append(i.toXml());
		}
		if (candidateComment != null) {
			xml.append(candidateComment.toXml());
		}

		xml.append("</itemResult>");

		return xml.toString();
	}
}
