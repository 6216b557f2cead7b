/*
 * Reads and writes a fixed block of sixteen mandatory boolean flags with no extension bit and no
 * optional members. In PER the block takes exactly sixteen bits, one per flag, in the order
 * chanFlag1 to chanFlag16. decode creates and reads each flag in turn. encode writes them in the
 * same order and throws Asn1MissingRequiredException at the first null flag, so callers must set
 * all sixteen before encoding.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class Channel11aFlags extends Asn1Type{

    /**
     * The flags are numbered by position only. The label that encode reports for a missing flag is
     * a channel-style name, not the field name.
     */
    public Asn1Boolean chanFlag1;

    public Asn1Boolean chanFlag2;

    public Asn1Boolean chanFlag3;

    public Asn1Boolean chanFlag4;

    public Asn1Boolean chanFlag5;

    public Asn1Boolean chanFlag6;

    public Asn1Boolean chanFlag7;

    public Asn1Boolean chanFlag8;

    public Asn1Boolean chanFlag9;

    public Asn1Boolean chanFlag10;

    public Asn1Boolean chanFlag11;

    public Asn1Boolean chanFlag12;

    public Asn1Boolean chanFlag13;

    public Asn1Boolean chanFlag14;

    public Asn1Boolean chanFlag15;

    public Asn1Boolean chanFlag16;

    public Channel11aFlags() {
        clear ();
        
    }

    public void clear () {
        chanFlag1 = null;
        chanFlag2 = null;
        chanFlag3 = null;
        chanFlag4 = null;
        chanFlag5 = null;
        chanFlag6 = null;
        chanFlag7 = null;
        chanFlag8 = null;
        chanFlag9 = null;
        chanFlag10 = null;
        chanFlag11 = null;
        chanFlag12 = null;
        chanFlag13 = null;
        chanFlag14 = null;
        chanFlag15 = null;
        chanFlag16 = null;
        
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        // Every flag is created again below, so clearing matters when a read throws partway: the
        // flags not yet read stay null instead of keeping values from an earlier decode.
        clear ();
        // The read order must match the write order in encode. One flag out of place would shift
        // every later flag by one bit.
        chanFlag1 = new Asn1Boolean();
        chanFlag1.decode (buffer);
        chanFlag2 = new Asn1Boolean();
        chanFlag2.decode (buffer);
        chanFlag3 = new Asn1Boolean();
        chanFlag3.decode (buffer);
        chanFlag4 = new Asn1Boolean();
        chanFlag4.decode (buffer);
        chanFlag5 = new Asn1Boolean();
        chanFlag5.decode (buffer);
        chanFlag6 = new Asn1Boolean();
        chanFlag6.decode (buffer);
        chanFlag7 = new Asn1Boolean();
        chanFlag7.decode (buffer);
        chanFlag8 = new Asn1Boolean();
        chanFlag8.decode (buffer);
        chanFlag9 = new Asn1Boolean();
        chanFlag9.decode (buffer);
        chanFlag10 = new Asn1Boolean();
        chanFlag10.decode (buffer);
        chanFlag11 = new Asn1Boolean();
        chanFlag11.decode (buffer);
        chanFlag12 = new Asn1Boolean();
        chanFlag12.decode (buffer);
        chanFlag13 = new Asn1Boolean();
        chanFlag13.decode (buffer);
        chanFlag14 = new Asn1Boolean();
        chanFlag14.decode (buffer);
        chanFlag15 = new Asn1Boolean();
        chanFlag15.decode (buffer);
        chanFlag16 = new Asn1Boolean();
        chanFlag16.decode (buffer);
        
    }

    @Override
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        // When a flag is null, the flags before it have already been written, so the buffer holds
        // a partial block when the exception is thrown.
        if (chanFlag1 != null)
            chanFlag1.encode (buffer);
        else {
            // chanFlag1 is reported as "ch34". The labels do not follow the field numbering:
            // chanFlag9 is reported as "ch52" and chanFlag13 as "ch149".
            throw new Asn1MissingRequiredException ("ch34");
        }
        if (chanFlag2 != null)
            chanFlag2.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch36");
        }
        if (chanFlag3 != null)
            chanFlag3.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch38");
        }
        if (chanFlag4 != null)
            chanFlag4.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch40");
        }
        if (chanFlag5 != null)
            chanFlag5.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch42");
        }
        if (chanFlag6 != null)
            chanFlag6.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch44");
        }
        if (chanFlag7 != null)
            chanFlag7.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch46");
        }
        if (chanFlag8 != null)
            chanFlag8.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch48");
        }
        if (chanFlag9 != null)
            chanFlag9.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch52");
        }
        if (chanFlag10 != null)
            chanFlag10.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch56");
        }
        if (chanFlag11 != null)
            chanFlag11.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch60");
        }
        if (chanFlag12 != null)
            chanFlag12.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch64");
        }
        if (chanFlag13 != null)
            chanFlag13.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch149");
        }
        if (chanFlag14 != null)
            chanFlag14.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch153");
        }
        if (chanFlag15 != null)
            chanFlag15.encode (buffer);
        else {
            throw new Asn1MissingRequiredException ("ch157");
        }
        if (chanFlag16 != null)
            chanFlag16.encode (buffer);
        else {
            // chanFlag16 is the last flag, so once this check passes exactly sixteen one-bit
            // values have been written.
            throw new Asn1MissingRequiredException ("ch161");
        }
        
    }

}
