package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

/**
 * SetRegistrationRequest with a trailing optional regId. Its encoding has one more presence bit
 * than the base type, so a reader must know beforehand which of the two to expect.
 */
public class SetRegistrationRequestExt extends SetRegistrationRequest
{
  public RestrictedVisibleString regId;
  

  /**
   * Constructs an empty SetRegistrationRequestExt.
   */
  public SetRegistrationRequestExt ()
  {
    clearFields();
  }

  /**
   * Constructs a new SetRegistrationRequestExt, initialized to the supplied values.
   */
  public SetRegistrationRequestExt (RestrictedVisibleString regId)
  {
    clearFields();
    this.regId = regId;
  }

  /**
   * Sets all fields in the structure to null.
   */
  @Override
	public void clearFields()
  {
    // The base constructor already runs this override before this class's constructor body. It
    // must therefore touch only fields that need no constructor setup.
    super.clearFields();
    this.regId = null;

    
  }

  /**
   * Decodes this SetRegistrationRequestExt from the PER-encoded data read from
   * the input stream.
   *
   * @param dstrm The input stream to decode from
   *
   * @exception com.solnero.asn1j.runtime.Asn1Exception if an error occurred
   *   while decoding the SetRegistrationRequestExt.
   * @exception java.io.IOException if an I/O error occurs reading
   *   from the input stream.
   */
  @Override
	public void decode(final Asn1PerDecodeBuffer dstrm)
    throws Asn1Exception,
    IOException
  {
    clearFields();
    boolean extBit = dstrm.decodeBit ("extbit");
    boolean posLayerTechnologyPresent = dstrm.decodeBit("posLayerTechnologyPresent");
    boolean supportedNetworkInformationPresent = dstrm.decodeBit("supportedNetworkInformationPresent");
    boolean expirationIntervalPresent = dstrm.decodeBit("expirationIntervalPresent");
    boolean sessionListPresent = dstrm.decodeBit("sessionListPresent");
    // The regId presence bit is the last of the five, after the bits shared with the base type.
    // encode writes them in the same order.
    boolean regIdPresent = dstrm.decodeBit("regIdPresent");

    agentVersion = new SoftwareVersion();
    agentVersion.decode(dstrm);

    setCapabilities = new SetCapabilities();
    setCapabilities.decode(dstrm);

    setInformation = new SetMessage();
    setInformation.decode(dstrm);

    if (posLayerTechnologyPresent)
    {
    	posLayerTechnology = NineValueEnum.forValue (NineValueEnum.decodeValue (dstrm));
    }
    else {
      posLayerTechnology = null;
    }

    if (supportedNetworkInformationPresent)
    {
    	supportedNetworkInfo = new RatCapabilities();
    	supportedNetworkInfo.decode(dstrm);
    }
    else {
      supportedNetworkInfo = null;
    }

    if (expirationIntervalPresent)
    {
    	expirationInterval = new Asn1Integer();
    	expirationInterval.decode(dstrm, 0L, 4294967295L);
    }
    else {
      expirationInterval = null;
    }

    if (sessionListPresent)
    {
    	sessionList = new SessionIdList();
    	sessionList.decode(dstrm);
    }
    else {
      sessionList = null;
    }
     
    // regId is decoded after sessionList and before any extensions, matching its place in encode.
    if(regIdPresent)
    {
      this.regId = new RestrictedVisibleString();
      this.regId.decode(dstrm);
    }
    else
    {
      this.regId  = null;
    }

    long maskStart = 0, maskEnd = 0;
    Asn1OpenExt ext = null;
    if(extBit)
    {
      boolean[] presenceMask = null;
      int numberOfExtensions = 0;
      /* Find out what new fields came in */
      numberOfExtensions = dstrm.decodeSmallNonNegWholeNumber() + 1;
      maskStart = dstrm.getBitOffset();
      maskEnd = maskStart + numberOfExtensions;
      presenceMask = new boolean[numberOfExtensions];
      for (int i = 0; i < presenceMask.length; i++)
      {
        presenceMask[i] = dstrm.decodeBit ("unknown");
      }
      /* Decode unknown extension fields */
      if(presenceMask.length > 0)
      {
        ext = new Asn1OpenExt();
        for (int index = 0, i = 0; i < presenceMask.length; i++)
        {
          // Absent extensions still take a null slot, so later ones keep their position.
          if (presenceMask[i])
          {
            /* Fill in this entry (prefixed) in open type list */
            ext.decodeOpenType (dstrm, true, index++);
          }
          else {
              /* Fill in this entry (not present) in open type list */
              ext.setOpenType (null, index++);
            }
        }
      }
      // The extension values end on a byte boundary.
      dstrm.byteAlign();
    }

    // Without the extension bit, extensions stays null from clearFields.
    if(ext != null)
    {
      this.extensions = ext;
    }

    
  }

  /**
   * Encodes this SetRegistrationRequestExt and write the PER-encoded data to
   * the given output stream.
   *
   * @param dstrm The stream to write the encoded data to.
   *
   * @exception com.solnero.asn1j.runtime.Asn1Exception if an error occurred
   *   while encoding the SetRegistrationRequestExt.
   * @exception java.io.IOException if an I/O error occurs writing
   *   to the output stream.
   */
  @Override
	public void encode(final Asn1PerEncodeBuffer dstrm)
    throws Asn1Exception,
    IOException
  {
    boolean extBit = false;
    // A non-null but empty extension list is encoded as having no extensions.
    if(this.extensions != null && ! this.extensions.value.isEmpty())
    {
      extBit = true;
    }

    /* Don't use presence values for extension fields */
    dstrm.encodeBit(extBit, "extbit");
    dstrm.encodeBit(posLayerTechnology != null, null);
    dstrm.encodeBit(supportedNetworkInfo != null, null);
    dstrm.encodeBit(expirationInterval != null, null);
    dstrm.encodeBit(sessionList != null, null);
    // Presence bits must follow the order decode reads them, with regId last.
    dstrm.encodeBit(regId != null, null);


    // The preamble bits are already written when a required field is missing, so dstrm holds
    // partial output after this exception.
    if (agentVersion == null) {
        throw new Asn1MissingRequiredException("agentVersion");
      }
    agentVersion.encode(dstrm);

    if (setCapabilities == null) {
        throw new Asn1MissingRequiredException("sETCapabilities");
      }
    setCapabilities.encode(dstrm);

    if (setInformation == null) {
        throw new Asn1MissingRequiredException("sETInformation");
      }
    setInformation.encode(dstrm);

    if (posLayerTechnology != null)
    	posLayerTechnology.encode(dstrm);

    if (supportedNetworkInfo != null) {
      supportedNetworkInfo.encode(dstrm);
    }

    if (expirationInterval != null) {
      expirationInterval.encode(dstrm, 0L, 4294967295L);
    }

    if (sessionList != null) {
      sessionList.encode(dstrm);
    }

    if(regId != null)
    {
      regId.encode(dstrm);
    }
    
    if (extBit)
    {
      int numberOfTotalExtensions = 0;
      int extSize = 0;
      if (extensions != null)
    	  extSize = this.extensions.value.size();
      
      numberOfTotalExtensions += extSize;
      // extBit guarantees at least one entry, so this never writes -1. For example, 3 extensions
      // go out as 2.
      dstrm.encodeSmallNonNegWholeNumber(numberOfTotalExtensions - 1);
      
      if (this.extensions != null && this.extensions.value.size() > 0)
        {
          this.extensions.encodeExtBits (dstrm);
        }
      
      if (this.extensions != null && this.extensions.value.size() > 0)
        {
          this.extensions.encode (dstrm);
        }
    }

    
  }

}
