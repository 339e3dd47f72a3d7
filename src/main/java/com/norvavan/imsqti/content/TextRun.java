/*
 * Holds the raw text of a single text run and ignores any structure around it. startElement
 * returns this, so nested elements are absorbed without effect. endElement and parseAttributes do
 * nothing.
 */
package com.norvavan.imsqti.content;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

//-------------------------------------------------------------
/**
 * Text run
 */
//-------------------------------------------------------------
public class TextRun implements FlowStatic, InlineStatic, TextOrVariable, QTIClassInterface
{
    //----------------------------------------------
    // Instance Fields
    //----------------------------------------------
    
    // Private
    private QTIClassInterface parent;
    /**
     * Null until setContent is first called; each later call replaces the value rather than
     * appending to it.
     */
    private String textContent;
    
    //----------------------------------------------
    // Constructors
    //----------------------------------------------
    
    /**
     *  Create an instance of {@code TextRun}.
     */
    public TextRun(QTIClassInterface parent)
    {
        // The parent is only stored here and handed back by getParent.
        this.parent = parent;
    }

    /**
	 * @return the textContent
	 */
	public String getTextContent() {
		return textContent;
	}

	//----------------------------------------------
    // Overridden Methods
    //----------------------------------------------

    
    /**
     * {@inheritDoc}
     */
    @Override
    public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs)
    {
        // Nested elements are neither recorded nor delegated.
        return this;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void endElement(String elementName)
    {
        // Do nothing        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContent(String content, String elementName)
    {
        // Stored untrimmed, unlike in ItemBody and RubricBlock, so leading and trailing whitespace
        // is kept.
        textContent = content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseAttributes(HashMap<String, String> atts)
    {
        // Do nothing        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public QTIClassInterface getParent()
    {
        return parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getElementName()
    {
        return "textRun";
    }
}
