/*
 * Carries a required posTechnology sequence followed by an extension area. In that area, bitmap
 * slot 0 is a known group (ServiceCapabilitiesExt) and any later slots are kept as unknown open
 * types. The extension bit is set when the group is present or at least one unknown extension
 * exists. encode and decode share this slot layout, and the group's bytes are wrapped as an open
 * type with its own length prefix, written through a separate buffer.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SetCapabilities extends Asn1Type {
    
    /**
     * Required; encode throws Asn1MissingRequiredException when it is null.
     */
    public AssistanceMethodsSequence posTechnology;
    /**
     * Null means absent; decode sets it only when bitmap slot 0 is set.
     */
    public ServiceCapabilitiesExt extensionGroup;
    public Asn1OpenExt extensions;
    
    public SetCapabilities() {
        clear();
    }
    
    public void clear() {
        posTechnology = null;
        extensionGroup = null;
        
                extensions = null;
    }   
    
    public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException {
        
        clear();
        boolean extbit = buffer.decodeBit("extbit");
        
        // posTechnology has no presence bit and is always decoded.
        posTechnology = new AssistanceMethodsSequence();
        posTechnology.decode(buffer);
        
        if (extbit) {
            int extCount;
            long extLength;
            boolean[] extFields;
            int x;
            
            extCount = buffer.decodeSmallNonNegWholeNumber();
            extLength = buffer.getBitOffset() + (extCount+1);
            extFields = new boolean[extCount+1];
            // The bitmap has n+1 entries, so with n=0 it holds only the group's bit.
            x = 0;
            if ((1+x) <= (extCount+1))
                extFields[x++] = buffer.decodeBit("ver2_SETCapabilities_extensionPresent");
            for (; x < (extCount+1); x++)
                extFields[x] = buffer.decodeBit("unknown");
            // x is reset to walk the bitmap again, this time consuming the entries in order.
            x = 0;
            
            if ((1+x) <= (extCount+1)) {
                if (extFields[x++]) {
                    // The group is wrapped as an open type; its length is read first, and after
                    // the group is decoded the cursor is moved to the end of that open type.
                    long totalLen=buffer.decodeExtLength();
                    extensionGroup = new ServiceCapabilitiesExt();
                    extensionGroup.decode(buffer);
                    buffer.moveBitCursor(totalLen);
                }
                else extensionGroup = null;
            }
            else extensionGroup = null;
            
            // Entries after the group's slot go to extensions. For example, n=2 gives three bits:
            // bit 0 is the group, and bits 1 and 2 fill extension slots 0 and 1.
            if ((0+x) < (extCount+1)) {
                extensions = new Asn1OpenExt();
                // unknown extensions follow the known extension group
                for (int i=x, y=0; i < (extCount+1); i++) {
                    if (extFields[i])
                        extensions.decodeOpenType(buffer, true, y++);
                    else extensions.setOpenType(null, y++);
                }
            }
            buffer.byteAlign();
        }
    }
    
    public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException {
        // The extension area is written when the group alone or any unknown extension is present.
        boolean extbit = (extensionGroup != null || (extensions != null && !extensions.value.isEmpty()));
        buffer.encodeBit(extbit, "extbit");
        
        // posTechnology
        if (posTechnology == null)
            throw new Asn1MissingRequiredException("posTechnology");
        posTechnology.encode(buffer);
        
        if (extbit) {
            int extCount = 0;
            Asn1PerEncodeBuffer extValue;
            
            if (extensions != null) extCount += extensions.value.size();
            // The group always takes a slot, even when it is null, so two unknown extensions give
            // extCount 3 and write 2.
            extCount++;
            buffer.encodeSmallNonNegWholeNumber(extCount - 1);
            
            // extensionGroup
            buffer.encodeBit(extensionGroup != null, null);
            
            if (extensions != null && extensions.value.size() > 0)
                extensions.encodeExtBits(buffer);
            
            // The group is encoded into a separate buffer with the same alignment mode so that
            // encodeOpenType can write its length in front of it.
            extValue = new Asn1PerEncodeBuffer(buffer.isAligned());
            if (extensionGroup != null) {
                extValue.reset();
                extensionGroup.encode(extValue);
                buffer.encodeOpenType(extValue, null);
            }
            if (extensions != null && extensions.value.size() > 0)
                extensions.encode(buffer);
        }
    }
    
}
