/*
 * Reads and writes, in PER form, an extensible sequence of seven required boolean flags followed
 * by optional extension values. decode and encode walk the same order: the extension bit, then the
 * seven flags in field order, then, only when the extension bit is set, a count, one presence bit
 * per extension and the extension bodies. A field left null makes encode throw
 * Asn1MissingRequiredException.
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

/**
 * 
 * Extensible sequence of required flags, one per positioning method.
 * 
 */
public class AssistanceMethodsSequence extends Asn1Type {
    public Asn1Boolean agpsSetAssisted;
    public Asn1Boolean agpsSetBased;
    public Asn1Boolean autonomousGps;
    public Asn1Boolean aflt;
    public Asn1Boolean ecid;
    public Asn1Boolean eotd;
    public Asn1Boolean otdoa;
    public Asn1OpenExt extensions;

    // Constructor
    public AssistanceMethodsSequence() {
        reset();
    }

    /**
     * Sets every field to null. decode calls it first so a reused object keeps nothing from an
     * earlier message; encode on a freshly reset object throws at the first flag.
     */
    public void reset() {
        agpsSetAssisted = null;
        agpsSetBased = null;
        autonomousGps = null;
        aflt = null;
        ecid = null;
        eotd = null;
        otdoa = null;
        extensions = null;
    }

    @Override
    public void decode(Asn1PerDecodeBuffer buf) throws Asn1Exception,
            IOException {
        reset();

        // The extension bit comes first because encode writes it before the flags; it only says
        // whether an extension block follows the last flag.
        boolean _ext = buf.decodeBit("extbit");

        // The flags carry no presence bits since all are required, so their order here must match
        // encode exactly or every later flag is misread.
        agpsSetAssisted = new Asn1Boolean();
        agpsSetAssisted.decode(buf);

        agpsSetBased = new Asn1Boolean();
        agpsSetBased.decode(buf);

        autonomousGps = new Asn1Boolean();
        autonomousGps.decode(buf);

        aflt = new Asn1Boolean();
        aflt.decode(buf);

        ecid = new Asn1Boolean();
        ecid.decode(buf);

        eotd = new Asn1Boolean();
        eotd.decode(buf);

        otdoa = new Asn1Boolean();
        otdoa.decode(buf);

        if (_ext) {

            // The count is sent minus one, so a read value of 2 means three extensions.
            int _extcnt = buf.decodeSmallNonNegWholeNumber() + 1;
            long _endoff = buf.getBitOffset() + _extcnt;

            boolean _extbits[] = new boolean[_extcnt];

            // All presence bits are read before any extension body, matching encode, which writes
            // every bit before the bodies.
            for (int i = 0; i < _extcnt; i++) {
                _extbits[i] = buf.decodeBit("unknown");
            }
            if (_extbits.length > 0) {
                extensions = new Asn1OpenExt();
            }
            int i_ext1 = 0;
            // Every extension index gets a slot: a set bit decodes an open type, a clear bit
            // stores null, so each value keeps its position.
            for (int i = 0; i < _extbits.length; i++) {
                if (_extbits[i]) {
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
        // An extensions object that is null or empty is treated alike, and the extension bit is
        // sent as false.
        boolean _ext = (extensions != null) && extensions.value.size() > 0;
        buf.encodeBit(_ext, "extbit");

        // Each missing flag throws with its ASN.1 name, and the flags after it are not written.
        if (agpsSetAssisted != null) {
            agpsSetAssisted.encode(buf);
        } else {
            throw new Asn1MissingRequiredException("agpsSETassisted");
        }

        if (agpsSetBased != null) {
            agpsSetBased.encode(buf);
        } else {
            throw new Asn1MissingRequiredException("agpsSETBased");
        }

        if (autonomousGps != null) {
            autonomousGps.encode(buf);
        } else {
            throw new Asn1MissingRequiredException("autonomousGPS");
        }

        if (aflt != null) {
            aflt.encode(buf);
        } else {
            throw new Asn1MissingRequiredException("aFLT");
        }

        if (ecid != null) {
            ecid.encode(buf);
        } else {
            throw new Asn1MissingRequiredException("eCID");
        }

        if (eotd != null) {
            eotd.encode(buf);
        } else {
            throw new Asn1MissingRequiredException("eOTD");
        }

        if (otdoa != null) {
            otdoa.encode(buf);
        } else {
            throw new Asn1MissingRequiredException("oTDOA");
        }

        if (_ext) {

            int _extlen = 0;
            if (extensions != null) {
                _extlen += extensions.value.size();
            }

            // Inverse of the +1 in decode: three extensions are written as 2.
            buf.encodeSmallNonNegWholeNumber(_extlen - 1);

            if ((extensions != null) && (extensions.value.size() > 0)) {
                // Presence bits go first, then the bodies, in the order decode reads them.
                extensions.encodeExtBits(buf);
            }
            if ((extensions != null) && (extensions.value.size() > 0)) {
                extensions.encode(buf);
            }

        }
    }
}
