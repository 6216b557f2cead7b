package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

/**
 * Extensible PER enumeration with three root values, 0..2. Any other value travels as an extension
 * index behind a set extension bit.
 */
public class ThreeValueEnum extends Asn1Enumerated
{

	protected static ThreeValueEnum value0 = null;
	protected static ThreeValueEnum value1 = null;
	protected static ThreeValueEnum value2 = null;

	/**
	 * Shared instance that valueOf hands out for every code below 0.
	 */
	private static ThreeValueEnum unknownValue = new ThreeValueEnum(-999);

	protected ThreeValueEnum(int value)
	{
		super(value);
	}

	public static int decodePer(Asn1PerDecodeBuffer decodeBuffer) throws Asn1Exception, IOException
	{
		int enumVal = 0;
		// The extension bit comes first. When it is set, the index that follows is kept past the
		// root as 3 + index, so encode can write it again.
		boolean extFound = decodeBuffer.decodeBit("extbit");
		if (extFound)
		{
			enumVal = 3 + decodeBuffer.decodeSmallNonNegWholeNumber();
		}
		else
		{
			// A constrained number with range 3 takes two bits. That pattern can also carry 3,
			// which the default branch rejects.
			enumVal = (int) decodeBuffer.decodeConsWholeNumber(3);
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
			default:
				throw new Asn1InvalidEnumException(enumVal);
			}
		}
		return enumVal;
	}

	public static ThreeValueEnum getValue0()
	{
		// Built on first call; later calls return the same instance, so callers may compare by
		// reference.
		if (ThreeValueEnum.value0 == null)
		{
			ThreeValueEnum.value0 = new ThreeValueEnum(0);
		}

		return ThreeValueEnum.value0;
	}

	/**
	 * Maps 0..2 to the shared instances. A code above 2 is an extension value and gets its own
	 * instance; a code below 0 becomes the unknown instance.
	 */
	public static ThreeValueEnum valueOf(int enumVal)
	{
		ThreeValueEnum newVal;

		switch (enumVal)
		{
		case 0:
			newVal = ThreeValueEnum.getValue0();
			break;
		case 1:
			newVal = ThreeValueEnum.getValue1();
			break;
		case 2:
			newVal = ThreeValueEnum.getValue2();
			break;
		default:
			newVal = (enumVal > 2) ? new ThreeValueEnum(enumVal) : ThreeValueEnum.getUnknownValue();
			break;
		}
		return newVal;
	}

	public static ThreeValueEnum getValue1()
	{
		if (ThreeValueEnum.value1 == null)
		{
			ThreeValueEnum.value1 = new ThreeValueEnum(1);
		}

		return ThreeValueEnum.value1;
	}

	public static ThreeValueEnum getValue2()
	{
		if (ThreeValueEnum.value2 == null)
		{
			ThreeValueEnum.value2 = new ThreeValueEnum(2);
		}

		return ThreeValueEnum.value2;
	}

	protected static ThreeValueEnum getUnknownValue()
	{
		return unknownValue;
	}

	@Override
	public void encode(Asn1PerEncodeBuffer encodeBuffer) throws Asn1InvalidArgException
	{
		int code = 1;
		boolean extFound = false;

		// Root values go out as a 2-bit constrained number. Any other value sets the extension bit
		// and is written as the small non-negative number value - 3.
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
		default:
			code = this.value - 3;
			extFound = true;
		}
		// Bit order must mirror decodePer: extension bit, then the value.
		encodeBuffer.encodeBit(extFound, "extbit");
		if (extFound)
		{
			encodeBuffer.encodeSmallNonNegWholeNumber(code);
		}
		else
		{
			encodeBuffer.encodeConsWholeNumber(code, 3);
		}
	}
}
