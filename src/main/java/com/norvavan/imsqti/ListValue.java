package com.norvavan.imsqti;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ListValue implements MultiValue {
	private static final long serialVersionUID = 1L;

	protected List<SingleValue> container = new ArrayList<SingleValue>();

	public ListValue() {
    }

	public ListValue(SingleValue value) {
		add(value);
	}

	public ListValue(SingleValue[] values) {
		for (SingleValue value : values)
			add(value);
	}

	/**
	 * Add a SingleValue to the MultiValue object.  NULL and invalid values
	 * will not be added to the MultiValue object.
	 * @param value SingleValue to be added to the list.
	 */
	public boolean add(SingleValue value) {
		// Rejected values return false rather than throwing.
		if (value == null)
			return false;
		if (value.isNull())
			return false;
		// An empty list takes any base type, and the first added value then fixes it for all later
		// ones.
		if ((!isNull()) && (getBaseType() != value.getBaseType()))
			return false;

		return container.add(value);
	}

	/**
	 * Removes all occurances of a value from the multi-value object
	 * @return True if an element was removed as a result of this call
	 */
	public boolean removeAll(SingleValue value) {
		boolean result = false;

		// remove drops one equal element per call, so this loops until none are left.
		while (container.remove(value))
			result = true;
		return result;
	}

	/**
	 * Returns a List object containing all SingleValues in the MultiValue.  This does not return a clone of
	 * the MultiValue container and as such modifying the contents of the list will change the MultiValue.
	 * @return Object containing all contained values
	 */
	public List<SingleValue> getAll() {
		// This is the live list, so changes made through it skip the checks in add.
		return container;
	}

	/**
	 * Get an non-cloned object at the index specified.
	 * @return SingleValue held at index from MultiValue
	 */
	public SingleValue get(int index) {
		return container.get(index);
	}

	public int count(SingleValue value) {
		int cnt = 0;
		for (SingleValue singleValue : container)
			if (singleValue.equals(value))
				cnt++;
		return cnt;
	}

	/**
	 * Returns true if the MultiValue contains the SingValue object.
	 * @param value SingleValue to test for.
	 * @return True if the value was found.
	 */
	public boolean contains(SingleValue value) {
		return container.contains(value);
	}

	/**
	 * Returns the number of elements in the MultiValue
	 * @return Count of elements
	 */
	public int size() {
		return container.size();
	}

	/**
	 * Null when empty; otherwise taken from the first element, which add keeps consistent with the
	 * rest.
	 */
	public BaseType getBaseType() {
		if (isNull())
			return null;

		return container.get(0).getBaseType();
	}

	/**
	 * Returns true if the value is NULL (or the contained value is NULL).
	 * @return True if NULL object
	 */
	public boolean isNull() {
		return container.size() == 0;
	}

	/**
	 * Returns an iterator for the values.  Changing the state of the
	 * MultiValue object invalidates the iterator.
	 * @return Iterator of SingleValue items
	 */
	public Iterator<SingleValue> iterator() {
		return container.iterator();
	}
}
