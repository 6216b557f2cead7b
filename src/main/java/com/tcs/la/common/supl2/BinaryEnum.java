/*
 * Maps a two-value enumeration with no extension marker to and from PER as index 0 or 1, reusing
 * one lazily created instance per value. valueOf and encode throw Asn1InvalidEnumException for any
 * other value, so only 0 or 1 is ever written to the buffer.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class BinaryEnum
extends Asn1Enumerated {
	protected BinaryEnum(int i){
		
		super(i);
	}




	public static int decodeValue(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException{
		
		// Unlike ExtensibleBinaryEnum, no extension bit is read first; the index is the first item
		// taken from the buffer.
		int idx = (int)buffer.decodeConsWholeNumber( 2);
		/* idx is index into root */
		switch(idx){
		case 0 :
			return( 0);
		case 1 :
			return( 1);
		default: throw new Asn1InvalidEnumException( idx);
		}
	}

	public static BinaryEnum getZero(){
		
		if(ZERO == null){
			
			ZERO = new BinaryEnum(0);
		}
		return ZERO;
	}


	public static BinaryEnum valueOf(int val) throws com.solnero.asn1j.runtime.Asn1InvalidEnumException{
		
		switch(val){
		
		case 0 : return getZero();
		case 1 : return getOne();
		default : throw new Asn1InvalidEnumException( val);
		}
	}
	
	public static BinaryEnum getOne(){
		
		if(ONE == null){
			
			ONE = new BinaryEnum(1);
		}
		return ONE;
	}

	@Override
	public void encode(Asn1PerEncodeBuffer buffer) throws Asn1InvalidArgException, Asn1InvalidEnumException{
		
		int idx = 0;
		switch(value){
			case 0 : idx = 0; break;
			case 1 : idx = 1; break;
			default : throw new Asn1InvalidEnumException(value);
		}
		buffer.encodeConsWholeNumber(idx,2);
		
	}

	protected static BinaryEnum ZERO = null;

	//Enumeration Constants for each 'enumeration' to be used in applications
	protected static BinaryEnum ONE = null;

}
