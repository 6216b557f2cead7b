package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * Extensible wrapper around a mandatory SessionIdPair.
 */
public class SessionId
  extends Asn1Type
{
  public SessionIdPair sessionIdPair;
  public Asn1OpenExt extensions;

  public SessionId() {
    clear();
  }
  /**
   * Sets only the pair. The extensions field keeps its default null, so encode writes a clear
   * extension bit.
   */
  public SessionId(SessionIdPair pair) {
	    this.sessionIdPair = pair;
	  }

  public void clear() {
    this.sessionIdPair = null;
    this.extensions = null;
  }


  public void decode(Asn1PerDecodeBuffer paramAsn1PerDecodeBuffer)
    throws Asn1Exception, IOException
  {
    clear();

    boolean bool = paramAsn1PerDecodeBuffer.decodeBit("extbit");


    // The pair is always decoded because it is mandatory, so a decoded instance never has it null.
    this.sessionIdPair = new SessionIdPair();
    this.sessionIdPair.decode(paramAsn1PerDecodeBuffer);

    if (bool) {
      // The addition count arrives as count minus one. A decoded 0 means one addition.
      int i = paramAsn1PerDecodeBuffer.decodeSmallNonNegWholeNumber() + 1;
      long l = paramAsn1PerDecodeBuffer.getBitOffset() + i;

      boolean[] arrayOfBoolean = new boolean[i];
      int k;
      for (k = 0; k < i; k++) {
        arrayOfBoolean[k] = paramAsn1PerDecodeBuffer.decodeBit("unknown");
      }

      int j = 0;
      if (j < i)
      {
        this.extensions = new Asn1OpenExt();

        k = j;
        for (int m = 0; m < i; m++) {
          if (arrayOfBoolean[m]) {
            this.extensions.decodeOpenType(paramAsn1PerDecodeBuffer, true, k++);
          }
          else {
            this.extensions.setOpenType(null, k++);
          }
        }
      }

      paramAsn1PerDecodeBuffer.byteAlign();
    }
  }


  public void encode(Asn1PerEncodeBuffer paramAsn1PerEncodeBuffer)
    throws Asn1Exception, IOException
  {
    // The extension bit is set only for a non-null, non-empty extensions list.
    boolean bool = (this.extensions != null) && (!this.extensions.value.isEmpty());
    paramAsn1PerEncodeBuffer.encodeBit(bool, "extbit");

    // A null pair throws after the extension bit has already been written.
    if (this.sessionIdPair == null) {
      throw new Asn1MissingRequiredException("sessionID");
    }
    this.sessionIdPair.encode(paramAsn1PerEncodeBuffer);


    if (bool) {
      int i = 0;
      i = this.extensions != null ? i + this.extensions.value.size() : i;
      // Writes size minus one. For example, four additions write 3.
      paramAsn1PerEncodeBuffer.encodeSmallNonNegWholeNumber(i - 1);

      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encodeExtBits(paramAsn1PerEncodeBuffer);
      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encode(paramAsn1PerEncodeBuffer);
    } }
}
