package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * SEQUENCE with no extension marker, so no extbit is read or written. Both IDs are optional and
 * each has its own presence bit.
 */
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


  public void decode(Asn1PerDecodeBuffer paramAsn1PerDecodeBuffer)
    throws Asn1Exception, IOException
  {
    clear();

    // Both presence bits come first, ahead of either ID's contents.
    boolean bool1 = paramAsn1PerDecodeBuffer.decodeBit("setSessionIDPresent");

    boolean bool2 = paramAsn1PerDecodeBuffer.decodeBit("slpSessionIDPresent");


    if (bool1) {
      this.setSessionId = new SetSessionId();
      this.setSessionId.decode(paramAsn1PerDecodeBuffer);
    } else {
      this.setSessionId = null;
    }


    if (bool2) {
      this.slpSessionId = new SlpSessionId();
      this.slpSessionId.decode(paramAsn1PerDecodeBuffer);
    } else {
      this.slpSessionId = null;
    }
  }


  public void encode(Asn1PerEncodeBuffer paramAsn1PerEncodeBuffer)
    throws Asn1Exception, IOException
  {
    // With both IDs null, only two zero bits are written.
    boolean bool1 = this.setSessionId != null;
    paramAsn1PerEncodeBuffer.encodeBit(bool1, null);


    boolean bool2 = this.slpSessionId != null;
    paramAsn1PerEncodeBuffer.encodeBit(bool2, null);



    if (this.setSessionId != null) {
      this.setSessionId.encode(paramAsn1PerEncodeBuffer);
    }


    if (this.slpSessionId != null) {
      this.slpSessionId.encode(paramAsn1PerEncodeBuffer); }
  }
}
