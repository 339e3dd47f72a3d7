package com.norvavan.imsqti;

/**
 * This wrapper class represents a QTI
 * pair and directedPair base-types.
 * 
 */
public abstract class PairValue extends SingleValue {
	private static final long serialVersionUID = 1L;

	protected String sourceValue;
	protected String destValue;

	public PairValue(String source, String dest) {
		super();
		this.sourceValue = source;
		this.destValue = dest;
	}

	public PairValue(String values){
		// Splits on single spaces after trimming, so "A B" gives source A, dest B. Extra tokens
		// are ignored, and fewer than two leave both fields null. Double spaces yield an empty
		// token: "A  B" gives dest "".
		String[] pair = values.trim().split(" ");
		if (pair.length > 1) {
			sourceValue = pair[0];
			destValue = pair[1];
		}
	}
	
	/** Get the sourceValue of this wrapped value as a String object.
	 *
	 * @return the sourceValue of this wrapped value as a String or null if the value is NULL.
	 */
	public String getSourceValue() {
		return sourceValue;
	}

	/** Get the destValue of this wrapped value as a String object.
	 *
	 * @return the destValue of this wrapped value as a String or null if the value is NULL.
	 */
	public String getDestValue() {
		return destValue;
	}

	/**
	 * @return true if it is a directed pair, otherwise false.
	 */
	public abstract boolean isDirected();
	
	/** Render this wrapped value in a String format.
	 *
	 * @return a String representation of this value.
	 */
	public String toString(){
		// Unset fields render as "null".
		return sourceValue + " " + destValue;
	}
}
