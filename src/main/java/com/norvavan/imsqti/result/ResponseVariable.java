/*
 * Records one response of an item result: the candidate's answer, the declared correct answer and
 * the shuffled choice order. When built from a response declaration, it seeds the candidate
 * response with the declared default value and reads the choice order from the matching
 * interaction in the item body. When parsed from XML, startElement creates the correctResponse and
 * candidateResponse children that receive their content. toXml writes all three back out.
 */
package com.norvavan.imsqti.result;

import com.norvavan.imsqti.AssessmentItem;
import com.norvavan.imsqti.Cardinality;
import com.norvavan.imsqti.CorrectResponse;
import com.norvavan.imsqti.MultipleValue;
import com.norvavan.imsqti.OrderedValue;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.ResponseDeclaration;
import com.norvavan.imsqti.Value;
import com.norvavan.imsqti.interaction.Interaction;

import java.util.HashMap;
import java.util.List;

public class ResponseVariable extends ItemVariable {


	private CandidateResponse candidateResponse;

    private CorrectResponse correctResponse;

    /**
     * Space-separated choice identifiers; empty means no order, and toXmlAttributes then leaves
     * the attribute out.
     */
    private String choiceSequence="";

	public ResponseVariable()
	{
		this(null);
	}

	public ResponseVariable(QTIClassInterface parent)
	{
		 super(parent);
	}

	/***
	 * Creates a response variable from its declaration.
	 * @param parent
	 * @param decl The corresponding ResponseDeclaration
	 */
    public ResponseVariable(QTIClassInterface parent, ResponseDeclaration decl)
    {
    	this(parent);
		if (decl!=null)
		{
			this.setIdentifier(decl.getIdentifier());
			this.setBaseType(decl.getBaseType());
			this.setCardinality(decl.getCardinality());
			// The declaration's correct response object is stored directly, not rebuilt.
			this.setCorrectResponse(decl.getCorrectResponse());

			//set default candidateResponse value
			CandidateResponse cr = new CandidateResponse(this);
			if (decl.getCardinality()==Cardinality.single )
			{
				// For single cardinality the default is added even when null, giving one null
				// entry that toXml writes as null.
				cr.getValue().add(decl.getValue());
			}
			else if (decl.getValue()!=null)
			{
				if (decl.getCardinality()==Cardinality.multiple )
				{
					// Multiple and ordered defaults are unpacked one entry per element; other
					// cardinalities leave the candidate response empty.
					cr.getValue().addAll( ((MultipleValue) decl.getValue()).getAll());
				}
				else if (decl.getCardinality()==Cardinality.ordered )
				{
					cr.getValue().addAll( ((OrderedValue) decl.getValue()).getAll());
				}
			}
			this.setCandidateResponse(cr);

			// record the shuffled choice order of the matching interaction
			if (decl.getParent()!=null&&decl.getParent() instanceof AssessmentItem)
			{
				// The interaction is looked up by the declaration's identifier.
				Interaction inter = ((AssessmentItem) decl.getParent()).getItemBody().getInteraction(decl.getIdentifier());
				if (inter!=null && inter.getShuffledOrder()!=null)
				{
					List<String> seq = inter.getShuffledOrder();
					for (String str : seq)
					{
						// Joins with single spaces; for example, an order of B, A, C gives B A C.
						if (getChoiceSequence().length()==0)
						{
							this.setChoiceSequence(str);
						} else {
							this.setChoiceSequence( this.getChoiceSequence()+" "+str);
						}
					}
				}
			}
		}
    }

	@Override
	public QTIClassInterface startElement(String namespaceURI, String elementName, HashMap<String, String> attrs)
	{
	  	if(elementName.equals("correctResponse"))
		{
			// Each correctResponse element replaces any earlier one, and the new child is returned
			// so it receives the nested content.
			this.correctResponse =new CorrectResponse(this);
			this.correctResponse.parseAttributes(attrs);
			return this.correctResponse;
		}

	  	else if(elementName.equals("candidateResponse"))
	  	{
	  		// Likewise, a candidateResponse element replaces the candidate response seeded by the
	  		// declaration constructor.
	  		this.candidateResponse = new CandidateResponse(this);
	  		this.candidateResponse.parseAttributes(attrs);
	  		return this.candidateResponse;
	  	}
	  	else {
		return super.startElement(namespaceURI, elementName, attrs);
	  	}
	}

	@Override
	public void parseAttributes(HashMap<String, String> attrs)
	{
		if (attrs.containsKey("choiceSequence"))
		{
			this.choiceSequence= attrs.get("choiceSequence");
		}
		super.parseAttributes(attrs);
	}

	@Override
	public String getElementName() {
		return "responseVariable" ;
	}

	public boolean IsResponseCorrect()
	{
		boolean ret = false;
		switch (this.getCardinality())
		{
			case single:
			{
				// Only the first entry of each side is compared, with equals; if either response
				// or either entry is missing, the result stays false.
				if (this.candidateResponse!=null&&this.correctResponse!=null)
				{
					Value c = this.candidateResponse.getValue(0);
					Value a = this.correctResponse.getValue(0);
					if (c!=null&&a!=null)
					{
						ret = c.equals(a);
					}
				}
				break;
			}
			case ordered:
			{
				break;
			}
			case multiple:
			{
				break;
			}
		}
		return ret;
	}

	/**
	 * @return the choiceSequence
	 */
	public String getChoiceSequence() {
		return choiceSequence;
	}

	/**
	 * @param choiceSequence the choiceSequence to set
	 */
	public void setChoiceSequence(String choiceSequence) {
		this.choiceSequence = choiceSequence;
	}

	/**
	 * @return the correctResponse
	 */
	public CorrectResponse getCorrectResponse() {
		return correctResponse;
	}

	/**
	 * @param correctResponse the correctResponse to set
	 */
	public void setCorrectResponse(CorrectResponse correctResponse) {
		this.correctResponse = correctResponse;
	}

	/**
	 * @return the candidateResponse
	 */
	public CandidateResponse getCandidateResponse() {
		return candidateResponse;
	}

	/**
	 * @param candidateResponse the candidateResponse to set
	 */
	public void setCandidateResponse(CandidateResponse candidateResponse) {
		this.candidateResponse = candidateResponse;
	}

	@Override
	public String toXmlAttributes()
    {
    	StringBuilder sb = new StringBuilder();
        if (choiceSequence.length()>0)
        {
            sb.append( " choiceSequence=\"" + choiceSequence +"\"");
        }

    	// Superclass attributes come first here, and choiceSequence carries its own leading space.
    	return super.toXmlAttributes()+sb.toString();
    }

	@Override
    public String toXml()
    {
    	StringBuilder sb = new StringBuilder();
    	sb.append( "<responseVariable " + this.toXmlAttributes()+" >");
    	if (this.correctResponse!=null)
    	{
	    	sb.append( "<correctResponse>");
	    	// Correct values are written one value element each, in list order.
	    	for (Value v : this.correctResponse.getValue())
	    	{
	    		sb.append( "<value>"+v.toString()+"</value>");
	    	}
	    	sb.append( "</correctResponse>");
    	}

    	if (this.candidateResponse!=null)
    	{
	    	sb.append( "<candidateResponse>");
	    	for (Value v : this.candidateResponse.getValue())
	    	{
                // Null candidate entries, such as an unset single default, are written as the text
                // null.
                if (v!= null)
                {
                    sb.append( "<value>"+v.toString()+"</value>");
                } else {
                    sb.append( "<value>null</value>");
                }
	    	}
	    	sb.append( "</candidateResponse>");
    	}



    	sb.append( "</responseVariable>");
    	return sb.toString();

    }


}
