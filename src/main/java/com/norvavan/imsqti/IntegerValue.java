/*
 * A single integer value built from an int, a decimal string or a Double.
 */
package com.norvavan.imsqti;

public class IntegerValue extends SingleValue {
	private static final long serialVersionUID = 1L;
	private int int_value;

	public IntegerValue(int value) {
		int_value = value;
	}

	public IntegerValue(String value) {
		// The text is parsed as a double and cast, truncating toward zero: "2.9" gives 2 and
		// "-2.9" gives -2.
		int_value = (int) Double.parseDouble(value);
	}

	public IntegerValue(Double value) {
		// Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2. Integer.parseInt then
		// throws NumberFormatException if the rounded long is outside int range.
		int_value = Integer.parseInt(
				String.valueOf(Math.round(value.doubleValue())));
	}


	/**
	 * Returns the integer value of this object.
	 * @return integer value
	 */
	public int getIntValue() {
		return int_value;
	}

	public boolean equals(Object obj) {
		boolean result = false;

		if ((obj != null) && (getClass().equals(obj.getClass()))) {
			IntegerValue value = (IntegerValue)obj;
			if (int_value == value.int_value)
				result = true;
		}
		return result;
	}

	public BaseType getBaseType() {
		return BaseType.INTEGER;
	}

	@Override
	public String toString() {
		return Integer.toString(int_value);
	}
}
