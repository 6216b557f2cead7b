package com.solnero.asn1j.runtime;

/**
 * Java source code definition of the CHARACTER_STRING_identification ASN.1
 * CHOICE.
 * 
 */
public class
Asn1CHARACTER_STRING_identification extends Asn1Choice
{

	/**
	 * Choice IDs are 1-based, but PER carries the 0-based index, so the index on the wire is ID -
	 * 1. For example, _FIXED (6) goes out as 5.
	 */
	public static final byte _SYNTAXES = 1;
	public static final byte _SYNTAX = 2;
	public static final byte _PRESENTATION_CONTEXT_ID = 3;
	public static final byte _CONTEXT_NEGOTIATION = 4;
	public static final byte _TRANSFER_SYNTAX = 5;
	public static final byte _FIXED = 6;

    public Asn1CHARACTER_STRING_identification ()
    {
    
    }
    
    public Asn1CHARACTER_STRING_identification (byte id, Asn1Type element)
    {
        setElement(id, element);
    }

	public String getElemName() 
	{
	    // Returned when choiceID matches none of the six alternatives.
	    String result = "UNDEFINED";

	    switch (choiceID) {
	    case _SYNTAXES:
			result = "syntaxes";
			break;
	    case _SYNTAX:
			result = "syntax";
			break;
	    case _PRESENTATION_CONTEXT_ID:
			result = "presentation_context_id";
			break;
	    case _CONTEXT_NEGOTIATION:
			result = "context_negotiation";
			break;
	    case _TRANSFER_SYNTAX:
			result = "transfer_syntax";
			break;
	    case _FIXED:
			result = "fixed";
			break;
	    }
	    return result;
	    }

	public void set_syntaxes (Asn1CHARACTER_STRING_identification_syntaxes value)
	{
	    setElement (_SYNTAXES, value);
	}

	public void set_syntax (Asn1ObjectIdentifier value)
	{
	    setElement (_SYNTAX, value);
	}

	public void set_presentation_context_id (Asn1Integer value)
	{
	    setElement (_PRESENTATION_CONTEXT_ID, value);
	}

	public void set_context_negotiation (Asn1CHARACTER_STRING_identification_context_negotiation value)
	{
	    setElement (_CONTEXT_NEGOTIATION, value);
	}

	public void set_transfer_syntax (Asn1ObjectIdentifier value)
	{
	    setElement (_TRANSFER_SYNTAX, value);
	}

	public void set_fixed ()
	{
	    // The fixed alternative carries no data, so it always holds the shared
	    // Asn1Null.NULL_VALUE.
	    setElement (_FIXED, Asn1Null.NULL_VALUE);
	}

    public void
    decode (Asn1PerDecodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
        // Index of the chosen alternative among six, 0-based.
        int index = (int)pb.decodeConsWholeNumber (6, "index");
        // Set before the switch, so choiceID is already updated even if the index is rejected
        // below.
        choiceID = index + 1;

        switch (index) {
        case 0:
			Asn1CHARACTER_STRING_identification_syntaxes value0;
			value0 = new Asn1CHARACTER_STRING_identification_syntaxes();
			value0.decode (pb);
			element = value0;
			break;
        case 1:
			Asn1ObjectIdentifier value1;
			value1 = new Asn1ObjectIdentifier();
			value1.decode (pb);
			element = value1;
			break;
        case 2:
			Asn1Integer value2;
			value2 = new Asn1Integer();
			value2.decode (pb);
			element = value2;
			break;
        case 3:
			Asn1CHARACTER_STRING_identification_context_negotiation value3;
			value3 = new Asn1CHARACTER_STRING_identification_context_negotiation();
			value3.decode (pb);
			element = value3;
			break;
        case 4:
			Asn1ObjectIdentifier value4;
			value4 = new Asn1ObjectIdentifier();
			value4.decode (pb);
			element = value4;
			break;
	case 5:
	    	// Decodes into the shared NULL_VALUE instead of a new instance, since NULL carries no
	    	// content in PER.
	    	Asn1Null value5 = Asn1Null.NULL_VALUE;
	    	value5.decode(pb);
	    	element = value5;
	    	break;
        default:
            throw new Asn1InvalidChoiceOptionException (pb, index);
        }
    }


    public void
    encode (Asn1PerEncodeBuffer pb)
	throws Asn1Exception, java.io.IOException
    {
        // Must mirror decode, using the same six-way range and the same ID - 1 mapping.
        pb.encodeConsWholeNumber (choiceID-1, 6, "index");

	switch (choiceID) {
        // Each cast must match the type stored by the matching setter; any other element type
        // throws ClassCastException.
        case _SYNTAXES:
			((Asn1CHARACTER_STRING_identification_syntaxes)element).encode (pb);
			break;
        case _SYNTAX:
			((Asn1ObjectIdentifier)element).encode (pb);
			break;
        case _PRESENTATION_CONTEXT_ID:
			((Asn1Integer)element).encode (pb);
			break;
        case _CONTEXT_NEGOTIATION:
			((Asn1CHARACTER_STRING_identification_context_negotiation)element).encode (pb);
			break;
        case _TRANSFER_SYNTAX:
			((Asn1ObjectIdentifier)element).encode (pb);
			break;
        case _FIXED:
			((Asn1Null)element).encode (pb);
			break;
	default:
            throw new Asn1InvalidChoiceOptionException ();
        }
    }

}
