/*
 * Builds the in-memory form of an assessment item from parser callbacks and runs its response
 * processing. startElement maps each known child element name to a new declaration, body,
 * processing or feedback object, keeps it, and returns it as the handler for that element's
 * content. Besides the parsed declarations, the item owns three built-in variables:
 * completionStatus, numAttempts and duration. The identifier lookups answer these before they scan
 * the parsed lists. A response string goes into the declaration named "RESPONSE" as a typed value.
 * Then numAttempts is raised and responseProcessing is initialized and evaluated. initialize()
 * puts the built-ins back to their starting values.
 */
package com.norvavan.imsqti;

import com.norvavan.imsqti.content.ItemBody;
import com.norvavan.imsqti.feedback.ModalFeedback;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AssessmentItem implements QTIClassInterface, Serializable  {
	private static final long serialVersionUID = 3745879146252249975L;
	private String identifier;
	private String title;
	private String label;
	private String lang;
	private boolean adaptive;
	private boolean timeDependent;
	private String toolName;
	private String toolVersion;
	private ArrayList<ResponseDeclaration> responseDeclaration;
	private ArrayList<OutcomeDeclaration> outcomeDeclaration;
	private ArrayList<TemplateDeclaration> templateDeclaration;
	private ArrayList<Stylesheet> stylesheet;
	private ArrayList<ModalFeedback> modalFeedback;
	private ItemBody itemBody;
	private ResponseProcessing responseProcessing;
	private TemplateProcessing templateProcessing;
	private QTIClassInterface parent;
	private OutcomeDeclaration completionStatus;
	private ResponseDeclaration numAttempts;
	private ResponseDeclaration duration;
	
	public AssessmentItem() {
		this(null);
	}
	public AssessmentItem(QTIClassInterface parent) {
		this.parent = parent;
		
		responseDeclaration = new ArrayList<ResponseDeclaration>();
		outcomeDeclaration = new ArrayList<OutcomeDeclaration>();
		templateDeclaration = new ArrayList<TemplateDeclaration>();
		stylesheet = new ArrayList<Stylesheet>();
		modalFeedback = new ArrayList<ModalFeedback>();
		
		identifier = "";
		title = "";
		label = "";
		lang = "";
		toolName = "";
		toolVersion = "";
		
		// Default CompletionStatus
		completionStatus = new OutcomeDeclaration(this);
		completionStatus.setIdentifier("completionStatus");
		completionStatus.setCardinality(Cardinality.single);
		completionStatus.setBaseType(BaseType.IDENTIFIER);
		// The constructor starts completionStatus at "not_attempted". initialize() later sets it
		// to "unknown" instead.
		completionStatus.setValue(new IdentifierValue("not_attempted"));
		
		// Default Number of Response
		numAttempts  = new ResponseDeclaration(this);
		numAttempts.setIdentifier("numAttempts");
		numAttempts.setCardinality(Cardinality.single);
		numAttempts.setBaseType(BaseType.INTEGER);
		numAttempts.setValue(new IntegerValue(0));
		
		// Default Duration
		duration  = new ResponseDeclaration(this);
		duration.setIdentifier("duration");
		duration.setCardinality(Cardinality.single);
		duration.setBaseType(BaseType.FLOAT);
		duration.setValue(new FloatValue(0.0));
	}
	
	public ArrayList<ModalFeedback> getModalFeedback() {
		return this.modalFeedback;
	}
	
	public ModalFeedback getModalFeedback(String identifier) {
		if (identifier != null) {
			for (ModalFeedback tmpModalFeedback : this.modalFeedback) {
				// Feedback with a null identifier is skipped. If identifiers repeat, the first
				// match in document order is returned, as in the other identifier lookups.
				if (tmpModalFeedback.getIdentifier() != null &&
						tmpModalFeedback.getIdentifier().equals(identifier))
					return tmpModalFeedback;
			}
		}
		return null;
	}
	
	public ResponseProcessing getResponseProcessing() {
		return this.responseProcessing;
	}
	public ArrayList<Stylesheet> getStylesheet() {
		return this.stylesheet;
	}
	public Stylesheet getStylesheet(int i) {
		// The index getters return null for an index at or past the end. A negative index throws
		// from ArrayList.get.
		return (i < stylesheet.size() ? stylesheet.get(i) : null);
	}
	public TemplateProcessing getTemplateProcessing() {
		return this.templateProcessing;
	}
	public ArrayList<TemplateDeclaration> getTemplateDeclaration() {
		return this.templateDeclaration;
	}
	public TemplateDeclaration getTemplateDeclaration(int i) {
		return (i < templateDeclaration.size() ? templateDeclaration.get(i) : null);
	}
	public TemplateDeclaration getTemplateDeclaration(String identifier) {
		if (identifier != null) {
			for (TemplateDeclaration tmpTemplateDeclaration : this.templateDeclaration) {
				if (tmpTemplateDeclaration.getIdentifier() != null &&
						tmpTemplateDeclaration.getIdentifier().equals(identifier))
					return tmpTemplateDeclaration;
			}
		}
		return null;
	}
	public ArrayList<OutcomeDeclaration> getOutcomeDeclaration() {
		return this.outcomeDeclaration;
	}
	public OutcomeDeclaration getOutcomeDeclaration(int i) {
		return (i < outcomeDeclaration.size() ? outcomeDeclaration.get(i) : null);
	}
	public OutcomeDeclaration getOutcomeDeclaration(String identifier) {
		// completionStatus is checked first. A parsed outcome declared with that identifier is
		// therefore never returned by this lookup.
		if (identifier != null) {
			// Consider completionStatus variable
			if (identifier.equals("completionStatus"))
				return completionStatus;
			for (OutcomeDeclaration tmpOutcomeDeclaration : this.outcomeDeclaration) {
				if (tmpOutcomeDeclaration.getIdentifier() != null &&
						tmpOutcomeDeclaration.getIdentifier().equals(identifier))
					return tmpOutcomeDeclaration;
			}
		}
		return null;
	}
	public void setCompletionStatus(String status) {
		this.completionStatus.setValue(new IdentifierValue(status));
	}
	public void setNumAttempts(int nAttempts) {
		this.numAttempts.setValue(new IntegerValue(nAttempts));
	}
	public void setDuration(float value) {
		this.duration.setValue(new FloatValue(value));
	}
	public ArrayList<ResponseDeclaration> getResponseDeclaration() {
		return this.responseDeclaration;
	}
	public ResponseDeclaration getResponseDeclaration(int i) {
		return (i < responseDeclaration.size() ? responseDeclaration.get(i) : null);
	}
	
	public ResponseDeclaration getResponseDeclaration(String identifier) {
		if (identifier != null) {
			// An empty identifier returns null without scanning.
			if (identifier.length() > 0) {
				// Number of Response
				if (identifier.equals("numAttempts"))
					return this.numAttempts;
				// Duration
				if (identifier.equals("duration")) {
					// Every lookup of "duration" overwrites its value with getDuration()/1000.0.
					// getDuration() returns 1, so the value becomes 0.001, replacing whatever
					// setDuration stored.
					this.duration.setValue(new FloatValue(getDuration()/1000.0));
					return this.duration;
				}
				for (ResponseDeclaration tmpResponseDeclaration : this.responseDeclaration) {
					if (tmpResponseDeclaration.getIdentifier().equals(identifier))
						return tmpResponseDeclaration;
				}
			}
		}
		return null;
	}
	
	/**
	 * Tries responses, then outcomes, then templates, so a response identifier hides an outcome or
	 * template with the same name. Looking up "duration" here also rewrites its value, as
	 * getResponseDeclaration does.
	 */
	public VariableDeclaration getVariableDeclaration(String identifier) {
		VariableDeclaration variableDeclaration;
			
		variableDeclaration = getResponseDeclaration(identifier);
		
		if (variableDeclaration != null)
			return variableDeclaration;
		
		variableDeclaration = getOutcomeDeclaration(identifier);
		
		if (variableDeclaration != null)
			return variableDeclaration;
		
		//no luck with the simple ones, make them work harder
		variableDeclaration = getTemplateDeclaration(identifier);
		
		if (variableDeclaration != null)
			return variableDeclaration;
		
		return variableDeclaration;
	}
	
	public ItemBody getItemBody() {
		return this.itemBody;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return label;
	}

	public String getLang() {
		return lang;
	}

	public boolean getAdaptive() {
		return adaptive;
	}
	public boolean getTimeDependent() {
		return timeDependent;
	}
	public String getToolName() {
		return toolName;
	}
	public String getToolVersion() {
		return toolVersion;
	}
	/**
	 * Unknown element names return the item itself, so their children are also delivered to the
	 * item and fall through this same dispatch.
	 */
	public QTIClassInterface startElement(String namespaceURI,String elementName,HashMap<String,String> attrs) {
		QTIClassInterface qtic = this;
		OutcomeDeclaration tmpOutcomeDeclaration;
		TemplateDeclaration tmpTemplateDeclaration;
		Stylesheet tmpStylesheet;
		ModalFeedback tmpModalFeedback;
	
		if (elementName.equals("responseDeclaration")) {
			qtic = new ResponseDeclaration(this);
			qtic.parseAttributes(attrs);
			responseDeclaration.add((ResponseDeclaration)qtic);
		} else if (elementName.equals("outcomeDeclaration")) {
			tmpOutcomeDeclaration = new OutcomeDeclaration(this);
			tmpOutcomeDeclaration.parseAttributes(attrs);
			this.outcomeDeclaration.add(tmpOutcomeDeclaration);
			qtic = tmpOutcomeDeclaration;
		} else if (elementName.equals("templateDeclaration")) {
			tmpTemplateDeclaration = new TemplateDeclaration(this);
			tmpTemplateDeclaration.parseAttributes(attrs);
			this.templateDeclaration.add(tmpTemplateDeclaration);
			qtic = tmpTemplateDeclaration;
		} else if (elementName.endsWith("stylesheet")) {
			tmpStylesheet = new Stylesheet(this);
			tmpStylesheet.parseAttributes(attrs);
			this.stylesheet.add(tmpStylesheet);
			qtic = tmpStylesheet;
		} else if (elementName.equals("itemBody")) {
			// A second itemBody, templateProcessing or responseProcessing element replaces the one
			// stored before. Declarations, stylesheets and feedback are appended instead.
			itemBody = new ItemBody(this);
			itemBody.parseAttributes(attrs);
			qtic = itemBody;
		} else if (elementName.equals("templateProcessing")) {
			templateProcessing = new TemplateProcessing(this);
			templateProcessing.parseAttributes(attrs);
			qtic = templateProcessing;
		} else if (elementName.equals("responseProcessing")) {
			responseProcessing = new ResponseProcessing(this);
			responseProcessing.parseAttributes(attrs);
			qtic = responseProcessing;
		} else if (elementName.equals("modalFeedback")) {
			tmpModalFeedback = new ModalFeedback(this);
			tmpModalFeedback.parseAttributes(attrs);
			this.modalFeedback.add(tmpModalFeedback);
			qtic = tmpModalFeedback;
		} 
		return qtic;
	}
	public void endElement(String elementName) {
		
	}
	public void setContent(String content,String elementName) {
		
	}
	public void parseAttributes(HashMap<String,String> attrs) {
		if (attrs.containsKey("identifier"))	identifier = attrs.get("identifier");
		if (attrs.containsKey("title"))	title = attrs.get("title");
		if (attrs.containsKey("label"))	label = attrs.get("label");
		if (attrs.containsKey("lang"))	lang = attrs.get("lang");
		// Only the exact string "true" gives true. "TRUE" or "1" gives false.
		if (attrs.containsKey("adaptive"))	adaptive = attrs.get("adaptive").equals("true")?true:false;
		if (attrs.containsKey("timeDependent"))	timeDependent = attrs.get("timeDependent").equals("true")?true:false;
		if (attrs.containsKey("toolName"))	toolName = attrs.get("toolName");
		if (attrs.containsKey("toolVersion"))	toolVersion = attrs.get("toolVersion");
	}

	public QTIClassInterface getParent() {
		return parent;
	}
	
	public String getElementName() {
		return "assessmentItem";
	}
	
	// Set response to the proper response Declaration item
	// value : the string representation of response
	private void setResponse(String value) {
		// Only the declaration named "RESPONSE" receives the value. Without it the call does
		// nothing.
		ResponseDeclaration tmpResponseDeclaration;
		Value response = null;
		
		tmpResponseDeclaration = getResponseDeclaration("RESPONSE");
		if (tmpResponseDeclaration != null) {
			// Cardinalities other than single and multiple, and base types not listed under them,
			// leave response null. That null is what gets stored.
			switch (tmpResponseDeclaration.getCardinality()) {
				case single:
					switch (tmpResponseDeclaration.getBaseType()) {
						case IDENTIFIER:
							response = new IdentifierValue(value);
							break;
						case INTEGER:
							response = new IntegerValue(value);
							break;
						case FLOAT:
							response = new FloatValue(value);
							break;
						case STRING:
							response = new StringValue(value);
							break;
					}
					break;
				case multiple:
					response = new MultipleValue();
					switch (tmpResponseDeclaration.getBaseType()) {
						case IDENTIFIER:
							// identifiers come in like [mc_5], so strip the brackets and split them
							String[] itemIds = value.trim().replace("[", "").replace("]", "").split(",");
							for(String id : itemIds){
								IdentifierValue identifierValue = new IdentifierValue(id.trim());
								if(identifierValue != null)
									if(!((MultipleValue)response).contains(identifierValue))
										((MultipleValue)response).add(identifierValue);
							}
							break;
						case DIRECTEDPAIR:
							// pairs come in like identifiers, [A B, C D], each pair split at its space
							for(String pair : value.trim().replace("[", "").replace("]", "").split(",")){
								DirectedPairValue dValue = new DirectedPairValue(pair);
								if(!((MultipleValue)response).contains(dValue))
									((MultipleValue)response).add(dValue);
							}
					}
			}
			tmpResponseDeclaration.setValue(response);
		}
	}
	public void processResponses(String value) throws IOException {
		// The response is stored even when the item has no response processing, although nothing
		// else happens then.
		this.setResponse(value);
		processResponses();	
	}
	/**
	 * Nothing happens, not even the attempt count, when the item has no response processing. A
	 * template that cannot be loaded throws, as no outcome could be set.
	 */
	public void processResponses() throws IOException {
		if (this.responseProcessing != null) {
			// Increment number of attempts
			int attempt = ((IntegerValue)numAttempts.getValue()).getIntValue();
			numAttempts.setValue(new IntegerValue(attempt+1));
			// initialize runs on every call, before evaluate. A template that fails to load throws
			// here before any evaluation.
			responseProcessing.initialize();
			responseProcessing.evaluate();
		}
	}
	
	// Reset responses through the response processing
	public void resetResponse() {
		if (this.responseProcessing != null) {
			responseProcessing.reset();
		}
	}

	/**
	 * Only parsed outcome declarations are reset. completionStatus is not in this list, so it
	 * keeps its value.
	 */
	public void resetOutcomeDeclaration() {
		// Reset each outcome
		for (OutcomeDeclaration tmpOutcomeDeclaration : outcomeDeclaration)
			tmpOutcomeDeclaration.resetValue();
	}

	
	private long getDuration() {
		// Fixed placeholder value
		return 1;
	}
	/**
	 * A load failure is printed and swallowed, and the built-ins are still reset: status
	 * "unknown", 0 attempts and 0.0 duration.
	 */
	public void initialize() {
		if (responseProcessing !=null)
			try {
				responseProcessing.initialize();
			} catch (IOException e) {
				// the item stays usable; processResponses loads the template again or throws
				e.printStackTrace();
			}
		setCompletionStatus("unknown");
		setNumAttempts(0);
		setDuration(0.0F);
		
	}
	
}
