/*
 * Custom interaction that only names its element. As Block and Flow it can sit in block content;
 * everything else comes from Interaction.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.Block;
import com.norvavan.imsqti.content.Flow;

public class CustomInteraction extends Interaction implements Block, Flow {

	private static final long serialVersionUID = -4104566239338179000L;

	public CustomInteraction(QTIClassInterface parent) {
		super(parent);
	}

	@Override
	public String getElementName() {
		return "customInteraction";
	}

}
