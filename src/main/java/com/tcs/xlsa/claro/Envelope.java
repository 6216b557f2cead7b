package com.tcs.xlsa.claro;

public class Envelope
{
  /**
   * A no-arg Envelope has type 7, with null payload and extra.
   */
  private int type = 7;
  private Object payload;
  private Object extra;

  public Envelope()
  {
  }

  public Envelope(int type, Object obj, Object extra)
  {
    set(type, obj, extra);
  }

  public int getType()
  {
    return this.type;
  }

  public void set(int type, Object obj, Object extra)
  {
    this.type = type;
    payload = obj;
    this.extra = extra;
  }

  public Object getPayload()
  {
    return payload;
  }
}
