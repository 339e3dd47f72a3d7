/*
 * Base for body elements that count as both block and flow content and hold inline children in a
 * list that callers fill through getInline.
 */
package com.norvavan.imsqti.content;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.ArrayList;

public abstract class AtomicBlock extends BodyElement implements BlockStatic, FlowStatic {
	private static final long serialVersionUID = 5207178307635416208L;
	private ArrayList<Inline> inline = new ArrayList<Inline>();
	
	public AtomicBlock(QTIClassInterface parent) {
		super(parent);
	}

	public ArrayList<Inline> getInline() {
		return inline;
	}
}
