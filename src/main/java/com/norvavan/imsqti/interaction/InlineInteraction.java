/*
 * Abstract base that marks an interaction as usable inline in flow content; it adds no behaviour
 * of its own.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.Flow;
import com.norvavan.imsqti.content.Inline;

public abstract class InlineInteraction extends Interaction implements
		Flow, Inline {
	private static final long serialVersionUID = 1913363841544564807L;

	public InlineInteraction(QTIClassInterface parent) {
		super(parent);
	}
}
