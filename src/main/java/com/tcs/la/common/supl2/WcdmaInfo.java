/*
 * Holds a single required boolean plus optional extension fields, and packs them into or out of a
 * bit buffer. The layout is an extension bit, then the boolean, and then, when the bit is set, the
 * extension count minus one, a presence bit per extension and the present extensions. On decode, a
 * byte alignment follows. RatCapabilities reads and writes this type as its optional WCDMA record.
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

public class WcdmaInfo extends Asn1Type
{
    public Asn1Boolean mrl;
    public Asn1OpenExt extensions;

    public WcdmaInfo()
    {
        this.clear();
    }

    public void clear()
    {
        this.mrl = null;
        this.extensions = null;
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException
    {
    	
        int len = 0;
        long numBits = 0;
        // Clears first so that extensions from an earlier decode do not remain when this input has
        // none.
        this.clear();
        boolean extBit = buffer.decodeBit("extbit");

        this.mrl = new Asn1Boolean();
        this.mrl.decode(buffer);
        if (extBit)
        {
            // The count arrives minus one, so a stored 0 means one extension.
            len = buffer.decodeSmallNonNegWholeNumber() + 1;
            numBits = buffer.getBitOffset() + (long) len;
            boolean[] extBits = new boolean[len];

            for (int index = 0; index < len; ++index)
            {
                extBits[index] = buffer.decodeBit("unknown");
            }

            if (0 < len)
            {
                this.extensions = new Asn1OpenExt();
                int extIndex = 0;
                int bitIndex = 0;

                while (bitIndex < len)
                {
                    // Absent extensions still use up an index, so later ones keep their bitmap
                    // positions.
                    if (extBits[bitIndex])
                    {
                        this.extensions.decodeOpenType(buffer, true, extIndex++);
                    }
                    else
                    {
                        this.extensions.setOpenType(null, extIndex++);
                    }

                    ++bitIndex;
                }
            }

            buffer.byteAlign();
        }
    }

    @Override
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException
    {
        boolean extended = false;

        if (this.extensions != null && !this.extensions.value.isEmpty())
        {
            extended = true;
        }

        buffer.encodeBit(extended, "extbit");

        // A null field throws after the extension bit has already been written, leaving the buffer
        // partly filled.
        if (this.mrl == null)
        {
            throw new Asn1MissingRequiredException("mRL");
        }
        else
        {
            this.mrl.encode(buffer);

            if (extended)
            {
                // extended implies a non-empty list, so the count minus one written here is never
                // negative. For example, 2 extensions write 1.
                buffer.encodeSmallNonNegWholeNumber((this.extensions != null?0 + this.extensions.value.size():0) - 1);

                if (this.extensions != null && this.extensions.value.size() > 0)
                {
                    this.extensions.encodeExtBits(buffer);
                }

                if (this.extensions != null && this.extensions.value.size() > 0)
                {
                    this.extensions.encode(buffer);
                }
            }
        }
    }
}
