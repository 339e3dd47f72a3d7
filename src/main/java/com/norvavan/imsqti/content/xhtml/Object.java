/*
 * Models the "object" element as a body element for flow and inline positions. It holds data,
 * type, width and height strings plus a list of ObjectFlow children, Param among them. Within this
 * package the name shadows java.lang.Object, which is why P spells out the full name.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.FlowStatic;
import com.norvavan.imsqti.content.InlineStatic;
import com.norvavan.imsqti.content.ObjectFlow;

import java.util.ArrayList;
import java.util.HashMap;

public class Object extends BodyElement implements FlowStatic, InlineStatic {

	private static final long serialVersionUID = 8799038232422387508L;
	private String data;
	private String type;
	/**
	 * Width and height are kept as raw strings, so a value such as "50%" passes through without
	 * being parsed.
	 */
	private String width;
	private String height;
	private ArrayList <ObjectFlow> objectFlow;
	
	public Object(QTIClassInterface parent) {
		super(parent);
	}

	public String getData() {
		return data;
	}

	public String getType() {
		return type;
	}
	public String getWidth() {
		return width;
	}
	
	public String getHeight() {
		return height;
	}
	
	public ArrayList <ObjectFlow> getObjectFlow() {
		return objectFlow;
	}
	/**
	 * Each of the four keys is copied only when present, so a missing key leaves the earlier
	 * value. The super call comes last and receives the same map.
	 */
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("type"))
			this.type = attrs.get("type");
		if (attrs.containsKey("width"))
			this.width = attrs.get("width");
		if (attrs.containsKey("height"))
			this.height = attrs.get("height");
		if (attrs.containsKey("data"))
			this.data = attrs.get("data");
		super.parseAttributes(attrs);
		
	}
	
	
	@Override
	public String getElementName() {
		return "object";
	}

}
