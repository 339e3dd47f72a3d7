package com.norvavan.imsqti;

/**
 * A pair whose order matters: (A, B) and (B, A) are different values.
 */
public class DirectedPairValue extends PairValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a new DirectedPairValue based on string values x and y
	 * @param sourceValue String for source value
	 * @param destValue String for destination value
	 */
	public DirectedPairValue(String sourceValue, String destValue) {
		super(sourceValue, destValue);
	}


	/**
	 * Create a new DirectedPairValue from a single string holding
	 * both the source and the destination value
	 * @param value String holding source and destination values
	 */
	public DirectedPairValue(String value) {
		super(value);
	}
	
	/**
	 * Returns DIRECTEDPAIR
	 * @return DIRECTEDPAIR
	 */
	public BaseType getBaseType() {
		return BaseType.DIRECTEDPAIR;
	}

	public boolean isDirected() {
		return true;
	}
	
	public boolean equals(Object obj) {
		boolean result = false;
		
		// Needs an exact class match, so a pair of any other class never equals this one even with
		// the same members.
		if ((obj != null) && (getClass().equals(obj.getClass()))) {
			DirectedPairValue value = (DirectedPairValue)obj;
			if ((sourceValue.equals(value.getSourceValue())) &&
				(destValue.equals(value.getDestValue())))
				result = true;
		}
		return result;
	}
}
