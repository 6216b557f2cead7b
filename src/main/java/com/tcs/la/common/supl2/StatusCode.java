/*
 * Represents an extensible status enumeration whose numeric values are not contiguous, and
 * converts between those values and their packed encoding. The root list has 20 entries, values 0
 * to 17 plus 100 and 101, sent as indices 0 to 19. Values 18 to 21, 102, 200 to 202 and 250 are
 * extension values, sent with the extension bit set and indices 0 to 8. decodeValue turns buffer
 * contents into a value, ofValue turns a value into an instance, and encode reverses both, so the
 * three tables must stay in step.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class StatusCode extends Asn1Enumerated
{
    /**
     * A lazily filled cache with one field per listed value. Each ofCode method creates its
     * instance on the first call and stores it here.
     */
    protected static StatusCode code0 = null;
    protected static StatusCode code1 = null;
    protected static StatusCode code2 = null;
    protected static StatusCode code3 = null;
    protected static StatusCode code4 = null;
    protected static StatusCode code5 = null;
    protected static StatusCode code6 = null;
    protected static StatusCode code7 = null;
    protected static StatusCode code8 = null;
    protected static StatusCode code9 = null;
    protected static StatusCode code10 = null;
    protected static StatusCode code11 = null;
    protected static StatusCode code12 = null;
    protected static StatusCode code13 = null;
    protected static StatusCode code14 = null;
    protected static StatusCode code15 = null;
    protected static StatusCode code16 = null;
    protected static StatusCode code17 = null;
    protected static StatusCode code18 = null;
    protected static StatusCode code19 = null;
    protected static StatusCode code20 = null;
    protected static StatusCode code21 = null;
    protected static StatusCode code100 = null;
    protected static StatusCode code101 = null;
    protected static StatusCode code102 = null;
    protected static StatusCode code200 = null;
    protected static StatusCode code201 = null;
    protected static StatusCode code202 = null;
    protected static StatusCode code250 = null;
    /**
     * Shared result for any value up to 250 that ofValue does not list. Its own value is -999.
     */
    private static StatusCode unknownCode = new StatusCode(-999);

    protected StatusCode(int value)
    {
        super(value);
    }

    /**
     * Follows the same pattern as every ofCode method: the instance is created on the first call,
     * and the stored one is returned after that.
     */
    public static StatusCode ofCode201()
    {
        if (code201 == null)
        {
            code201 = new StatusCode(201);
        }

        return code201;
    }

    public static StatusCode ofCode202()
    {
        if (code202 == null)
        {
            code202 = new StatusCode(202);
        }

        return code202;
    }

    public static StatusCode ofCode250()
    {
        if (code250 == null)
        {
            code250 = new StatusCode(250);
        }

        return code250;
    }

    protected static StatusCode unknownCode()
    {
        return unknownCode;
    }

    /**
     * Reads the extension bit, then either an extension index or a root index, and maps that index
     * through a table to the numeric value. For example, bit 1 with index 4 yields 102, and bit 0
     * with index 18 yields 100.
     */
    public static int decodeValue(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException
    {
        int value;
        int index;

        if (buffer.decodeBit("extbit"))
        {
            switch (index = buffer.decodeSmallNonNegWholeNumber())
            {
            case 0:
                value = 18;
                break;

            case 1:
                value = 19;
                break;

            case 2:
                value = 20;
                break;

            case 3:
                value = 21;
                break;

            case 4:
                value = 102;
                break;

            case 5:
                value = 200;
                break;

            case 6:
                value = 201;
                break;

            case 7:
                value = 202;
                break;

            case 8:
                value = 250;
                break;

            // An extension index this table does not know is not an error here. It follows 250
            // as 242 + index (251 for index 9), so encode can write it again.
            default:
                value = 242 + index;
            }
        }
        else
        {
            // The root index is a constrained whole number with bound 20. Any index past 19
            // reaches the default case and throws.
            index = (int) buffer.decodeConsWholeNumber(20L);

            switch (index)
            {
            case 0:
                value = 0;
                break;

            case 1:
                value = 1;
                break;

            case 2:
                value = 2;
                break;

            case 3:
                value = 3;
                break;

            case 4:
                value = 4;
                break;

            case 5:
                value = 5;
                break;

            case 6:
                value = 6;
                break;

            case 7:
                value = 7;
                break;

            case 8:
                value = 8;
                break;

            case 9:
                value = 9;
                break;

            case 10:
                value = 10;
                break;

            case 11:
                value = 11;
                break;

            case 12:
                value = 12;
                break;

            case 13:
                value = 13;
                break;

            case 14:
                value = 14;
                break;

            case 15:
                value = 15;
                break;

            case 16:
                value = 16;
                break;

            case 17:
                value = 17;
                break;

            case 18:
                value = 100;
                break;

            case 19:
                value = 101;
                break;

            default:
                throw new Asn1InvalidEnumException(index);
            }
        }

        return value;
    }

    public static StatusCode ofCode0()
    {
        if (code0 == null)
        {
            code0 = new StatusCode(0);
        }

        return code0;
    }

    /**
     * Maps a number to its instance. A value above 250, an extension index from decodeValue, gets
     * its own instance; every other value not listed yields the unknown instance.
     */
    public static StatusCode ofValue(int value)
    {
        StatusCode result;

        // Every value the two decode tables can produce from a listed index has a case here that
        // returns its cached instance.
        switch (value)
        {
        case 0:
            result = ofCode0();
            break;

        case 1:
            result = ofCode1();
            break;

        case 2:
            result = ofCode2();
            break;

        case 3:
            result = ofCode3();
            break;

        case 4:
            result = ofCode4();
            break;

        case 5:
            result = ofCode5();
            break;

        case 6:
            result = ofCode6();
            break;

        case 7:
            result = ofCode7();
            break;

        case 8:
            result = ofCode8();
            break;

        case 9:
            result = ofCode9();
            break;

        case 10:
            result = ofCode10();
            break;

        case 11:
            result = ofCode11();
            break;

        case 12:
            result = ofCode12();
            break;

        case 13:
            result = ofCode13();
            break;

        case 14:
            result = ofCode14();
            break;

        case 15:
            result = ofCode15();
            break;

        case 16:
            result = ofCode16();
            break;

        case 17:
            result = ofCode17();
            break;

        case 18:
            result = ofCode18();
            break;

        case 19:
            result = ofCode19();
            break;

        case 20:
            result = ofCode20();
            break;

        case 21:
            result = ofCode21();
            break;

        case 100:
            result = ofCode100();
            break;

        case 101:
            result = ofCode101();
            break;

        case 102:
            result = ofCode102();
            break;

        case 200:
            result = ofCode200();
            break;

        case 201:
            result = ofCode201();
            break;

        case 202:
            result = ofCode202();
            break;

        case 250:
            result = ofCode250();
            break;

        default:
            // For example, 50 is not listed and gets the shared unknown instance, while 251 gets a
            // new, uncached instance on each call.
            result = (value > 250) ? new StatusCode(value) : unknownCode();
        }

        return result;
    }

    public static StatusCode ofCode1()
    {
        if (code1 == null)
        {
            code1 = new StatusCode(1);
        }

        return code1;
    }

    public static StatusCode ofCode2()
    {
        if (code2 == null)
        {
            code2 = new StatusCode(2);
        }

        return code2;
    }

    public static StatusCode ofCode3()
    {
        if (code3 == null)
        {
            code3 = new StatusCode(3);
        }

        return code3;
    }

    public static StatusCode ofCode4()
    {
        if (code4 == null)
        {
            code4 = new StatusCode(4);
        }

        return code4;
    }

    public static StatusCode ofCode5()
    {
        if (code5 == null)
        {
            code5 = new StatusCode(5);
        }

        return code5;
    }

    public static StatusCode ofCode6()
    {
        if (code6 == null)
        {
            code6 = new StatusCode(6);
        }

        return code6;
    }

    public static StatusCode ofCode7()
    {
        if (code7 == null)
        {
            code7 = new StatusCode(7);
        }

        return code7;
    }

    public static StatusCode ofCode8()
    {
        if (code8 == null)
        {
            code8 = new StatusCode(8);
        }

        return code8;
    }

    public static StatusCode ofCode9()
    {
        if (code9 == null)
        {
            code9 = new StatusCode(9);
        }

        return code9;
    }

    public static StatusCode ofCode10()
    {
        if (code10 == null)
        {
            code10 = new StatusCode(10);
        }

        return code10;
    }

    public static StatusCode ofCode11()
    {
        if (code11 == null)
        {
            code11 = new StatusCode(11);
        }

        return code11;
    }

    public static StatusCode ofCode12()
    {
        if (code12 == null)
        {
            code12 = new StatusCode(12);
        }

        return code12;
    }

    public static StatusCode ofCode13()
    {
        if (code13 == null)
        {
            code13 = new StatusCode(13);
        }

        return code13;
    }

    public static StatusCode ofCode14()
    {
        if (code14 == null)
        {
            code14 = new StatusCode(14);
        }

        return code14;
    }

    public static StatusCode ofCode15()
    {
        if (code15 == null)
        {
            code15 = new StatusCode(15);
        }

        return code15;
    }

    public static StatusCode ofCode16()
    {
        if (code16 == null)
        {
            code16 = new StatusCode(16);
        }

        return code16;
    }

    public static StatusCode ofCode17()
    {
        if (code17 == null)
        {
            code17 = new StatusCode(17);
        }

        return code17;
    }

    /**
     * Value 18 is an extension value. encode writes it with the extension bit set and index 0, not
     * as root index 18.
     */
    public static StatusCode ofCode18()
    {
        if (code18 == null)
        {
            code18 = new StatusCode(18);
        }

        return code18;
    }

    public static StatusCode ofCode19()
    {
        if (code19 == null)
        {
            code19 = new StatusCode(19);
        }

        return code19;
    }

    public static StatusCode ofCode20()
    {
        if (code20 == null)
        {
            code20 = new StatusCode(20);
        }

        return code20;
    }

    public static StatusCode ofCode21()
    {
        if (code21 == null)
        {
            code21 = new StatusCode(21);
        }

        return code21;
    }

    /**
     * Value 100 is a root value despite its size. It is sent as root index 18.
     */
    public static StatusCode ofCode100()
    {
        if (code100 == null)
        {
            code100 = new StatusCode(100);
        }

        return code100;
    }

    public static StatusCode ofCode101()
    {
        if (code101 == null)
        {
            code101 = new StatusCode(101);
        }

        return code101;
    }

    public static StatusCode ofCode102()
    {
        if (code102 == null)
        {
            code102 = new StatusCode(102);
        }

        return code102;
    }

    /**
     * The status the server sends for a successful registration: code 200, the first of the
     * codes 200, 201, 202 and 250 that this agent's server adds to the standard ones.
     */
    public static StatusCode ofSuccess()
    {
        return ofCode200();
    }

    public static StatusCode ofCode200()
    {
        if (code200 == null)
        {
            code200 = new StatusCode(200);
        }

        return code200;
    }

    /**
     * Maps the value back to the index decodeValue would read and chooses the root or extension
     * form. For example, 100 writes bit 0 and root index 18, while 18 writes bit 1 and extension
     * index 0.
     */
    @Override
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1InvalidArgException
    {
        boolean extended = false;
        // Starts at 1, so values 1 and 19 rely on this default: value 1 as root index 1, value 19
        // as extension index 1.
        int index = 1;

        switch (this.value)
        {
        case 0:
            index = 0;
            break;

        case 1:
            break;

        case 2:
            index = 2;
            break;

        case 3:
            index = 3;
            break;

        case 4:
            index = 4;
            break;

        case 5:
            index = 5;
            break;

        case 6:
            index = 6;
            break;

        case 7:
            index = 7;
            break;

        case 8:
            index = 8;
            break;

        case 9:
            index = 9;
            break;

        case 10:
            index = 10;
            break;

        case 11:
            index = 11;
            break;

        case 12:
            index = 12;
            break;

        case 13:
            index = 13;
            break;

        case 14:
            index = 14;
            break;

        case 15:
            index = 15;
            break;

        case 16:
            index = 16;
            break;

        case 17:
            index = 17;
            break;

        // Values 18 to 21 share low numbers with the root range but are extension values, so each
        // sets the extension bit.
        case 18:
            index = 0;
            extended = true;
            break;

        case 19:
            extended = true;
            break;

        case 20:
            extended = true;
            index = 2;
            break;

        case 21:
            extended = true;
            index = 3;
            break;

        case 100:
            index = 18;
            break;

        case 101:
            index = 19;
            break;

        case 102:
            extended = true;
            index = 4;
            break;

        case 200:
            index = 5;
            extended = true;
            break;

        case 201:
            index = 6;
            extended = true;
            break;

        case 202:
            index = 7;
            extended = true;
            break;

        case 250:
            index = 8;
            extended = true;
            break;

        // Any other value is written as an extension with the value - 242 as the index.
        default:
            // For example, 251 writes index 9, which decodeValue turns back into 242 + 9 = 251.
            index = this.value - 242;
            extended = true;
        }

        // The extension bit goes first so decodeValue can choose between reading a small
        // non-negative number and reading the bounded root number.
        buffer.encodeBit(extended, "extbit");

        if (extended)
        {
            buffer.encodeSmallNonNegWholeNumber(index);
        }
        else
        {
            buffer.encodeConsWholeNumber(index, 20L);
        }
    }
}
