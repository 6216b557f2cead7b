/*
 * A choice among six root identity forms plus extension alternatives kept as raw open types. The
 * roots are three 8-octet strings, a 34-bit string, an IA5 string of 1 to 1000 characters and a
 * nested IpAddressChoice. choiceID is 1-based for roots (index plus 1) and runs from 7 upward for
 * extensions. The class of element must match choiceID, because encode casts element to the class
 * expected for that choiceID. Both directions start with an extension bit, then either a
 * constrained index and the element, or an extension number and a byte-aligned open type.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1CharSet;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1IA5String;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SubscriberIdentity extends Asn1Choice {
    
    public SubscriberIdentity(){
    }
    
    /**
     * data must be the class that encode casts to for choiceId, such as Asn1BitString for 3, or
     * encode fails with ClassCastException.
     */
    public SubscriberIdentity (byte choiceId, Asn1Type data){
        setElement (choiceId, data);
    }
    
    public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException {
        if (!buffer.decodeBit("extbit")) {
            
            // The index is read with a bound of 6, and index 0 becomes choiceID 1.
            int index = (int)buffer.decodeConsWholeNumber(6, "index");
            choiceID = index + 1;
            switch (index) {
                
                case 0:
                    Asn1OctetString _msisdn = new Asn1OctetString();
                    // The size is fixed at exactly 8 octets by the equal lower and upper bounds.
                    _msisdn.decode(buffer, 8, 8);
                    this.element = _msisdn;
                    break;
                case 1:
                    Asn1OctetString _mdn = new Asn1OctetString();
                    _mdn.decode(buffer, 8, 8);
                    this.element = _mdn;
                    break;
                case 2:
                    Asn1BitString _min = new Asn1BitString();
                    // The bit string is exactly 34 bits.
                    _min.decode(buffer, 34, 34);
                    this.element = _min;
                    break;
                case 3:
                    Asn1OctetString _imsi = new Asn1OctetString();
                    _imsi.decode(buffer, 8, 8);
                    this.element = _imsi;
                    break;
                case 4:
                    Asn1IA5String _nai = new Asn1IA5String();
                    // A null character set is passed, and the length is constrained to 1..1000
                    // characters.
                    _nai.decode(buffer, (Asn1CharSet)null, 1, 1000);
                    this.element = _nai;
                    break;
                case 5:
                    IpAddressChoice _iPAddress = new IpAddressChoice();
                    _iPAddress.decode(buffer);
                    this.element = _iPAddress;
                    break;
                default:
                    throw new Asn1InvalidChoiceOptionException (buffer,index );
            }
        }
        else {
            // Extension number n becomes choiceID n+7, so 0 gives 7 and 1 gives 8; encode
            // subtracts 7 to reverse this.
            choiceID = buffer.decodeSmallNonNegWholeNumber() + 7;
            // Alignment comes between the extension number and the open type, as it does in
            // encode.
            buffer.byteAlign();
            Asn1OpenType extElem = new Asn1OpenType();
            extElem.decode(buffer);
            setElement(choiceID, extElem);
        }
    }
    
    public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException {
        
        // Any choiceID above 6 is written as an extension alternative.
        boolean choice_ext = (choiceID > 6);
        buffer.encodeBit(choice_ext, "extbit");
        
        if (!choice_ext) {
            buffer.encodeConsWholeNumber(choiceID - 1, 6, "index");
            
            // These cases must mirror decode's, with msisdn, mdn and imsi sharing the 8-octet
            // form.
            switch (choiceID) {
                
                case 1:
                    ((Asn1OctetString)this.element).encode(buffer, 8, 8);
                    break;
                case 2:
                    ((Asn1OctetString)this.element).encode(buffer, 8, 8);
                    break;
                case 3:
                    ((Asn1BitString)this.element).encode(buffer, 34, 34);
                    break;
                case 4:
                    ((Asn1OctetString)this.element).encode(buffer, 8, 8);
                    break;
                case 5:
                    ((Asn1IA5String)this.element).encode(buffer, (Asn1CharSet)null, 1, 1000);
                    break;
                case 6:
                    ((IpAddressChoice)this.element).encode(buffer);
                    break;
                default:
                    throw new Asn1InvalidChoiceOptionException ();
            }
        }
        else {
            buffer.encodeSmallNonNegWholeNumber(choiceID - 7);
            // For extension choices, element must be an Asn1OpenType, as decode stores it.
            Asn1OpenType extElem = (Asn1OpenType)this.element;
            buffer.byteAlign();
            extElem.encode(buffer);
        }
    }
    
    /**
     * Only choiceID 7 is named "..."; larger extension ids and any id outside 1..7 report
     * "UNDEFINED".
     */
    public String getElemName() {
        String rtrn;
        switch (choiceID) {
            
            case 1:  rtrn = "msisdn"; break;
            case 2:  rtrn = "mdn"; break;
            case 3:  rtrn = "min"; break;
            case 4:  rtrn = "imsi"; break;
            case 5:  rtrn = "nai"; break;
            case 6:  rtrn = "iPAddress"; break;
            case 7:  rtrn = "..."; break;
            default: rtrn = "UNDEFINED"; break;
        }
        return rtrn;
    }
    
}
