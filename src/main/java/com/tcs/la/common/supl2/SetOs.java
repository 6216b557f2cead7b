/*
 * Represents an extensible enumeration with nine root values, 0 to 8, and PER-codes it.
 * decodeValue returns a plain int and fromValue maps it to an instance. Root values share lazily
 * created singletons, values above 8 stand for extension values and get a new instance on each
 * call, and negative values map to the shared UNKNOWN. Because extension instances are not shared,
 * only root values can be compared by reference.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class SetOs extends Asn1Enumerated {
	/**
	 * These start null and are created by their getters on first use, so code should call the
	 * getters and not read these fields directly.
	 */
	protected static SetOs ZERO = null;
	protected static SetOs ONE = null;
	protected static SetOs TWO = null;
	protected static SetOs THREE = null;
	protected static SetOs FOUR = null;
	protected static SetOs FIVE = null;
	protected static SetOs SIX = null;
	protected static SetOs SEVEN = null;
	protected static SetOs EIGHT = null;
	/**
	 * Shared result of fromValue for anything below 0. An extension value n is held as 9 + n.
	 */
	private static SetOs UNKNOWN = new SetOs(-999);
	
	protected SetOs(int value)
	{
		super(value);
	}

	/**
	 * Returns only the raw value, and callers pass it to fromValue to get an instance. A root
	 * index read with the extension bit clear comes back unchanged, for example index 4 returns 4.
	 */
	public static int decodeValue(Asn1PerDecodeBuffer buffer) throws Asn1Exception,IOException
	{
		boolean bExtbit;
		int result = 0;

		bExtbit = buffer.decodeBit("extbit");
		if(bExtbit)
		{
			result = buffer.decodeSmallNonNegWholeNumber();
			// Extension index n becomes 9 + n, so encode can write it again.
			return 9 + result;
		}
		// The range of 9 covers indexes 0 to 8, and any result outside the switch ends in
		// Asn1InvalidEnumException.
		result = (int)buffer.decodeConsWholeNumber(9);
		switch(result)
		{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 7;
			case 8:
				return 8;
		}
		throw new Asn1InvalidEnumException(result);
	}

	public static SetOs getZero()
	{
		if(ZERO == null)
		{
			ZERO = new SetOs(0);
		}
		return ZERO;
	}
	/**
	 * For example, fromValue(3) returns the same object on every call, while fromValue(11), which
	 * decodeValue gives for extension index 2, returns a fresh SetOs each time.
	 */
	public static SetOs fromValue(int value)
	{
		SetOs result = null;
		switch(value)
		{
			case 0:
				result = getZero();
				break;
			case 1:
				result = getOne();
				break;
			case 2:
				result = getTwo();
				break;
			case 3:
				result = getThree();
				break;
			case 4:
				result = getFour();
				break;
			case 5:
				result = getFive();
				break;
			case 6:
				result = getSix();
				break;
			case 7:
				result = getSeven();
				break;
			case 8:
				result = getEight();
				break;
			default:
				// Values above 8 are kept as they are so encode can recover their extension index
				// by subtracting 9.
				result = (value > 8) ? new SetOs(value) : getUnknown();
				break;
		}
		return result;
	}
	public static SetOs getOne()
	{
		if(ONE == null)
		{
			ONE = new SetOs(1);
		}
		return ONE;
	}
	public static SetOs getTwo()
	{
		if(TWO == null)
		{
			TWO = new SetOs(2);
		}
		return TWO;
	}
	public static SetOs getThree()
	{
		if(THREE == null)
		{
			THREE = new SetOs(3);
		}
		return THREE;
	}
	public static SetOs getFour()
	{
		if(FOUR == null)
		{
			FOUR = new SetOs(4);
		}
		return FOUR;
	}
	public static SetOs getFive()
	{
		if(FIVE == null)
		{
			FIVE = new SetOs(5);
		}
		return FIVE;
	}
	public static SetOs getSix()
	{
		if(SIX == null)
		{
			SIX = new SetOs(6);
		}
		return SIX;
	}
	public static SetOs getSeven()
	{
		if(SEVEN == null)
		{
			SEVEN = new SetOs(7);
		}
		return SEVEN;
	}
	public static SetOs getEight()
	{
		if(EIGHT == null)
		{
			EIGHT = new SetOs(8);
		}
		return EIGHT;
	}
	protected static SetOs getUnknown()
	{
		return UNKNOWN;
	}
	
	/**
	 * Values 0 to 8 are written as root indexes with the extension bit clear. Any other value sets
	 * the extension bit and is written as the small number value - 9.
	 */
	public void encode(Asn1PerEncodeBuffer buffer) throws Asn1InvalidArgException{
		boolean bExtbit = false;
		// The initial value is never used, because every case, including default, assigns result.
		int result = 1;

		switch(value)
		{
			case 0:
				result = 0; 
				break;
			case 1:
				result = 1;
				break;
			case 2:
				result = 2;
				break;
			case 3:
				result = 3;
				break;
			case 4:
				result = 4;
				break;
			case 5:
				result = 5;
				break;
			case 6:
				result = 6;
				break;
			case 7:
				result = 7;
				break;
			case 8:
				result = 8;
				break;
			default:
				// For example, value 11 sets the extension bit and writes small number 2, matching
				// decodeValue's 9 + n.
				result = value - 9;
				bExtbit = true;
				break;
			
		}
		buffer.encodeBit(bExtbit, "extbit");
		if(bExtbit)
		{
			buffer.encodeSmallNonNegWholeNumber(result);
			return;
		}
		// Root values use the same range of 9 that decodeValue reads.
		buffer.encodeConsWholeNumber(result, 9);
	}

}
