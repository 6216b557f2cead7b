/*
 * Encodes and decodes, in ASN.1 PER, a choice between an IpAddressChoice and an IdentifierString
 * that can also carry extension alternatives. choiceID numbers the alternatives from 1. Values 1
 * and 2 are the root options, and 3 upward hold extension additions, which are kept as raw
 * Asn1OpenType content and are not interpreted. decode and encode must agree on this numbering,
 * and a choiceID set through setElement decides which branch encode writes.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SetHost extends Asn1Choice {

	public SetHost()
	{
		super();
	}

	/**
	 * id follows the choiceID numbering, so 1 expects an IpAddressChoice and 2 an
	 * IdentifierString, because encode casts the element by that number.
	 */
	public SetHost(byte id, Asn1Type value)
	{
		super();
		setElement( id, value );
	}

	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException
	{
		boolean bExtbit = buffer.decodeBit("extbit");
		if(!bExtbit)
		{
			// Reads index 0 or 1 among the two root options, and choiceID becomes that plus 1. For
			// example, index 1 gives choiceID 2, the IdentifierString branch.
			int nIndex = (int)buffer.decodeConsWholeNumber(2, "index");
			choiceID = nIndex + 1;
			switch(nIndex)
			{
				case 0:
				{
					IpAddressChoice lIpAddressChoice = new IpAddressChoice();
					lIpAddressChoice.decode(buffer);
					element = lIpAddressChoice;
					break;
				}	
				case 1:
				{
					IdentifierString lFQDN = new IdentifierString();
					lFQDN.decode(buffer);
					element = lFQDN;
					break;
				}	
				default:
					throw new Asn1InvalidChoiceOptionException(buffer, nIndex);
			}	
		}	else {
			//decode extension addition type as OpenType 
			choiceID = buffer.decodeSmallNonNegWholeNumber() + 3;
			// Extension index n maps to choiceID n + 3, so the first extension alternative gets 3,
			// which getElemName reports as "...". The open type content is read from an octet
			// boundary.
			buffer.byteAlign();
			Asn1OpenType lOpenType = new Asn1OpenType();
			lOpenType.decode(buffer); 
			setElement(choiceID, lOpenType);
		}
	}

	public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        // Any choiceID above 2 is treated as an extension addition. For example, choiceID 4 sets
        // the extension bit and writes small number 1, the inverse of decode's + 3.
        boolean bExtbit = ( choiceID > 2 );
        buffer.encodeBit( bExtbit, "extbit" );
        if ( ! bExtbit )
        {
            buffer.encodeConsWholeNumber( choiceID-1, 2, "index");
            switch ( choiceID )
            {
                case 1: ((IpAddressChoice)element).encode( buffer ); break;
                case 2: ((IdentifierString)element).encode( buffer ); break;
                default:
                    throw new Asn1InvalidChoiceOptionException();
            }
        } else {
            //encode extension addition type as OpenType 
			buffer.encodeSmallNonNegWholeNumber(choiceID - 3);
			// Under an extension choiceID the element must be an Asn1OpenType, or this cast fails.
			Asn1OpenType lOpenType = (Asn1OpenType)element;
			buffer.byteAlign();
			lOpenType.encode(buffer);
        }
    }

    /**
     * Returns a label for the current choiceID, and any choiceID other than 1 to 3 reports
     * UNDEFINED, including later extension alternatives such as 4.
     */
    public String getElemName() 
    {
        String lElemStr = "UNDEFINED";

        switch ( choiceID )
        {
            case 1: 
                lElemStr = "iPAddress"; 
                break;
            case 2: 
            	lElemStr = "fQDN"; 
            	break;
            case 3:
            	lElemStr = "..."; 
            	break;
            default: 
                lElemStr = "UNDEFINED"; 
                break;
        }

        return lElemStr;
    }


}
