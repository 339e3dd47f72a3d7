/*
 * Builds and runs the response processing rules of an item. During parsing, startElement appends
 * each top-level responseCondition and setOutcomeValue to one ordered list, and parseAttributes
 * records the template and templateLocation attributes. initialize must then be called so that,
 * when the list is empty, a standard template fetched over the network can supply one condition.
 * evaluate runs the rules in order, and reset walks the same list so each rule can clear what it
 * set.
 */
package com.norvavan.imsqti;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class ResponseProcessing implements QTIClassInterface, Serializable {

	private static final long serialVersionUID = -4655574988543163391L;

	private QTIClassInterface parent;
	/**
	 * Starts empty and changes only through a template attribute; templateLocation is stored, but
	 * only the template name is used for loading.
	 */
	private String template;
	private String templateLocation;
	/**
	 * Set once a template name matched none of the three known suffixes, so later calls stop
	 * looking it up.
	 */
	private boolean isInitialized = false;
	/**
	 * getResponseRule returns this list itself, so a caller that adds to it changes what evaluate
	 * and reset walk.
	 */
	private ArrayList<ResponseRule> responseRule;
	
	public ResponseProcessing() {
		this(null);
	}
	
	
	public ResponseProcessing(QTIClassInterface parent) {
		this.parent = parent;
		this.responseRule = new ArrayList<ResponseRule>();
		template = "";
		templateLocation = "";
	}
	
	public String getTemplate() {
		return template;
	}
	
	public String getTemplateLocation() {
		return templateLocation;
	}

	public ArrayList<ResponseRule> getResponseRule() {
		return responseRule;
	}
	
	public ResponseRule getResponseRule(int index) {
		// An index past the end returns null instead of throwing; a negative index still reaches
		// ArrayList.get and throws.
		return (index < responseRule.size() ? responseRule.get(index) : null);
	}

	/**
	 * Elements other than the two rule kinds return this, so their content is absorbed here and
	 * ignored.
	 */
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attributes) {
		QTIClassInterface ret;
		if (elementName.equals("responseCondition")) {
			ResponseCondition condition = new ResponseCondition(this);
			ret = condition;
			condition.parseAttributes(attributes);
			responseRule.add(condition);
		} else if (elementName.equals("setOutcomeValue")) {
			SetOutcomeValue outcomeValue = new SetOutcomeValue(this);
			outcomeValue.parseAttributes(attributes);
			responseRule.add(outcomeValue);
			ret = outcomeValue;
		} else {
			ret = this;
		}
		return ret;
	}
	
	public void endElement(String elementName) {
		// do nothing
	}
	
	public void setContent(String content, String elementName) {
		// do nothing
	}
	
	public void parseAttributes(HashMap<String, String> attributes) {
		if (attributes.containsKey("template")) {
			template = attributes.get("template");
		}
		if (attributes.containsKey("templateLocation")) {
			templateLocation = attributes.get("templateLocation");
		}
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}
	
	public String getElementName() {
		return "responseProcessing";
	}
	
	/**
	 * A template is loaded only when no rules were parsed inline, so inline rules take precedence.
	 * A template that cannot be fetched or parsed throws, and the next call tries it again.
	 */
	public void initialize() throws IOException {
		if (template != null && responseRule.size() == 0) {
			ResponseCondition responseCondition = loadTemplate();
			if (responseCondition != null) {
				responseRule.add(responseCondition);
			}
		}
	}
	
	// Loads the standard response processing template named by the template attribute
	private ResponseCondition loadTemplate() throws IOException {
		if (template != null && !isInitialized) {
			TemplateResponseProcessParser templateResponseProcessParser = new TemplateResponseProcessParser();
			// Suffixes are checked in this order and the first match returns the parsed condition,
			// which is null if the fetched document has no top-level responseCondition.
			if (template.endsWith("match_correct")) {
				return templateResponseProcessParser.parse(this, new URL("http://www.imsglobal.org/question/qtiv2p1pd2/rptemplates/match_correct.xml").openStream());
			}
			if (template.endsWith("map_response")) {
				return templateResponseProcessParser.parse(this, new URL("http://www.imsglobal.org/question/qtiv2p1pd2/rptemplates/map_response.xml").openStream());
			}
			if (template.endsWith("map_response_point")) {
				return templateResponseProcessParser.parse(this, new URL("http://www.imsglobal.org/question/qtiv2p1pd2/rptemplates/map_response_point.xml").openStream());
			}
			isInitialized = true;
		}
		return null;
	}

	/**
	 * Rules run in list order and null entries are skipped. The first exception stops the
	 * remaining rules and reaches the caller.
	 */
	public void evaluate() {
		for (ResponseRule rule : responseRule) {
			if (rule != null) {
				rule.evaluate();
			}
		}
	}
	
	public void reset() {
		for (ResponseRule rule : responseRule) {
			if (rule != null) {
				rule.reset();
			}
		}
	}	
}
