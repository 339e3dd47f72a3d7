/*
 * Abstract base shared by Dd and Dt so that Dl can keep both in one typed list; it adds nothing
 * beyond BodyElement.
 */
package com.norvavan.imsqti.content.xhtml;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BodyElement;

public abstract class DlElement extends BodyElement {

	private static final long serialVersionUID = 8253239888965883140L;

	public DlElement(QTIClassInterface parent) {
		super(parent);
	}

}
