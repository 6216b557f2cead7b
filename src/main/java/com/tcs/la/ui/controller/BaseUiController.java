/*
 * Turns consent decisions into ConsentResult objects and hands each one, synchronously and in
 * registration order, to every ConsentListener added. allowConsent, denyConsent and consentTimeout
 * use codes 0, 1 and 2, while sendConsentResult forwards whatever code it is given. showSmsPermit
 * does nothing by default. Subclasses must supply the screen methods, openUrl and setContext. The
 * logger is taken from Platform at construction, so Platform must be ready by then.
 */
package com.tcs.la.ui.controller;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;

import java.util.Vector;

public abstract class BaseUiController implements UiController
{
  protected Logger logger;
  /**
   * A listener added twice is notified twice, and removeListener drops only its first occurrence.
   */
  private Vector listeners;
  
  protected BaseUiController()
  {
    logger = Platform.getLogger();
    listeners = new Vector();
  }
  
  private void notifyListeners(ConsentResult consent)
  {
    if ((listeners != null) && (listeners.size() > 0))
      for (int i = 0; i < listeners.size(); i++)
        ((ConsentListener)listeners.elementAt(i)).onConsent(consent);
  }
  
  public void showSmsPermit()
  {
  }
  
  public void sendConsentResult(int sessionId, int consent_result)
  {
	  logger.write("BaseUiController", 3, "send consent back to controller with result code-" + consent_result + ", sessionId-" + sessionId);
	  ConsentResult result = new ConsentResult(this);
	  result.set(sessionId, consent_result);
	  notifyListeners(result);
  }
  
  public void consentTimeout(int sessionId)
  {
    logger.write("BaseUiController", 3, "timeout for location consent with sessionId " + sessionId);
    ConsentResult result = new ConsentResult(this);
    result.set(sessionId, 2);
    notifyListeners(result);
  }
  
  public void addListener(ConsentListener listener)
  {
    listeners.addElement(listener);
  }
  
  public void allowConsent(int sessionId)
  {
    logger.write("BaseUiController", 3, "allow for location consent with sessionId " + sessionId);
    ConsentResult result = new ConsentResult(this);
    result.set(sessionId, 0);
    notifyListeners(result);
  }
  
  public void removeListener(ConsentListener listener)
  {
    listeners.removeElement(listener);
  }
  
  public void denyConsent(int sessionId)
  {
    logger.write("BaseUiController", 3, "Deny for location consent with sessionId " + sessionId);
    ConsentResult result = new ConsentResult(this);
    result.set(sessionId, 1);
    notifyListeners(result);
  }
}
