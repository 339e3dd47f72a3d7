/*
 * Root of a parsed assessment result: a SAX-style handler passes each child element to
 * startElement, which builds the matching child object and returns it so that later events go to
 * that child. It holds at most one context and one test result, plus any number of item results.
 * toXml rebuilds the document by joining each child's own toXml output in that order.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class AssessmentResult implements QTIClassInterface {
	private Context context;
	private TestResult testResult;
	private ArrayList<ItemResult> itemResult;
	private QTIClassInterface parent;

	public AssessmentResult() {
		this(null);
	}

	public AssessmentResult(QTIClassInterface parent) {
		super();
		this.parent = parent;
		itemResult = new ArrayList<>();
	}

	/**
	 * A new context or testResult element replaces any earlier one, while each itemResult is
	 * appended. Any other name returns this, so its events stay here and are ignored.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String name, HashMap<String, String> atts) {
		QTIClassInterface result = this;

		if (name.equals("context")) {
			context = new Context(this);
			context.parseAttributes(atts);
			return context;
		}
		if (name.equals("testResult")) {
			testResult = new TestResult(this);
			testResult.parseAttributes(atts);
			return testResult;
		}
		if (name.equals("itemResult")) {
			ItemResult item = new ItemResult(this);
			item.parseAttributes(atts);
			itemResult.add(item);
			result = item;
		}

		return result;
	}

	@Override
	public void endElement(String name) {
	};

	@Override
	public void setContent(String content, String name) {
	};

	@Override
	public void parseAttributes(HashMap<String, String> atts) {
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "assessmentResult";
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public TestResult getTestResult() {
		return testResult;
	}

	public void setTestResult(TestResult testResult) {
		this.testResult = testResult;
	}

	/**
	 * Linear search that returns the first item result whose identifier equals identifierref, or
	 * null if none matches; later duplicates are never reached.
	 */
	public ItemResult getItemResult(String identifierref) {
		for (ItemResult i : itemResult) {
			if (i.getIdentifier().equals(identifierref))
				return i;
		}
		return null;
	}

	public ArrayList<ItemResult> getItemResult() {
		return itemResult;
	}

	public void setItemResult(ArrayList<ItemResult> itemResult) {
		this.itemResult = itemResult;
	}

	/**
	 * Returns the xml representation of this element
	 * 
	 * @return a string containing the xml representation of this element and
	 *         its reachable children
	 */
	public String toXml() {
		StringBuilder xml = new StringBuilder();
		// The root element carries the QTI 2.1 namespace and schema location. Children follow as
		// context, then test result, then item results in list order.
		xml.append(
				"<assessmentResult xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.imsglobal.org/xsd/imsqti_v2p1 http://www.imsglobal.org/xsd/imsqti_v2p1.xsd\">");
		if (context != null)
			xml.append(context.toXml());
		if (testResult != null)
			xml.append(testResult.toXml());

		for (ItemResult r : getItemResult()) {
			xml.append(r.toXml());
		}

		xml.append("</assessmentResult>");

		return xml.toString();
	}
}
