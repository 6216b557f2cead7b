/*
 * Reads and writes an extensible PER sequence of twelve mandatory boolean flags followed by
 * optional extension additions. decode reads the extension bit, then each flag in declaration
 * order, then, if the bit was set, the extension count, presence bits and open types. encode
 * writes the same layout and throws Asn1MissingRequiredException if any flag is null, so every
 * flag must be set before encoding. The root has no optional members, so no presence bitmap sits
 * between the extension bit and the first flag.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class ApDetails extends Asn1Type{

    public Asn1Boolean apTp;

    public Asn1Boolean apAg;

    public Asn1Boolean apSn;

    public Asn1Boolean apDevType;

    public Asn1Boolean apRssi;

    public Asn1Boolean apChanFreq;

    public Asn1Boolean apRtd;

    public Asn1Boolean setTp;

    public Asn1Boolean setAg;

    public Asn1Boolean setSn;

    public Asn1Boolean setRssi;

    public Asn1Boolean apRepLoc;

    public Asn1OpenExt extensions;

    public ApDetails() {
        clear ();
        
    }

    public void clear () {
        apTp = null;
        apAg = null;
        apSn = null;
        apDevType = null;
        apRssi = null;
        apChanFreq = null;
        apRtd = null;
        setTp = null;
        setAg = null;
        setSn = null;
        setRssi = null;
        apRepLoc = null;
        extensions = null;
        
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        // Clearing first leaves extensions null when the extension bit is 0, instead of holding
        // additions from an earlier decode.
        clear ();
        boolean extbit = buffer.decodeBit ("extbit");
        // The order of these reads fixes the wire layout and must match the order in encode. Each
        // flag takes one bit, so swapping two flags would exchange their values without any error.
        apTp = new Asn1Boolean();
        apTp.decode (buffer);
        apAg = new Asn1Boolean();
        apAg.decode (buffer);
        apSn = new Asn1Boolean();
        apSn.decode (buffer);
        apDevType = new Asn1Boolean();
        apDevType.decode (buffer);
        apRssi = new Asn1Boolean();
        apRssi.decode (buffer);
        apChanFreq = new Asn1Boolean();
        apChanFreq.decode (buffer);
        apRtd = new Asn1Boolean();
        apRtd.decode (buffer);
        setTp = new Asn1Boolean();
        setTp.decode (buffer);
        setAg = new Asn1Boolean();
        setAg.decode (buffer);
        setSn = new Asn1Boolean();
        setSn.decode (buffer);
        setRssi = new Asn1Boolean();
        setRssi.decode (buffer);
        apRepLoc = new Asn1Boolean();
        apRepLoc.decode (buffer);
        if (extbit) {
            // The wire value is one less than the number of additions: 0 means one addition and 4
            // means five.
            int extCount = buffer.decodeSmallNonNegWholeNumber() + 1;
            long extEndPos = buffer.getBitOffset() + extCount;
            boolean [] extBits = new boolean[extCount];
            for (int i = 0; i < extCount; i++) {
                extBits[i] = buffer.decodeBit ("unknown");
            }
            if (0 < extCount)
            {
                int i = 0;
                extensions = new Asn1OpenExt();
                while (i < extCount) {
                    // A set bit marks a present addition, which is read as an open type at slot i.
                    // A cleared bit stores null, so slot numbers keep matching positions.
                    if (extBits[i]) {
                        extensions.decodeOpenType (buffer, true, i++);
                    }
                    else {
                        extensions.setOpenType (null, i++);
                    }
                }
            }
            // Align to the next byte boundary after the extension additions
            buffer.byteAlign ();
        }
        
    }

    @Override
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        // The bit is true only for a non-null, non-empty extensions. It must be the first bit
        // written, before any flag.
        buffer.encodeBit(((extensions != null) && !extensions.value.isEmpty()), "extbit");
        if (apTp != null)
            apTp.encode (buffer);
        else {
            // The exception uses the label "apTP", which differs in case from the field name apTp.
            // The later labels such as "apAG" and "apRSSI" follow the same pattern.
            throw new Asn1MissingRequiredException ("apTP");
        }
        if (apAg != null)
            apAg.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("apAG");
        }
        if (apSn != null)
            apSn.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("apSN");
        }
        if (apDevType != null)
            apDevType.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("apDevType");
        }
        if (apRssi != null)
            apRssi.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("apRSSI");
        }
        if (apChanFreq != null)
            apChanFreq.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("apChanFreq");
        }
        if (apRtd != null)
            apRtd.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("apRTD");
        }
        if (setTp != null)
            setTp.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("setTP");
        }
        if (setAg != null)
            setAg.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("setAG");
        }
        if (setSn != null)
            setSn.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("setSN");
        }
        if (setRssi != null)
            setRssi.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("setRSSI");
        }
        if (apRepLoc != null)
            apRepLoc.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("apRepLoc");
        }
        // This reverses the decode steps: the count minus one, then one presence bit per slot,
        // then the open types. With two stored additions the count written is 1.
        if ((extensions != null) && !extensions.value.isEmpty()) {
            buffer.encodeSmallNonNegWholeNumber (((extensions != null) ? extensions.value.size() : 0)  - 1);
            if ((extensions != null) && extensions.value.size() > 0) { extensions.encodeExtBits (buffer); }
            if ((extensions != null) && extensions.value.size() > 0) { extensions.encode (buffer); }
        }
    }

}
