/*
 * Holds mediaInteraction settings. Nothing in this class assigns the fields, so the getters return
 * their defaults: 0 plays, false flags and a null object.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;

public class MediaInteraction extends BlockInteraction {
	private static final long serialVersionUID = 5335728867601308879L;
	private int minPlays = 0;
	private int maxPlays = 0;
	private boolean AutoStart;
	private boolean loop = false;

	private com.norvavan.imsqti.content.xhtml.Object object;

	public MediaInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public boolean getAutoStart() {
		return AutoStart;
	}

	public int getMinPlays() {
		return this.minPlays;
	}

	public int getMaxPlays() {
		return this.maxPlays;
	}

	public boolean getLoop() {
		return this.loop;
	}

	public com.norvavan.imsqti.content.xhtml.Object getObject() {
		return object;
	}

	public String getElementName() {
		return "mediaInteraction";
	}
}
