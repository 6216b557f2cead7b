/*
 * Represents a three-value extensible enumeration and converts it to and from its packed bit
 * encoding. Values 0 to 2 are root values, each backed by one lazily created shared instance, and
 * higher values are extension values. decodeValue reads a number from a buffer, ofValue turns that
 * number into an instance, and encode writes the instance's value back, so all three must agree on
 * how extension values are numbered.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

public class ApDevType extends Asn1Enumerated
{
	/**
	 * Cached root instances. Each stays null until its ofCode method first runs, and later calls
	 * return the stored object.
	 */
	protected static ApDevType code0 = null;
	
	protected static ApDevType code1 = null;
	
	protected static ApDevType code2 = null;

	/**
	 * Built when the class loads rather than on demand. It is the single object handed out for
	 * numbers that ofValue does not recognize.
	 */
	private static ApDevType unknownCode = new ApDevType(-999);

	// Constructors
    protected ApDevType(int i)
    {
        super(i);
    }

    protected static ApDevType unknownCode()
    {
        return unknownCode;
    }

    public static ApDevType ofCode0()
    {
        if (code0 == null)
        {
            code0 = new ApDevType(0);
        }

        return code0;
    }

    public static ApDevType ofCode1()
    {
        if (code1 == null)
        {
            code1 = new ApDevType(1);
        }

        return code1;
    }

    public static ApDevType ofCode2()
    {
        if (code2 == null)
        {
            code2 = new ApDevType(2);
        }

        return code2;
    }

   
    /**
     * Values above 2 are extension values, held as 3 + their extension index. Any value below 0
     * yields the shared unknown instance, whose value is -999.
     */
    public static ApDevType ofValue(int i)
    {
        switch (i)
        {
           
            case 0:
                return ofCode0();

            case 1:
                return ofCode1();

            case 2:
                return ofCode2();
        }
        return (i > 2) ? new ApDevType(i) : unknownCode();
    }

    /**
     * Reads the extension bit first. When the bit is clear, the root index follows as a
     * constrained whole number bounded by 3 and is returned unchanged, so indices 0, 1 and 2 map
     * to themselves.
     */
    public static int decodeValue(Asn1PerDecodeBuffer perdecodebuffer)
        throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        boolean bExtbit;
        bExtbit = perdecodebuffer.decodeBit("extbit");
        if (bExtbit)
        {
            // Extension index n comes back as 3 + n, so encode can write it again.
            return 3 + perdecodebuffer.decodeSmallNonNegWholeNumber();
        }
        long l = perdecodebuffer.decodeConsWholeNumber(3L);
        switch ((int)l)
        {
        case 0:
            return 0;

        case 1:
            return 1;

        case 2:
            return 2;
        }
        // A root index outside 0 to 2 fails the decode instead of yielding the unknown instance.
        throw new Asn1InvalidEnumException((int)l);
    }

    @Override
    public void encode(Asn1PerEncodeBuffer perencodebuffer)
        throws com.solnero.asn1j.runtime.Asn1InvalidArgException
    {
        // Starts at 1, so case 1 needs no assignment of its own.
        int i = 1;
        boolean flag = false;
        switch (value)
        {
        // Listed first but taken only when no case matches. Any other value is written as an
        // extension with value - 3 as the index.
        default:
            i = value - 3;
            flag = true;
            break;
            
        case 0:
            i = 0;
            break;

    

        case 1:
            break;

        case 2:
            i = 2;
            break;
        }
        // The extension bit must come before the number so decodeValue knows which number form to
        // read. For example, value 5 writes bit 1 and then index 2.
        perencodebuffer.encodeBit(flag, "extbit");
        if (flag)
            perencodebuffer.encodeSmallNonNegWholeNumber(i);
        else
            perencodebuffer.encodeConsWholeNumber(i, 3L);
    }
}
