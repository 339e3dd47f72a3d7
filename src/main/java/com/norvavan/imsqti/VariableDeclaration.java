/*
 * Holds one QTI variable's identifier, cardinality, base type, parsed default value and current
 * value, and fills them from XML parse events. parseAttributes reads the identifier, cardinality
 * and baseType attributes. startElement creates a DefaultValue when a defaultValue element opens,
 * and setContent then wraps each value element's text according to the base type and adds it
 * there. resetValue copies the default into the current value, using a single, multiple or ordered
 * container chosen by cardinality. Attributes must be parsed before value text arrives, because
 * setContent wraps the text by whatever base type is set at that moment.
 */
package com.norvavan.imsqti;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class VariableDeclaration implements QTIClassInterface {
	private String identifier;
	private Cardinality cardinality;
	private BaseType baseType;
	private DefaultValue defaultValue;
	private Value value;
	private QTIClassInterface parent;
	
	/**
	 * Delegates with a null parent, so getParent returns null for objects built this way.
	 */
	public VariableDeclaration() {
		this(null);
	}

	public VariableDeclaration(QTIClassInterface parent) {
		this.parent = parent;
		// Defaults that apply until parseAttributes or the setters replace them: IDENTIFIER base
		// type and single cardinality.
		this.baseType = BaseType.IDENTIFIER;
		this.cardinality = Cardinality.single;
	}
	
	public DefaultValue getDefaultValue() {
		return this.defaultValue;
	}
	
	public void setValue(Value value) {
		this.value = value;
		// Only INTEGER rewraps the value from its string form; null (NULL) and other base types
		// keep the given object.
		switch (this.baseType) {
			case INTEGER : this.value = value == null ? null : new IntegerValue(value.toString());
		}
	}
	
	public Value getValue() {
		return this.value;
	}

	/**
	 * Each defaultValue opening replaces any earlier DefaultValue. Returning this keeps the
	 * following events, including the value contents, routed to this object.
	 */
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs) {
		if (elementName.equals("defaultValue")) {
			defaultValue = new DefaultValue(this);
			defaultValue.parseAttributes(attrs);
		}
		return this;
	}

	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("identifier")) {
			this.setIdentifier(attrs.get("identifier"));
		}
		if (attrs.containsKey("cardinality") && attrs.get("cardinality").length() > 0) {
			// The attribute must match a Cardinality constant once lowercased, so "Multiple" gives
			// multiple. An empty attribute is skipped, and an unknown name makes Enum.valueOf
			// throw IllegalArgumentException.
			this.cardinality = Cardinality.valueOf(attrs.get("cardinality").toLowerCase());
		}
		if (attrs.containsKey("baseType") && attrs.get("baseType").length() > 0) {
			// Uppercased before lookup, so "integer" gives INTEGER and "directedPair" gives
			// DIRECTEDPAIR.
			this.baseType = BaseType.valueOf(attrs.get("baseType").toUpperCase());
		}
	}

	public void endElement(String elementName) {
		
	}

	/**
	 * Requires a defaultValue element to have opened first, because defaultValue is dereferenced
	 * here. Base types without a case below add nothing.
	 */
	public void setContent(String content, String elementName) {
		if (elementName.equals("value")) {
			switch (this.baseType) {
				case IDENTIFIER: defaultValue.addValue(new IdentifierValue(content));
			        break;
			    case INTEGER: defaultValue.addValue(new IntegerValue(content));
			        break;
			    case FLOAT: defaultValue.addValue(new FloatValue(content));
			        break;
			    case STRING: defaultValue.addValue(new StringValue(content));
			        break;
				case DIRECTEDPAIR: defaultValue.addValue(new DirectedPairValue(content));
				    break;
			}
		}
	}

	public QTIClassInterface getParent() {
		return this.parent;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Cardinality getCardinality() {
		return cardinality;
	}

	public void setCardinality(Cardinality cardinality) {
		this.cardinality = cardinality;
	}

	public BaseType getBaseType() {
		return baseType;
	}

	public void setBaseType(BaseType baseType) {
		this.baseType = baseType;
	}
	
	public void resetValue() {
		if (this.getDefaultValue() != null) {
			// Single cardinality takes only the first default entry, via getValue(0).
			if (this.getCardinality() == Cardinality.single) {
				this.value = this.getDefaultValue().getValue(0);
			}
			else if (this.getCardinality() == Cardinality.multiple) {
				// The container is new, but it holds the same entry objects the default keeps,
				// each cast to SingleValue.
				this.value = new MultipleValue();
				ArrayList<Value> values = this.getDefaultValue().getValues();
				for (Value v : values) {
					((MultipleValue)this.value).add((SingleValue)v);
				}
			}
			else if (this.getCardinality() == Cardinality.ordered) {
				this.value = new OrderedValue();
				ArrayList<Value> values = this.getDefaultValue().getValues();
				for (Value v : values) {
					((OrderedValue)this.value).add((SingleValue)v);
				}
			}
		}
		else {
			// With no default, the value is cleared. A cardinality other than the three handled
			// leaves the value unchanged.
			this.value = null;
		}
	}
	
}
