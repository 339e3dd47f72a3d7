package com.norvavan.imsqti.result;

import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.DirectedPairValue;
import com.norvavan.imsqti.FloatValue;
import com.norvavan.imsqti.IdentifierValue;
import com.norvavan.imsqti.IntegerValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.StringValue;
import com.norvavan.imsqti.Value;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Values of a candidateResponse element, typed by the base type of the owning response variable.
 */
public class CandidateResponse implements QTIClassInterface {
	private ArrayList<Value> value;
	private QTIClassInterface parent;

	public CandidateResponse() {
		this(null);
	}

	public CandidateResponse(QTIClassInterface parent) {
		super();
		this.parent = parent;
		setValue(new ArrayList<Value>());
	}

	/**
	 * The cast requires the parent to be a ResponseVariable, otherwise ClassCastException is
	 * thrown. With no parent or no base type, values are kept as strings.
	 */
	private BaseType getBaseType() {
		ResponseVariable p = (ResponseVariable) parent;
		return (p != null && p.getBaseType() != null) ? p.getBaseType() : BaseType.STRING;
	}

	@Override
	public QTIClassInterface startElement(String namespaceURI, String name, HashMap<String, String> atts) {
		return this;
	}

	@Override
	public void endElement(String name) {
	}

	@Override
	public void setContent(String content, String name) {
		// Only value content is kept. Each call adds one entry, so a response with three value
		// elements yields three entries.
		if (name.equals("value")) {
			switch (getBaseType()) {
			case IDENTIFIER:
				value.add(new IdentifierValue(content));
				break;
			case INTEGER:
				value.add(new IntegerValue(content));
				break;
			case FLOAT:
				value.add(new FloatValue(content));
				break;
			case DIRECTEDPAIR:
				value.add(new DirectedPairValue(content));
				break;
			// Any other base type is stored as a StringValue.
			default:
				value.add(new StringValue(content));
			}
		}
	}

	@Override
	public void parseAttributes(HashMap<String, String> atts) {
	}

	@Override
	public QTIClassInterface getParent() {
		return parent;
	}

	@Override
	public String getElementName() {
		return "candidateResponse";
	}

	/**
	 * Gets the value of value
	 * 
	 * @param pIndex
	 *            the index of the element to return
	 * 
	 * @return the value of value at index
	 */
	public Value getValue(int pIndex) {
		// Returns null for an index past the end. A negative index makes ArrayList.get throw.
		return (pIndex < value.size() ? value.get(pIndex) : null);
	}

	/**
	 * Gets the value of value
	 * 
	 * @return the value of value
	 */
	public ArrayList<Value> getValue() {
		// This returns the live list, so changes made by the caller affect this response.
		return value;
	}

	/**
	 * Sets the value of value
	 * 
	 * @param pValue
	 *            value to be assigned to value
	 */
	public void setValue(ArrayList<Value> pValue) {
		value = pValue;
	}
}
