/*
 * Pairs a consent session id with a result code; getResult gives -1 and getSessionId 0 until set
 * is called.
 */
package com.tcs.la.ui.controller;

public class ConsentResult
{
  private int result = -1;
  private int sessionId;
  
  public ConsentResult(Object source)
  {
  }
  
  public int getSessionId()
  {
    return sessionId;
  }
  
  public void set(int sessionId, int result)
  {
    this.sessionId = sessionId;
    this.result = result;
  }
  
  public int getResult()
  {
    return result;
  }
}
