package com.norvavan.imsqti;

public class MultipleValue extends ListValue {
	private static final long serialVersionUID = 1L;

	/** Construct a new empty instance of a MultipleValue. */
	public MultipleValue(){
		super();
	}

	/** Construct a new instance of a MultipleValue containing the given single value.
	 *
	 * @param singleValue The value required to be contained in the new MultipleValue.
	 */
	public MultipleValue(SingleValue singleValue){
		super(singleValue);
	}

	/** Construct a new instance of a MultipleValue containing the given set of single values.
	 *
	 * @param singleValues An array containing the values to be contained by the new MultipleValue.
	 */
	public MultipleValue(SingleValue[] singleValues){
		super(singleValues);
	}

	/** Construct a new instance of a MultipleValue with the same content
	 * as the given MultipleValue argument.
	 *
	 * @param multipleValue Another MultipleValue object.
	 */
	public MultipleValue(MultipleValue multipleValue){
		super();

		// Copy the value contained by the multiple value.
		add(multipleValue);
	}

	/**
	 * A NULL value reports no cardinality rather than multiple.
	 */
	public Cardinality getCardinality() {
		return isNull() ? null : Cardinality.multiple;
	}

	/** Does this multiple value contain the given multiple value argument?
	 *
	 * @param multipleValue Does this MultipleValue contain the given multipleValue argument?
	 * @return true if this MultipleValue contains multipleValue, false otherwise.
	 */
	public boolean contains(MultipleValue multipleValue){
		// Multiset containment: each value must occur here at least as often as in the argument.
		// Example: {A,A,B} contains {A,B} but not {A,A,A}. A NULL argument is never contained.
		boolean returnValue = false;

		if (!multipleValue.isNull()){
			returnValue = true;

			for(SingleValue singleValue : multipleValue.container) {
				if (multipleValue.count(singleValue) > count(singleValue)){
					returnValue = false;
					break;
				}
			}
		}

		return returnValue;
	}

	/** Add the given MultipleValue object to the current one. Adding a NULL value
	 * fails; otherwise the base types must match unless the current object is empty.
	 * Please note that this will alter the current object.
	 *
	 * @param multipleValue Add multipleValue to the current MultipleValue.
	 * @return true if the operation succeeded, false otherwise.
	 */
	public boolean add(MultipleValue multipleValue){
		// Appends every value, keeping duplicates. On a base-type mismatch nothing is added and
		// false is returned.
		return multipleValue.isNull() ? false: (isNull() || (getBaseType() == multipleValue.getBaseType())) ? container.addAll(multipleValue.container) : false;
	}

	/** Is this MultipleValue object equal to the given object (the argument)?
	 *
	 * <p>We special case for the null value because, in QTI, a null value is
	 * represented by different typed Value objects.</p>
	 *
	 * @param object The object that is to be compared with this MultipleValue
	 * @return true if this MultipleValue object is equal to object, false otherwise.
	 */
	public boolean equals(Object object){
		boolean returnValue = false;

		if (object == null){
			returnValue = false;
		}
		else if (isNull() && object instanceof Value && ((Value)object).isNull()){
			// Any NULL Value equals a NULL MultipleValue, whatever its concrete class.
			returnValue = true;
		}
		else if (!this.getClass().equals(object.getClass())){
			returnValue = false;
		}
		else {
			MultipleValue multipleValue = (MultipleValue)object;

			// Sizes must match before membership is compared.
			if (container.size() != multipleValue.container.size()){
				returnValue = false;
			}
			else {
				// same size and multiset containment: each value occurs as often in both
				returnValue = contains(multipleValue);
			}
		}

		return returnValue;
	}
}
