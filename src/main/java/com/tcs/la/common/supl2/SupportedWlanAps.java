/*
 * Reads and writes an extensible PER sequence holding a mandatory ApDataList and two optional
 * channel flag blocks. decode reads the extension bit, then two presence bits, then the list, each
 * present flag block and finally any extension additions. encode writes the same layout. Presence
 * is derived from null checks, so a caller omits a flag block by leaving it null.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SupportedWlanAps extends Asn1Type{

    public ApDataList apDataList;

    public Channel11aFlags channel11aFlags;

    public Channel11bgFlags channel11bgFlags;

    public Asn1OpenExt extensions;

    public SupportedWlanAps() {
        clear ();
        
    }

    public void clear () {
        apDataList = null;
        channel11aFlags = null;
        channel11bgFlags = null;
        extensions = null;
        
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        clear ();
        boolean extbit = buffer.decodeBit ("extbit");
        // The two presence bits follow the order of the optional members and come right after the
        // extension bit, before any member data. encode writes them at the same position.
        boolean supportedWLANapsChannel11aPresent = buffer.decodeBit ("supportedWLANapsChannel11aPresent");
        boolean supportedWLANapsChannel11bgPresent = buffer.decodeBit ("supportedWLANapsChannel11bgPresent");
        apDataList = new ApDataList();
        // The list is mandatory, so it is decoded without a presence check. It must fit the 1..128
        // entry range that ApDataList enforces.
        apDataList.decode (buffer);
        if (supportedWLANapsChannel11aPresent)
            {
            channel11aFlags = new Channel11aFlags();
            channel11aFlags.decode (buffer);
            }
        else
            channel11aFlags = null;
        if (supportedWLANapsChannel11bgPresent)
            {
            channel11bgFlags = new Channel11bgFlags();
            channel11bgFlags.decode (buffer);
            }
        else
            channel11bgFlags = null;
        if (extbit) {
            // The count is sent minus one, so a wire value of 1 means two additions.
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
                    // A present slot is read as an open type at index i. An absent slot stores
                    // null so later indices stay aligned.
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
        buffer.encodeBit(((extensions != null) && !extensions.value.isEmpty()), "extbit");
        buffer.encodeBit(channel11aFlags != null, null);
        buffer.encodeBit(channel11bgFlags != null, null);
        // A null list raises the exception only after the extension bit and both presence bits
        // have been written.
        if (apDataList != null)
            apDataList.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("supportedWLANApDataList");
        }
        // The optional blocks are written only when non-null, which matches the presence bits
        // already written above.
        if (channel11aFlags != null)
            channel11aFlags.encode (buffer);
        if (channel11bgFlags != null)
            channel11bgFlags.encode (buffer);
        // Additions are written only when extensions is non-empty, matching the extension bit
        // written first. Two stored additions give a count of 1.
        if ((extensions != null) && !extensions.value.isEmpty()) {
            buffer.encodeSmallNonNegWholeNumber (((extensions != null) ? extensions.value.size() : 0)  - 1);
            if ((extensions != null) && extensions.value.size() > 0) { extensions.encodeExtBits (buffer); }
            if ((extensions != null) && extensions.value.size() > 0) { extensions.encode (buffer); }
        }
    }

}
