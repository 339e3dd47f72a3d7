/*
 * Models a gap match interaction. startElement sorts each child into one of three places: gap
 * choices, block static content that holds the gaps, or elements left to BlockInteraction.
 * parseAttributes reads only shuffle. Both lists keep document order and are returned live.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.BlockStatic;
import com.norvavan.imsqti.content.BodyElement;
import com.norvavan.imsqti.content.ContentClass;

import java.util.ArrayList;
import java.util.HashMap;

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
		// ContentClass is asked about every element name, even gapText and gapImg, but its result
		// only matters in the block branch. Object here is java.lang.Object, since no other Object
		// is imported.
		Object block = ContentClass.getContentClass(elementName);
		
		// gapText and gapImg children are gap choices, block content such as p holds the gaps;
		// each is appended in document order. Anything else is handled by BlockInteraction.
		if (elementName.equals("gapText")) {
			GapText text = new GapText(this);
			qtici = text;
			text.parseAttributes(attrs);
			gapChoice.add(text);
		} else if (elementName.equals("gapImg")) {
			GapImg img = new GapImg(this);
			qtici = img;
			img.parseAttributes(attrs);
			gapChoice.add(img);
		} else if (block instanceof BlockStatic) {
			((BodyElement) block).setParent(this);
			((BodyElement) block).parseAttributes(attrs);
			blockStatic.add((BlockStatic) block);
			qtici = (BodyElement) block;
		} else {
			qtici = super.startElement(namespaceURI, elementName, attrs);
		}
		
		return qtici;
	}
	
	@Override
	public void parseAttributes(final HashMap<String, String> attrs) {
		if (attrs.containsKey("shuffle")) {
			// Only the exact string "true" sets shuffle.
			shuffle = attrs.get("shuffle").equals("true");
		}
		super.parseAttributes(attrs);
	}
	
	@Override
	public String getElementName() {
		return "gapMatchInteraction";
	}
}
