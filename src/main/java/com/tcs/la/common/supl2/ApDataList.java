/*
 * Reads and writes a list of 1 to 128 ApInfo entries as a PER length followed by each entry in
 * order. getLength reports the entry count.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class ApDataList extends Asn1Type{

    public ApInfo entries[] = null;

    public ApDataList() {
        
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        // The length is constrained to 1..128, so an empty list is outside the range. The array is
        // sized from the decoded count.
        int numElements = (int) buffer.decodeLength (1, 128);
        entries = new ApInfo[numElements];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new ApInfo();
            entries[i].decode (buffer);
        }
        
    }

    @Override
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        // entries must be set before encode or getLength is called, because both read
        // entries.length.
        buffer.encodeLength(entries.length, 1, 128);
        for (int i = 0; i < entries.length; i++) {
            entries[i].encode (buffer);
        }
    }

    @Override
    public int getLength () { return entries.length; }

}
