/*
 * Holds the HTML of one rubric block together with the view it targets. ItemBody creates it on a
 * rubricBlock start tag and calls parseAttributes. Its startElement, setContent and endElement
 * then rebuild nested markup and text into sb, with relative src, href and data values prefixed by
 * QTIParser.BASE_URI. The rubricBlock tag itself never enters sb, so getBody returns only the
 * inner content.
 */
package com.norvavan.imsqti.content;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.View;

import java.io.Serializable;
import java.util.HashMap;

//-------------------------------------------------------------
/**
 * Rubric block
 */
//-------------------------------------------------------------
public class RubricBlock extends BodyElement implements SimpleBlock, Serializable
{
    //----------------------------------------------
    // Class Fields
    //----------------------------------------------
    
    private static final long serialVersionUID = -824349317500573932L;

	//----------------------------------------------
    // Instance Fields
    //----------------------------------------------
    
    private View view;
    /**
     * Starts empty, unlike ItemBody's buffer, since no wrapper element is written.
     */
    private StringBuilder         sb   = new StringBuilder("");
        
    //----------------------------------------------
    // Constructors
    //----------------------------------------------
    
    /**
     * Create an instance of {@code RubricBlock}.
     */
    public RubricBlock()
    {
        this(null);
    }

    /**
     * Create an instance of {@code RubricBlock}.
     */
    public RubricBlock(QTIClassInterface parent)
    {
        super(parent);
    }

    /**
     * @return the body
     */
    public String getBody()
    {
        return sb.toString();
    }
    
    public View getView()
    {
        return view;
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
        // Every nested element is echoed as HTML; relative media paths are rewritten but, unlike
        // in ItemBody, not collected.
        sb.append("<" + elementName);
        for (String key : attrs.keySet())
        {
        	if (key.equals("src") || key.equals("href") || key.equals("data"))
        	{
        		// For example, href notes.html becomes BASE_URI + notes.html, while http and https
        		// links stay unchanged.
        		if (!attrs.get(key).startsWith("http"))
        		{
        			sb.append(" " + key + "=\"" + escapeHtml(QTIParser.BASE_URI + attrs.get(key)) + "\" ");
        		}
        		else
        		{
        			sb.append(" " + key + "=\"" + escapeHtml(attrs.get(key)) + "\" ");
        		}
        	}
        	else
        	{
        		sb.append(" " + key + "=\"" + escapeHtml(attrs.get(key)) + "\" ");
        	}
        }
        sb.append(">");
        // Returning this keeps nested elements, however deep, inside this block.
        return this;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void endElement(String elementName)
    {
        if (elementName.equals("rubricBlock"))
        {
            // The block's own end tag adds nothing, matching the fact that no opening tag for it
            // was written.
            sb.append("");
        }
        else if(elementName.equals("br"))
        {
            // Do nothing
        }
        else
        {
            sb.append("</" + elementName + ">");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContent(String content, String elementName)
    {
        // Same trimming as ItemBody: whitespace-only text is dropped.
        content = content.trim();
        if (content.length() > 0)
        {
            sb.append(content);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseAttributes(HashMap<String, String> attrs)
    {
        // An absent or empty view leaves view null. For "candidate scorer" the token CANDIDATE is
        // passed to View.valueOf, which throws IllegalArgumentException if no constant has that
        // name.
        if (attrs.containsKey("view") && attrs.get("view").length() > 0)
        {
            // The attribute may list several views separated by spaces; the first is kept.
            this.view = View.valueOf(attrs.get("view").trim().split("\\s+")[0].toUpperCase());
        }
        // The base class still receives the whole map, including view.
        super.parseAttributes(attrs);
    }

    //----------------------------------------------
    // Methods
    //----------------------------------------------
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getElementName()
    {
        return "rubricBlock";
    }
}
