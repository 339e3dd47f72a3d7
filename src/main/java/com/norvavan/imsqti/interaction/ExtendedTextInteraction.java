/*
 * Models an extended text interaction. parseAttributes copies the text format, numeric base,
 * string bounds, expected size hints, string identifier, pattern mask and placeholder from the
 * element's attributes, and the StringInteraction getters return them. Child elements go straight
 * to BlockInteraction, which keeps the prompt.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.ResponseDeclaration;
import com.norvavan.imsqti.TextFormat;

import java.util.HashMap;

public class ExtendedTextInteraction extends BlockInteraction implements
		StringInteraction {

	private static final long serialVersionUID = -9130676356331368331L;
	private TextFormat textFormat;
	/**
	 * The int fields are 0 and the string fields null until their attributes are parsed.
	 */
	private int base;
	private int minStrings;
	private int maxStrings;
	private int expectedLines;
	private int expectedLength;
	private String stringIdentifier;
	private String patternMask;
	private String placeholderText;
	
	public ExtendedTextInteraction(QTIClassInterface parent) {
		super(parent);
		// Plain text unless a format attribute names another TextFormat constant.
		textFormat = TextFormat.plain;
	}
	
	public int getMaxStrings(){
		return maxStrings;
	}

	public int getMinStrings(){
		return minStrings;
	}
	
	public int getExpectedLines(){
		return expectedLines;
	}
	
	public TextFormat getTextFormat(){
		return textFormat;
	}
	
	@Override
	public QTIClassInterface startElement(final String namespaceURI, final String elementName, final HashMap<String, String> attrs){
		
		// No child element is handled at this level; the override only delegates, so prompt and
		// other children reach BlockInteraction.
		return super.startElement(namespaceURI, elementName, attrs);
		
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs){
		
		// The numbers must be integer strings, or Integer.parseInt throws
		// NumberFormatException. Each stays at its default when the attribute is absent.
		if(attrs.containsKey("expectedLength")){
			expectedLength = Integer.parseInt(attrs.get("expectedLength"));
		}
		if(attrs.containsKey("format")){
			// valueOf needs the exact constant name, so an unknown or differently cased format
			// throws IllegalArgumentException.
			textFormat = TextFormat.valueOf(attrs.get("format"));
		}
		if(attrs.containsKey("base")){
			base = Integer.parseInt(attrs.get("base"));
		}
		if(attrs.containsKey("minStrings")){
			minStrings = Integer.parseInt(attrs.get("minStrings"));
		}
		if(attrs.containsKey("maxStrings")){
			maxStrings = Integer.parseInt(attrs.get("maxStrings"));
		}
		if(attrs.containsKey("expectedLines")){
			expectedLines = Integer.parseInt(attrs.get("expectedLines"));
		}
		if(attrs.containsKey("stringIdentifier")){
			stringIdentifier = attrs.get("stringIdentifier");
		}
		if(attrs.containsKey("patternMask")){
			patternMask = attrs.get("patternMask");
		}
		if(attrs.containsKey("placeholderText")){
			placeholderText = attrs.get("placeholderText");
		}
		
		// Superclass attributes are read last, after this element's own fields are set.
		super.parseAttributes(attrs);
		
	}

	@Override
	public String getElementName() {
		return "extendedTextInteraction";
	}

	@Override
	public int getBase() {
		return base;
	}

	@Override
	public String getStringIdentifier() {
		return stringIdentifier;
	}

	@Override
	public int getExpectedLength() {
		return expectedLength;
	}

	@Override
	public String getPatternMask() {
		return patternMask;
	}

	@Override
	public String getPlaceholderText() {
		return placeholderText;
	}

	@Override
	public ResponseDeclaration getResponseDeclaration() {
		return null;
	}

}
