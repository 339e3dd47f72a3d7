/*
 * Holds one template variable's value of an item result, built from a template declaration or from
 * parsed XML, and written back out as a templateVariable element. Each value element's text is
 * converted by the base type and appended to the value list, and toXml writes the entries in list
 * order, using the superclass's attribute text.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.BaseType;
import com.norvavan.imsqti.Cardinality;
import com.norvavan.imsqti.DirectedPairValue;
import com.norvavan.imsqti.FloatValue;
import com.norvavan.imsqti.IdentifierValue;
import com.norvavan.imsqti.IntegerValue;
import com.norvavan.imsqti.ListValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.StringValue;
import com.norvavan.imsqti.TemplateDeclaration;
import com.norvavan.imsqti.Value;

import java.util.ArrayList;

public class TemplateVariable extends ItemVariable {

    /**
     * Entries in document order; a single-cardinality value is one entry, and list cardinalities
     * give one per element.
     */
    private ArrayList<Value> value = new ArrayList<Value>();

    public TemplateVariable()
	{
    	this(null);
	}

    public TemplateVariable(QTIClassInterface parent)
    {
    	super(parent);
    }

    public TemplateVariable(QTIClassInterface parent,TemplateDeclaration templVar)
    {
    	this( parent);
    	if ( templVar!=null)
    	{
    		this.setIdentifier(templVar.getIdentifier());
    		this.setCardinality(templVar.getCardinality());
    		this.setBaseType(templVar.getBaseType());

    		// A null value stores no entry. A single value is stored as one entry; any other
    		// cardinality is a multiple or ordered list and is unpacked.
    		if (templVar.getCardinality()==Cardinality.single && templVar.getValue()!=null)
    		{
    			this.getValue().add(templVar.getValue());
    		}
    		else if (templVar.getValue()!=null)
    		{

				// Any non-single value is cast to ListValue and its elements are copied in.
				this.getValue().addAll(((ListValue) templVar.getValue()).getAll());
    		}
    	}
    }

	@Override
	public void setContent(String content, String elementName)  {
		if(elementName.equals("value"))
		{
			// A missing base type is treated as STRING; for example, content 2.5 with base type
			// FLOAT adds a FloatValue, but with no base type it adds StringValue 2.5.
			switch(this.getBaseType() != null ? this.getBaseType() : BaseType.STRING)
            {
                case IDENTIFIER:
                    value.add(new IdentifierValue(content)) ;
                    break;
                case INTEGER:
                    value.add(new IntegerValue(content)) ;
                    break;
                case FLOAT:
                    value.add(new FloatValue(content)) ;
                    break;
                case DIRECTEDPAIR:
                    value.add(new DirectedPairValue( content)) ;
                    break;
                // Base types without their own class, or none, keep the raw text.
                default:
                    value.add( new StringValue(content)) ;
                    break;
            }
		} else {
			// Other element names are passed to the superclass.
			super.setContent(content, elementName);
		}
	}



    @Override
    public String getElementName()
    {
        return "templateVariable";
    }



    public ArrayList<Value> getValue()
    {
        // Returns the live list; entries added by callers are written by toXml.
        return value;
    }

    public void setValue(ArrayList<Value> value)
    {
        this.value = value;
    }


    @Override
    public String toXml()
    {
    	StringBuilder sb = new StringBuilder();
    	// Attribute text comes only from the superclass, since this class adds no attributes of
    	// its own.
    	sb.append( "<templateVariable " + this.toXmlAttributes()+" >");
        for (Value v : value)
        {
            sb.append( "<value>"+v.toString()+"</value>");
        }

    	sb.append( "</templateVariable>");
    	return sb.toString();
    }




}
