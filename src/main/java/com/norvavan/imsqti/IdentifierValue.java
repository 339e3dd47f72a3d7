package com.norvavan.imsqti;

public class IdentifierValue extends SingleValue {
	private static final long serialVersionUID = 1L;
	private String string_value;


	/**
	 * Create a new identifier using a string value.
	 * @param value String to use as identifier value.
	 */
	public IdentifierValue(String value) {
		string_value = value;
	}

	/**
	 * Exact, case-sensitive match, and only against another IdentifierValue.
	 */
	public boolean equals(Object obj) {
		if ((obj != null) && (getClass().equals(obj.getClass()))) {
			IdentifierValue value = (IdentifierValue)obj;
			return string_value.equals(value.string_value);
		} else
			return false;
	}

	public BaseType getBaseType() {
		return BaseType.IDENTIFIER;
	}

	public String getStringValue() {
		return string_value;
	}

	@Override
	public String toString() {
		// Returns the raw identifier, which Mapping compares with mapKey.
		return string_value;
	}

}
