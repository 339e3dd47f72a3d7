/*
 * Resolves a variable reference to its current value, inside an item or from a test. Within an
 * item it returns the item's own declaration value. Within a test, an identifier containing a dot
 * names an item reference and a variable of that item, optionally scaled by the reference's
 * weight, while a plain identifier names a test outcome. Null is returned when nothing matches.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.AssessmentItem;
import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.FloatValue;
import com.norvavan.imsqti.IntegerValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.Value;
import com.norvavan.imsqti.VariableDeclaration;
import com.norvavan.imsqti.test.AssessmentItemRef;
import com.norvavan.imsqti.test.Weight;

import java.util.HashMap;

public class Variable extends Expression {

	private static final long serialVersionUID = 2679467713195323046L;
	
	/**
	 * Separates the item reference identifier from the variable identifier in test-level
	 * references such as "Q1.SCORE".
	 */
	public static final String IDENTIFIER_SEPARATOR = ".";
	
	private String identifier;
	private String weightIdentifier;
	
	public Variable() {
		this(null);
	}
	
	public Variable(QTIClassInterface parent) {
		super(parent);
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getWeightIdentifier() {
		return weightIdentifier;
	}
	
	@Override
	public void reset() {
		// outside an item, as in a test, only the cached value is cleared
		VariableDeclaration declaration = getAssessmentItem() != null ? getAssessmentItem().getVariableDeclaration(identifier) : null;
		
		if (declaration != null) {
			declaration.setValue(null);
		}
		
		super.reset();
	}

	@Override
	protected Value evaluateSelf() {
		
		// The item context wins: if an assessment item is reachable, the test branch is never
		// tried, even for a dotted identifier.
		if (getAssessmentItem() != null) {
			
			VariableDeclaration declaration = getAssessmentItem().getVariableDeclaration(identifier);
			
			if (declaration != null) {
				return declaration.getValue();
			}
			
		} else if (getAssessmentTest() != null) {
			
			if (identifier.contains(IDENTIFIER_SEPARATOR)) {
				
				// Split at the first separator only: "Q1.SCORE" gives item ref "Q1" and variable
				// "SCORE", and "Q1.A.B" gives "Q1" and "A.B".
				String itemRefIdenifier = getIdentifier().substring(0, getIdentifier().indexOf(IDENTIFIER_SEPARATOR));
				AssessmentItemRef assessmentItemRef = getAssessmentTest().getAssessmentItemRef(itemRefIdenifier);
				
				if (assessmentItemRef != null) {
					
					AssessmentItem assessmentItem = assessmentItemRef.getAssessmentItem();
					
					if (assessmentItem != null) {
						String varIdentifier = getIdentifier().substring(getIdentifier().indexOf(IDENTIFIER_SEPARATOR) + 1, getIdentifier().length());
						VariableDeclaration declaration = assessmentItem.getVariableDeclaration(varIdentifier); 
						
						if (declaration != null) {
							
							if (getWeightIdentifier() != null) {
								Weight weight = assessmentItemRef.getWeight(getWeightIdentifier());
								
								if (weight != null && declaration.getValue() != null) {
									
									// A weighted result is always a float: integer 4 with weight
									// 0.5 yields 2.0. A missing weight or null value falls through
									// to the unweighted value below.
									return declaration.getValue().getBaseType() == BaseType.INTEGER 
											? new FloatValue(((IntegerValue)declaration.getValue()).getIntValue() * weight.getValue())
											: new FloatValue(((FloatValue)declaration.getValue()).getFloatValue() * weight.getValue());
								}
							}
							
							return declaration.getValue();
						}
					}
				}
			} else {
				
				VariableDeclaration declaration = getAssessmentTest().getOutcomeDeclaration(identifier);
				
				if (declaration != null) {
					// the weight is not applied to test-level variables
					getWeightIdentifier();
					
					return declaration.getValue();
				}
			}
		}
		return null;
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		
		// Values are stored exactly as given, empty strings included.
		if (attrs.containsKey("identifier")) {
			identifier = attrs.get("identifier");
		}
		if (attrs.containsKey("weightIdentifier")) {
			weightIdentifier = attrs.get("weightIdentifier");
		}
		
	}

	@Override
	public String getElementName() {
		return "variable";
	}

}
