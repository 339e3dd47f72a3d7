/*
 * Holds the correct answer of a response declaration, or of a response variable in a result
 * document, as it is read from XML. The parser passes each child "value" text to setContent, which
 * types it by the parent's base type and appends it in document order. parseAttributes picks up
 * the optional interpretation, and startElement returns this so nested events stay here.
 * getValue(Cardinality) later repackages the stored list as one value, a multiple set or an
 * ordered list. getBaseType reads the parent on every call, so the parent must already know its
 * base type when values arrive.
 */
package com.norvavan.imsqti;

import com.norvavan.imsqti.result.ResponseVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CorrectResponse implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = 889064626150274281L;
	/**
	 * Owner of this element; its type decides whether and how value text is typed.
	 */
	private QTIClassInterface parent;
	
	/**
	 * Parsed values in the order their "value" elements appeared; empty until setContent adds one.
	 */
	private ArrayList<Value> values;
	private String interpretation;
	
	public CorrectResponse() {
		this(null);
	}
	
	public CorrectResponse(QTIClassInterface parent) {
		this.parent = parent;
		
		values = new ArrayList<Value>();
		
		// Empty string, not null, when no interpretation attribute is given.
		interpretation = "";
	}
	
	/**
	 * The base type of the parent ResponseDeclaration, or of the parent ResponseVariable in a
	 * result document; null for any other parent, and setContent then ignores values.
	 */
	private BaseType getBaseType() {
		if (parent instanceof ResponseVariable) {
			return ((ResponseVariable)parent).getBaseType();
		}
		return parent instanceof ResponseDeclaration ? ((ResponseDeclaration)parent).getBaseType() : null;
	}
	
	public String getInterpretation() {
		return interpretation;
	}

	public ArrayList<Value> getValue() {
		return values;
	}

	public Value getValue(int index) {
		// An index at or past the end yields null rather than an exception.
		return (index < values.size()) ? values.get(index) : null;
	}

	public Value getValue(Cardinality cardinality) {
		Value value = null;
		
		// An empty list yields null for every cardinality; any cardinality other than the three
		// cases also leaves null.
		if (values.size() != 0) {
			switch (cardinality) {
				case single:
					// Single takes only the first entry, so stored values [A, B] give A.
					value = values.get(0);
					break;
				case multiple:
					// Each entry is cast to SingleValue before being added to the new container.
					MultipleValue mValue = new MultipleValue();
					for (Value v:values)
						mValue.add((SingleValue)v);						
					value = mValue;
					break;
				case ordered:
					OrderedValue oValue = new OrderedValue();
					for (Value v:values)
						oValue.add((SingleValue)v);
					value = oValue;
					break;
			}
		}
		return value;
	}

	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		return this;
	}
	
	public void endElement(String elementName) {
	}
	
	/**
	 * Each "value" element adds one entry in document order, typed by the parent declaration's
	 * base type; without a base type, as in a record, values are ignored.
	 */
	public void setContent(String content, String elementName) {
		// The null check must come first, because switching on a null enum throws
		// NullPointerException.
		if (elementName.equals("value") && getBaseType() != null) {
			switch (getBaseType()) {
			case IDENTIFIER:
				IdentifierValue identifierValue = new IdentifierValue(content);
				values.add(identifierValue);
				break;
			case BOOLEAN:
				// Only the exact text "true" gives true; "TRUE" or "1" give false.
				BooleanValue booleanValue = new BooleanValue(content.equals("true"));
				values.add(booleanValue);
				break;
			case INTEGER:
				// The string is parsed as a double and truncated, so "3.7" is stored as 3.
				IntegerValue integerValue = new IntegerValue(content);
				values.add(integerValue);
				break;
			case FLOAT:
				FloatValue floatValue = new FloatValue(content);
				values.add(floatValue);
				break;
			case STRING:
				StringValue stringValue = new StringValue(content);
				values.add(stringValue);
				break;
			case DIRECTEDPAIR:
				DirectedPairValue directedValue = new DirectedPairValue(content);
				values.add(directedValue);
				// A base type with no case here drops the value without adding anything.
				break;
			}
		}
	}
	
	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("interpretation"))
			interpretation = attrs.get("interpretation");
	}
	
	public QTIClassInterface getParent() {
		return parent;
	}
	
	@Override
	public String getElementName() {
		return "correctResponse";
	}
}
