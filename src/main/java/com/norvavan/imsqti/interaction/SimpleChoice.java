/*
 * Models one simpleChoice of an order or choice interaction. feedbackInline children become their
 * own handlers, while all other markup is written into sb with the choice itself staying the
 * handler. Text goes both into sb, with tags, and into bodyContent, without tags. Relative media
 * references are also collected in mediaList.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.content.FlowStatic;
import com.norvavan.imsqti.feedback.FeedbackInline;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleChoice extends Choice implements QTIClassInterface {
	private static final long serialVersionUID = 9020285418689488446L;

	private ArrayList<FlowStatic> flowStatic = new ArrayList<FlowStatic>();
	private ArrayList<FeedbackInline> feedbackInline = new ArrayList<FeedbackInline>();
	private StringBuilder sb = new StringBuilder();

	private ArrayList<String> mediaList = new ArrayList<String>();
	private String bodyContent = "";

	public SimpleChoice(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList<FlowStatic> getFlowStatic() {
		return this.flowStatic;
	}

	public ArrayList<FeedbackInline> getFeedbackInline() {
		return this.feedbackInline;
	}

	public String getBody() {
		return sb.toString();
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public ArrayList<String> getMediaList() {
		return mediaList;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI,
			String localName, HashMap<String, String> attrs) {
		QTIClassInterface returnValue = null;
		// feedbackInline markup is handed to its own object and does not appear in sb.
		if (localName.equals("feedbackInline")) {
			FeedbackInline feedbackInline = new FeedbackInline(this);
			returnValue = feedbackInline;
			feedbackInline.parseAttributes(attrs);
			this.feedbackInline.add(feedbackInline);
		} else {
			sb.append("<" + localName);
			for (String attrKey : attrs.keySet()) {
				if (attrKey.equals("src") || attrKey.equals("href")
						|| (attrKey.equals("data"))) {
					if (attrs.get(attrKey).startsWith("http")) {
						sb.append(" " + attrKey + "=\"" + escapeHtml(attrs.get(attrKey))
								+ "\" ");
					} else {
						// The body gets the BASE_URI-prefixed value, while mediaList records the
						// raw relative value. For example, "a.png" is stored as "a.png".
						sb.append(" " + attrKey + "=\"" + escapeHtml(QTIParser.BASE_URI
								+ attrs.get(attrKey)) + "\" ");
						mediaList.add(attrs.get(attrKey));
					}
				} else {
					sb.append(" " + attrKey + "=\"" + escapeHtml(attrs.get(attrKey))
							+ "\" ");
				}
			}
			sb.append(">");
			// Returning this keeps nested elements and their text flowing into the same builder.
			returnValue = this;
		}
		return returnValue;
	}

	public void endElement(String localName) {
		// The choice's own end tag and br add nothing, so br appears only as an unclosed opening
		// tag.
		if (localName.equals("simpleChoice"))
			sb.append("");
		else if (localName.equals("br"))
			sb.append("");
		else
			sb.append("</" + localName + ">");
	}

	public void setContent(String content, String localName) {
		String trimmed = content.trim();
		if (trimmed.length() > 0) {
			// bodyContent is plain text only, so "<b>Yes</b> no" contributes "Yesno" here but
			// "<b>Yes</b>no" to sb.
			bodyContent += trimmed;
			sb.append(trimmed);
		}
	}

	public String getElementName() {
		return "simpleChoice";
	}

}
