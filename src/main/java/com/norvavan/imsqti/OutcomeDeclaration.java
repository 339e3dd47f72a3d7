/*
 * Extends a variable declaration with outcome-specific attributes read from the element, then
 * passes the same attribute map to the superclass. containsOrEqual tests a single value against
 * the current value, or, when that is absent, against the declared default values.
 */
package com.norvavan.imsqti;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class OutcomeDeclaration extends VariableDeclaration  implements QTIClassInterface,Serializable {

	private static final long serialVersionUID = -3666998775368179466L;
	private View view;
	private String interpretation;
	private URI longInterpretation;
	private float normalMaximum;
	private float normalMinimum;
	private float masteryValue;
	
	public OutcomeDeclaration(){
		this(null);
	}
	
	public OutcomeDeclaration(QTIClassInterface parent){
		super(parent);
	}
	
	public View getView() {
		return view;
	}

	public String getInterpretation() {
		return interpretation;
	}

	public URI getLongInterpretation() {
		return longInterpretation;
	}

	public float getNormalMaximum() {
		return normalMaximum;
	}

	public float getNormalMinumum() {
		return normalMinimum;
	}

	public float getMasteryValue() {
		return masteryValue;
	}
	
	@Override
	public QTIClassInterface startElement(String uri, String element,
			HashMap<String, String> attributes) {
		return super.startElement(uri, element, attributes);
	}
	
	@Override
	public void parseAttributes(HashMap<String, String> attributes) {
		if (attributes.containsKey("view")){
			// View.valueOf needs the exact constant name; any other string throws
			// IllegalArgumentException.
			view = View.valueOf(attributes.get("view"));
		}
		if (attributes.containsKey("interpretation")){
			this.interpretation = attributes.get("interpretation");
		}
		if (attributes.containsKey("longInterpretation")){
			// A malformed URI is printed and skipped, so longInterpretation stays null.
			try {
				this.longInterpretation = new URI(attributes.get("longInterpretation"));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		if (attributes.containsKey("normalMaximum")){
			// Absent attributes leave the three float fields at 0.0; unparsable text throws
			// NumberFormatException.
			this.normalMaximum = Float.parseFloat(attributes.get("normalMaximum"));
		}
		if (attributes.containsKey("normalMinimum")){
			this.normalMinimum = Float.parseFloat(attributes.get("normalMinimum"));
		}
		if (attributes.containsKey("masteryValue")){
			this.masteryValue = Float.parseFloat(attributes.get("masteryValue"));
		}
		// The superclass handles its own attributes after the outcome-specific ones are read.
		super.parseAttributes(attributes);
	}

	@Override
	public String getElementName() {
		return "outcomeDeclaration";
	}

	/**
	 * Verifica se el valor esta contenido dentro de la variable.
	 * Sin valor asignado se buscan los valores por defecto.
	 */
	public boolean containsOrEqual(SingleValue value){
		boolean result = false;
		
		// With single cardinality and a value set, the result is plain equality. If the value is
		// null, control falls into the multiple case, fails its null check too, and lands on the
		// defaults. Multiple cardinality with a value uses contains. Any other cardinality goes
		// straight to the defaults. Example: single cardinality, no value, defaults A and B,
		// argument B gives true.
		switch (getCardinality()) {
		case single:
			if (getValue() != null) {
				result = getValue().equals(value);
				break;
			}
			// falls through
		case multiple:
			if (getValue() != null) {
				// For multiple cardinality the value must be a MultipleValue, otherwise the cast
				// throws ClassCastException.
				MultipleValue mv = (MultipleValue)getValue();
				if (mv != null) {
					result = ((MultipleValue)getValue()).contains(value);
					break;
				}
			}
			// falls through
		default:
			if (getDefaultValue() != null) {
				for (Value v: getDefaultValue().getValues()) {
					if (v.equals(value)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
}
