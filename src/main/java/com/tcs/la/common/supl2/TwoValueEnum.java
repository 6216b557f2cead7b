package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

/**
 * 
 * Extensible ASN.1 enumeration with two root values (0 and 1).
 * 
 */
public class TwoValueEnum extends Asn1Enumerated {
    /**
     * Created on the first call to zeroInstance, so this stays null until then. Read it through
     * the factory, not directly.
     */
    protected static TwoValueEnum zeroValue = null;
    protected static TwoValueEnum oneValue = null;
    /**
     * forValue shares this object for every value below 0. Unlike the root objects, it is built
     * eagerly.
     */
    private static TwoValueEnum unknownValue = new TwoValueEnum(-999);

    /**
     * Create a Asn1Enumerated object with the specified value.
     */
    protected TwoValueEnum(int val) {
        super(val);
    }

    /**
     * Decodes an enumeration index. Extension index n is
     * returned as 2 + n.
     */
    public static int decodeValue(Asn1PerDecodeBuffer buf)
            throws Asn1Exception, IOException {
        int val;
        // The extension bit comes first. When set, an index from outside the root follows.
        boolean _ext = buf.decodeBit("extbit");
        if (_ext) {

            // The extension index is kept past the root, so encode can write it again.
            val = 2 + buf.decodeSmallNonNegWholeNumber();
        } else {
            // With a range of 2, a single bit carries 0 or 1.
            int i = (int) buf.decodeConsWholeNumber(2L);
            switch (i) {
            case 0:
                val = 0;
                break;

            case 1:
                val = 1;
                break;

            default:
                throw new Asn1InvalidEnumException(i);
            }
        }
        return val;

    }    

    /**
     * Returns the shared TwoValueEnum object for zero.
     */
    public static TwoValueEnum zeroInstance() {
        if (zeroValue == null) {
            zeroValue = new TwoValueEnum(0);
        }
        return zeroValue;
    }

    /**
     * Returns the TwoValueEnum object for the specified integer value.
     * A value above 1 is an extension value and gets its own object; for
     * a value below 0, an 'unknown' TwoValueEnum object is returned.
     */
    public static TwoValueEnum forValue(int val) {
        switch (val) {
        case 0:
            return zeroInstance();
        case 1:
            return oneInstance();
        }

        return (val > 1) ? new TwoValueEnum(val) : unknownInstance();
    }

    /**
     * Returns the shared TwoValueEnum object for one.
     */
    public static TwoValueEnum oneInstance() {
        if (oneValue == null) {
            oneValue = new TwoValueEnum(1);
        }
        return oneValue;
    }

    /**
     * Returns an 'unknown' TwoValueEnum object.
     */
    protected static TwoValueEnum unknownInstance() {
        return unknownValue;
    }

    /**
     * Encodes this value; values outside the root are written as extensions.
     */
    @Override
    public void encode(Asn1PerEncodeBuffer buf) throws Asn1InvalidArgException {
        boolean _ext = false;
        // Starts at 1, so the case for one needs no assignment.
        int i = 1;
        switch (value) {
        case 0:
            i = 0;
            break;

        case 1:
            break;

        default:
            // Any other value is written as the extension index value - 2.
            i = value - 2;
            _ext = true;
            break;
        }

        // The order must mirror decodeValue: extension bit first, then the index.
        buf.encodeBit(_ext, "extbit");
        if (_ext) {
            buf.encodeSmallNonNegWholeNumber(i);
        } else {
            buf.encodeConsWholeNumber(i, 2L);
        }
    }
}
