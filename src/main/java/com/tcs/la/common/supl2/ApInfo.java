/*
 * Holds an access point record, made of a 48-bit bit string, a device type and any extension
 * fields, and writes it to or reads it from a packed bit buffer. Both directions follow one order:
 * an extension bit, the bit string, the device type, and then, only when the extension bit is set,
 * the extension count minus one, one presence bit per extension and the present extensions. On
 * decode, a byte alignment follows.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

public class ApInfo
    extends Asn1Type
{

    public Asn1BitString apMacAddress;
    public Asn1OpenExt extensions;
    public ApDevType apDevType = null;

    public ApInfo()
    {
        clear();
    }

    /**
     * decode calls this first, so values from an earlier decode do not survive into the new one.
     */
    public void clear(){
        apMacAddress = null;
        this.apDevType = null;        
        extensions = null;

    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer)
        throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        clear();
        boolean extensionBitPresent = buffer.decodeBit("extbit");
        apMacAddress = new Asn1BitString();
        // The size is fixed, because both the lower and the upper bound are 48 bits.
        apMacAddress.decode(buffer, 48L, 48L);
        this.apDevType = ApDevType.ofValue(ApDevType.decodeValue(buffer));
        if(extensionBitPresent)
        {
            int value = 0;
            // The count travels as count minus one, so a stored 0 means one extension. For
            // example, 2 extensions are written as 1 and read back as 2.
            int numExtBits = buffer.decodeSmallNonNegWholeNumber() + 1;
            long extEndPos = buffer.getBitOffset() + (long)numExtBits;
            boolean extBits[] = new boolean[numExtBits];
            for(int index = 0; index < numExtBits; index++)
                extBits[index] = buffer.decodeBit("unknown");

            if(0 < numExtBits)
            {
                extensions = new Asn1OpenExt();
                for(int unKnownIndex = 0; unKnownIndex < numExtBits;){
                    if(extBits[unKnownIndex])
                    {
                        extensions.decodeOpenType(buffer, true, value++);
                    } else
                    {
                        // An absent extension still takes its index slot, which keeps later
                        // extensions at the positions their presence bits gave them.
                        extensions.setOpenType(null, value++);
                    }
                    unKnownIndex++;
                }
            }

            buffer.byteAlign();
        }
    }

	@Override
	public void encode(Asn1PerEncodeBuffer buffer)
        throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        boolean extensionbitPresent = false;
        // Extensions are written only when the list exists and holds at least one entry, so an
        // empty list encodes the same as null.
        if(this.extensions != null && !this.extensions.value.isEmpty())
            extensionbitPresent = true;
        buffer.encodeBit(extensionbitPresent, "extbit");
        // Required fields are checked only after the extension bit has been written, so a missing
        // field throws with that bit already in the buffer.
        if(apMacAddress == null)
            throw new Asn1MissingRequiredException("apMACAddress");
        apMacAddress.encode(buffer, 48L, 48L);
        if(this.apDevType == null)
            throw new Asn1MissingRequiredException("apDevType");
        this.apDevType.encode(buffer);
        if(extensionbitPresent){
            // Because extensionbitPresent implies a non-empty list, the count minus one written
            // here is at least 0. For example, 3 extensions write 2.
            buffer.encodeSmallNonNegWholeNumber((this.extensions != null ? 0 + this.extensions.value.size() : 0) - 1);
            if(this.extensions != null && this.extensions.value.size() > 0)
                extensions.encodeExtBits(buffer);

            if(this.extensions != null && this.extensions.value.size() > 0)
                extensions.encode(buffer);

        }
    }
}
