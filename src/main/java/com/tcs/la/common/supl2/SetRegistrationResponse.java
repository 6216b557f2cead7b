package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * Registration response with one optional statusCode and an extension list. It has no required
 * fields.
 */
public class SetRegistrationResponse extends Asn1Type
{
  public StatusCode statusCode;
  public Asn1OpenExt extensions;


  
  public SetRegistrationResponse ()
  {
    statusCode = null;
    clearFields();
  }

  

  /**
   * Sets all fields in the structure to null.
   */
  public void clearFields()
  {
    this.statusCode = null;
    this.extensions = null;
  }

  /**
   * Decodes this SetRegistrationResponse from the PER-encoded data read from
   * the input stream.
   *
   * @param dstrm The input stream to decode from
   *
   * @exception com.solnero.asn1j.runtime.Asn1Exception if an error occurred
   *   while decoding the SetRegistrationResponse.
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
    // The single presence bit follows the extension bit, in the same order encode writes them.
    boolean statusCodePresent = dstrm.decodeBit("statusCodePresent");

    if (statusCodePresent)
    {
      // statusCode is read only when its bit is set. Otherwise it stays null.
      this.statusCode = StatusCode.ofValue (StatusCode.decodeValue (dstrm));
    }
    else {
      this.statusCode = null;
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
          // Present extensions are kept as raw open types. Absent ones take a null slot so later
          // ones keep their position.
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

    if(ext != null)
    {
      this.extensions = ext;
    }

    
  }

  /**
   * Encodes this SetRegistrationResponse and write the PER-encoded data to
   * the given output stream.
   *
   * @param dstrm The stream to write the encoded data to.
   *
   * @exception com.solnero.asn1j.runtime.Asn1Exception if an error occurred
   *   while encoding the SetRegistrationResponse.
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
    dstrm.encodeBit(this.statusCode != null, null);


    if (this.statusCode != null)
      this.statusCode.encode(dstrm);

    if (extBit)
    {
      int numberOfExtensions = 0;
      int numberOfTotalExtensions = 0;
      if(this.extensions != null) { numberOfExtensions += this.extensions.value.size(); }
      numberOfTotalExtensions += numberOfExtensions;
      // extBit guarantees at least one entry, so this never writes -1. For example, 2 extensions
      // go out as 1.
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
