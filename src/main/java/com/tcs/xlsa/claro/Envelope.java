/*
 * Holds a type code with a payload and an extra object. A no-argument envelope has type 7 and a
 * null payload and extra until set replaces all three.
 */
package com.tcs.xlsa.claro;

public class Envelope
{
  private int type = 7;
  private Object payload;
  private Object extra;

  public Envelope()
  {
  }

  public Envelope(int type, Object payload, Object extra)
  {
    set(type, payload, extra);
  }

  public int getType()
  {
    return this.type;
  }

  public void set(int type, Object payload, Object extra)
  {
    this.type = type;
    this.payload = payload;
    this.extra = extra;
  }

  public Object getPayload()
  {
    return payload;
  }
}
