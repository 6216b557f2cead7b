/*
 * Reads and writes, in PER form, an extensible sequence of two required bounded integers and one
 * optional bounded integer, startTime. A startTime of null stands for absent: encode writes its
 * presence bit from that null check and decode leaves it null when the bit is clear. Both methods
 * walk the same order: extension bit, presence bit, the integers, then any extension values.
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

/**
 * 
 * Extensible sequence describing a series of fixes: number of fixes,
 * interval between fixes and an optional start time.
 * 
 */
public class FixSeriesSequence extends Asn1Type {
    public Asn1Integer numberOfFixes;
    public Asn1Integer intervalBetweenFixes;
    public Asn1Integer startTime; /*
                                   * optional; set if and only if startTime is
                                   * present
                                   */
    public Asn1OpenExt extensions;

    // Constructor
    public FixSeriesSequence() {
        reset();
    }

    /**
     * Clears all fields; decode calls it so an absent startTime or missing extensions from a
     * reused object cannot survive.
     */
    public void reset() {
        numberOfFixes = null;
        intervalBetweenFixes = null;
        startTime = null;
        extensions = null;
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buf) throws Asn1Exception,
            IOException {
        reset();

        boolean _ext = buf.decodeBit("extbit");

        // The single presence bit for startTime sits before all values, right after the extension
        // bit, as encode writes it.
        boolean startTimePresent = buf.decodeBit("startTimePresent");

        numberOfFixes = new Asn1Integer();
        // The bounds fix how the number is packed, so encode must pass the same 1 to 8639999
        // range.
        numberOfFixes.decode(buf, 1L, 8639999L);

        intervalBetweenFixes = new Asn1Integer();
        intervalBetweenFixes.decode(buf, 1L, 8639999L);

        // When the bit is clear no bits are read, and startTime stays null so a later encode
        // writes the bit as false.
        if (startTimePresent) {
            startTime = new Asn1Integer();
            startTime.decode(buf, 0L, 2678400L);
        } else {
            startTime = null;
        }

        if (_ext) {

            // The count is sent minus one; a read 0 means one extension.
            int _extcnt = buf.decodeSmallNonNegWholeNumber() + 1;
            long _endoff = buf.getBitOffset() + _extcnt;

            boolean _extbits[] = new boolean[_extcnt];

            for (int i = 0; i < _extcnt; i++) {
                _extbits[i] = buf.decodeBit("unknown");
            }
            if (_extbits.length > 0) {
                extensions = new Asn1OpenExt();
            }
            int i_ext1 = 0;
            // Clear presence bits still take an index holding null, so later extensions keep their
            // positions.
            for (int i1 = 0; i1 < _extbits.length; i1++) {
                if (_extbits[i1]) {
                    extensions.decodeOpenType(buf, true, i_ext1++);
                } else {
                    extensions.setOpenType(null, i_ext1++);
                }
            }

            buf.byteAlign();
        }
    }

    @Override
    public void encode(Asn1PerEncodeBuffer buf) throws Asn1Exception,
            IOException {
        // An empty extensions object is sent as no extensions at all.
        boolean _ext = (extensions != null) && extensions.value.size() > 0;
        buf.encodeBit(_ext, "extbit");

        buf.encodeBit(startTime != null, null);

        // Required fields are checked before writing them; a null throws instead of writing a
        // partial value.
        if (numberOfFixes == null) {
            throw new Asn1MissingRequiredException("numberOfFixes");
        }

        numberOfFixes.encode(buf, 1L, 8639999L);

        if (intervalBetweenFixes == null) {
            throw new Asn1MissingRequiredException("intervalBetweenFixes");
        }

        intervalBetweenFixes.encode(buf, 1L, 8639999L);

        if (startTime != null) {
            // The range for startTime starts at 0, unlike the other two fields, and it is only
            // written when present.
            startTime.encode(buf, 0L, 2678400L);
        }

        if (_ext) {

            int _extlen = 0;
            if (extensions != null) {
                _extlen += extensions.value.size();
            }

            // Inverse of decode's +1: two extensions are written as 1.
            buf.encodeSmallNonNegWholeNumber(_extlen - 1);

            // All presence bits are written before the bodies, the order decode reads them in.
            if ((extensions != null) && (extensions.value.size() > 0)) {
                extensions.encodeExtBits(buf);
            }
            if ((extensions != null) && (extensions.value.size() > 0)) {
                extensions.encode(buf);
            }

        }
    }

}
