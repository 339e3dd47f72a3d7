/*
 * Holds one outcome value of an item result, built from an outcome declaration, from an identifier
 * with a single value, or from parsed XML, and writes it back out as an outcomeVariable element.
 * During parsing, parseAttributes reads the element's attributes, and setContent is called once
 * per value element, each call appending one typed entry. The three float bounds use NaN to mean
 * unset, and toXmlAttributes checks for NaN to leave them out.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.Cardinality;
import com.norvavan.imsqti.DirectedPairValue;
import com.norvavan.imsqti.FloatValue;
import com.norvavan.imsqti.IdentifierValue;
import com.norvavan.imsqti.IntegerValue;
import com.norvavan.imsqti.ListValue;
import com.norvavan.imsqti.OutcomeDeclaration;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.StringValue;
import com.norvavan.imsqti.Value;
import com.norvavan.imsqti.View;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public class OutcomeVariable extends ItemVariable {


	private String interpretation;

	private URI longInterpretation;

    /**
     * NaN marks the bound as unset; parseAttributes replaces it only when the matching attribute
     * is present.
     */
    private float normalMaximum=Float.NaN;

    private float normalMinimum=Float.NaN;

    private float masteryValue=Float.NaN;

    /**
     * Entries in document order: a single-cardinality value is one entry, and list cardinalities
     * give one entry per element; a null entry is written by toXml as the text null.
     */
    private ArrayList<Value> value = new ArrayList<Value>();

    /**
     * May hold null entries, because the declaration constructor adds the declared view as it is;
     * toXmlAttributes skips them.
     */
    private ArrayList<View> view = new ArrayList<View>();


    public OutcomeVariable()
	{
    	// No parent is set when created without one.
    	this(null);
	}
	public OutcomeVariable(QTIClassInterface parent) {
		super(parent);
	}

	public OutcomeVariable(QTIClassInterface parent, OutcomeDeclaration decl ){
		  this(parent);
		  if (decl!=null)
		  {
			  this.setIdentifier(decl.getIdentifier());
			  this.setCardinality(decl.getCardinality());
			  this.setBaseType(decl.getBaseType());

			  // The declared view is added even when null, so this list can hold a null entry.
			  this.getView().add(decl.getView());
			  this.setInterpretation(decl.getInterpretation());
			  this.setLongInterpretation(decl.getLongInterpretation());
			  this.setNormalMaximum(decl.getNormalMaximum());
			  this.setNormalMinimum(decl.getNormalMinumum());
			  this.setMasteryValue(decl.getMasteryValue());

			  if (decl.getValue()!=null)
			  {
				  // A single default is stored as one entry; any other cardinality is a multiple or
				  // ordered list and is unpacked, one entry per element.
				  if (decl.getValue().getCardinality()==Cardinality.single)
				  {
					  this.getValue().add(decl.getValue());
				  }
				  else
				  {

					  // Any non-single default is cast to ListValue, and its elements are copied
					  // one by one rather than the list being stored itself.
					  this.getValue().addAll(((ListValue) decl.getValue()).getAll());

				  }
			  }

		  }
	}
	/**
	 * Base type and cardinality are taken from the value itself; with a null value only the
	 * identifier is set and the list stays empty.
	 */
	public OutcomeVariable(QTIClassInterface parent, String identifier,Value value)
	{
		this(parent);
		this.setIdentifier(identifier);
		if (value!=null)
		{
			this.setBaseType(value.getBaseType());
			this.setCardinality(value.getCardinality());
			this.getValue().add(value);
		}
	}
    public String getInterpretation()
    {
        return interpretation;
    }

    public void setInterpretation(String interpretation)
    {
        this.interpretation = interpretation;
    }

    public URI getLongInterpretation()
    {
        return longInterpretation;
    }

    public void setLongInterpretation(URI longInterpretation)
    {
        this.longInterpretation = longInterpretation;
    }

    public float getNormalMaximum()
    {
        return normalMaximum;
    }

    public void setNormalMaximum(float normalMaximum)
    {
        this.normalMaximum = normalMaximum;
    }

    public float getNormalMinimum()
    {
        return normalMinimum;
    }

    public void setNormalMinimum(float normalMinimum)
    {
        this.normalMinimum = normalMinimum;
    }

    public float getMasteryValue()
    {
        return masteryValue;
    }

    public void setMasteryValue(float masteryValue)
    {
        this.masteryValue = masteryValue;
    }

    public Value getValue(int i)
    {
        // Returns null only when the list is empty; otherwise i must lie in 0..size-1, or
        // ArrayList throws IndexOutOfBoundsException.
        return value.size()==0?null:value.get(i);
    }

    public ArrayList<Value> getValue()
    {
        // Returns the live list, so entries a caller adds here are written by toXml.
        return value;
    }


    public void setValue(ArrayList<Value> value)
    {
        // Replaces the list by reference; later changes to the passed list show up here.
        this.value = value;
    }

    @Override
    public QTIClassInterface startElement(String namespaceURI,
    		String elementName, HashMap<String, String> attrs)
    {
		// No child element is handled here; all are passed to the superclass.
		return super.startElement(namespaceURI, elementName, attrs);
    }

	@Override
	public void setContent(String content, String elementName)  {
		if (elementName.equals("value"))
		{
            // A missing base type is treated as STRING; for example, content 3 with base type
            // INTEGER adds an IntegerValue, but with no base type it adds StringValue 3.
            switch(this.getBaseType() != null ? this.getBaseType() : BaseType.STRING)
            {
                case IDENTIFIER:
                    value.add(new IdentifierValue(content) );
                    break;
                case INTEGER:
                    value.add(new IntegerValue(content) );
                    break;
                case FLOAT:
                    value.add(new FloatValue(content) );
                    break;
                case DIRECTEDPAIR:
                    value.add(new DirectedPairValue( content ) );
                    break;
                // Base types without their own class, or none, keep the raw text as a StringValue.
                default:
                    value.add(new StringValue(content) );
                    break;
            }
		}
		else {
			// Element names other than value are handled by the superclass.
			super.setContent(content, elementName);
		}
	}


	@Override
	public void parseAttributes(HashMap<String, String> attrs)
	{
		if (attrs.containsKey("interpretation"))
		{
			this.interpretation = attrs.get("interpretation");
		}

		if (attrs.containsKey("longInterpretation"))
		{
			try {
				// On a malformed URI the stack trace is printed, longInterpretation keeps its
				// previous value, and parsing goes on.
				this.longInterpretation = new URI(attrs.get("longInterpretation"));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}

		if (attrs.containsKey("normalMaximum"))
		{
			// Float.parseFloat throws NumberFormatException on malformed text, which skips the
			// remaining attributes, including the superclass ones.
			this.normalMaximum = Float.parseFloat(attrs.get("normalMaximum"));
		}
		if (attrs.containsKey("normalMinimum"))
		{
			this.normalMinimum = Float.parseFloat(attrs.get("normalMinimum"));
		}
		if (attrs.containsKey("masteryValue"))
		{
			this.masteryValue = Float.valueOf(attrs.get("masteryValue"));
		}

		// Superclass attributes are read after this class's own.
		super.parseAttributes(attrs);

	}


    @Override
    public String getElementName()
    {
        return "outcomeVariable";
    }

    @Override
	public String toXmlAttributes()
    {
    	StringBuilder sb = new StringBuilder();
    	String view = "";
    	for (View v :  this.getView())
    	{
    		if (v!=null)
    		{
		    	// Non-null views are joined by single spaces; for example, views A and B give view
		    	// A B.
		    	if (view.length() == 0)
		    	{
		    		view = v.toString();
		    	} else
		    	{
		    		view += " " + v;
		    	}
    		}
    	}
    	if (view.length()>0)
    	{
    		// No leading space, since view comes first; when it is absent, the result begins with
    		// the space before the next attribute.
    		sb.append( "view=\""+view+ "\"");
    	}
        if (interpretation != null)
        {
            sb.append( " interpretation=\"" + escapeXml(interpretation) + "\"");
        }
        if (longInterpretation != null)
        {
            sb.append( " longInterpretation=\"" + escapeXml(longInterpretation.toString()) + "\"");
        }
        if (!Float.isNaN(normalMaximum))
        {
            // Float's own text form is used, so 10 is written as 10.0.
            sb.append( " normalMaximum=\"" + normalMaximum + "\"");
        }
        if (!Float.isNaN(normalMinimum))
        {
            sb.append( " normalMinimum=\"" + normalMinimum + "\"");
        }
        if (!Float.isNaN(masteryValue))
        {
            sb.append( " masteryValue=\"" + masteryValue + "\"");
        }
    	// Superclass attributes follow this class's own; ResponseVariable uses the opposite order.
    	return sb.toString()+ super.toXmlAttributes();
    }

    @Override
    public String toXml()
    {
    	StringBuilder sb = new StringBuilder();
    	sb.append( "<outcomeVariable " + this.toXmlAttributes()+" >");
        for (Value v : value)
        {
        	if  (v!= null)
        	{
        		sb.append( "<value>"+v.toString()+"</value>");
        	}
        	else
        	{
        		sb.append( "<value>null</value>");
        	}
        }

    	sb.append( "</outcomeVariable>");
    	return sb.toString();
    }

	public ArrayList<View> getView() {return view;}

	public void setView(ArrayList<View> view) {this.view = view;}



}
