package com.norvavan.imsqti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Mapping implements QTIClassInterface, Serializable {
	private static final long serialVersionUID = -2321630502167959477L;
	private QTIClassInterface parent;

	/**
	 * A bound left at its initial value turns off clamping on that side in applyConstrains.
	 */
	private float lowerBound = Float.MIN_VALUE;
	private float upperBound = Float.MAX_VALUE;
	private float defaultValue = 0;

	private ArrayList<MapEntry> mapEntry;

	public Mapping() {
		this(null);
	}

	public Mapping(QTIClassInterface parent) {
		this.parent = parent;
		mapEntry = new ArrayList<MapEntry>();
	}

	public float getLowerBound() {
		return lowerBound;
	}

	public float getUpperBound() {
		return upperBound;
	}

	public float getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Example with lowerBound 0 and upperBound 5: -1 becomes 0, 7 becomes 5 and 3 is unchanged.
	 */
	public float applyConstrains(float value) {
		
		if (getLowerBound() != Float.MIN_VALUE) {
			if (value < getLowerBound())
				value = getLowerBound();
		}
		
		if (getUpperBound() != Float.MAX_VALUE) {
			if (value > getUpperBound())
				value = getUpperBound();
		}
		return value;
	}
	public FloatValue getTargetValue(Value sourceValue) {
		// if there was some sort of source value
		if (sourceValue != null) {

			// The parent must be a ResponseDeclaration or null; a null parent leads to the clamped
			// default.
			ResponseDeclaration rDecl = (ResponseDeclaration) parent;

			if (rDecl != null) {

				if (rDecl.getCardinality() == Cardinality.single) {

					for (MapEntry mapEntry : getMapEntry()) {
						// The first matching entry wins; with no match the code falls through to
						// the clamped default.
						if (mapEntry.getMapKey().equals(sourceValue.toString()))
							return new FloatValue(applyConstrains(mapEntry.getMappedValue()));
					}
				}

				else {
					// for response declarations which have a multiple cardinality or ordered cardinality
					// the following algorithm is used.
					// (1) The value of the sourceValue response variable is set to x
					// (2) For each particular instance of mapEntry within the list, see if mapKey is a member of x but only
					// include the mappedValue of the first match found for each r.
					// (3) A key can appear more than once in the set of possible keys for the whole mapping so it must be
					// removed from x when it is matched to prevent it being counted twice.
					// (4) If a key does not appear as the mapKey of any mapEntry, its defaultValue is added to the
					// result instead.

					if (sourceValue instanceof ListValue) {
						// A source value that is not a ListValue skips this block and gets the
						// clamped default.
						float sum = 0;
						// Working copy, so matched keys can be removed without changing the source
						// list.
						List<SingleValue> possibleKeys = new ArrayList<SingleValue>(((ListValue)sourceValue).getAll());

						for (MapEntry mapEntry : getMapEntry()) {

							// special flag to indicate that we have encountered a match so we can spot duplicates
							boolean addMappedValue = true;

							// Each map entry adds its value once, however many times its key
							// occurs. Two entries with the same key each add their own value.
							for (int i=0; i<((ListValue)sourceValue).size(); i++) {
								if (mapEntry.getMapKey().equals(((ListValue)sourceValue).get(i).toString())) {
									if (addMappedValue) {
										sum += mapEntry.getMappedValue();
										addMappedValue=false;
									}
									// Removes one matching element per occurrence, so every copy
									// of a matched key leaves the copy.
									possibleKeys.remove(((ListValue)sourceValue).get(i));
								}
							}
						}
						// Example: values [A, A, B, C], entries A=2 and B=1, default 0.5. The sum
						// is 2 + 1 + 0.5 × 1 = 3.5 before clamping.
						sum+=(getDefaultValue() * possibleKeys.size());

						return new FloatValue(applyConstrains(sum));
					}
				}
			}
		}
		// Used when there is no source value, no parent, no single-cardinality match, or no list
		// source.
		return new FloatValue(applyConstrains(getDefaultValue()));
	}

	public ArrayList<MapEntry> getMapEntry() {
		return mapEntry;
	}

	public MapEntry getMapEntry(int index) {
		return (index < mapEntry.size()) ? mapEntry.get(index)
				: null;
	}

	public QTIClassInterface startElement(String namespaceURI,
			String elementName, HashMap<String, String> attrs) {
		QTIClassInterface element;

		// The new entry is returned so the parser routes its events to it; entries keep document
		// order.
		if (elementName.equals("mapEntry")) {
			element = new MapEntry(this);
			element.parseAttributes(attrs);
			mapEntry.add((MapEntry) element);
		} else
			element = this;
		return element;
	}

	public void endElement(String elementName) {
	}

	public void setContent(String content, String elementName) {
	}

	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("lowerBound")) {
			lowerBound = Float.parseFloat(attrs.get("lowerBound"));
		}

		if (attrs.containsKey("upperBound")) {
			upperBound = Float.parseFloat(attrs.get("upperBound"));
		}

		if (attrs.containsKey("defaultValue")) {
			defaultValue = Float.parseFloat(attrs.get("defaultValue"));
		}
	}

	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "mapping";
	}
}
