package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.TextOrVariable;

import java.util.ArrayList;

/**
 * Gap choice whose content is a list of text or variable items.
 */
public class GapText extends GapChoice{
	
	private static final long serialVersionUID = -3966863850140798381L;
	private ArrayList<TextOrVariable> textOrVariable;

	public GapText(QTIClassInterface parent) {
		super(parent);
	}
	
	public ArrayList<TextOrVariable> getTextOrVariable(){
		return textOrVariable;
	}

	@Override
	public String getElementName() {
		return "gapText";
	}

}
