package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * SEQUENCE with one required field (notificationType), five optional fields and an extension
 * marker. Fields are encoded and decoded in declaration order, and both methods must keep that
 * order.
 */
public class LocationNotification extends Asn1Type {
	public FiveValueEnum notificationType = null; 
	public ThreeValueEnum encodingType = null; //OPTIONAL

	public Asn1OctetString  requestorId; //OPTIONAL
	public EightValueEnum  requestorIdType = null; //OPTIONAL
	
	public Asn1OctetString clientName; //OPTIONAL
	public EightValueEnum clientNameType = null; //OPTIONAL
	
  public Asn1OpenExt extensions;

  /**
   * Default constructor. Calls {@link #clear()}.
   */
  public LocationNotification ()
  {
    clear ();
  }

  /**
   * Resets all fields to null.
   */
  public void clear ()
  {
    notificationType = null;
        
    encodingType = null;
     
    requestorId = null;
    requestorIdType = null;
    clientName = null;
    clientNameType = null;
        
    extensions = null;
  }

  /**
   * This method decodes a SEQUENCE type from the PER encoded data contained
   * in the specified decode buffer.
   * @param per The PER decode buffer containing the encoded data.
   * @exception IOException An I/O error has occurred.
   * @exception Asn1Exception The PER data is invalid.
   */
  @Override
  public void decode
    (Asn1PerDecodeBuffer per)
    throws Asn1Exception, java.io.IOException
  {
    int i, j;
    boolean[] extbits;
    boolean extbit;


    // Resets every field first, so a reused instance keeps nothing from an earlier decode.
    clear ();

    /*
     * Read extension bit.
     */
    extbit = per.decodeBit ("extbit");

    /*
     * Read preamble bits for optional fields.
     */
    boolean encodingTypePresent=per.decodeBit("encodingTypePresent");
    // The presence bits come in the same order encode() writes them, after the extension bit.
    // Reordering either side misaligns every later field.
    boolean requestorIdPresent=per.decodeBit("requestorIdPresent");
    boolean requestorIdTypePresent=per.decodeBit("requestorIdTypePresent");
    boolean clientNamePresent=per.decodeBit("clientNamePresent");
    boolean clientNameTypePresent=per.decodeBit("clientNameTypePresent");
        
    /*
     * Read the root fields.
     */
    this.notificationType=
    	FiveValueEnum.forValue(FiveValueEnum.decodeValue(per));
    if(encodingTypePresent)
      this.encodingType= ThreeValueEnum.valueOf(
    		  ThreeValueEnum.decodePer(per));
    else
      encodingType = null;
    if (requestorIdPresent)
    {
      requestorId = new Asn1OctetString ();
      // Size bounds 1..50 must match encode(). A different range changes the length prefix and
      // breaks interoperability.
      requestorId.decode (per, 1, 50);
    }
    else
      requestorId = null;
    if(requestorIdTypePresent)
      requestorIdType= EightValueEnum.valueOf(
    		  EightValueEnum.decodePer(per));
    else
      requestorIdType = null;
   if (clientNamePresent)
    {
      clientName = new Asn1OctetString ();
      clientName.decode (per, 1, 50);
    }
    else
      clientName = null;
   if(clientNameTypePresent)
	      clientNameType= EightValueEnum.valueOf(
	    		  EightValueEnum.decodePer(per));
	    else
	    	clientNameType = null;
    /*
     * Read extension fields if present.
     */
    if (extbit) {
      /*
       * Read extension field presence bitmap.
       */
      int nextBits = per.decodeSmallNonNegWholeNumber () + 1;
      // The count is sent as n-1, so one more is added back. For example, a received 2 means three
      // extension bits follow.
      long bitIndex = per.getBitOffset () + nextBits;
      extbits = new boolean[nextBits];
      for (i = 0; i < nextBits; i++)
        extbits[i] = per.decodeBit ("unknown");

      /*
       * Read each extension field.
       */
      if (nextBits > 0)
      {
        extensions = new Asn1OpenExt ();
        for (i = 0, j = 0; i < nextBits; i++) {
          // A slot whose bit is clear still takes an index, so the positions in extensions keep
          // matching the bitmap.
          if (extbits[i])
            extensions.decodeOpenType (per, true, j++);
          else
            extensions.setOpenType (null, j++);
        }
      }
      // Extension open types end octet-aligned, so the buffer is aligned before any following data
      // is read.
      per.byteAlign ();
    }
  }

  /**
   * This method encodes a SEQUENCE type into PER encoded data and stores it in
   * the specified encode buffer.
   * @param per The PER encode buffer where the encoded data will be stored.
   * @exception IOException An I/O error has occurred.
   * @exception Asn1Exception The object contains invalid data.
   */
  @Override
  public void encode
    (Asn1PerEncodeBuffer per)
    throws Asn1Exception, java.io.IOException
  {
    int soFar;
    boolean extbit = false;
    // The extension bit is set only when there is at least one open type. This keeps soFar at 1 or
    // more below, so soFar - 1 is never negative.
    boolean hasOpenTypes = (extensions != null) && !extensions.value.isEmpty ();

    /*
     * Encode extension bit.
     */
    extbit = hasOpenTypes;
    per.encodeBit (extbit, "extbit");

    /*
   * Encode optional field bitmap.
   */
  per.encodeBit (encodingType!=null, null);
  // Five presence bits follow, one per optional field, in the exact order decode() reads them.
  per.encodeBit (requestorId!=null, null);
  per.encodeBit (requestorIdType!=null,null);
  per.encodeBit (clientName!=null, null);
  per.encodeBit (clientNameType!=null, null);
    
  // notificationType is mandatory. Encoding without it fails with Asn1MissingRequiredException
  // after the preamble bits have already been written.
  if(notificationType!=null)
    notificationType.encode(per);
  else
    throw new Asn1MissingRequiredException("notificationType");
  if (encodingType!=null)
    encodingType.encode(per);
  if (requestorId!=null)
    requestorId.encode(per, 1, 50);
  if (requestorIdType!=null)
    requestorIdType.encode(per);
  if (clientName!=null)
    clientName.encode(per, 1, 50);
  if (clientNameType!=null)
    clientNameType.encode(per);
    /*
     * Encode extension fields, if present.
     */
    if (extbit) {

      /*
       * Encode the length of the extension field bitmap.
       */
      soFar = 0;
      if (extensions != null)
        soFar = extensions.value.size ();
      // The count is encoded minus one. For example, three extensions are written as 2, and
      // decode() adds the one back.
      per.encodeSmallNonNegWholeNumber (soFar - 1);

      /*
       * Encode extension field bitmap.
       */
      if (extensions != null)
        if (extensions.value.size () > 0)
          extensions.encodeExtBits (per);

      /*
       * Encode each extension field.
       */
      if (extensions != null)
        if (extensions.value.size () > 0)
          extensions.encode (per);
    }
  }
}
