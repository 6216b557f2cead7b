/*
 * Encodes and decodes, in PER, an extensible sequence with three optional fields, a TimedLocation
 * position, a StatusCode and a Bits64 versionInfo, plus any extension additions stored as open
 * types. The preamble holds the extension bit and then one presence bit per optional field. Fields
 * are read and written in that same order, so decode and encode must change together. No field is
 * mandatory, so an instance with every field null and no extension encodes as just the four
 * preamble bits.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SetResult extends Asn1Type {
	public TimedLocation position;
	public StatusCode statusCode = null;
	public Bits64 versionInfo;
	public Asn1OpenExt extension;
	
	public SetResult() {
		clear(); 
	}
	
	public void clear() {
		this.position = null;
		this.statusCode = null;
		this.versionInfo = null;
		this.extension = null;
	}
	
	public void decode( Asn1PerDecodeBuffer buffer ) throws Asn1Exception, IOException 
	{
		// Clearing first stops fields absent from this message from keeping values from an earlier
		// decode on the same instance.
		clear();
		
		boolean bExtbit = buffer.decodeBit( "extbit" );
		boolean bPositionPresent = buffer.decodeBit( "positionPresent" );
		boolean bStatusCodePresent = buffer.decodeBit( "statusCodePresent" );
		boolean bVerPresent = buffer.decodeBit( "verPresent" );
		
		// optional field position 
		if ( bPositionPresent ) {
			position = new TimedLocation();
			position.decode( buffer );
		}
		else {
			position = null;
		}
		// optional field statusCode
		if ( bStatusCodePresent ) {
			// statusCode is read through StatusCode's static helpers rather than an instance decode.
			statusCode = StatusCode.ofValue(StatusCode.decodeValue(buffer));
		}
		else {
			statusCode = null;
		}
		// optional field versionInfo 
		if ( bVerPresent )
		{
			versionInfo = new Bits64();
			versionInfo.decode(buffer);
		}
		else
		{
			versionInfo = null;
		}
		
		// The extension block holds the count minus one as a small number, one presence bit per
		// addition, then the present additions as open types. Missing additions are stored as null
		// at their index so positions match the bits.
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
		// The extension bit is set only when extension has entries, so a null or empty extension
		// adds nothing after the root fields.
		boolean bExtbit = extension != null && !extension.value.isEmpty();
		buffer.encodeBit( bExtbit, "extbit" );
		buffer.encodeBit( (position != null), null );
		buffer.encodeBit( (statusCode != null), null );
		buffer.encodeBit( (versionInfo != null), null );
		// field position 
		if ( position != null)
			position.encode( buffer );
		
		// field statusCode 
		if ( statusCode != null )
			statusCode.encode( buffer );
		
		// field versionInfo 
		if ( versionInfo != null )
			versionInfo.encode( buffer );

		if ( bExtbit )
		{
			int bitsLength = 0; 
			bitsLength += (extension != null) ? extension.value.size() : 0;
			// The count is written as size minus one, for example 1 for two additions, and then
			// encodeExtBits and encode write the additions' bits and contents.
			bitsLength--;
			buffer.encodeSmallNonNegWholeNumber( bitsLength );
			if (extension != null && extension.value.size() > 0 ) extension.encodeExtBits( buffer );
			if (extension != null && extension.value.size() > 0 ) extension.encode( buffer );
		}
	}

}
