/*
 * Rebuilds inline feedback content as a DOM tree under a detached div root, which getChildNode
 * returns. A stack tracks the open element: startElement appends a new element to the stack top
 * and pushes it, setContent adds text to the top, and endElement pops. Calls must therefore nest
 * like the source markup.
 */
package com.norvavan.imsqti.feedback;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.content.SimpleInline;

import java.util.HashMap;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FeedbackInline extends FeedbackElement implements SimpleInline {
	private static final long serialVersionUID = 5120530685737558967L;

	/**
	 * The root div sits at the bottom of the stack, so balanced start and end calls never pop it.
	 */
	private Stack<Node> nodeStack = new Stack<Node>();
	
	private Document document;
	private Node rootNode;

	
	public FeedbackInline() {
		this(null);
	}
	
	public FeedbackInline(QTIClassInterface parent) {
		super(parent);
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			document = dbf.newDocumentBuilder().newDocument(); 
			
			// root node
			rootNode = document.createElement("div");
			nodeStack.push(rootNode);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public Node getChildNode() {
		return rootNode;
	}
	
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		Element tmpElement = document.createElement(elementName); 
		for(String key : attrs.keySet()) {
			if (key.equals("src") || key.equals("href") || key.equals("data")) {
				
				// Relative URL attributes get QTIParser.BASE_URI prefixed; values starting with
				// "http" are copied unchanged.
				if (!attrs.get(key).startsWith("http")) {
					tmpElement.setAttribute(key, QTIParser.BASE_URI + attrs.get(key));
				} else {
					tmpElement.setAttribute(key, attrs.get(key));
				}
				
			} else {
			
				tmpElement.setAttribute(key, attrs.get(key));
			}
		}
		
		// append element to the latest node
		Node lastNode = nodeStack.peek();
		if(lastNode != null) {
			lastNode.appendChild(tmpElement);
		}
		
		// push current node
		nodeStack.push(tmpElement);
		
		// Returning this keeps nested elements routed here, so they join the same tree.
		return this;
	}

	@Override
	public void endElement(String elementName) {
		// if the node closes, pop the node from stack
		nodeStack.pop();
	}

	@Override
	public void setContent(String content, String elementName) {
		// Text is added untrimmed, which keeps the whitespace between inline pieces.
		Node lastNode = nodeStack.peek();
		
		if(lastNode != document) 
			lastNode.appendChild(document.createTextNode(content));
	}
	
	@Override
	public String getElementName() {
		return "feedbackInline";
	}
	
}
