package com.norvavan.imsqti;

public class OrderedValue extends ListValue {
	private static final long serialVersionUID = 1L;

	/** Construct a new empty instance of an OrderedValue. */
	public OrderedValue(){
		super();
	}

	/** Construct a new instance of a OrderedValue containing the given single value.
	 *
	 * @param singleValue The value required to be contained in the new OrderedValue.
	 */
	public OrderedValue(SingleValue singleValue){
		super(singleValue);
	}

	/** Construct a new instance of a OrderedValue containing the given set of single values.
	 *
	 * @param singleValues An array containing the values to be contained by the new OrderedValue.
	 */
	public OrderedValue(SingleValue[] singleValues){
		super(singleValues);
	}

	/** Construct a new instance of a OrderedValue with the same content
	 * as the given OrderedValue argument.
	 *
	 * @param orderedValue Another OrderedValue object.
	 */
	public OrderedValue(OrderedValue orderedValue){
		super();

		// Copy the values contained by the ordered value.
		add(orderedValue);
	}

	/** Get the cardinality of this OrderedValue object.
	 *
	 * @return the cardinality of this OrderedValue object.
	 */
	public Cardinality getCardinality() {
		// Always ordered, including when the value is NULL.
		return Cardinality.ordered;
	}

	/** Does this ordered value contain the given ordered value argument?
	 *
	 * @param orderedValue Does this OrderedValue contain the given orderedValue argument?
	 * @return true if this OrderedValue contains orderedValue, false otherwise.
	 */
	public boolean contains(OrderedValue orderedValue){
		// True when the argument appears here as one contiguous run. Example: [A,B,C,D] contains
		// [B,C] but not [B,D] or [C,D,E]. A NULL argument is never contained.
		boolean returnValue = false;

		if (!orderedValue.isNull()){

			// The first argument value anchors the search; each occurrence of it here is tried as
			// a start.
			SingleValue firstSearchValue = orderedValue.container.get(0);

			// Search for the starting point...
			for(int i = 0; i < container.size(); i++){
				if (container.get(i).equals(firstSearchValue)){

					//  ...then, hope for a match.
					returnValue = true;

					for(int j = 1; j < orderedValue.container.size(); j++){
						// Once the run passes the end, every later start has even less room, so no
						// match is possible.
						if (i + j >= container.size()){
							return false; // Ran out of rope.
						}
						else if (!(orderedValue.container.get(j)).equals(container.get(i + j))){
							// Mismatch: keep scanning for the next occurrence of the first value.
							returnValue = false;

							break;
						}
					}

					// Stop at the first full match.
					if (returnValue == true){
						break;
					}
				}
			}
		}

		return returnValue;
	}

	/** Add the given OrderedValue object to the current one. Please note that
	 * this will alter the current object. Adding a NULL value fails; otherwise
	 * the base types must match unless the current object is empty.
	 *
	 * @param orderedValue Add orderedValue to the current OrderedValue.
	 * @return true if the operation succeeded, false otherwise.
	 */
	public boolean add(OrderedValue orderedValue){
		// Appends the argument's values after the existing ones, preserving their order. A
		// base-type mismatch adds nothing and returns false.
		return orderedValue.isNull() ? false : (isNull() || (getBaseType() == orderedValue.getBaseType())) ? container.addAll(orderedValue.container) : false;
	}

	/** Is this OrderedValue object equal to the given object (the argument)?
	 *
	 * <p>We special case for the null value because, in QTI, a null value is
	 * represented by different typed Value objects.</p>
	 *
	 * @param object The object that is to be compared with this OrderedValue
	 * @return true if this OrderedValue object is equal to object, false otherwise.
	 */
	public boolean equals(Object object){
		boolean returnValue = false;

		if (object == null){
			returnValue = false;
		}
		else if (isNull() && object instanceof Value && ((Value)object).isNull()){
			// NULL equals any NULL Value regardless of concrete class.
			returnValue = true;
		}
		else if (!this.getClass().equals(object.getClass())){
			returnValue = false;
		}
		else {
			OrderedValue orderedValue = (OrderedValue)object;

			if (container.size() != orderedValue.container.size()){
				returnValue = false;
			}
			else {
				// position by position
				returnValue = container.equals(orderedValue.container);
			}
		}

		return returnValue;
	}
}
