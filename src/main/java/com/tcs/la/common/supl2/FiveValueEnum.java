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
 * Extensible ASN.1 enumeration with five root values (0 to 4).
 * 
 */
public class FiveValueEnum extends Asn1Enumerated {
    /**
     * Each root object stays null until its factory method first runs. Read them through
     * zeroInstance to fourInstance.
     */
    protected static FiveValueEnum zeroValue = null;
    protected static FiveValueEnum oneValue = null;
    protected static FiveValueEnum twoValue = null;
    protected static FiveValueEnum threeValue = null;
    protected static FiveValueEnum fourValue = null;
    /**
     * forValue shares this object for any value below 0. It is built eagerly, unlike the root
     * objects.
     */
    private static FiveValueEnum unknownValue = new FiveValueEnum(-999);

    /**
     * Create a Asn1Enumerated object with the specified value.
     */
    protected FiveValueEnum(int val) {
        super(val);
    }

    /**
     * Decodes an enumeration index. Extension index n is
     * returned as 5 + n.
     */
    public static int decodeValue(Asn1PerDecodeBuffer buf)
            throws Asn1Exception, IOException {
        int val;
        // When set, an extension index follows instead of a root index.
        boolean _ext = buf.decodeBit("extbit");
        if (_ext) {

            // The extension index is kept past the root, so encode can write it again.
            val = 5 + buf.decodeSmallNonNegWholeNumber();
        } else {
            // A range of 5 takes three bits. A decoded index of 5 or more reaches the default
            // branch and throws.
            int i = (int) buf.decodeConsWholeNumber(5L);
            switch (i) {
            case 0:
                val = 0;
                break;

            case 1:
                val = 1;
                break;

            case 2:
                val = 2;
                break;

            case 3:
                val = 3;
                break;

            case 4:
                val = 4;
                break;

            default:
                throw new Asn1InvalidEnumException(i);
            }
        }
        return val;

    }

    /**
     * Returns the shared FiveValueEnum object for zero.
     */
    public static FiveValueEnum zeroInstance() {
        if (zeroValue == null) {
            zeroValue = new FiveValueEnum(0);
        }
        return zeroValue;
    }

    /**
     * Returns the FiveValueEnum object for the specified integer value.
     * A value above 4 is an extension value and gets its own object; for
     * a value below 0, an 'unknown' FiveValueEnum object is returned.
     */
    public static FiveValueEnum forValue(int val) {
        switch (val) {
        case 0:
            return zeroInstance();
        case 1:
            return oneInstance();
        case 2:
            return twoInstance();
        case 3:
            return threeInstance();
        case 4:
            return fourInstance();
        }

        return (val > 4) ? new FiveValueEnum(val) : unknownInstance();
    }

    /**
     * Returns the shared FiveValueEnum object for one.
     */
    public static FiveValueEnum oneInstance() {
        if (oneValue == null) {
            oneValue = new FiveValueEnum(1);
        }
        return oneValue;
    }

    /**
     * Returns the shared FiveValueEnum object for two.
     */
    public static FiveValueEnum twoInstance() {
        if (twoValue == null) {
            twoValue = new FiveValueEnum(2);
        }
        return twoValue;
    }

    /**
     * Returns the shared FiveValueEnum object for three.
     */
    public static FiveValueEnum threeInstance() {
        if (threeValue == null) {
            threeValue = new FiveValueEnum(3);
        }
        return threeValue;
    }

    /**
     * Returns the shared FiveValueEnum object for four.
     */
    public static FiveValueEnum fourInstance() {
        if (fourValue == null) {
            fourValue = new FiveValueEnum(4);
        }
        return fourValue;
    }

    /**
     * Returns an 'unknown' FiveValueEnum object.
     */
    protected static FiveValueEnum unknownInstance() {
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

        case 2:
            i = 2;
            break;

        case 3:
            i = 3;
            break;

        case 4:
            i = 4;
            break;

        default:
            // Any value outside 0 to 4 is written as the extension index value - 5.
            i = value - 5;
            _ext = true;
            break;
        }

        // The order must match decodeValue: extension bit, then either the small number or the
        // constrained index.
        buf.encodeBit(_ext, "extbit");
        if (_ext) {
            buf.encodeSmallNonNegWholeNumber(i);
        } else {
            // Uses the same range of 5 as decodeValue. For example, value 4 goes out as extension
            // bit 0 then bits 100.
            buf.encodeConsWholeNumber(i, 5L);
        }
    }
}
