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
 * Extensible ASN.1 enumeration with nine root values (0 to 8).
 * 
 */
public class NineValueEnum extends Asn1Enumerated {
    /**
     * Each root object stays null until its factory method first runs. Use zeroInstance to
     * eightInstance rather than the fields.
     */
    protected static NineValueEnum zeroValue = null;
    protected static NineValueEnum oneValue = null;
    protected static NineValueEnum twoValue = null;
    protected static NineValueEnum threeValue = null;
    protected static NineValueEnum fourValue = null;
    protected static NineValueEnum fiveValue = null;
    protected static NineValueEnum sixValue = null;
    protected static NineValueEnum sevenValue = null;
    protected static NineValueEnum eightValue = null;
    /**
     * forValue shares this object for any value below 0. It is built eagerly.
     */
    private static NineValueEnum unknownValue = new NineValueEnum(-999);

    /**
     * Create a Asn1Enumerated object with the specified value.
     */
    protected NineValueEnum(int val) {
        super(val);
    }
    
    /**
     * Decodes an enumeration index. Extension index n is
     * returned as 9 + n.
     */
    public static int decodeValue(Asn1PerDecodeBuffer buf)
            throws Asn1Exception, IOException {
        int val;
        // A set extension bit means an extension index follows instead of a root index.
        boolean _ext = buf.decodeBit("extbit");
        if (_ext) {

            // The extension index is kept past the root, so encode can write it again.
            val = 9 + buf.decodeSmallNonNegWholeNumber();
        } else {
            // A range of 9 needs four bits. A decoded index of 9 or more reaches the default
            // branch and throws.
            int i = (int) buf.decodeConsWholeNumber(9L);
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

            case 5:
                val = 5;
                break;

            case 6:
                val = 6;
                break;

            case 7:
                val = 7;
                break;

            case 8:
                val = 8;
                break;

            default:
                throw new Asn1InvalidEnumException(i);
            }
        }
        return val;

    }

    /**
     * Returns the shared NineValueEnum object for zero.
     */
    public static NineValueEnum zeroInstance() {
        if (zeroValue == null) {
            zeroValue = new NineValueEnum(0);
        }
        return zeroValue;
    }

    /**
     * Returns the NineValueEnum object for the specified integer value.
     * A value above 8 is an extension value and gets its own object; for
     * a value below 0, an 'unknown' NineValueEnum object is returned.
     */
    public static NineValueEnum forValue(int val) {
        // Only 0 to 8 get shared objects.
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
        case 5:
            return fiveInstance();
        case 6:
            return sixInstance();
        case 7:
            return sevenInstance();
        case 8:
            return eightInstance();
        }

        return (val > 8) ? new NineValueEnum(val) : unknownInstance();
    }

    /**
     * Returns the shared NineValueEnum object for one.
     */
    public static NineValueEnum oneInstance() {
        if (oneValue == null) {
            oneValue = new NineValueEnum(1);
        }
        return oneValue;
    }

    /**
     * Returns the shared NineValueEnum object for two.
     */
    public static NineValueEnum twoInstance() {
        if (twoValue == null) {
            twoValue = new NineValueEnum(2);
        }
        return twoValue;
    }

    /**
     * Returns the shared NineValueEnum object for three.
     */
    public static NineValueEnum threeInstance() {
        if (threeValue == null) {
            threeValue = new NineValueEnum(3);
        }
        return threeValue;
    }

    /**
     * Returns the shared NineValueEnum object for four.
     */
    public static NineValueEnum fourInstance() {
        if (fourValue == null) {
            fourValue = new NineValueEnum(4);
        }
        return fourValue;
    }

    /**
     * Returns the shared NineValueEnum object for five.
     */
    public static NineValueEnum fiveInstance() {
        if (fiveValue == null) {
            fiveValue = new NineValueEnum(5);
        }
        return fiveValue;
    }

    /**
     * Returns the shared NineValueEnum object for six.
     */
    public static NineValueEnum sixInstance() {
        if (sixValue == null) {
            sixValue = new NineValueEnum(6);
        }
        return sixValue;
    }

    /**
     * Returns the shared NineValueEnum object for seven.
     */
    public static NineValueEnum sevenInstance() {
        if (sevenValue == null) {
            sevenValue = new NineValueEnum(7);
        }
        return sevenValue;
    }

    /**
     * Returns the shared NineValueEnum object for eight.
     */
    public static NineValueEnum eightInstance() {
        if (eightValue == null) {
            eightValue = new NineValueEnum(8);
        }
        return eightValue;
    }

    /**
     * Returns an 'unknown' NineValueEnum object.
     */
    protected static NineValueEnum unknownInstance() {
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

        case 5:
            i = 5;
            break;

        case 6:
            i = 6;
            break;

        case 7:
            i = 7;
            break;

        case 8:
            i = 8;
            break;

        default:
            // Any value outside 0 to 8 is written as the extension index value - 9.
            i = value - 9;
            _ext = true;
            break;
        }

        // The order must mirror decodeValue: extension bit first, then the index.
        buf.encodeBit(_ext, "extbit");
        if (_ext) {
            buf.encodeSmallNonNegWholeNumber(i);
        } else {
            // Uses the same range of 9 as decodeValue. Example: value 6 goes out as extension bit
            // 0 followed by bits 0110.
            buf.encodeConsWholeNumber(i, 9L);
        }
    }

}
