package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * Registration request with three required fields, four optional ones and an extension list.
 * Optional fields are signalled by presence bits written right after the extension bit.
 */
public class SetRegistrationRequest extends Asn1Type
{
  public SoftwareVersion agentVersion;
  public SetCapabilities setCapabilities;
  public SetMessage setInformation;
  public NineValueEnum posLayerTechnology;
  public RatCapabilities supportedNetworkInfo;
  public Asn1Integer expirationInterval;
  public SessionIdList sessionList;
  public Asn1OpenExt extensions;


  /**
   * Constructs an empty SetRegistrationRequest.
   */
  public SetRegistrationRequest ()
  {
	posLayerTechnology = null;
    // clearFields is overridable. A subclass override runs from here, before the subclass
    // constructor body.
    clearFields();
  }

  /**
   * Sets all fields in the structure to null.
   */
  public void clearFields()
  {
    this.agentVersion = null;
    this.setCapabilities = null;
    this.setInformation = null;
    this.posLayerTechnology = null;
    this.supportedNetworkInfo = null;
    this.expirationInterval = null;
    this.sessionList = null;
    this.extensions = null;
  }

  /**
   * Decodes this SetRegistrationRequest from the PER-encoded data read from
   * the input stream.
   *
   * @param dstrm The input stream to decode from
   *
   * @exception com.solnero.asn1j.runtime.Asn1Exception if an error occurred
   *   while decoding the SetRegistrationRequest.
   * @exception java.io.IOException if an I/O error occurs reading
   *   from the input stream.
   */
  @Override
public void decode(final Asn1PerDecodeBuffer dstrm)
    throws Asn1Exception,
    IOException
  {
    clearFields();
    // Wire order is: extension bit, four presence bits, required fields, present optional fields,
    // then extensions. encode must write the same order.
    boolean extBit = dstrm.decodeBit ("extbit");
    boolean posLayerTechnologyPresent = dstrm.decodeBit("posLayerTechnologyPresent");
    boolean supportedNetworkInformationPresent = dstrm.decodeBit("supportedNetworkInformationPresent");
    boolean expirationIntervalPresent = dstrm.decodeBit("expirationIntervalPresent");
    boolean sessionListPresent = dstrm.decodeBit("sessionListPresent");

    this.agentVersion = new SoftwareVersion();
    this.agentVersion.decode(dstrm);

    this.setCapabilities = new SetCapabilities();
    this.setCapabilities.decode(dstrm);

    this.setInformation = new SetMessage();
    this.setInformation.decode(dstrm);

    if (posLayerTechnologyPresent)
    {
      this.posLayerTechnology = NineValueEnum.forValue (NineValueEnum.decodeValue (dstrm));
    }
    else {
      this.posLayerTechnology = null;
    }

    if (supportedNetworkInformationPresent)
    {
      this.supportedNetworkInfo = new RatCapabilities();
      this.supportedNetworkInfo.decode(dstrm);
    }
    else {
      this.supportedNetworkInfo = null;
    }

    if (expirationIntervalPresent)
    {
      this.expirationInterval = new Asn1Integer();
      // The bounds 0..4294967295 cover the unsigned 32-bit range. encode uses the same bounds.
      this.expirationInterval.decode(dstrm, 0L, 4294967295L);
    }
    else {
      this.expirationInterval = null;
    }

    if (sessionListPresent)
    {
      this.sessionList = new SessionIdList();
      this.sessionList.decode(dstrm);
    }
    else {
      this.sessionList = null;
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
      // One presence bit per extension position, all read before any extension value.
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
          // Present extensions are read as length-prefixed open types, so unknown ones are kept
          // without being understood. Absent ones are stored as null, so each later entry's index
          // matches its position.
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

    // ext is non-null only when the extension bit was set. Otherwise extensions stays null from
    // clearFields.
    if(ext != null)
    {
      this.extensions = ext;
    }

    
  }

  /**
   * Encodes this SetRegistrationRequest and write the PER-encoded data to
   * the given output stream.
   *
   * @param dstrm The stream to write the encoded data to.
   *
   * @exception com.solnero.asn1j.runtime.Asn1Exception if an error occurred
   *   while encoding the SetRegistrationRequest.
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
    dstrm.encodeBit(this.posLayerTechnology != null, null);
    dstrm.encodeBit(this.supportedNetworkInfo != null, null);
    dstrm.encodeBit(this.expirationInterval != null, null);
    dstrm.encodeBit(this.sessionList != null, null);


    // The presence bits are already written when a required field is missing, so dstrm holds
    // partial output after this exception.
    if (this.agentVersion == null) {
        throw new Asn1MissingRequiredException("agentVersion");
      }
    this.agentVersion.encode(dstrm);

    if (this.setCapabilities == null) {
        throw new Asn1MissingRequiredException("sETCapabilities");
      }
    this.setCapabilities.encode(dstrm);

    if (this.setInformation == null) {
        throw new Asn1MissingRequiredException("sETInformation");
      }
    this.setInformation.encode(dstrm);

    if (this.posLayerTechnology != null)
    	this.posLayerTechnology.encode(dstrm);

    if (this.supportedNetworkInfo != null) {
      this.supportedNetworkInfo.encode(dstrm);
    }

    if (this.expirationInterval != null) {
      this.expirationInterval.encode(dstrm, 0L, 4294967295L);
    }

    if (this.sessionList != null) {
      this.sessionList.encode(dstrm);
    }

    if (extBit)
    {
      int numberOfExtensions = 0;
      int numberOfTotalExtensions = 0;
      if(this.extensions != null) { numberOfExtensions += this.extensions.value.size(); }
      numberOfTotalExtensions += numberOfExtensions;
      // extBit guarantees at least one entry, so this never writes -1. For example, 4 extensions
      // go out as 3.
      dstrm.encodeSmallNonNegWholeNumber(numberOfTotalExtensions - 1);
      
      if (this.extensions != null && this.extensions.value.size() > 0)
        {
          // Writes the presence mask that decode reads before the extension values.
          this.extensions.encodeExtBits (dstrm);
        }
      
      if (this.extensions != null && this.extensions.value.size() > 0)
        {
          this.extensions.encode (dstrm);
        }
    }

    
  }

}
