/*
 * Base for interactions placed as blocks. It captures an optional prompt child, parsed from its
 * attributes, and passes every other element up to Interaction.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.Block;
import com.norvavan.imsqti.content.Flow;

import java.util.HashMap;

public abstract class BlockInteraction extends Interaction implements
		Block, Flow {

	private static final long serialVersionUID = 4272029160735190836L;
	private Prompt prompt;

	public BlockInteraction(QTIClassInterface parent) {
		super(parent);
	}
	
	public Prompt getPrompt(){
		return prompt;
	}

	@Override
	public QTIClassInterface startElement(
			final String namespaceURI,
			final String elementName,
			final HashMap<String, String> attrs) {
		QTIClassInterface qtici;
		
		// A second prompt element replaces the first, so only the last one is kept.
		if (elementName.equals("prompt")) {
			prompt = new Prompt(this);
			prompt.parseAttributes(attrs);
			qtici = prompt;
		} else {
			qtici = super.startElement(namespaceURI, elementName, attrs);
		}
		
		return qtici;
	}
}
