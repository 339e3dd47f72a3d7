/*
 * Models a tr row whose cells are typed as TableCell, so Td and Th cells can be mixed in one list;
 * getTableCell returns that list itself.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

import java.util.ArrayList;

public class Tr extends BodyElement {
	private static final long serialVersionUID = -3992154363238786629L;
	public ArrayList<TableCell> getTableCell() {
		return tableCell;
	}
	private ArrayList<TableCell> tableCell;
	
	public Tr(QTIClassInterface parent) {
		super(parent);
	}
	
	@Override
	public String getElementName() {
		return "tr";
	}

}
