/*
 * Collects a QTI item body during parsing. Ordinary markup and text are echoed into an HTML string
 * wrapped in a div. Interactions, feedback blocks and rubric blocks instead become child objects
 * kept in block, and all but rubric blocks leave a placeholder whose location attribute joins tag
 * and identifier. startElement, setContent and endElement must arrive in document order for the
 * output tags to nest correctly.
 */
package com.norvavan.imsqti.content;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.feedback.FeedbackBlock;
import com.norvavan.imsqti.interaction.BlockInteraction;
import com.norvavan.imsqti.interaction.ChoiceInteraction;
import com.norvavan.imsqti.interaction.Interaction;
import com.norvavan.imsqti.interaction.Prompt;

import java.util.ArrayList;
import java.util.HashMap;

//-------------------------------------------------------------
/**
 * Item body
 */
//-------------------------------------------------------------
public class ItemBody extends BodyElement
{
    //----------------------------------------------
    // Class Fields
    //----------------------------------------------
    
    private static final long serialVersionUID = 4131038961756300297L;

	//----------------------------------------------
    // Instance Fields
    //----------------------------------------------
    
    private StringBuilder         sb   = new StringBuilder("<div>");
    /**
     * Child objects in the order their start tags were met; getInteraction scans this list.
     */
    private ArrayList<Object>     block     = new ArrayList<Object>();
    /**
     * Relative paths exactly as written, before BASE_URI is prepended; a path used twice appears
     * twice.
     */
    private ArrayList<String>      mediaList     = new ArrayList<String>();
    /**
     * Only the trimmed text, joined with no separators or markup: "Pick one " then "answer" gives
     * "Pick oneanswer".
     */
    private String bodyContent="";
    
    
    
    //----------------------------------------------
    // Constructors
    //----------------------------------------------
    
    /**
     * Create an instance of {@code ItemBody}.
     */
    public ItemBody()
    {
        this(null);
    }

    /**
     * Create an instance of {@code ItemBody}.
     */
    public ItemBody(QTIClassInterface parent)
    {
        super(parent);
    }

    public String getBodyContent()
    {
        return bodyContent;
    }
    
	/**
	 * @return the mediaList
	 */
	public ArrayList<String> getMediaList() 
	{
		// Returns the live list rather than a copy, so a caller's changes affect this body.
		return mediaList;
	}

	/**
	 * @return the block
	 */
	public ArrayList<Object> getBlock()
	{
		return block;
	}

	/**
     * @return the body
     */
    public String getBody()
    {
        // The opening div is closed only when endElement sees itemBody, so before that the
        // returned string is unclosed.
        return sb.toString();
    }

    //----------------------------------------------
    // Methods
    //----------------------------------------------
    
    public Interaction getInteraction(String responseIdentifier)
	{
		// Returns the first interaction in document order whose responseIdentifier equals the
		// argument. Entries that are not Interactions, such as rubric blocks, are skipped, and
		// null is returned when nothing matches.
		Interaction ci = null;
		for (Object b : block)
		{
			if ( b instanceof Interaction )
			{
				Interaction interaction = (Interaction) b;
				if ( interaction.getResponseIdentifier()!=null && interaction.getResponseIdentifier().equals(responseIdentifier))
				{
					ci = interaction;
					break;
				}
			}
		}
		return ci;
	}
	
	
	public ChoiceInteraction getChoiceInteraction()
	{
		// Only the identifier RESPONSE is consulted. If RESPONSE belongs to another kind of
		// interaction, the result is null even when a ChoiceInteraction exists under a different
		// identifier.
		Interaction ci = getInteraction("RESPONSE");
		if ( ci!=null && ci instanceof ChoiceInteraction)
		{
			ci = (ChoiceInteraction)ci;
		}
		else
		{
			ci = null;
		}
		return (ChoiceInteraction)ci;
	}
	
	public String getPrompt()
	{
		String pr = null;
		Interaction ci = getInteraction("RESPONSE");
		// Prompts are read only from block interactions; an inline interaction or a missing prompt
		// gives null.
		if ( ci!=null && ci instanceof BlockInteraction)
		{
			Prompt p = ((BlockInteraction) ci).getPrompt();
			if (p!=null)
			{
				pr = p.getBody();
			}
		}
		return pr;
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
        QTIClassInterface interFace = this;
         // A non-null result from the tag table means the element becomes a child object instead
         // of markup.
         interFace = InteractionType.getInteraction(this, elementName);
         if (interFace != null)
        {
            // Attributes are parsed before the placeholder is written because the identifier used
            // in location comes from them.
            interFace.parseAttributes(attrs);
            block.add(interFace);
            if (elementName.equals("feedbackBlock"))
            {
            	// A feedbackBlock with identifier FB1 yields a div with location
            	// feedbackBlock_FB1.
            	sb.append("<div  location=\"" + escapeHtml(elementName + "_" + ((FeedbackBlock)interFace).getIdentifier()) + "\"></div>");
            }
            else if (!elementName.equals("textEntryInteraction") && !elementName.equals("hottextInteraction") && !elementName
					.equals("inlineChoiceInteraction"))
			{
            	// A choiceInteraction with responseIdentifier RESPONSE yields location
            	// choiceInteraction_RESPONSE.
            	sb.append("<div location=\"" + escapeHtml(elementName + "_" + ((Interaction)interFace).getResponseIdentifier()) + "\"></div>");
			}
			else
			{
            	// These three interactions sit inside running text, so a span keeps the line
            	// unbroken.
            	sb.append("<span style=\"margin:5px\"  location=\"" + escapeHtml(elementName + "_" + ((Interaction)interFace).getResponseIdentifier()) + "\"></span>");
			}
            
        }
        else if (elementName.equals("rubricBlock"))
        {
            // Rubric blocks get no placeholder; their content is reachable only through the object
            // in block.
            interFace = new RubricBlock(this);
            interFace.parseAttributes(attrs);
            block.add(interFace);
        }
        else
        {
            // Attributes come out in HashMap iteration order, not source order, and each is
            // followed by a space.
            sb.append("<" + elementName);
            for (String key : attrs.keySet())
            {
            	if (key.equals("src") || key.equals("href") || key.equals("data"))
            	{
            		// Any value starting with http, including https, is kept as is. A value such
            		// as images/a.png becomes BASE_URI + images/a.png, and images/a.png is added
            		// to mediaList.
            		if (!attrs.get(key).startsWith("http"))
                	{
                		sb.append(" " + key + "=\"" + escapeHtml(QTIParser.BASE_URI + attrs.get(key)) + "\" ");
                		mediaList.add(attrs.get(key));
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
            // Plain markup keeps this object as the returned handler.
            interFace = this;
        }
        return interFace;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void endElement(String elementName)
    {
        if (elementName.equals("itemBody"))
        {
            // Closes the div that sb was created with.
            sb.append("</div>");
        }
        else if(elementName.equals("br"))
        {
            // Do nothing
        }
        else
        {
            // br is excluded above, so the open br tag written by startElement stays a void
            // element.
            sb.append("</" + elementName + ">");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContent(String content, String elementName)
    {
        // Whitespace-only text is dropped, and adjacent runs join without spaces in both sb and
        // bodyContent.
        content = content.trim();
        if (content.length() > 0)
        {
            bodyContent+=content;
        	sb.append(content);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getElementName()
    {
        return "itemBody";
    }
}
