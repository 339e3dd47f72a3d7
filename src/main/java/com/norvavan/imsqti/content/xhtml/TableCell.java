/*
 * Abstract base for the Td and Th cells, holding the flow content and the span, axis, abbr, scope
 * and headers values they share. Tr stores its cells as this type, so both subclasses can sit in
 * the same row. The getters return the fields directly, so list edits reach the cell.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.Flow;

import java.util.ArrayList;

public abstract class TableCell extends BodyElement{
	private static final long serialVersionUID = -3146275218031758364L;
	
	public ArrayList<Flow> getFlow() {
		return flow;
	}
	public int getColspan() {
		return colspan;
	}
	public int getRowspan() {
		return rowspan;
	}
	public String getAxis() {
		return axis;
	}
	public String getAbbr() {
		return abbr;
	}
	public TableCellScope getScope() {
		return scope;
	}
	public ArrayList<String> getHeaders() {
		return headers;
	}
	private ArrayList<Flow> flow;
	/**
	 * Plain int, so a cell whose value is never assigned reports 0.
	 */
	private int colspan;
	private int rowspan;
	private String axis;
	private String abbr;
	private TableCellScope scope;
	private ArrayList<String> headers;
	
	public TableCell(QTIClassInterface parent) {
		super(parent);
	}
	
	/**
	 * Td and Th override this, so "tableCell" is reported only by a subclass that does not.
	 */
	@Override
	public String getElementName() {
		return "tableCell";
	}

}
