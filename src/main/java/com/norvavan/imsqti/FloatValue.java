/*
 * A single floating-point value; the string constructor uses Double.parseDouble, which throws
 * NumberFormatException on non-numeric text.
 */
package com.norvavan.imsqti;

public class FloatValue extends SingleValue {
	private static final long serialVersionUID = 1L;
	private double double_value;

	public FloatValue(double value) {
		double_value = value;
	}

	public FloatValue(String value) {
		double_value = Double.parseDouble(value);
	}

	/**
	 * Returns the double value of this object
	 * @return double value
	 */
	public double getFloatValue() {
		return double_value;
	}

	public boolean equals(Object obj) {
		boolean result = false;
		// Equality needs the same class and == on the doubles, so an IntegerValue 1 never equals
		// FloatValue 1.0, and NaN never equals itself.
		if ((obj != null) && (getClass().equals(obj.getClass()))) {
			FloatValue value = (FloatValue)obj;
			if (double_value == value.double_value)
				result = true;
		}
		return result;
	}

	public BaseType getBaseType() {
		return BaseType.FLOAT;
	}

	@Override
	public String toString() {
		return Double.toString(double_value);
	}
}
