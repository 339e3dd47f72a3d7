/*
 * Represents a body element that names a variable to print. It takes an optional numeric base and
 * a format string from its attributes. Nested start tags get this same object back, so it stays
 * the current node until its own end tag.
 */
package com.norvavan.imsqti;

import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.FlowStatic;
import com.norvavan.imsqti.content.InlineStatic;
import com.norvavan.imsqti.content.TextOrVariable;

import java.util.HashMap;

public class PrintedVariable extends BodyElement implements FlowStatic, InlineStatic, TextOrVariable {
	private static final long serialVersionUID = 8557699119082091720L;

	private String identifier;
	private int base;
	private String format;
	
	public PrintedVariable(QTIClassInterface parent){
		super(parent);
		// Base is 10 unless a base attribute replaces it.
		this.base = 10;
	}
	
	public String getIdentifier(){
		return identifier;
	}
	
	public int getBase() {
		return base;
	}

	public String getFormat() {
		return format;
	}

	/**
	 * "identifier" Identificador de la variable.
	 * "base" Opcional. Default es 10
	 * "format" Opcional
	 */
	@Override
	public void parseAttributes(HashMap<String, String> attributes) {
		if (attributes.containsKey("identifier")){
			this.identifier = attributes.get("identifier");
		}
		if (attributes.containsKey("base")){
			// Non-numeric text throws NumberFormatException. The number is stored without a range
			// check, so 0 or negative values are kept as given.
			this.base = Integer.parseInt(attributes.get("base"));
		}
		if (attributes.containsKey("format")){
			this.format = attributes.get("format");
		}
	}
	
	@Override
	public QTIClassInterface startElement(String uri, String element,HashMap<String, String> attributes) {
		return this;
	}
	
	@Override
	public void endElement(String element) {
		
	}

	@Override
	public String getElementName() {
		return "printedVariable";
	}

}
