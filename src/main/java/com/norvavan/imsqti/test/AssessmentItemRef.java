/*
 * Represents a test's pointer to one assessment item file, collecting the variable mappings,
 * weights and template defaults nested under it and passing other elements and attributes on to
 * SectionPart. The href attribute is resolved against a package directory, and the item it names
 * is parsed and initialized on demand, then cached in assessmentItem. getItemResult uses that
 * cached item to build an ItemResult whose variables mirror the item's outcome, response and
 * template declarations. For the result to carry any variables, the item must be loadable through
 * packageDir or set directly beforehand.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.AssessmentItem;
import com.norvavan.imsqti.OutcomeDeclaration;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.ResponseDeclaration;
import com.norvavan.imsqti.TemplateDeclaration;
import com.norvavan.imsqti.result.AssessmentResult;
import com.norvavan.imsqti.result.ItemResult;
import com.norvavan.imsqti.result.OutcomeVariable;
import com.norvavan.imsqti.result.ResponseVariable;
import com.norvavan.imsqti.result.SessionStatus;
import com.norvavan.imsqti.result.TemplateVariable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reference to an assessmentItem part of a test.
 */
public class AssessmentItemRef extends SectionPart {
	private static final long serialVersionUID = 1L;
	private String href;
	private String category;
	private ArrayList<VariableMapping> variableMapping;
	private ArrayList<Weight> weight;
	private ArrayList<TemplateDefault> templateDefault;
	private AssessmentItem assessmentItem;
	private File packageDir;

	public AssessmentItemRef() {
		this(null);
	}

	public AssessmentItemRef(QTIClassInterface parent) {
		super(parent);
		variableMapping = new ArrayList<VariableMapping>();
		weight = new ArrayList<Weight>();
		templateDefault = new ArrayList<TemplateDefault>();
	}

	public String getHref() {
		return href;
	}

	public String getCategory() {
		return category;
	}

	public ArrayList<VariableMapping> getVariableMapping() {
		return variableMapping;
	}

	public ArrayList<Weight> getWeight() {
		return weight;
	}

	/**
	 * Returns the first weight whose identifier equals the argument, or null if none matches.
	 */
	public Weight getWeight(String identifer) {
		Iterator<Weight> iW = weight.iterator();
		while (iW.hasNext()) {
			Weight w = iW.next();
			if (w.getIdentifier().equals(identifer))
				return w;
		}
		return null;
	}

	public ArrayList<TemplateDefault> getTemplateDefault() {
		return templateDefault;
	}

	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		if (elementName.equals("variableMapping")) {
			VariableMapping tmpVM = new VariableMapping(this);
			qtici = tmpVM;
			tmpVM.parseAttributes(attrs);
			variableMapping.add(tmpVM);
		} else if (elementName.equals("weight")) {
			Weight tmpWeight = new Weight(this);
			tmpWeight.parseAttributes(attrs);
			weight.add(tmpWeight);
			qtici = tmpWeight;
		} else if (elementName.equals("templateDefault")) {
			TemplateDefault tmpTemplateDefault = new TemplateDefault(this);
			tmpTemplateDefault.parseAttributes(attrs);
			templateDefault.add(tmpTemplateDefault);
			qtici = tmpTemplateDefault;
		} else {
			// Any element not handled here goes to SectionPart, whose returned object becomes the
			// handler for that element's children.
			qtici = super.startElement(namespaceURI, elementName, attrs);
		}

		return qtici;
	}

	public void parseAttributes(HashMap<String, String> attrs) {
		Iterator<String> it = attrs.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (key.equals("href")) {
				href = attrs.get(key);
			} else if (key.equals("category")) {
				category = attrs.get(key);
			}
		}

		// The same map is handed to SectionPart so it can read whichever attributes it handles;
		// the keys taken above are not removed first.
		super.parseAttributes(attrs);
 	}

	public String getElementName() {

		return "assessmentItemRef";
	}

	public void setPackageDir(File dir) {
		packageDir = dir;
	}
	
	public File getPackageDir(){
		return packageDir;
	}
	
	/**
	 * Stores the directory for later lazy loads and re-parses the item whenever the href resolves
	 * to an existing file inside it. Otherwise the previously cached item, possibly null, is
	 * returned. A FileNotFoundException from opening the file reaches the caller.
	 */
	public AssessmentItem getAssessmentItem(File packageDir)
			throws FileNotFoundException {
		this.packageDir = packageDir;
		QTIParser p = new QTIParser();
		File assessmentItemFilename = resolveItemFile(packageDir);
		if (assessmentItemFilename != null && assessmentItemFilename.exists()) {
			assessmentItem =  p.parseAssessmentItem(new FileInputStream(assessmentItemFilename));
			assessmentItem.initialize();
		}
		return assessmentItem;
	}

	/**
	 * Parses only while nothing is cached, so repeated calls share one item; a failed or skipped
	 * load leaves it null and the next call tries again. When packageDir was never set,
	 * resolveItemFile measures against the working directory.
	 */
	public AssessmentItem getAssessmentItem(){
		if (assessmentItem == null) {
			try {
				QTIParser p = new QTIParser();
				File assessmentItemFilename = resolveItemFile(packageDir);
				if (assessmentItemFilename != null && assessmentItemFilename.exists()) {
					assessmentItem =  p.parseAssessmentItem(new FileInputStream(assessmentItemFilename));
					assessmentItem.initialize();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return assessmentItem;
	}
	
	public void setAssessmentItem(AssessmentItem assessmentItem) {
		this.assessmentItem = assessmentItem;
	}

	/**
	 * Returns the href resolved under dir only if its canonical path equals the canonical base or
	 * lies beneath it. It returns null otherwise, or when a canonical path cannot be computed. The
	 * separator appended to the base makes a sibling such as /pkg2/a.xml fail the check against
	 * /pkg, which a bare prefix test would accept.
	 */
	private File resolveItemFile(File dir) {
		File file = new File(dir, href);
		try {
			String base = (dir == null ? new File("") : dir).getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			if (!target.equals(base) && !target.startsWith(prefix)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return file;
	}

	public ItemResult getItemResult(AssessmentResult parent, int sequenceIndex, SessionStatus sessionStatus ){
		// Header fields are set even when no item can be loaded, and in that case the result
		// carries no variables. The datestamp is the moment of this call.
		ItemResult itemResult = new ItemResult(parent);
		itemResult.setIdentifier(getIdentifier());
		itemResult.setDatestamp(new Date());
		itemResult.setSequenceIndex(sequenceIndex);
		itemResult.setSessionStatus( sessionStatus);
		
		if( getAssessmentItem()!= null){
			// OutcomeVariables
			for( OutcomeDeclaration od : getAssessmentItem().getOutcomeDeclaration()){
				OutcomeVariable ov = new OutcomeVariable(parent, od);
				if( ov!= null)
					itemResult.getItemVariable().add(ov);
			}
			
			// completionStatus is optional
			OutcomeDeclaration completionStatus = getAssessmentItem().getOutcomeDeclaration("completionStatus");
			if( completionStatus!= null){
				itemResult.getItemVariable().add( new OutcomeVariable(parent, "completionStatus", completionStatus.getValue()));
			}
			
			for( ResponseDeclaration rd : getAssessmentItem().getResponseDeclaration()){
				ResponseVariable rv = new ResponseVariable(parent, rd);
				if( rv!= null)
					itemResult.getItemVariable().add( rv);			
			}
			
			// numAttempts is optional
			ResponseDeclaration numAttempts = getAssessmentItem().getResponseDeclaration("numAttempts");
			if( numAttempts!= null){
				ResponseVariable rv = new ResponseVariable(parent, numAttempts);
				if( rv!= null)
					itemResult.getItemVariable().add( rv);							
			}

			// duration is optional
			ResponseDeclaration duration = getAssessmentItem().getResponseDeclaration("duration");
			if( duration!= null){
				itemResult.getItemVariable().add( new ResponseVariable(parent, duration));								
			}
			
			// TemplateVariable is optional
			for( TemplateDeclaration td : getAssessmentItem().getTemplateDeclaration()){
				TemplateVariable tv = new TemplateVariable(parent, td );
				if( tv!= null)
					itemResult.getItemVariable().add(tv);
			}	
			
		}
		return itemResult;
	}
}
