/*
 * Holds one location outcome and converts it to and from a PER bit stream: an optional position
 * estimate, an optional result code, an optional timestamp and any unknown extensions. decode
 * clears every field, then reads an extension bit, three presence bits and each present field in
 * fixed order. encode writes the same bits and fields in the same order, so the two methods must
 * change together. The result code goes through ResultCodeEnum's static decodeCode and forCode
 * rather than through an instance decode.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class LocationResult extends Asn1Type {
    
    
    /**
     * Null means absent; encode derives this field's presence bit from the null check.
     */
    public LocationEstimate position;
    /**
     * Null means absent; a non-null code 1..7 comes from forCode's cache, so it is the same object
     * every holder of that code sees.
     */
    public ResultCodeEnum resultCode = null;
    
    public TimeChoice timestamp;
    /**
     * Unknown extension additions, one slot per extension position; encode sets the extension bit
     * only when this is non-null and holds at least one entry.
     */
    public Asn1OpenExt extensions;
    
    public LocationResult() {
        clear();
    }
    
    public void clear() {
        position = null;
        resultCode = null;
        
        timestamp = null;
        extensions = null;
    }

    
    
    public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException {
        
        // Clearing matters mainly for extensions, which is assigned only when the extension bit is
        // set and would otherwise keep a value from an earlier decode.
        clear();
        long extLength;
        boolean[] extFields;
        int x;
        // The extension bit precedes the three presence bits even though the extension content
        // comes last.
        boolean extbit = buffer.decodeBit("extbit");
        
        boolean positionDataPresent = buffer.decodeBit("positionDataPresent");
        boolean resultCodePresent = buffer.decodeBit("resultCodePresent");
        boolean timestampPresent = buffer.decodeBit("timestampPresent");
        
        if (positionDataPresent) {
            position = new LocationEstimate();
            position.decode(buffer);
        }
        else
        	position = null;
        
        if (resultCodePresent) {
        	// An extension code does not fail here: extension index 2, for example, becomes value
        	// 10 and forCode returns a new instance for it.
        	int code = ResultCodeEnum.decodeCode(buffer);
            resultCode = ResultCodeEnum.forCode(code);
        }
        else
        	resultCode = null;
        
        if (timestampPresent) {
            timestamp = new TimeChoice();
            timestamp.decode(buffer);
        }
        else
        	timestamp = null;
        
        // The count n is one less than the number of extension bits, so n=1 means two bits. A set
        // bit means an open type follows; a clear bit still takes a null slot, so slot y keeps its
        // position.
        if (extbit) {
            int extCount;
            extCount = buffer.decodeSmallNonNegWholeNumber();
            extLength = buffer.getBitOffset() + (extCount+1);
            extFields = new boolean[(extCount + 1)];
            for (x = 0; x < extCount + 1; x++)
                extFields[x] = buffer.decodeBit("unknown");
            if ((extCount+1) > 0) {
                extensions = new Asn1OpenExt();
                for (int i=0, y=0; i < (extCount+1); i++) {
                    if (extFields[i])
                        extensions.decodeOpenType(buffer, true, y++);
                    else extensions.setOpenType(null, y++);
                }
            }
            // Realigns to a byte boundary once the extension block has been read.
            buffer.byteAlign();
        }
    }
    
    public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException {
        boolean extbit = (extensions != null && !extensions.value.isEmpty());
        buffer.encodeBit(extbit, "extbit");
        
        // Encode optional field presence flags
        buffer.encodeBit(position != null, null);
        buffer.encodeBit(resultCode != null, null);
        buffer.encodeBit(timestamp != null, null);
        
        if (position != null) {
            position.encode(buffer);
        }
        if (resultCode != null) {
        	resultCode.encode(buffer);
        }
        if (timestamp != null) {
            timestamp.encode(buffer);
        }
        int extCount;
        if (extbit) {
            extCount = 0;
            if (extensions != null) extCount += extensions.value.size();
            // Writes size minus one: three extensions give 2, which decode reads back as three
            // bitmap entries.
            buffer.encodeSmallNonNegWholeNumber(extCount - 1);
            
            if (extensions != null && extensions.value.size() > 0)
                extensions.encodeExtBits(buffer);
            if (extensions != null && extensions.value.size() > 0)
                extensions.encode(buffer);
        }
    }
    
}
