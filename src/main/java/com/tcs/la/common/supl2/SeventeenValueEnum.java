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
 * Extensible ASN.1 enumeration with ten root values (0 to 9) and seven
 * extension values (10 to 16).
 * 
 */
public class SeventeenValueEnum extends Asn1Enumerated {
    /**
     * Each object stays null until its factory method first runs. Read them through the matching
     * instance methods.
     */
    protected static SeventeenValueEnum zeroValue = null;
    protected static SeventeenValueEnum oneValue = null;
    protected static SeventeenValueEnum twoValue = null;
    protected static SeventeenValueEnum threeValue = null;
    protected static SeventeenValueEnum fourValue = null;
    protected static SeventeenValueEnum fiveValue = null;
    protected static SeventeenValueEnum sixValue = null;
    protected static SeventeenValueEnum sevenValue = null;
    protected static SeventeenValueEnum eightValue = null;
    protected static SeventeenValueEnum nineValue = null;
    protected static SeventeenValueEnum tenValue = null;
    protected static SeventeenValueEnum elevenValue = null;
    protected static SeventeenValueEnum twelveValue = null;
    protected static SeventeenValueEnum thirteenValue = null;
    protected static SeventeenValueEnum fourteenValue = null;
    protected static SeventeenValueEnum fifteenValue = null;
    protected static SeventeenValueEnum sixteenValue = null;
    /**
     * forValue shares this object for any value below 0. It is built eagerly.
     */
    private static SeventeenValueEnum unknownValue = new SeventeenValueEnum(
            -999);

    /**
     * Create a Asn1Enumerated object with the specified value.
     */
    protected SeventeenValueEnum(int val) {
        super(val);
    }

    /**
     * Decodes an enumeration index. Extension indexes 0 to 6 map to 10 to 16;
     * other extension indexes are returned as 10 + index too.
     */
    public static int decodeValue(Asn1PerDecodeBuffer buf)
            throws Asn1Exception, IOException {
        int val;
        // A set bit means one of the extension values 10 to 16 follows, coded as an index from 0.
        boolean _ext = buf.decodeBit("extbit");
        if (_ext) {

            // The extension index counts from 0, so the value is the index plus 10.
            int i = buf.decodeSmallNonNegWholeNumber();

            // Example: index 3 gives 13. This table must stay the inverse of the extension cases
            // in encode.
            switch (i) {
            case 0:
                val = 10;
                break;

            case 1:
                val = 11;
                break;

            case 2:
                val = 12;
                break;

            case 3:
                val = 13;
                break;

            case 4:
                val = 14;
                break;

            case 5:
                val = 15;
                break;

            case 6:
                val = 16;
                break;

            default:
                // Extension indexes of 7 and above have no known value. They are kept as 10 +
                // index, so encode can write them again.
                val = 10 + i;
                break;
            }

        } else {
            // The root range of 10 takes four bits. A decoded index of 10 or more reaches the
            // default branch and throws.
            int i = (int) buf.decodeConsWholeNumber(10L);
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

            case 9:
                val = 9;
                break;

            default:
                throw new Asn1InvalidEnumException(i);
            }
        }
        return val;

    }

    /**
     * Returns the shared SeventeenValueEnum object for zero.
     */
    public static SeventeenValueEnum zeroInstance() {
        if (zeroValue == null) {
            zeroValue = new SeventeenValueEnum(0);
        }
        return zeroValue;
    }

    /**
     * Returns the SeventeenValueEnum object for the specified integer value.
     * A value above 16 is an extension value and gets its own object; for
     * a value below 0, an 'unknown' SeventeenValueEnum object is
     * returned.
     */
    public static SeventeenValueEnum forValue(int val) {
        // Covers both root values 0 to 9 and extension values 10 to 16. Anything below 0 gets the
        // unknown object.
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
        case 9:
            return nineInstance();
        case 10:
            return tenInstance();
        case 11:
            return elevenInstance();
        case 12:
            return twelveInstance();
        case 13:
            return thirteenInstance();
        case 14:
            return fourteenInstance();
        case 15:
            return fifteenInstance();
        case 16:
            return sixteenInstance();
        }

        return (val > 16) ? new SeventeenValueEnum(val) : unknownInstance();
    }

    /**
     * Returns the shared SeventeenValueEnum object for one.
     */
    public static SeventeenValueEnum oneInstance() {
        if (oneValue == null) {
            oneValue = new SeventeenValueEnum(1);
        }
        return oneValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for two.
     */
    public static SeventeenValueEnum twoInstance() {
        if (twoValue == null) {
            twoValue = new SeventeenValueEnum(2);
        }
        return twoValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for three.
     */
    public static SeventeenValueEnum threeInstance() {
        if (threeValue == null) {
            threeValue = new SeventeenValueEnum(3);
        }
        return threeValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for four.
     */
    public static SeventeenValueEnum fourInstance() {
        if (fourValue == null) {
            fourValue = new SeventeenValueEnum(4);
        }
        return fourValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for five.
     */
    public static SeventeenValueEnum fiveInstance() {
        if (fiveValue == null) {
            fiveValue = new SeventeenValueEnum(5);
        }
        return fiveValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for six.
     */
    public static SeventeenValueEnum sixInstance() {
        if (sixValue == null) {
            sixValue = new SeventeenValueEnum(6);
        }
        return sixValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for seven.
     */
    public static SeventeenValueEnum sevenInstance() {
        if (sevenValue == null) {
            sevenValue = new SeventeenValueEnum(7);
        }
        return sevenValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for eight.
     */
    public static SeventeenValueEnum eightInstance() {
        if (eightValue == null) {
            eightValue = new SeventeenValueEnum(8);
        }
        return eightValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for nine.
     */
    public static SeventeenValueEnum nineInstance() {
        if (nineValue == null) {
            nineValue = new SeventeenValueEnum(9);
        }
        return nineValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for ten.
     */
    public static SeventeenValueEnum tenInstance() {
        if (tenValue == null) {
            tenValue = new SeventeenValueEnum(10);
        }
        return tenValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for eleven.
     */
    public static SeventeenValueEnum elevenInstance() {
        if (elevenValue == null) {
            elevenValue = new SeventeenValueEnum(11);
        }
        return elevenValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for twelve.
     */
    public static SeventeenValueEnum twelveInstance() {
        if (twelveValue == null) {
            twelveValue = new SeventeenValueEnum(12);
        }
        return twelveValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for thirteen.
     */
    public static SeventeenValueEnum thirteenInstance() {
        if (thirteenValue == null) {
            thirteenValue = new SeventeenValueEnum(13);
        }
        return thirteenValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for fourteen.
     */
    public static SeventeenValueEnum fourteenInstance() {
        if (fourteenValue == null) {
            fourteenValue = new SeventeenValueEnum(14);
        }
        return fourteenValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for fifteen.
     */
    public static SeventeenValueEnum fifteenInstance() {
        if (fifteenValue == null) {
            fifteenValue = new SeventeenValueEnum(15);
        }
        return fifteenValue;
    }

    /**
     * Returns the shared SeventeenValueEnum object for sixteen.
     */
    public static SeventeenValueEnum sixteenInstance() {
        if (sixteenValue == null) {
            sixteenValue = new SeventeenValueEnum(16);
        }
        return sixteenValue;
    }

    /**
     * Returns an 'unknown' SeventeenValueEnum object.
     */
    protected static SeventeenValueEnum unknownInstance() {
        return unknownValue;
    }

    /**
     * Encodes this value; values 10 and above are written as extensions.
     */
    @Override
    public void encode(Asn1PerEncodeBuffer buf) throws Asn1InvalidArgException {
        boolean _ext = false;
        // Starts at 1, so neither the case for one nor the case for eleven needs to assign it.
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

        case 9:
            i = 9;
            break;

        // Extension values are written as value minus 10. Example: 13 goes out as extension bit 1
        // and small number 3.
        case 10:
            i = 0;
            _ext = true;

            break;

        // i keeps its initial 1, which is the extension index for 11.
        case 11:
            _ext = true;
            break;

        case 12:
            _ext = true;
            i = 2;
            break;

        case 13:
            _ext = true;
            i = 3;
            break;

        case 14:
            _ext = true;
            i = 4;
            break;

        case 15:
            i = 5;
            _ext = true;
            break;

        case 16:
            i = 6;
            _ext = true;
            break;

        default:
            // Values above 16 are written as the value minus 10 too. Example: 20 is sent as index
            // 10 and decodes as 20 again.
            i = value - 10;
            _ext = true;
            break;
        }

        // The order must mirror decodeValue: extension bit first, then the index.
        buf.encodeBit(_ext, "extbit");
        if (_ext) {
            buf.encodeSmallNonNegWholeNumber(i);
        } else {
            // Uses the same range of 10 as decodeValue. Example: value 9 goes out as extension bit
            // 0 and bits 1001.
            buf.encodeConsWholeNumber(i, 10L);
        }
    }
}
