/*
 * Holds the outcome, response and template variables recorded for one test session, together with
 * the session's identifier and datestamp, and writes them back out as a testResult element. A
 * parser feeds it through startElement and parseAttributes: each variable element becomes a child
 * object that is stored in document order and returned, so the parser sends that element's nested
 * content to it. toXml then emits the attributes followed by each stored variable's own XML, in
 * that same order.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.QTIClassInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The results from a particular test Session.
 */
public class TestResult implements QTIClassInterface {
	/**
	 * Shared by parseAttributes and toXmlAttributes, so a datestamp read in is written back in the
	 * same pattern, to the second and with no time zone.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");
	private Date datestamp;
	private String identifier;
	private QTIClassInterface parent;
	private ArrayList<ItemVariable> itemVariable;

	public TestResult() {
		this(null);
	}

	public TestResult(QTIClassInterface parent) {
		this.parent = parent;
		itemVariable = new ArrayList<ItemVariable>();
	}

	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		// Each branch builds the variable with this result as its parent, fills it from the
		// element's attributes and appends it; the returned object receives the element's
		// children, while unrecognised elements leave this result as the handler.
		if (elementName.equals("responseVariable")) {
			ResponseVariable tmpResponseVariable = new ResponseVariable(this);
			qtici = tmpResponseVariable;
			tmpResponseVariable.parseAttributes(attrs);
			itemVariable.add(tmpResponseVariable);
		} else if (elementName.equals("outcomeVariable")) {
			OutcomeVariable tmpOutcomeVariable = new OutcomeVariable(this);
			tmpOutcomeVariable.parseAttributes(attrs);
			itemVariable.add(tmpOutcomeVariable);
			qtici = tmpOutcomeVariable;
		} else if (elementName.equals("templateVariable")) {
			TemplateVariable tmpTemplateVariable = new TemplateVariable(this);
			tmpTemplateVariable.parseAttributes(attrs);
			itemVariable.add(tmpTemplateVariable);
			qtici = tmpTemplateVariable;
		}

		return qtici;
	}

	public void endElement(String elementName) {
	}

	public void setContent(String content, String elementName) {
	}

	public void parseAttributes(HashMap<String, String> attrs) {
		Iterator<String> it = attrs.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (key.equals("identifier")) {
				identifier = attrs.get(key);
			} else if (key.equals("datestamp")) {
				// A value that does not parse is reported on the error stream and leaves datestamp
				// as it was, which is null unless it was set earlier.
				try {
					datestamp = sdf.parse(attrs.get(key));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}

	}

	public QTIClassInterface getParent() {
		return parent;
	}

	public String getElementName() {
		return "testResult";
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Date getDatestamp() {
		return datestamp;
	}

	public void setDatestamp(Date datestamp) {
		this.datestamp = datestamp;
	}

	public ArrayList<ItemVariable> getItemVariable() {
		return itemVariable;
	}

	public void setItemVariable(ArrayList<ItemVariable> itemVariable) {
		this.itemVariable = itemVariable;
	}

	/**
	 * Linear scan returning the first variable whose identifier matches exactly, or null when none
	 * does.
	 */
	public ItemVariable getItemVariable(String identifier) {
		Iterator<ItemVariable> it = itemVariable.iterator();
		while (it.hasNext()) {
			ItemVariable iv = it.next();
			if (iv.getIdentifier().equals(identifier))
				return iv;
		}
		return null;
	}

	private String toXmlAttributes(  ){
		String s = "";
		s += "identifier=\"" + identifier + "\" ";
		s += "datestamp=\"" + sdf.format(datestamp) + "\"";
		return s;
	}

	/**
	 * return the testResult as a xml string.
	 */
	public String toXml() {
		StringBuffer sb = new StringBuffer();
		sb.append( "<testResult "+toXmlAttributes()+">");
		for( ItemVariable iv : getItemVariable()){
			sb.append( iv.toXml());
		}
		sb.append( "</testResult>");
		return sb.toString();
	}

}
