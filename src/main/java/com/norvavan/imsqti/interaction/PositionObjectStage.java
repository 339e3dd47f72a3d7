/*
 * Handler for a positionObjectStage. It keeps its parent for navigation upward but stores nothing
 * from its content. startElement returns the stage itself for every nested element, and its
 * endElement, setContent and parseAttributes do nothing. So the whole subtree is absorbed here and
 * discarded, and getObject and getPositionObjectInteraction return null.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.Block;

import java.util.ArrayList;
import java.util.HashMap;

public class PositionObjectStage implements Block, QTIClassInterface {
	private com.norvavan.imsqti.content.xhtml.Object object;
	private ArrayList<PositionObjectInteraction> positionObjectInteraction;
	private QTIClassInterface parent;

	public PositionObjectStage(QTIClassInterface parent) {
		this.parent = parent;
	}

	public com.norvavan.imsqti.content.xhtml.Object getObject() {
		return this.object;
	}

	public ArrayList<PositionObjectInteraction> getPositionObjectInteraction() {
		return this.positionObjectInteraction;
	}

	public QTIClassInterface startElement(String namespaceURI,
			String localName, HashMap<String, String> attrs) {
		// Every nested element, whatever its name, is handled by this same stage.
		return this;
	}

	public void endElement(String localName) {
	}

	public void setContent(String content, String localName) {
	}

	public void parseAttributes(HashMap<String, String> attrs) {
	}

	public QTIClassInterface getParent() {
		return this.parent;
	}

	public String getElementName() {
		return "positionObjectStage";
	}
}
