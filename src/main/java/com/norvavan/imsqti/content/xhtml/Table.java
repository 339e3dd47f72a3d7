/*
 * Models a table element that can stand as both block and flow content and groups a summary,
 * caption, column lists and head, foot and body sections. Each getter returns its field directly,
 * so the two lists come back as the same objects the table holds.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BlockStatic;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.FlowStatic;

import java.util.ArrayList;

public class Table extends BodyElement implements BlockStatic, FlowStatic {
	private static final long serialVersionUID = 6400162525890885983L;
	
	public String getSummary() {
		return summary;
	}
	public Caption getCaption() {
		return caption;
	}
	/**
	 * Returns the table's own list rather than a copy, so adding or removing through it changes
	 * this table.
	 */
	public ArrayList<Col> getCol() {
		return col;
	}
	public ArrayList<Colgroup> getColgroup() {
		return colgroup;
	}
	public Thead getThead() {
		return thead;
	}
	public Tfoot getTfoot() {
		return tfoot;
	}
	public Tbody getTbody() {
		return tbody;
	}
	/**
	 * Text of the table summary attribute, kept apart from the child elements below.
	 */
	private String summary;
	private Caption caption;
	private ArrayList<Col> col;
	private ArrayList<Colgroup> colgroup;
	private Thead thead;
	private Tfoot tfoot;
	/**
	 * Only a single body section is held, not a list of them.
	 */
	private Tbody tbody;
	public Table(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "table";
	}

}
