/*
 * Base for body elements that count as both flow and inline content; it adds nothing to
 * BodyElement.
 */
package com.norvavan.imsqti.content;

import com.norvavan.imsqti.QTIClassInterface;

public abstract class AtomicInline extends BodyElement implements FlowStatic, InlineStatic {
	private static final long serialVersionUID = -1117150936802071485L;
	
	public AtomicInline(QTIClassInterface parent) {
		super(parent);
	}
}
