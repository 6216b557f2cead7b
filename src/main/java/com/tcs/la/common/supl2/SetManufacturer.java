/*
 * Holds a VisibleString of 1 to 64 characters drawn from CHAR_SET, and passes those same limits to
 * the Asn1VisibleString PER routines on both decode and encode.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1CharSet;
import com.solnero.asn1j.runtime.Asn1DiscreteCharSet;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;

public class SetManufacturer extends Asn1VisibleString {

	/**
	 * Shared by decode and encode so both directions use the same permitted alphabet.
	 */
	public static final Asn1CharSet CHAR_SET = new Asn1DiscreteCharSet( "#%-./0123456789:?@ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz~" );

	public SetManufacturer()
	{
		super();
	}

	public SetManufacturer( String value )
	{
		super( value );
	}
	public void decode( Asn1PerDecodeBuffer buffer )
		throws Asn1Exception, IOException
	{
		// The size bounds 1 and 64 must match encode, or the length field would be read with
		// different limits than it was written with.
		super.decode( buffer, CHAR_SET, 1, 64 );
	} 
	public void encode( Asn1PerEncodeBuffer buffer )
		throws Asn1Exception, IOException
	{
		super.encode( buffer, CHAR_SET, 1, 64 );
	} 
}
