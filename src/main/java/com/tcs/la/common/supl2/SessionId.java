/*
 * Wraps a required SessionIdPair in an extensible PER sequence. Decode reads the extension bit,
 * then the pair, then any extension slots; encode writes them in the same order and throws if the
 * pair is null.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SessionId
  extends Asn1Type
{
  public SessionIdPair sessionIdPair;
  public Asn1OpenExt extensions;

  public SessionId() {
    clear();
  }
  /**
   * This constructor assigns only the pair and skips clear(); extensions is still null by Java
   * default, so the result matches clear() followed by setting the pair.
   */
  public SessionId(SessionIdPair pair) {
	    this.sessionIdPair = pair;
	  }

  public void clear() {
    this.sessionIdPair = null;
    this.extensions = null;
  }


  public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    clear();

    boolean bool = buffer.decodeBit("extbit");


    // The pair is required, so it is decoded with no presence bit.
    this.sessionIdPair = new SessionIdPair();
    this.sessionIdPair.decode(buffer);

    if (bool) {
      // The wire count is bits minus one, so 0 here means one extension bit.
      int i = buffer.decodeSmallNonNegWholeNumber() + 1;
      long l = buffer.getBitOffset() + i;

      boolean[] extBits = new boolean[i];
      int k;
      for (k = 0; k < i; k++) {
        extBits[k] = buffer.decodeBit("unknown");
      }

      int j = 0;
      if (j < i)
      {
        this.extensions = new Asn1OpenExt();

        k = j;
        // Each clear bit leaves a null slot so the indexes follow the extension positions.
        for (int m = 0; m < i; m++) {
          if (extBits[m]) {
            this.extensions.decodeOpenType(buffer, true, k++);
          }
          else {
            this.extensions.setOpenType(null, k++);
          }
        }
      }

      buffer.byteAlign();
    }
  }


  public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    boolean bool = (this.extensions != null) && (!this.extensions.value.isEmpty());
    buffer.encodeBit(bool, "extbit");

    if (this.sessionIdPair == null) {
      // The extension bit has already been written when this throws.
      throw new Asn1MissingRequiredException("sessionID");
    }
    this.sessionIdPair.encode(buffer);


    if (bool) {
      int i = 0;
      i = this.extensions != null ? i + this.extensions.value.size() : i;
      // With three stored extensions this writes 2.
      buffer.encodeSmallNonNegWholeNumber(i - 1);

      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encodeExtBits(buffer);
      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encode(buffer);
    } }
}
