/*
 * Screen and consent operations a platform UI supplies: showing the notification, registration,
 * consent and SMS-permit screens, opening a URL, and publishing each session's consent outcome to
 * listeners.
 */
package com.tcs.la.ui.controller;

public interface UiController
{
  public void showNotification();
  
  public void showRegistration();
  
  public void showConsent(int sessionId);
  
  public void showSmsPermit();
  
  public void sendConsentResult(int sessionId,int result);

  public void consentTimeout(int sessionId);
  
  public void addListener(ConsentListener listener);
  
  public void removeListener(ConsentListener listener);
  
  public void allowConsent(int sessionId);
  
  public void denyConsent(int sessionId);
  
  public void openUrl(String url);
  
  public void setContext(Object context);
}
