/*
 * An extensible enumeration with eight root codes, 0 to 7, read and written in PER form. decodePer
 * returns a raw int code, and valueOf turns that code into an object. Each root code maps to one
 * shared instance, which its getter creates lazily. Codes above 7 are extension values and get a
 * new instance each time. Negative codes map to a single shared unknown instance. encode reverses
 * decodePer, so a decoded extension code is written back with the same index.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class EightValueEnum extends Asn1Enumerated
{

	/**
	 * These slots start null and are each filled on the first call to the matching getter. After
	 * that, the getter keeps returning that same object.
	 */
	protected static EightValueEnum value0 = null;
	protected static EightValueEnum value1 = null;
	protected static EightValueEnum value2 = null;
	protected static EightValueEnum value3 = null;
	protected static EightValueEnum value4 = null;
	protected static EightValueEnum value5 = null;
	protected static EightValueEnum value6 = null;
	protected static EightValueEnum value7 = null;

	/**
	 * Shared instance that valueOf returns for every code below 0.
	 */
	private static EightValueEnum unknownValue = new EightValueEnum(-999);

	/**
	 * Protected, so callers outside the package and its subclasses go through valueOf or the
	 * getters rather than building duplicate root instances.
	 */
	protected EightValueEnum(int value)
	{
		super(value);
	}

	/**
	 * Returns the bare code rather than an instance. Callers pass it to valueOf to get the object.
	 */
	public static int decodePer(Asn1PerDecodeBuffer decodeBuffer) throws Asn1Exception, IOException
	{
		int enumVal = 0;
		// The extension bit comes first. When it is set, the following index is kept past the
		// root as 8 + index, so encode can write it again.
		boolean extFound = decodeBuffer.decodeBit("extbit");
		if (extFound)
		{
			// Example: an extension index of 2 decodes to 10. valueOf turns 10 into a new
			// instance, and encode writes it back as 10 - 8 = 2 with the extension bit set.
			enumVal = 8 + decodeBuffer.decodeSmallNonNegWholeNumber();
		}
		else
		{
			// This reads a number constrained to 8 possible values, the 3-bit form that encode
			// writes for root codes.
			enumVal = (int) decodeBuffer.decodeConsWholeNumber(8);
			switch (enumVal)
			{
			case 0:
				enumVal = 0;
				break;
			case 1:
				enumVal = 1;
				break;
			case 2:
				enumVal = 2;
				break;
			case 3:
				enumVal = 3;
				break;
			case 4:
				enumVal = 4;
				break;
			case 5:
				enumVal = 5;
				break;
			case 6:
				enumVal = 6;
				break;
			case 7:
				enumVal = 7;
				break;
			// Any other root index is an error here; it is not mapped to the unknown instance.
			default:
				throw new Asn1InvalidEnumException(enumVal);
			}
		}
		return enumVal;
	}

	/**
	 * The first call creates the code-0 instance, and later calls return that same object. Because
	 * of this, repeated valueOf(0) results are identical.
	 */
	public static EightValueEnum getValue0()
	{
		if (EightValueEnum.value0 == null)
		{
			EightValueEnum.value0 = new EightValueEnum(0);
		}

		return EightValueEnum.value0;
	}

	/**
	 * Maps 0..7 to the shared instances. A code above 7 is an extension value and gets its own
	 * instance; a code below 0 becomes the unknown instance.
	 */
	public static EightValueEnum valueOf(int enumVal)
	{
		EightValueEnum newVal;

		switch (enumVal)
		{
		case 0:
			newVal = EightValueEnum.getValue0();
			break;
		case 1:
			newVal = EightValueEnum.getValue1();
			break;
		case 2:
			newVal = EightValueEnum.getValue2();
			break;
		case 3:
			newVal = EightValueEnum.getValue3();
			break;
		case 4:
			newVal = EightValueEnum.getValue4();
			break;
		case 5:
			newVal = EightValueEnum.getValue5();
			break;
		case 6:
			newVal = EightValueEnum.getValue6();
			break;
		case 7:
			newVal = EightValueEnum.getValue7();
			break;
		default:
			// Example: 12 yields a fresh instance holding 12, while -1 yields the shared unknown
			// instance.
			newVal = (enumVal > 7) ? new EightValueEnum(enumVal) : EightValueEnum.getUnknownValue();
			break;
		}
		return newVal;
	}

	public static EightValueEnum getValue1()
	{
		if (EightValueEnum.value1 == null)
		{
			EightValueEnum.value1 = new EightValueEnum(1);
		}

		return EightValueEnum.value1;
	}

	public static EightValueEnum getValue2()
	{
		if (EightValueEnum.value2 == null)
		{
			EightValueEnum.value2 = new EightValueEnum(2);
		}

		return EightValueEnum.value2;
	}

	public static EightValueEnum getValue3()
	{
		if (EightValueEnum.value3 == null)
		{
			EightValueEnum.value3 = new EightValueEnum(3);
		}

		return EightValueEnum.value3;
	}

	public static EightValueEnum getValue4()
	{
		if (EightValueEnum.value4 == null)
		{
			EightValueEnum.value4 = new EightValueEnum(4);
		}

		return EightValueEnum.value4;
	}

	public static EightValueEnum getValue5()
	{
		if (EightValueEnum.value5 == null)
		{
			EightValueEnum.value5 = new EightValueEnum(5);
		}

		return EightValueEnum.value5;
	}

	public static EightValueEnum getValue6()
	{
		if (EightValueEnum.value6 == null)
		{
			EightValueEnum.value6 = new EightValueEnum(6);
		}

		return EightValueEnum.value6;
	}

	public static EightValueEnum getValue7()
	{
		if (EightValueEnum.value7 == null)
		{
			EightValueEnum.value7 = new EightValueEnum(7);
		}

		return EightValueEnum.value7;
	}

	/**
	 * The unknown instance is built when the class loads, so this getter never returns null.
	 */
	protected static EightValueEnum getUnknownValue()
	{
		return EightValueEnum.unknownValue;
	}

	@Override
	public void encode(Asn1PerEncodeBuffer encodeBuffer) throws Asn1InvalidArgException
	{
		// The initial 1 is never used, because every switch branch, including default, assigns
		// code.
		int code = 1;
		boolean extFound = false;

		// Root values are written as a 3-bit constrained number. Any other value sets the
		// extension bit and is written as the small non-negative number value - 8 instead.
		switch (this.value)
		{
		case 0:
			code = 0;
			break;
		case 1:
			code = 1;
			break;
		case 2:
			code = 2;
			break;
		case 3:
			code = 3;
			break;
		case 4:
			code = 4;
			break;
		case 5:
			code = 5;
			break;
		case 6:
			code = 6;
			break;
		case 7:
			code = 7;
			break;
		default:
			code = this.value - 8;
			extFound = true;
		}
		// The bit goes out before the number because decodePer reads it first to choose which
		// number form follows.
		encodeBuffer.encodeBit(extFound, "extbit");
		if (extFound)
		{
			encodeBuffer.encodeSmallNonNegWholeNumber(code);
		}
		else
		{
			// Example: value 5 writes a clear extension bit, then 5 as a number constrained to 8
			// values.
			encodeBuffer.encodeConsWholeNumber(code, 8);
		}
	}
}
