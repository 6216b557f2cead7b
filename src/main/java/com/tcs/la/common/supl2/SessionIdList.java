/*
 * Encodes and decodes a list of 1 to 64 SessionId values as a PER length followed by each element
 * in order.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SessionIdList
  extends Asn1Type
{
  public SessionId[] elements;

  public SessionIdList() {
    this.elements = null;
  }


  /**
   * Allocates size empty slots. Every slot must be filled before encode.
   */
  public SessionIdList(int size) {
    this.elements = new SessionId[size];
  }


  public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    // The length is read within 1..64, and exactly that many elements are allocated and decoded in
    // turn.
    int i = (int)buffer.decodeLength(1L, 64L);
    this.elements = new SessionId[i];
    for (int j = 0; j < this.elements.length; j++) {
      this.elements[j] = new SessionId();this.elements[j].decode(buffer);
    }
  }


  public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    // Uses the same 1..64 bounds as decode, so an empty list is out of range; a null slot makes
    // the loop below throw NullPointerException.
    buffer.encodeLength(this.elements.length, 1L, 64L);

    for (int i = 0; i < this.elements.length; i++) {
      this.elements[i].encode(buffer);
    }
  }
  @Override
  public int getLength()
  {
    // Returns the element count, not an encoded size; with the no-argument constructor elements is
    // null and this throws.
    return this.elements.length;
  }
}
