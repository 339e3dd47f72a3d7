/*
 * Collects the markup inside a testFeedback element as a DOM tree under a detached "div" root, and
 * records the feedback's own attributes. The constructor makes an empty document and pushes the
 * root onto a node stack. Each startElement copies the element, with its attributes, under the
 * node on top of the stack and then pushes the copy. Each endElement pops one node, and setContent
 * adds text to whatever node is on top. Because startElement always returns this, nested markup
 * keeps flowing into this object until the parser leaves it.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.content.ShowHide;

import java.util.HashMap;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TestFeedback implements QTIClassInterface {
	/**
	 * Open element path: the root is at the bottom and the element that receives new children or
	 * text is on top.
	 */
	private Stack<Node> nodeStack = new Stack<>();
	private QTIClassInterface parent;
	private Document document;
	private Node rootNode;
	
	public Node getChildNode() {
		return this.rootNode;
	}
	
	/* *******************************************************************************
	 * attributes
	 *********************************************************************************/
	private TestFeedbackAccess access;
	private String outcomeIdentifier;
	private ShowHide showHide;
	private String identifier;
	private String title;
	
	public TestFeedbackAccess getAccess() { return this.access; }
	public String getOutcomeIdentifier() { return this.outcomeIdentifier; }
	public ShowHide getShowHide() { return this.showHide; }
	public String getIdentifier() { return this.identifier; }
	public String getTitle() { return this.title; }
	
	public TestFeedback() {
		this(null);
	}

	public TestFeedback(QTIClassInterface parent) {
		this.parent = parent;
		try {
			javax.xml.parsers.DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			this.document = dbf.newDocumentBuilder().newDocument();
			// Wraps all feedback content in one element, so getChildNode returns a single node
			// however many top-level elements the feedback holds.
			this.rootNode = this.document.createElement("div");
			this.nodeStack.push(this.rootNode);
		} catch (ParserConfigurationException e) {
			// If the factory fails, document and rootNode stay null and nothing is pushed.
			e.printStackTrace();
		}
	}
	
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		Element tmpElement = this.document.createElement(elementName);
		for (String key : attrs.keySet()) {
			if (key.equals("src") || key.equals("href") || key.equals("data")) {
				if (!attrs.get(key).startsWith("http")) {
					tmpElement.setAttribute(key, QTIParser.BASE_URI + attrs.get(key));
				} else {
					tmpElement.setAttribute(key, attrs.get(key));
				}
			} else {
				tmpElement.setAttribute(key, attrs.get(key));
			}
		}

		// The new element becomes a child of the innermost open element, and then becomes the
		// innermost open element itself.
		Node lastNode = this.nodeStack.peek();
		if (lastNode != null) lastNode.appendChild(tmpElement);
		this.nodeStack.push(tmpElement);

		return this;
	}

	@Override
	public void endElement(String elementName) {
		// Each pop undoes the push from the matching startElement, so the stack returns to its
		// state before that element opened.
		this.nodeStack.pop();
	}

	@Override
	public void setContent(String content, String elementName) {
		Node lastNode = this.nodeStack.peek();
		// Text goes under the innermost open element, as a sibling after any elements already
		// appended there.
		if (lastNode != this.document) lastNode.appendChild(this.document.createTextNode(content));
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// Enum valueOf needs an exact, case-sensitive name such as "atEnd"; any other value throws
		// IllegalArgumentException.
		if (attrs.containsKey("access")) this.access = TestFeedbackAccess.valueOf(attrs.get("access"));
		if (attrs.containsKey("outcomeIdentifier")) this.outcomeIdentifier = attrs.get("outcomeIdentifier");
		if (attrs.containsKey("showHide")) this.showHide = ShowHide.valueOf(attrs.get("showHide"));
		if (attrs.containsKey("identifier")) this.identifier = attrs.get("identifier");
		if (attrs.containsKey("title")) this.title = attrs.get("title");
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "testFeedback";
	}
}
