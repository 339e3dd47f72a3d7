package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BlockStatic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Block interaction where gap choices are placed into gaps inside block content. Shuffle is off by
 * default, and both lists start empty.
 */
public class GapMatchInteraction extends BlockInteraction{

	private static final long serialVersionUID = 7875010804760197568L;
	private boolean shuffle;
	private ArrayList<GapChoice> gapChoice;
	private ArrayList<BlockStatic> blockStatic;
	

	public GapMatchInteraction(QTIClassInterface parent) {
		super(parent);
		shuffle = false;
		gapChoice = new ArrayList<>();
		blockStatic = new ArrayList<>();
	}

	public boolean getShuffle(){
		return shuffle;
	}
	
	public ArrayList<GapChoice> getGapChoice(){
		return gapChoice;
	}
	
	public ArrayList<BlockStatic> getBlockStatic(){
		return blockStatic;
	}
	
	@Override
	public QTIClassInterface startElement(
			final String namespaceURI,
			final String elementName,
			final HashMap<String, String> attrs){
		QTIClassInterface qtici;
		
		// Only gapText children are recognised here, appended in document order. Anything else is
		// handled by BlockInteraction.
		if (elementName.equals("gapText")) {
			GapText text = new GapText(this);
			qtici = text;
			text.parseAttributes(attrs);
			gapChoice.add(text);
		} else {
			qtici = super.startElement(namespaceURI, elementName, attrs);
		}
		
		return qtici;
	}
	
	@Override
	public String getElementName() {
		return "gapMatchInteraction";
	}
}
