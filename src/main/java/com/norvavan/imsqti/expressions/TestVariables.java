/*
 * Gathers one variable from every item reference in the inherited subset into a
 * multiple-cardinality value, optionally scaling each by a per-item weight. Each item's
 * declaration for variableIdentifier is read and filtered, and the surviving values are buffered.
 * A second pass gives all entries one base type, converting integers to floats once any float
 * appeared. The baseType field is both a parsed attribute and state that evaluation changes.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.Cardinality;
import com.norvavan.imsqti.FloatValue;
import com.norvavan.imsqti.IntegerValue;
import com.norvavan.imsqti.MultipleValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.SingleValue;
import com.norvavan.imsqti.Value;
import com.norvavan.imsqti.test.AssessmentItemRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestVariables extends ItemSubset {
	private static final long serialVersionUID = 7426348293594787531L;
	
	private String variableIdentifier;
	/**
	 * Starts as INTEGER and is raised to FLOAT during evaluateSelf when a float or weighted value
	 * is met; it is never lowered, so the promotion carries over to later evaluations.
	 */
	private BaseType baseType = BaseType.INTEGER;
	private String weightIdentifier;
	
	public TestVariables() {
		this(null);
	}
	
	public TestVariables(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	protected Value evaluateSelf() {
		
		List<SingleValue> values = new ArrayList<SingleValue>();
		List<AssessmentItemRef> itemRefs = getItemRefs();
		
		for(AssessmentItemRef itemRef : itemRefs) {
			
			// get values for each item
			if (itemRef.getAssessmentItem() != null
					&& itemRef.getAssessmentItem().getVariableDeclaration(variableIdentifier) != null) {
				
				Value value = itemRef.getAssessmentItem()
					.getVariableDeclaration(variableIdentifier)
					.getValue();
				
				// Null, NULL-valued and non-single values are skipped, as are base types other
				// than FLOAT and INTEGER, so such items contribute nothing.
				if (value != null 
						&& !value.isNull()
						&& value.getCardinality() == Cardinality.single) {
					
					if(value.getBaseType() == BaseType.FLOAT) {
						
						if(baseType != BaseType.FLOAT) // set the baseType
							baseType = BaseType.FLOAT;
						
						if(weightIdentifier != null && weightIdentifier.length() > 0) {
							// A weight the item ref does not define counts as 1.
							double weight = itemRef.getWeight(weightIdentifier) == null ? 1 : itemRef.getWeight(weightIdentifier).getValue();
							double number = ((FloatValue)value).getFloatValue();
							
							values.add(new FloatValue(weight * number));
						} else {
							values.add((SingleValue)value);
						}
					} else if (value.getBaseType() == BaseType.INTEGER) {
						
						if(weightIdentifier != null && weightIdentifier.length() > 0) {
							double weight = itemRef.getWeight(weightIdentifier) == null ? 1 : itemRef.getWeight(weightIdentifier).getValue();
							int number = ((IntegerValue)value).getIntValue();
							
							// Weighting always yields a float: integer 3 with weight 2.5 gives
							// 7.5, which is why baseType is promoted here.
							values.add(new FloatValue(number * weight));
							
							if(baseType != BaseType.FLOAT) // set the baseType
								baseType = BaseType.FLOAT;
							
						} else {
							values.add((SingleValue)value);
						}
					}
				}
			}
		} // end for
		
		// return result value
		MultipleValue resultValue = new MultipleValue();
		for(SingleValue value : values) {
			// if the baseType is float but the current value is not, 
			// transform it to a float value
			if(baseType == BaseType.FLOAT
					&& value.getBaseType() == BaseType.INTEGER) {
				
				double v = ((IntegerValue)value).getIntValue();
				value = new FloatValue(v);
			}
			
			resultValue.add(value);
		}
		
		return resultValue;
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		
		// Empty attribute values are ignored, leaving the current field value in place.
		if(attrs.containsKey("variableIdentifier") 
			&& attrs.get("variableIdentifier").length() > 0)
			variableIdentifier = attrs.get("variableIdentifier");
		
		// The name is upper-cased before Enum.valueOf, so "float" maps to FLOAT; an unknown name
		// throws IllegalArgumentException.
		if(attrs.containsKey("baseType")
			&& attrs.get("baseType").length() > 0)
			baseType = BaseType.valueOf(attrs.get("baseType").toUpperCase());
		
		if(attrs.containsKey("weightIdentifier")
			&& attrs.get("weightIdentifier").length() > 0)
			weightIdentifier = attrs.get("weightIdentifier");
		
		super.parseAttributes(attrs);
	}
	
	@Override
	public String getElementName() {
		return "testVariables";
	}

	public String getVariableIdentifier() {
		return variableIdentifier;
	}

	public void setVariableIdentifier(String variableIdentifier) {
		this.variableIdentifier = variableIdentifier;
	}

	public BaseType getBaseType() {
		return baseType;
	}

	public void setBaseType(BaseType baseType) {
		this.baseType = baseType;
	}

	public String getWeightIdentifier() {
		return weightIdentifier;
	}

	public void setWeightIdentifier(String weightIdentifier) {
		this.weightIdentifier = weightIdentifier;
	}
}
