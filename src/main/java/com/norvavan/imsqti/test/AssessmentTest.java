/*
 * Root of a parsed assessment test, holding its identifier, title, tool details, outcome
 * declarations, test parts, outcome processing and test feedback. The parser drives startElement
 * and parseAttributes, which create child objects with this test as parent and return them to
 * receive nested elements. Item references are gathered from all test parts into a cached list.
 * getAssessmentResult uses that list and the outcome declarations to assemble an empty result
 * skeleton: a session context, a test result and one item result per reference.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.OutcomeDeclaration;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.result.AssessmentResult;
import com.norvavan.imsqti.result.Context;
import com.norvavan.imsqti.result.OutcomeVariable;
import com.norvavan.imsqti.result.SessionIdentifier;
import com.norvavan.imsqti.result.TestResult;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * The root class of the QTI Assessment Test Model.
 */
public class AssessmentTest implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = 1L;
	private QTIClassInterface parent;
	private String identifier;
	private String title;
	private String toolName;
	private String toolVersion;
	private ArrayList<OutcomeDeclaration> outcomeDeclaration;
	private ArrayList<TestPart> testPart;
	private OutcomeProcessing outcomeProcessing;
	private ArrayList<TestFeedback> testFeedback;
	/**
	 * Filled lazily by getAssessmentItemRef(boolean) and then reused, so test parts added after
	 * the first call are not reflected in it.
	 */
	private ArrayList<AssessmentItemRef> itemRef;

	public AssessmentTest() {
		this(null);
	}

	public AssessmentTest(QTIClassInterface parent) {
		this.parent = parent;
		outcomeDeclaration = new ArrayList<OutcomeDeclaration>();
		testPart = new ArrayList<TestPart>();
		testFeedback = new ArrayList<TestFeedback>();
		// Defaulting to empty strings lets the getters return non-null values when the attributes
		// are absent.
		this.toolName = "";
		this.toolVersion = "";
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}

	public String getToolName() {
		return toolName;
	}

	public String getToolVersion() {
		return toolVersion;
	}

	public ArrayList<OutcomeDeclaration> getOutcomeDeclaration() {
		return outcomeDeclaration;
	}

	public OutcomeDeclaration getOutcomeDeclaration(String identifier) {
		Iterator<OutcomeDeclaration> it = outcomeDeclaration.iterator();
		while (it.hasNext()) {
			OutcomeDeclaration od = it.next();
			if (od.getIdentifier().equals(identifier))
				return od;
		}
		return null;
	}

	public ArrayList<TestPart> getTestPart() {
		return testPart;
	}

	public TestPart getTestPart(int i) {
		return testPart.get(i);
	}

	public TestPart getTestPart(String identifier) {
		Iterator<TestPart> iTP = testPart.iterator();
		while (iTP.hasNext()) {
			TestPart tp = iTP.next();
			if (tp.getIdentifier().equals(identifier))
				return tp;
		}
		return null;
	}

	public OutcomeProcessing getOutcomeProcessing() {
		return outcomeProcessing;
	}

	public ArrayList<TestFeedback> getTestFeedback() {
		return testFeedback;
	}

	/**
	 * The flattened list is built once from every test part, in part order, and the same list
	 * object is returned each time. Shuffling reorders that cached list in place, so after one
	 * shuffled call an unshuffled call returns the shuffled order too.
	 */
	public ArrayList<AssessmentItemRef> getAssessmentItemRef(boolean shuffled) {
		if (itemRef == null) {
			itemRef = new ArrayList<AssessmentItemRef>();
			Iterator<TestPart> iTP = testPart.iterator();
			while (iTP.hasNext()) {
				TestPart tp = iTP.next();
				itemRef.addAll(tp.getAssessmentItemRef());
			}
		}
		if (shuffled)
			Collections.shuffle(itemRef);
		return itemRef;
	}

	/**
	 * Searches the cached item list without shuffling it and returns the first reference with a
	 * matching identifier, or null.
	 */
	public AssessmentItemRef getAssessmentItemRef(String identifier) {
		Iterator<AssessmentItemRef> it = getAssessmentItemRef( false).iterator() ;
		while( it.hasNext()){
			AssessmentItemRef itemRef = it.next();
			if( itemRef.getIdentifier().equals(identifier))
				return itemRef;
		}
		return null;
	}
	
	
	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface qtici = this;

		if (elementName.equals("outcomeDeclaration")) {
			OutcomeDeclaration tmpOutcomeDeclaration = new OutcomeDeclaration(
					this);
			qtici = tmpOutcomeDeclaration;
			tmpOutcomeDeclaration.parseAttributes(attrs);
			outcomeDeclaration.add(tmpOutcomeDeclaration);
		} else if (elementName.equals("outcomeProcessing")) {
			// A second outcomeProcessing element replaces the first, while the other child kinds
			// accumulate in their lists.
			outcomeProcessing = new OutcomeProcessing(this);
			outcomeProcessing.parseAttributes(attrs);
			qtici = outcomeProcessing;
		} else if (elementName.equals("testPart")) {
			TestPart tP = new TestPart(this);
			tP.parseAttributes(attrs);
			testPart.add(tP);
			qtici = tP;
		} else if (elementName.equals("testFeedback")) {
			TestFeedback tmpTF = new TestFeedback(this);
			tmpTF.parseAttributes(attrs);
			testFeedback.add(tmpTF);
			qtici = tmpTF;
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
			} else if (key.equals("title")) {
				title = attrs.get(key);
			} else if (key.equals("toolName")) {
				toolName = attrs.get(key);
			} else if (key.equals("toolVersion")) {
				toolVersion = attrs.get(key);
			}
		}
	}

	public QTIClassInterface getParent() {
		return parent;
	}

	public String getElementName() {
		return "assessmentTest";
	}

	/**
	 * Does nothing when the test declared no outcomeProcessing element.
	 */
	public void outcomeProcess() {
		if (outcomeProcessing != null) {
			outcomeProcessing.evaluate();
		}
	}

	public TestResult getTestResult(AssessmentResult parent){
		// The result gets this test's identifier, the current time and one outcome variable per
		// outcome declaration, in declaration order.
		TestResult testResult = new TestResult(parent);
		testResult.setIdentifier(getIdentifier());
		testResult.setDatestamp(new Date());
		// OutCome Variables
		for( OutcomeDeclaration od: getOutcomeDeclaration()){
			OutcomeVariable ov = new OutcomeVariable(parent, od);
			if(ov != null)
				testResult.getItemVariable().add(ov);
		}
		// durations per testpart
		for( TestPart testPart: getTestPart()){
			OutcomeVariable ov = new OutcomeVariable(parent);
			if ( ov != null){
				ov.setIdentifier(testPart.getIdentifier()+".duration");
			}
		}
		return testResult;
	}
	
	
	/**
	 * create an empty assessmentResult
	 */
	public AssessmentResult getAssessmentResult( ){
		// The context receives one session identifier whose identifier is a freshly generated
		// random UUID, so two calls yield distinct sessions. A URI syntax error is only printed,
		// and the remaining steps still run.
		AssessmentResult assessmentResult = new AssessmentResult();
		Context context = new Context(assessmentResult);
		if( context != null){
			SessionIdentifier sessionIdentifier = new SessionIdentifier(context); 
			if( sessionIdentifier != null){
				try {
					sessionIdentifier.setSourceID(new URI("htp://www.imsglobal.org/"));
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				sessionIdentifier.setIdentifier(UUID.randomUUID().toString());
				context.getSessionIdentifier().add(sessionIdentifier);
			}
			assessmentResult.setContext(context);
		}
		assessmentResult.setTestResult(getTestResult(assessmentResult));
		// Item results are numbered from 1 in the cached list's current order, with no session
		// status: three references get sequence indexes 1, 2 and 3.
		int sequenceIndex = 1;
		for( AssessmentItemRef itemRef: getAssessmentItemRef( false)){
			assessmentResult.getItemResult().add(itemRef.getItemResult(assessmentResult, sequenceIndex++, null));
		}
		return assessmentResult;
	}
}
