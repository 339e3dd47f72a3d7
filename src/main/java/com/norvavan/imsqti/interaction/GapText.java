/*
 * Text gap choice that keeps its content as a list of text runs, in the order the content arrives.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.TextOrVariable;
import com.norvavan.imsqti.content.TextRun;

import java.util.ArrayList;

public class GapText extends GapChoice{
	
	private static final long serialVersionUID = -3966863850140798381L;
	private ArrayList<TextOrVariable> textOrVariable;

	public GapText(QTIClassInterface parent) {
		super(parent);
		textOrVariable = new ArrayList<>();
	}
	
	public ArrayList<TextOrVariable> getTextOrVariable(){
		return textOrVariable;
	}

	/**
	 * Each text chunk becomes a text run of this choice, besides the inherited pcdata.
	 */
	@Override
	public void setContent(String content, String elementName) {
		// A new TextRun is made on each call, so content that arrives in three chunks yields three
		// runs in that order.
		TextRun text = new TextRun(this);
		text.setContent(content, elementName);
		textOrVariable.add(text);
		super.setContent(content, elementName);
	}

	@Override
	public String getElementName() {
		return "gapText";
	}

}
