/*
 * Wraps one Java string as a single-cardinality value of base type STRING.
 */
package com.norvavan.imsqti;

public class StringValue extends SingleValue {

	private static final long serialVersionUID = 1L;
	private String string_value;
	
	public StringValue(String value) {
		this.string_value = value;
	}
	
	public BaseType getBaseType() {
		return BaseType.STRING;
	}

	
	/**
	 * Equal only to an object of exactly this class holding equal text, so a subclass instance
	 * never matches.
	 */
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj != null && getClass().equals(obj.getClass())) {
			StringValue tmp = (StringValue)obj;
			ret = string_value.equals(tmp.string_value);
		}
		return ret;
	}
	
	public String getStringValue() {
		return string_value;
	}

	
	public String toString() {
		return string_value;
	}

}
