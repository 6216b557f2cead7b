/*
 * Holds an optional SetSessionId and an optional SlpSessionId, encoded as a non-extensible PER
 * sequence. Two presence bits come first, then whichever bodies are present, in field order. Both
 * fields may be null; then only the two clear bits are written.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SessionIdPair
  extends Asn1Type
{
  public SetSessionId setSessionId;
  public SlpSessionId slpSessionId;

  public SessionIdPair() {
    clear();
  }

  public void clear() {
    this.setSessionId = null;
    this.slpSessionId = null;
  }


  public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    clear();

    // There is no extension bit here, so the first bit read is the presence bit for setSessionId.
    boolean bool1 = buffer.decodeBit("setSessionIDPresent");

    boolean bool2 = buffer.decodeBit("slpSessionIDPresent");


    if (bool1) {
      this.setSessionId = new SetSessionId();
      this.setSessionId.decode(buffer);
    } else {
      this.setSessionId = null;
    }


    if (bool2) {
      this.slpSessionId = new SlpSessionId();
      this.slpSessionId.decode(buffer);
    } else {
      this.slpSessionId = null;
    }
  }


  public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    // Both presence bits must be written before either body, matching the order decode reads them.
    boolean bool1 = this.setSessionId != null;
    buffer.encodeBit(bool1, null);


    boolean bool2 = this.slpSessionId != null;
    buffer.encodeBit(bool2, null);



    if (this.setSessionId != null) {
      this.setSessionId.encode(buffer);
    }


    if (this.slpSessionId != null) {
      this.slpSessionId.encode(buffer); }
  }
}
