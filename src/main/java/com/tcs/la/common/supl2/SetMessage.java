/*
 * Encodes and decodes, in PER, an extensible sequence describing a device: an optional
 * SetManufacturer, a mandatory SetType, an optional SoftwareVersion, a mandatory SetOs, and any
 * extension additions kept as open types in extension. The preamble holds the extension bit and
 * then one presence bit per optional field, and the fields follow in declaration order. decode and
 * encode must keep this exact order. decode starts from clear(), so a reused instance keeps no
 * values from a previous message.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SetMessage extends Asn1Type {
	public SetManufacturer manufacturer;
	public SetType type;
	public SoftwareVersion version;
	public SetOs os = null;
	public Asn1OpenExt extension;
	
	public SetMessage () {
		clear(); 
	}
	
	public void clear() {
		this.manufacturer = null;
		this.type = null;
		this.version = null;
		this.os = null;
		this.extension = null;
	}
	
	public void decode( Asn1PerDecodeBuffer buffer ) throws Asn1Exception, IOException 
	{
		clear();
		
		// The preamble order is extension bit, manufacturer bit, version bit, and encode writes
		// them in the same order.
		boolean bExtbit = buffer.decodeBit( "extbit" );
		boolean bSETManufacturerPresent = buffer.decodeBit( "sETManufacturerPresent" );
		boolean bSETVersionPresent = buffer.decodeBit( "sETVersionPresent" );
		
		// optional field sETManufacturer 
		if ( bSETManufacturerPresent ) {
			manufacturer = new SetManufacturer();
			manufacturer.decode( buffer );
		}
		else {
			manufacturer = null;
		}
		// mandatory field type 
		type = new SetType();
		type.decode( buffer );
		
		// optional field version 
		if ( bSETVersionPresent )
		{
			version = new SoftwareVersion();
			version.decode(buffer);
		}
		else
		{
			version = null;
		}
		
		// mandatory field os 
		os = SetOs.fromValue(SetOs.decodeValue(buffer));
		
		// The extension block holds a count minus one, one presence bit per addition, then each
		// present addition as an open type. Absent additions are stored as null so indexes stay
		// aligned with the bits. For example, a count field of 1 means two additions.
		if ( bExtbit )
		{
			long numberOfSkippedBits;
			boolean [] hasExtension = null;
			int bitsLength;
			bitsLength = buffer.decodeSmallNonNegWholeNumber();
			bitsLength++;
			numberOfSkippedBits = buffer.getBitOffset() + bitsLength;
			hasExtension = new boolean[bitsLength];
			for ( int i = 0; i < bitsLength; i++ )
			{
				hasExtension[i] = buffer.decodeBit( "unknown" );
			}
			extension = new Asn1OpenExt();
			for ( int i = 0; i < bitsLength; i++ )
			{
				if ( hasExtension[i] )
				{
					extension.decodeOpenType( buffer, true, i );
				}
				else
				  extension.setOpenType( null, i );
			}
			buffer.byteAlign();
		}
		
	}
	
	public void encode( Asn1PerEncodeBuffer buffer ) throws Asn1Exception, IOException 
	{
		// The extension bit is set only when extension holds at least one entry, so an empty
		// Asn1OpenExt encodes the same as null.
		boolean bExtbit = extension != null && !extension.value.isEmpty();
		buffer.encodeBit( bExtbit, "extbit" );
		buffer.encodeBit( (manufacturer != null), null );
		buffer.encodeBit( (version != null), null );
		
		// field sETManufacturer 
		if ( manufacturer != null)
			manufacturer.encode( buffer );
		
		// field type 
		if ( type != null )
			type.encode( buffer );
		else throw new Asn1MissingRequiredException( "sETType"); 
		
		// field version 
		if ( version != null )
			version.encode( buffer );
		
		// field os 
		if ( os != null )
			os.encode( buffer );
		else throw new Asn1MissingRequiredException( "sETOs"); 

		// A missing type or os has already thrown Asn1MissingRequiredException before this point,
		// so the extension block only follows a complete root.
		if ( bExtbit )
		{
			int bitsLength = 0; 
			bitsLength += (extension != null) ? extension.value.size() : 0;
			// The count is written as size minus one, which decode reverses by adding 1. For
			// example, three additions are written as 2.
			bitsLength--;
			buffer.encodeSmallNonNegWholeNumber( bitsLength );
			if (extension != null && extension.value.size() > 0 ) extension.encodeExtBits( buffer );
			if (extension != null && extension.value.size() > 0 ) extension.encode( buffer );
		}
	}

}
