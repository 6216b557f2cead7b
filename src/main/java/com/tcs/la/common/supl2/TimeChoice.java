/*
 * Reads and writes a two-way PER choice between an absolute UTC time and a relative integer. The
 * alternative index is written as a constrained whole number with two possible values. choiceID
 * stores the index one-based, and element holds the value, which encode casts back according to
 * choiceID. getElemName maps choiceID to the name of the alternative.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1CharSet;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1UTCTime;

import java.io.IOException;

public class TimeChoice extends Asn1Choice{

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        int index = (int)buffer.decodeConsWholeNumber (2, "index");
        // Index 0 becomes choiceID 1 and index 1 becomes choiceID 2. encode subtracts one again
        // before writing.
        choiceID = index+1;
        switch (index) {
            case 0:
                Asn1UTCTime absoluteTime = new Asn1UTCTime(true);
                absoluteTime.decode (buffer, (Asn1CharSet)null);
                element = absoluteTime;
                break;
            case 1:
                Asn1Integer relativeTime = new Asn1Integer();
                // The value must lie in 0..31536000, and encode uses the same bounds.
                relativeTime.decode (buffer, 0, 31536000);
                element = relativeTime;
                break;
            default:
                throw new Asn1InvalidChoiceOptionException (buffer, index);
        }
        
    }

    @Override
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        buffer.encodeConsWholeNumber(choiceID - 1, 2, "index");
        // element must match choiceID: choiceID 1 needs an Asn1UTCTime and choiceID 2 an
        // Asn1Integer, otherwise the cast throws ClassCastException.
        switch (choiceID)
            {
            case 1:
                ((Asn1UTCTime)element).encode (buffer, (Asn1CharSet)null);
                break;
            case 2:
                ((Asn1Integer)element).encode (buffer, 0, 31536000);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException ();
            }
    }

    @Override
    public String getElemName () {
        String name = null;
        switch (choiceID) {
            case 1:
                name = "absoluteTime";
                break;
            case 2:
                name = "relativeTime";
                break;
             // Any other choiceID gives "UNDEFINED" rather than an exception.
             default:
                name = "UNDEFINED";
        }
        return name;
    }

}
