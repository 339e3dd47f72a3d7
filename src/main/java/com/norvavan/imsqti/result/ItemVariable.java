package com.norvavan.imsqti.result;

import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.Cardinality;
import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

/**
 * Shared base for the response, outcome and template variables built in ItemResult. It holds the
 * identifier, cardinality and baseType attributes, while subclasses supply toXml and the element
 * name.
 */
public abstract class ItemVariable implements QTIClassInterface {
	private String identifier;
	private Cardinality cardinality;
	private BaseType baseType;
	private QTIClassInterface parent;

	public ItemVariable() {
		this(null);
	}

	public ItemVariable(QTIClassInterface parent) {
		this.parent = parent;
	}

	/**
	 * Gets the value of identifier
	 * 
	 * @return the value of identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the value of identifier
	 * 
	 * @param pIdentifier
	 *            value to be assigned to identifier
	 */
	public void setIdentifier(String pIdentifier) {
		identifier = pIdentifier;
	}

	/**
	 * Gets the value of cardinality
	 * 
	 * @return the value of cardinality
	 */
	public Cardinality getCardinality() {
		return cardinality;
	}

	/**
	 * Sets the value of cardinality
	 * 
	 * @param pCardinality
	 *            value to be assigned to cardinality
	 */
	public void setCardinality(Cardinality pCardinality) {
		cardinality = pCardinality;
	}

	/**
	 * Gets the value of baseType
	 * 
	 * @return the value of baseType
	 */
	public BaseType getBaseType() {
		return baseType;
	}

	/**
	 * Sets the value of baseType
	 * 
	 * @param pBaseType
	 *            value to be assigned to baseType
	 */
	public void setBaseType(BaseType pBaseType) {
		baseType = pBaseType;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI, String name, HashMap<String, String> atts) {
		return this;
	}

	@Override
	public void endElement(String name) {
	}

	@Override
	public void setContent(String content, String name) {
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public void parseAttributes(HashMap<String, String> atts) {
		if (atts.containsKey("identifier"))
			identifier = atts.get("identifier");
		if (atts.containsKey("cardinality"))
			cardinality = Cardinality.valueOf(atts.get("cardinality").toLowerCase());
		if (atts.containsKey("baseType"))
			baseType = BaseType.valueOf(atts.get("baseType").toUpperCase());
	}

	/**
	 * The result starts with a space so it can follow the element name directly. Only the
	 * identifier is escaped, while cardinality and baseType are written through their toString.
	 */
	public String toXmlAttributes() {
		String attributes = " identifier=\"" + escapeXml(identifier) + "\"";
		attributes += " cardinality=\"" + cardinality + "\"";
		attributes += " baseType=\"" + baseType + "\"";

		return attributes;
	}

	/**
	 * Replaces the five XML special characters with entities, so a"b becomes a&quot;b. Null input
	 * returns null.
	 */
	protected static String escapeXml(String text) {
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '&':
				out.append("&amp;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&apos;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Returns the xml representation of this element
	 * 
	 * @return a string containing the xml representation of this element and
	 *         its reachable children
	 */
	public abstract String toXml();

	@Override
	public abstract String getElementName();
}
