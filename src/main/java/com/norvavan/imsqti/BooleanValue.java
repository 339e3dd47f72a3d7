/*
 * Wraps a single boolean as a value that reports BaseType.BOOLEAN. It prints the boolean as "true"
 * or "false". It counts as equal to another value only when that value has exactly the same class
 * and the same boolean.
 */
package com.norvavan.imsqti;

public class BooleanValue extends SingleValue {
	private static final long serialVersionUID = 1L;
	private boolean boolean_value;

	public BooleanValue(boolean value) {
		boolean_value = value;
	}

	public boolean getBooleanValue() {
		return boolean_value;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null) {
			// The exact runtime classes must match. Because of this, an instance of a subclass
			// never equals a plain BooleanValue.
			if (getClass().equals(obj.getClass())) {
				BooleanValue v = (BooleanValue) obj;
				if (boolean_value == v.boolean_value)
					result = true;
			}
		}
		return result;
	}

	@Override
	public BaseType getBaseType() {
		return BaseType.BOOLEAN;
	}

	@Override
	public String toString() {
		return Boolean.toString(boolean_value);
	}
}
