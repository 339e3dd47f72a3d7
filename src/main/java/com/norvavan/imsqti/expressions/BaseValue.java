/*
 * Holds a single constant value from a baseValue element and evaluates to it unchanged. The
 * baseType attribute arrives first through parseAttributes and decides how the element's text,
 * delivered later through setContent, is turned into an IdentifierValue, BooleanValue,
 * IntegerValue, FloatValue or StringValue.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.BooleanValue;
import com.norvavan.imsqti.FloatValue;
import com.norvavan.imsqti.IdentifierValue;
import com.norvavan.imsqti.IntegerValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.SingleValue;
import com.norvavan.imsqti.StringValue;
import com.norvavan.imsqti.Value;

import java.util.HashMap;

/*
 * BaseValue (baseType, <single value>)
 */
public class BaseValue extends Expression {

	private static final long serialVersionUID = 560887773656159003L;
	private BaseType baseType;
	private SingleValue singleValue;

	public BaseValue() {
		this(null);
	}

	public BaseValue(QTIClassInterface parent) {
		super(parent);
	}

	public BaseType getBaseType() {
		return baseType;
	}

	public SingleValue getSingleValue() {
		return singleValue;
	}

	@Override
	public void setContent(String content, String elementName) {
		// baseType must already be set by parseAttributes, which Expression.startElement calls as
		// soon as the element is created and before any content arrives.
		switch (baseType) {
		case IDENTIFIER:
			singleValue = new IdentifierValue(content);
			break;
		case BOOLEAN:
			// Only the exact text "true" gives true; "TRUE", "1" or " true" all give false.
			singleValue = new BooleanValue(content.equals("true"));
			break;
		case INTEGER:
			singleValue = new IntegerValue(content);
			break;
		case FLOAT:
			singleValue = new FloatValue(content);
			break;
		// Every base type without its own case here, such as string or uri, is kept as a
		// StringValue of the raw text.
		default:
			singleValue = new StringValue(content);
		}
		// TODO complex value types (pairs, directedPairs, duration, file, point)
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs) {
		// The attribute is upper-cased to match the enum constant names, so "integer" becomes
		// INTEGER; a name with no matching constant makes valueOf throw IllegalArgumentException.
		if (attrs.containsKey("baseType"))
			baseType = BaseType.valueOf(attrs.get("baseType").toUpperCase());
	}

	@Override
	public String getElementName() {
		return "baseValue";
	}

	@Override
	protected Value evaluateSelf() {
		return singleValue;
	}
}
