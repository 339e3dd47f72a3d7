/*
 * Holds a timeLimits element's minimum and maximum durations, read from its attributes and
 * truncated to whole seconds. The element has no children it keeps, so startElement returns this
 * and endElement and setContent do nothing.
 */
package com.norvavan.imsqti.test;

import com.norvavan.imsqti.QTIClassInterface;

import java.io.Serializable;
import java.util.HashMap;

public class TimeLimits implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = -7263264160482851256L;
	private QTIClassInterface parent;

	/* *******************************************************************************
	 * attributes
	 *********************************************************************************/
	private long maxTime;
	/**
	 * Both limits stay 0 when their attribute is missing, so 0 also means "not given".
	 */
	private long minTime;
	
	public long getMinTime() { return this.minTime;	}
	public long getMaxTime() { return this.maxTime; }
	
	public TimeLimits() {
		this(null);
	}
	
	public TimeLimits(QTIClassInterface parent) {
		this.parent = parent;
	}
	
	/**
	 * Any nested element is absorbed here and ignored.
	 */
	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;
	}

	@Override
	public void endElement(String elementName) {
	}

	@Override
	public void setContent(String content, String elementName) {
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// Durations are seconds and may be fractional; "90.5" keeps 90. Empty text throws
		// NumberFormatException.
		if (attrs.containsKey("maxTime")) this.maxTime = (long) Double.parseDouble(attrs.get("maxTime"));
		// Same conversion as maxTime: "30.9" keeps 30.
		if (attrs.containsKey("minTime")) this.minTime = (long) Double.parseDouble(attrs.get("minTime"));
	}

	@Override
	public QTIClassInterface getParent() {
		return this.parent;
	}

	@Override
	public String getElementName() {
		return "timeLimits";
	}
}
