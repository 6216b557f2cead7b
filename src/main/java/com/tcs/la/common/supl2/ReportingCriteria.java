/*
 * Carries two required integers and a list of unknown extensions: a minimum interval in 1..604800
 * and a maximum report count in 1..1024. Because neither integer is optional there are no presence
 * bits. decode always builds both integers after the extension bit. encode throws
 * Asn1MissingRequiredException if either is null and writes the integers with the same bounds as
 * decode, so each pair of ranges must stay equal.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class ReportingCriteria extends Asn1Type {
    
    /**
     * Required on encode; decode always assigns it.
     */
    public Asn1Integer minimumIntervalTime;
    public Asn1Integer maximumNumberOfReports;
    public Asn1OpenExt extensions;
    
    public ReportingCriteria() {
        clear();
    }
    
    public void clear() {
        minimumIntervalTime = null;
        maximumNumberOfReports = null;
        
                extensions = null;
    }   
    
    public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException {
        
        clear();
        // The extension bit is read first although the extension content follows the two integers.
        boolean extbit = buffer.decodeBit("extbit");
        
        minimumIntervalTime = new Asn1Integer();
        minimumIntervalTime.decode(buffer, 1, 604800);
        
        maximumNumberOfReports = new Asn1Integer();
        maximumNumberOfReports.decode(buffer, 1, 1024);
        
        // Same layout as the other extensible types here: a count n, then n+1 bitmap bits, then
        // one open type for each set bit. For example, n=0 gives one bit and one slot, which is
        // null if that bit is clear.
        if (extbit) {
            int extCount;
            long extLength;
            boolean[] extFields;
            int x;
            
            extCount = buffer.decodeSmallNonNegWholeNumber();
            extLength = buffer.getBitOffset() + (extCount+1);
            extFields = new boolean[extCount+1];
            for (x = 0; x < extCount+1; x++)
                extFields[x] = buffer.decodeBit("unknown");
            if ((extCount+1) > 0) {
                extensions = new Asn1OpenExt();
                for (int i=0, y=0; i < (extCount+1); i++) {
                    if (extFields[i])
                        extensions.decodeOpenType(buffer, true, y++);
                    else extensions.setOpenType(null, y++);
                }
            }
            // Byte alignment follows the extension block.
            buffer.byteAlign();
        }
    }
    
    public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException {
        // An empty Asn1OpenExt counts as absent, so no extension block is written for it.
        boolean extbit = (extensions != null && !extensions.value.isEmpty());
        buffer.encodeBit(extbit, "extbit");
        
        // minimumIntervalTime
        if (minimumIntervalTime == null)
            throw new Asn1MissingRequiredException("minimumIntervalTime");
        minimumIntervalTime.encode(buffer, 1, 604800);
        
        // maximumNumberOfReports
        if (maximumNumberOfReports == null)
            throw new Asn1MissingRequiredException("maximumNumberOfReports");
        maximumNumberOfReports.encode(buffer, 1, 1024);
        
        if (extbit) {
            int extCount = 0;
            if (extensions != null) extCount += extensions.value.size();
            // Writes size minus one: one extension writes 0, which decode turns back into a
            // one-bit bitmap.
            buffer.encodeSmallNonNegWholeNumber(extCount - 1);
            
            if (extensions != null && extensions.value.size() > 0)
                extensions.encodeExtBits(buffer);
            if (extensions != null && extensions.value.size() > 0)
                extensions.encode(buffer);
        }
    }
    
}
