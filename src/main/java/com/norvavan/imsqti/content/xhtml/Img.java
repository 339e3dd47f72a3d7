/*
 * Models the "img" element as an atomic inline carrying source, alternative text and long
 * description strings and integer height and width, which read 0 until set.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.AtomicInline;

import java.util.HashMap;

public class Img extends AtomicInline {

	private static final long serialVersionUID = -8016047460746279884L;
	private String src;
	private String alt;
	private String longdesc;
	private int height;
	private int width;

	public Img(QTIClassInterface parent) {
		super(parent);
	}

	public String getSrc() {
		return src;
	}

	public String getAlt() {
		return alt;
	}

	public String getLogndesc() {
		return longdesc;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Copies only the src and alt keys, and a missing key leaves that field as it was. Unlike
	 * Object, this override does not call super.parseAttributes.
	 */
	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("src"))
			this.src = attrs.get("src");
		if (attrs.containsKey("alt"))
			this.alt = attrs.get("alt");
		
	}

	@Override
	public String getElementName() {
		return "img";
	}

}
