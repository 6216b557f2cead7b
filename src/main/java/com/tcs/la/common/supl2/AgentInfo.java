/*
 * Reads and writes an extensible PER sequence that has one optional software-version member.
 * decode and encode follow the same layout: an extension bit, then a presence bit for
 * agentVersion, then the version when it is present, then any extension additions. Extension
 * additions are kept as open types in extensions, indexed by position, so additions this class
 * does not model survive a decode and can be encoded again.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class AgentInfo extends Asn1Type{

    public SoftwareVersion agentVersion;

    public Asn1OpenExt extensions;

    public AgentInfo() {
        clear ();
        
    }

    public void clear () {
        agentVersion = null;
        extensions = null;
        
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        // Resetting first means a reused object keeps nothing from an earlier decode when an
        // optional part is absent.
        clear ();
        boolean extbit = buffer.decodeBit ("extbit");
        boolean agentVersionPresent = buffer.decodeBit ("agentVersionPresent");
        if (agentVersionPresent)
            {
            agentVersion = new SoftwareVersion();
            agentVersion.decode (buffer);
            }
        else
            agentVersion = null;
        if (extbit) {
            // The count is sent as one less than the real number, so a wire value of 2 gives 3
            // extension slots.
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
                    // A cleared bit stores null, so later slots keep their positions.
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
        // The extension bit is set only when extensions holds at least one entry, so an empty
        // extensions object encodes the same as null.
        buffer.encodeBit(((extensions != null) && !extensions.value.isEmpty()), "extbit");
        // The presence bit for agentVersion must come before the version itself to match the read
        // order in decode.
        buffer.encodeBit(agentVersion != null, null);
        if (agentVersion != null)
            agentVersion.encode (buffer);
        if ((extensions != null) && !extensions.value.isEmpty()) {
            // This undoes the plus-one in decode: with 3 stored additions it writes 2.
            buffer.encodeSmallNonNegWholeNumber (((extensions != null) ? extensions.value.size() : 0)  - 1);
            if ((extensions != null) && extensions.value.size() > 0) { extensions.encodeExtBits (buffer); }
            if ((extensions != null) && extensions.value.size() > 0) { extensions.encode (buffer); }
        }
    }

}
