package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

import java.util.HashMap;

/**
 * Attributes shared by every choice. showHide defaults to "show" and fixed to false until
 * attributes are parsed.
 */
public abstract class Choice extends BodyElement {
	
	private static final long serialVersionUID = 91949973080634425L;

	private String identifier;
	
	private boolean fixed;
	
	private String templateIdentifier;
	
	private String showHide;

	public Choice(QTIClassInterface parent) {
		super(parent);
		fixed = false;
		showHide = "show";
	}
	
	public String getIdentifier(){
		return identifier;
	}
	
	public boolean getFixed(){
		return fixed;
	}
	
	public String getTemplateIdentifier(){
		return templateIdentifier;
	}
	
	public String getShowHide(){
		return showHide;
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		
		// A missing key leaves the constructor default in place rather than resetting it.
		if (attrs.containsKey("identifier")) {
			identifier = attrs.get("identifier");
		}
		
		if (attrs.containsKey("fixed")) {
			fixed = attrs.get("fixed").equals("Yes");
		}
		
		if (attrs.containsKey("templateIdentifier")) {
			templateIdentifier = attrs.get("templateIdentifier");
		}
		
		if (attrs.containsKey("showHide")) {
			showHide = attrs.get("showHide");
		}
		
		// This class's own attributes are read first, then the inherited ones.
		super.parseAttributes(attrs);
	}

}
