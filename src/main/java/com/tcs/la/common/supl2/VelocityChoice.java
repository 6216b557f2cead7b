/*
 * Reads and writes a PER-coded velocity choice. After an extension bit, a root alternative is a
 * four-value index followed by the matching estimate coded inline, while an extension alternative
 * is a small index followed by a byte-aligned open type. decode sets choiceID and element
 * together, and encode reads both back, so choiceID must match the class of element.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

/**
 * Velocity choice with four root alternatives. Any extension alternative is kept as an undecoded
 * open type under choiceID 5 and up.
 */
public class VelocityChoice extends Asn1Choice
{
    /**
     * Selects alternative 1; encode then casts element to HorizontalVelocityEstimate.
     */
    public void setHorVelocity(HorizontalVelocityEstimate velocity){
    	setElement(1, velocity);
    }
    
    /**
     * Labels choiceID 1 to 4 by alternative and 5 as the extension marker; anything else,
     * including extension IDs above 5, is UNDEFINED.
     */
    @Override
	public String getElemName() {
        String name;
        switch (choiceID) {
            case 1 /* horvel */: 
                name = "horvel";
                break;
            case 2 /* horandvervel */: 
                name = "horandvervel";
                break;
            case 3 /* horveluncert */: 
                name = "horveluncert";
                break;
            case 4 /* horandveruncert */: 
                name = "horandveruncert";
                break;
            case 5 /* ...                */: 
                name = "...";
                break;
            default: 
                name = "UNDEFINED";
                break;
        }
        return name;
    }

    @Override
	public void decode(final Asn1PerDecodeBuffer dstrm)
        throws Asn1Exception,
               IOException
    {
        int index;
        
        if (!dstrm.decodeBit("extbit")) {
            /* Normal message id */
            index = (int)dstrm.decodeConsWholeNumber(4, "index");
            // The index is constrained to 0 through 3 and shifted by one, so choiceID runs from 1
            // to 4; for example, index 2 gives choiceID 3 and a
            // HorizontalVelocityUncertaintyEstimate.
            choiceID = index + 1;
            switch (index) {
            case 0 /* horvel */: 
                HorizontalVelocityEstimate horVel = new HorizontalVelocityEstimate();
                horVel.decode(dstrm);
                element = horVel;
                break;

            case 1 /* horandvervel */: 
                VelocityEstimate horAndVerVel = new VelocityEstimate();
                horAndVerVel.decode(dstrm);
                element = horAndVerVel;
                break;

            case 2 /* horveluncert */: 
                HorizontalVelocityUncertaintyEstimate horVelUncert = new HorizontalVelocityUncertaintyEstimate();
                horVelUncert.decode(dstrm);
                element = horVelUncert;
                break;

            case 3 /* horandveruncert */: 
                VelocityUncertaintyEstimate horAndVerUncert = new VelocityUncertaintyEstimate();
                horAndVerUncert.decode(dstrm);
                element = horAndVerUncert;
                break;

            default: 
                throw new Asn1InvalidChoiceOptionException(dstrm, index);
            }
        }
        else {
            /* Extension message id */
            index = dstrm.decodeSmallNonNegWholeNumber();
            // Extension index 0 becomes choiceID 5 and index 2 becomes 7; this offset of 5 must
            // match the subtraction in encode.
            choiceID = index + 5;
            /* Need to snap to byte bounary */
            dstrm.byteAlign();
            Asn1OpenType openType = new Asn1OpenType();
            openType.decode(dstrm);
            // Every extension is stored raw under the choiceID set above. Extension contents are
            // never decoded here.
            setElement(choiceID, openType);
        }
    }

    @Override
	public void encode(final Asn1PerEncodeBuffer dstrm)
        throws Asn1Exception,
               IOException
    {
        Asn1OpenType openElement;
        // IDs above 4 take the extension path, so choiceID 7 writes extension index 2.
        boolean openTypeEnc = choiceID > 4;
        dstrm.encodeBit(openTypeEnc, "extbit");
        if (!openTypeEnc) {
            // Each root case casts element to the class that decode builds for that ID, so a
            // mismatched element fails here.
            dstrm.encodeConsWholeNumber(choiceID - 1, 4, "index");
            switch (choiceID) {
            case 1 /* horvel */: 
                ((HorizontalVelocityEstimate)element).encode(dstrm);
                break;

            case 2 /* horandvervel */: 
                ((VelocityEstimate)element).encode(dstrm);
                break;

            case 3 /* horveluncert */: 
                ((HorizontalVelocityUncertaintyEstimate)element).encode(dstrm);
                break;

            case 4 /* horandveruncert */: 
                ((VelocityUncertaintyEstimate)element).encode(dstrm);
                break;

            default: 
                throw new Asn1InvalidChoiceOptionException();
            }
        }
        else {
            dstrm.encodeSmallNonNegWholeNumber(choiceID - 5);
            // The element is written back exactly as stored, so it must be an Asn1OpenType; any
            // other value fails the cast after the extension index has been written.
            openElement = (Asn1OpenType) element;
            dstrm.byteAlign();
            openElement.encode(dstrm);
        }
    }
}
